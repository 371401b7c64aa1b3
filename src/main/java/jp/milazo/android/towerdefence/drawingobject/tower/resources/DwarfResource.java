/*
 * Loads a direction-by-frame texture grid from tower_<name>_<dir>_<frame> drawables, plus the
 * tower picture, following the base class's steps. The only difference is that the default is
 * frame 0 of direction 3, which requires at least four directions. Release is inherited: the base
 * onDelete walks the grid using directionCount and animFrame.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

public class DwarfResource extends BaseTowerResourcesAbstract {

	@Override
	public void getResources(GL11 gl, Context context,
			DBBaseTowerInfoAbstract towerInfo) {
		String imgfileName = towerInfo.name;
		directionCount = towerInfo.animationDirectionCount;
		animFrame = towerInfo.animationFrameCount;
		if (texture_animation_pool != null) {
			this.onDelete(gl);
			texture_animation_pool.clear();
		} else {
			texture_animation_pool = new SparseArray<int[]>();
		}

		for (int dir = 0; dir < directionCount; dir++) {
			int[] buff = new int[animFrame];
			for (int frame = 0; frame < animFrame; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append(dir);
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(dir, buff);
		}

		// The default reuses a pool handle rather than a new texture, so releasing direction 3
		// also releases it. Fewer than four directions make get(3) return null here.
		texture_default = texture_animation_pool.get(3)[0];

		StringBuffer sb = new StringBuffer();
		sb.append("tower");
		sb.append("_");
		sb.append(imgfileName);
		sb.append("_");
		sb.append("img");
		int id = 0;

		Resources res = context.getResources();
		id = res.getIdentifier(sb.toString(), "drawable",
				context.getPackageName());

		texture_img = GLUtil.loadTexture(gl, context, id);
		return;
	}

}
