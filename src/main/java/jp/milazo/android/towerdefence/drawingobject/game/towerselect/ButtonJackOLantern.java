/*
 * Selector button for tower ID 6 that keeps the base class's drawing and animation and only
 * supplies its sprite pool.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

/**
 * @note キャラクタセレクター用 ジャック・オ・ランタン
 */
public class ButtonJackOLantern extends BaseSelecterButtonAbstract {
	public final static int ID = 6;

	/**
	 * @note コンストラクタ
	 */
	public ButtonJackOLantern(DBBaseTowerInfoAbstract info) {
		// Fixed slot at (0.9, -0.7), size 0.6.
		super(ID, 0.9f, -0.7f, 0.6f, 0.6f, 7, info);
	}

	/**
	 * @note コンストラクタ
	 */
	public ButtonJackOLantern(float _x, float _y) {
		super(ID, _x, _y, 0.7f, 0.7f, 0);
	}

	@Override
	public void setResource() {
		/** テクスチャリソースの取得 */
		BaseTowerResourcesAbstract p = TowerManager.getResource(TowerManager.getInfo(ID).name);
		// Uses animation set 6 of this tower's resources as the selection animation frames.
		this.texturePool = p.texture_animation_pool.get(6);
	}
}
