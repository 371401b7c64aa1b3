/*
 * Selection button with id 10: the info constructor places it at (1.2, -0.70), size 0.6, with an
 * entry delay of 8 ticks, while the other uses the given position, size 0.7 and no delay. Its
 * frames are animation pool entry 1 of the resource named by this id's tower info.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

public class ButtonBrownie extends BaseSelecterButtonAbstract {

    public static final int ID = 10;

    public ButtonBrownie(DBBaseTowerInfoAbstract info) {
        super(ButtonBrownie.ID, 1.2f, -0.70f, 0.6f, 0.6f, 8, info);
    }

    public ButtonBrownie(float x, float y) {
        super(ButtonBrownie.ID, x, y, 0.7f, 0.7f, 0);
    }

    @Override
    public void setResource() {
    	BaseTowerResourcesAbstract resource = TowerManager.getResource(TowerManager.getInfo(ID).name);
        texturePool = resource.texture_animation_pool.get(1);
    }
}
