/*
 * Shows the stage-select background as a single 3 by 2 quad centred at the origin. Its texture is
 * loaded here from a drawable and freed in onDelete, so each onCreateObject needs a matching
 * onDelete.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * ステージセレクトシーンの背景を表示するクラス<br>
 * 背景は画面全体に表示しないけない
 *
 */
public class StageSelectBackGround extends BaseDrawingObjectAbstract {

	@Override
	public void onInitialize() {
        x = 0.0f;
        y = 0.0f;
        width = 3.0f;
        height = 2.0f;
        alpha = 1.0f;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
        texture = GLUtil.loadTexture(gl, context, R.drawable.stageselect_bg);
        // The vertex buffer is shared, so onDelete frees only the texture.
        vbo = ResourceManager.globalVerticesBufferObject;
	}

	@Override
	public void onDraw(GL11 gl) {
        GLUtil.draw2D(gl, texture, vbo, x, y, width, height, alpha);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDelete(GL11 gl) {
		GLUtil.deleteTexture(gl, texture);
	}
}
