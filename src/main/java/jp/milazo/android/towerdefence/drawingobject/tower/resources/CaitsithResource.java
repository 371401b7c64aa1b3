/*
 * Loads a tower with an idle loop under key 0, an attack sequence under key 1 and a single effect
 * texture under key 2. A separately loaded default and the tower picture come on top of these.
 * getResources frees an earlier load through onDelete before refilling. onDelete walks keys 0, 1
 * and 2, then deletes the default and the picture. Frame counts come from the class constants, not
 * from towerInfo.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

public class CaitsithResource extends BaseTowerResourcesAbstract {

	/**
	 * Length of the idle array; only three distinct drawables fill it, as the loop below shows.
	 */
	private static final int WAIT_ANIMATION_FRAME = 4;

	private static final int ATTACK_ANIMATION_FRAME = 14;

	@Override
	public void getResources(GL11 gl, Context context,
			DBBaseTowerInfoAbstract towerInfo) {
		if (texture_animation_pool != null) {
			onDelete(gl);
			texture_animation_pool.clear();
		} else {
			texture_animation_pool = new SparseArray<int[]>();
		}

		String imgfileName = towerInfo.name;

		{
			// 待機のアニメーション 4枚
			int[] buff = new int[WAIT_ANIMATION_FRAME];
			// Only idle frames 0 to 2 are loaded, from tower_<name>_0_0 through tower_<name>_0_2.
			for (int frame = 0; frame < 3; frame++) {
				StringBuffer sb = new StringBuffer();
				sb.append("tower");
				sb.append("_");
				sb.append(imgfileName);
				sb.append("_");
				sb.append("0");
				sb.append("_");
				sb.append(frame);
				int id = 0;

				Resources res = context.getResources();
				id = res.getIdentifier(sb.toString(), "drawable",
						context.getPackageName());
				buff[frame] = GLUtil.loadTexture(gl, context, id);
			}
			// The fourth idle slot reuses frame 1's handle instead of loading a new texture, so
			// reading the array in order gives frames 0, 1, 2, 1. The same handle therefore
			// appears twice under key 0.
			buff[3] = buff[1];
			texture_animation_pool.put(0, buff);

		}

		{
			// 攻撃のアニメーション 14枚
			int[] buff = new int[ATTACK_ANIMATION_FRAME];
			// Attack frames 0 to 13 come from tower_<name>_1_<frame>, one texture each.
			for (int frame = 0; frame < ATTACK_ANIMATION_FRAME; frame++) {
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
			texture_animation_pool.put(1, buff);
		}

		// The default comes from its own drawable and is loaded apart from the pool, so onDelete
		// releases it on its own.
		texture_default = GLUtil.loadTexture(gl, context,
				R.drawable.tower_caitsith_8_0);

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

		{// effect img
			// The effect is stored as a one-element array under key 2, which onDelete releases
			// with the same array loop as the animations.
			int[] buff = new int[1];
			buff[0] = GLUtil.loadTexture(gl, context,
					R.drawable.tower_caitsith_effect);
			texture_animation_pool.put(2, buff);
		}
	}

	@Override
	public void onDelete(GL11 gl) {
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

		GLUtil.deleteTexture(gl, texture_default);
		GLUtil.deleteTexture(gl, texture_img);
	}
}
