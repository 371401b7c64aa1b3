/*
 * Selection button with id 11: the info constructor places it at (0.6, -0.70), size 0.6, with an
 * entry delay of 6 ticks, while the other uses the given position, size 0.7 and no delay. Its
 * frames are animation pool entry 3 of the resource named by this id's tower info.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

public class ButtonDwarf extends BaseSelecterButtonAbstract {

    public static final int ID = 11;

    public ButtonDwarf(DBBaseTowerInfoAbstract info) {
        super(ButtonDwarf.ID, 0.6f, -0.70f, 0.6f, 0.6f, 6, info);
    }

    public ButtonDwarf(float x, float y) {
        super(ButtonDwarf.ID, x, y, 0.7f, 0.7f, 0);
    }

    @Override
    public void setResource() {
    	BaseTowerResourcesAbstract resource = TowerManager.getResource(TowerManager.getInfo(ID).name);
        texturePool = resource.texture_animation_pool.get(3);
    }
}
