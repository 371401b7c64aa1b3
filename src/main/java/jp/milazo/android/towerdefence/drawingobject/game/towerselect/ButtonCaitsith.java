/*
 * Selection button with id 2, placed by the info constructor at (-0.6, -0.70), size 0.6, with an
 * entry delay of 2 ticks; the other constructor uses the given position, size 0.7 and no delay.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

public class ButtonCaitsith extends BaseSelecterButtonAbstract {

    public static final int ID = 2;

    public ButtonCaitsith(DBBaseTowerInfoAbstract info) {
        super(ButtonCaitsith.ID, -0.6f, -0.70f, 0.6f, 0.6f, 2, info);
    }

    public ButtonCaitsith(float x, float y) {
        super(ButtonCaitsith.ID, x, y, 0.7f, 0.7f, 0);
    }

    @Override
    public void setResource() {
    	BaseTowerResourcesAbstract resource = TowerManager.getResource(TowerManager.getInfo(ID).name);

    	 // Builds a 16-frame loop from the resource named by this id's tower info: the default
    	 // texture, then frames 0 to 11 of animation pool entry 1, frame 10 again, then frames 12
    	 // and 13. Entry 1 therefore needs at least 14 frames. With 9 ticks per frame, one loop
    	 // lasts 144 update ticks.
    	 int[] idleFrames = {
    	        		 resource.texture_default,
    	                 resource.texture_animation_pool.get(1)[0],
    	                 resource.texture_animation_pool.get(1)[1],
    	                 resource.texture_animation_pool.get(1)[2],
    	                 resource.texture_animation_pool.get(1)[3],
    	                 resource.texture_animation_pool.get(1)[4],
    	                 resource.texture_animation_pool.get(1)[5],
    	                 resource.texture_animation_pool.get(1)[6],
    	                 resource.texture_animation_pool.get(1)[7],
    	                 resource.texture_animation_pool.get(1)[8],
    	                 resource.texture_animation_pool.get(1)[9],
    	                 resource.texture_animation_pool.get(1)[10],
    	                 resource.texture_animation_pool.get(1)[11],
    	                 resource.texture_animation_pool.get(1)[10],
    	                 resource.texture_animation_pool.get(1)[12],
    	                 resource.texture_animation_pool.get(1)[13]
    	                 };
        texturePool = idleFrames;
    }
}
