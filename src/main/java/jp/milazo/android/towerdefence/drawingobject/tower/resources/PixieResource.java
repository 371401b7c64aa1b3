/*
 * Loads a tower with four animation arrays whose map keys sit one below the drawable direction
 * number. Keys 0 to 3 hold 4, 8, 8 and 7 frames, taken from tower_<name>_1_<frame> through
 * tower_<name>_4_<frame>. A default texture and the tower picture are loaded outside the map.
 * getResources frees an earlier load through onDelete before refilling. onDelete deletes all four
 * arrays, then the default and the picture. towerInfo supplies only the name.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

public class PixieResource extends BaseTowerResourcesAbstract {

	@Override
	public void getResources(GL11 gl, Context context,
			DBBaseTowerInfoAbstract towerInfo) {
		// The first call creates the map. Later calls release the old textures first, and onDelete
		// needs keys 0 to 3 to be present, as a previous full load leaves them.
		if (texture_animation_pool != null) {
			onDelete(gl);
			texture_animation_pool.clear();
		} else {
			texture_animation_pool = new SparseArray<int[]>();
		}

		String imgfileName = towerInfo.name;

		{
			int[] buff = new int[4];
			// The loops are bounded by buff.length, so each array's size is the only place its
			// frame count is set. Key 0 is drawable direction 1; for example, frame 2 is
			// tower_<name>_1_2.
			for (int frame = 0; frame < buff.length; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("1");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(0, buff);
		}

		{
			// Key 1 takes eight frames from drawable direction 2.
			int[] buff = new int[8];
			for (int frame = 0; frame < buff.length; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("2");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(1, buff);
		}
		{
			// Key 2 takes eight frames from drawable direction 3.
			int[] buff = new int[8];
			for (int frame = 0; frame < buff.length; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("3");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(2, buff);

		}

		{
			// Key 3 takes seven frames from drawable direction 4. Changing a size here also
			// changes how many handles onDelete frees, because it iterates the stored array.
			int[] buff = new int[7];
			for (int frame = 0; frame < buff.length; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("4");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			texture_animation_pool.put(3, buff);

		}

		// Direction 0 is not in the pool; its first frame is loaded separately as the default, and
		// onDelete releases it on its own.
		texture_default = GLUtil.loadTexture(gl, context,
				R.drawable.tower_pixie_0_0);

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

		// The picture comes from tower_<name>_img and is deleted last in onDelete.
		texture_img = GLUtil.loadTexture(gl, context, id);
	}

	@Override
	public void onDelete(GL11 gl) {
		// Each array is freed by its stored length, so the four sizes set in getResources need no
		// counterpart here.
		int[] buff = texture_animation_pool.get(0);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		buff = texture_animation_pool.get(1);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		buff = texture_animation_pool.get(2);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		buff = texture_animation_pool.get(3);
		for (int i : buff) {
			GLUtil.deleteTexture(gl, i);
		}

		GLUtil.deleteTexture(gl, texture_default);
		GLUtil.deleteTexture(gl, texture_img);
	}

}
