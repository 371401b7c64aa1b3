/*
 * Selector button for tower ID 3 that relies on the base class for drawing and animation and only
 * picks its sprite pool.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

/**
 * @note キャラクタセレクター用 レプラコーン
 */
public class ButtonLeprechaun extends BaseSelecterButtonAbstract {
	public final static int ID = 3;

	/**
	 * @note コンストラクタ
	 */
	public ButtonLeprechaun(DBBaseTowerInfoAbstract info) {
		// Fixed slot at (-0.9, -0.25), size 0.6.
		super(ID, -0.9f, -0.25f, 0.6f, 0.6f, 10, info);
	}

	/**
	 * @note コンストラクタ
	 */
	public ButtonLeprechaun(float _x, float _y) {
		super(ID, _x, _y, 0.7f, 0.7f, 0);
	}

	@Override
	public void setResource() {
		/** テクスチャリソースの取得 */
		BaseTowerResourcesAbstract p = TowerManager.getResource(TowerManager.getInfo(ID).name);
		// Uses animation set 1 of this tower's resources as the frames.
		this.texturePool = p.texture_animation_pool.get(1);
	}
}
