package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

/**
 * @note キャラクタセレクター用 スプリガン
 */
public class ButtonSpriggan extends BaseSelecterButtonAbstract {
	public final static int ID = 5;

	/**
	 * @note コンストラクタ
	 */
	public ButtonSpriggan(DBBaseTowerInfoAbstract info) {
		super(ID, 0.3f, -0.7f, 0.6f, 0.6f, 5, info);
	}

	/**
	 * @note コンストラクタ
	 */
	public ButtonSpriggan(float _x, float _y) {
		super(ID, _x, _y, 0.7f, 0.7f, 0);
	}

	@Override
	public void setResource() {
		/** テクスチャリソースの取得 */
		BaseTowerResourcesAbstract p = TowerManager.getResource(TowerManager.getInfo(ID).name);
		// The selection animation comes from animation pool 6. ID 5 must match the info index the
		// manager uses to build this button.
		this.texturePool = p.texture_animation_pool.get(6);
	}
}
