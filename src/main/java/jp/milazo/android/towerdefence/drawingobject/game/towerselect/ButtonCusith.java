/*
 * Selection button with id 1: the info constructor places it at (-0.90, -0.70), size 0.6, with an
 * entry delay of 1 tick, while the other uses the given position, size 0.7 and no delay. Its
 * frames are animation pool entry 6 of the resource named by this id's tower info.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

public class ButtonCusith extends BaseSelecterButtonAbstract {

    public static final int ID = 1;

    public ButtonCusith(DBBaseTowerInfoAbstract info) {
        super(ButtonCusith.ID, -0.90f, -0.70f, 0.6f, 0.6f, 1, info);
    }

    public ButtonCusith(float x, float y) {
        super(ButtonCusith.ID, x, y, 0.7f, 0.7f, 0);
    }

    @Override
    public void setResource() {
    	BaseTowerResourcesAbstract resource = TowerManager.getResource(TowerManager.getInfo(ID).name);
        texturePool = resource.texture_animation_pool.get(6);
    }
}
