/*
 * Loads a direction-by-frame grid like the base class, but only the first animFrame minus one
 * frames of each direction come from tower_<name>_<dir>_<frame>. Slot 6 of every direction is then
 * filled from one fixed drawable, and the default from another. Release is inherited from the base
 * class, which walks the grid and deletes the picture.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

/**
 * ジャック・フロスト読み込みリソース
 *
 */
public class JackFrostResource extends BaseTowerResourcesAbstract {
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
			// The loop stops one frame short, so the last slot of each array stays 0 unless a
			// later write fills it.
			for (int frame = 0; frame < animFrame - 1; frame++) {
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

		// The default is loaded from its own drawable, so it is not one of the handles held in the
		// grid.
		texture_default = GLUtil.loadTexture(gl, context,
				R.drawable.tower_jackfrost_8_0);

		for (int dir = 0; dir < directionCount; dir++) {
			// Each direction gets its own load of the same drawable at index 6, so every array
			// needs at least seven slots. When animFrame is 7, this fills the slot the loop
			// skipped.
			texture_animation_pool.get(dir)[6] = GLUtil.loadTexture(gl,
					context, R.drawable.tower_jackfrost_8_1);

		}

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
