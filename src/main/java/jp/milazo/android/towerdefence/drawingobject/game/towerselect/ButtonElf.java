/*
 * Selection button with id 0: the info constructor places it at (-1.2, -0.7), size 0.6, with no
 * entry delay, and the other uses the given position and size 0.7. Its frames are animation pool
 * entry 6 of the resource named by this id's tower info.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

public class ButtonElf extends BaseSelecterButtonAbstract {

    public static final int ID = 0;

    public ButtonElf(DBBaseTowerInfoAbstract info) {
        super(ButtonElf.ID, -1.2f, -0.7f, 0.6f, 0.6f, 0 , info);
    }

    public ButtonElf(float x, float y) {
        super(ButtonElf.ID, x, y, 0.7f, 0.7f, 0);
    }

    @Override
    public void setResource() {
    	BaseTowerResourcesAbstract resource = TowerManager.getResource(TowerManager.getInfo(ID).name);
        texturePool = resource.texture_animation_pool.get(6);
    }
}
