/*
 * Draws an animated crystal and its stand, each with two small crystals that bob up and down.
 * onCreateObject must run first, because it copies the texture ids from
 * ResourceManager.texture_crystal into one array per colour. setCrystalValues must then run before
 * onUpdate, because it picks a four-frame colour set and a small-crystal texture from the stage
 * number. onUpdate loops the main crystal through that set and may start a bob cycle for each of
 * the four small crystals. onDraw draws the crystal with small crystals 0 and 1, and onStandDraw
 * draws the stand with small crystals 2 and 3.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SystemUtil;

public class CrystalObject extends BaseDrawingObjectAbstract{
	int[] texture_green = new int[4];
	int[] texture_blue = new int[4];
	int[] texture_yellow = new int[4];
	int[] texture_red = new int[4];
	int[] texture_white = new int[4];

	int[] texture_use_crystal;
	int texture_stand;
	int texture_use_small;
	/**
	 * One small-crystal texture per colour group, in the same order as the four-frame sets: green,
	 * blue, yellow, red, white.
	 */
	int[] texture_small_crystal = new int[5];

	/**
	 * Vertical offsets of the four small crystals; onDraw uses entries 0 and 1, onStandDraw uses 2
	 * and 3.
	 */
	float smallCrystalY[] = new float[4];
	boolean smallCrystalAnimation[] = new boolean[4];
	/**
	 * Step count within the current bob cycle, which runs 0 to 359 while the matching
	 * smallCrystalAnimation flag is true.
	 */
	int smallCrystalAnimationCounter[] = new int[4];

	int animationCounter;

	Random random = new Random();

	//コンストラクタ
	public CrystalObject()
	{
		super();
	}

	@Override
	public void onInitialize() {
		height = 0.25f;
		width = 0.25f;
		animationCounter = 0;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		//テクスチャのロード
		int crystal[] = ResourceManager.texture_crystal;

		// The texture array is read by position: entry 0 is the stand, entries 1 to 20 are five
		// colours of four frames each, and entries 21 to 25 are the small crystals.
		texture_stand = crystal[0];

		texture_green[0] = crystal[1];
		texture_green[1] = crystal[2];
		texture_green[2] = crystal[3];
		texture_green[3] = crystal[4];

		texture_blue[0] = crystal[5];
		texture_blue[1] = crystal[6];
		texture_blue[2] = crystal[7];
		texture_blue[3] = crystal[8];

		texture_yellow[0] = crystal[9];
		texture_yellow[1] = crystal[10];
		texture_yellow[2] = crystal[11];
		texture_yellow[3] = crystal[12];

		texture_red[0] = crystal[13];
		texture_red[1] = crystal[14];
		texture_red[2] = crystal[15];
		texture_red[3] = crystal[16];

		texture_white[0] = crystal[17];
		texture_white[1] = crystal[18];
		texture_white[2] = crystal[19];
		texture_white[3] = crystal[20];

		texture_small_crystal[0] = crystal[21];
		texture_small_crystal[1] = crystal[22];
		texture_small_crystal[2] = crystal[23];
		texture_small_crystal[3] = crystal[24];
		texture_small_crystal[4] = crystal[25];

		//頂点座標
		vbo = ResourceManager.globalVerticesBufferObject;
	}

	@Override
	public void onDraw(GL11 gl) {
		// The main crystal sits 0.125 above y, and the two small crystals sit 0.0625 to either
		// side.
		GLUtil.draw2D(gl, texture, vbo, x, y+0.125f, height, width,  1.0f,  GLUtil.BLEND_ADD_ALPHA);
		GLUtil.draw2D(gl, texture_use_small, vbo, x-0.0625f,y+0.01f+smallCrystalY[0],0.1f,0.1f,1.0f,GLUtil.BLEND_ADD_ALPHA);
		GLUtil.draw2D(gl, texture_use_small, vbo, x+0.0625f,y+0.01f+smallCrystalY[1],0.1f,0.1f,1.0f,GLUtil.BLEND_ADD_ALPHA);

	}
	public void onStandDraw(GL11 gl){
		GLUtil.draw2D(gl, texture_stand, vbo, x, y, height, width,  1.0f,  GLUtil.BLEND_ADD_ALPHA);
		GLUtil.draw2D(gl, texture_use_small, vbo, x-0.0625f,y+0.09f+smallCrystalY[2],0.1f,0.1f,1.0f,GLUtil.BLEND_ADD_ALPHA);
		GLUtil.draw2D(gl, texture_use_small, vbo, x+0.0625f,y+0.09f+smallCrystalY[3],0.1f,0.1f,1.0f,GLUtil.BLEND_ADD_ALPHA);
	}

	@Override
	public void onUpdate() {
		// Each frame lasts seven steps: counter 0–6 shows frame 0, 7–13 frame 1, 14–20 frame 2 and
		// 21–27 frame 3. At 28 the counter resets and shows frame 0, so one loop takes 29 updates.
		if(animationCounter>=28){
			animationCounter=0;
			texture = texture_use_crystal[0];
		}else{
			int frame = animationCounter/7;
			texture = texture_use_crystal[frame];
			animationCounter++;
		}

		// An idle small crystal has a 1 in 30 chance on each update to start a bob cycle.
		for(int i = 0;i<4;i++){
			if(smallCrystalAnimation[i]){
				if(smallCrystalAnimationCounter[i]< 360){
					// The step count goes through SystemUtil.getRadian and sin, then is divided by
					// 80, so the offset stays within ±0.0125.
					smallCrystalY[i] = (float) Math.sin(SystemUtil.getRadian(smallCrystalAnimationCounter[i]*1.0))/80f;
					smallCrystalAnimationCounter[i]++;
				}else{
					// After 360 steps the crystal goes idle, and its offset keeps the last value
					// computed.
					smallCrystalAnimationCounter[i] = 0;
					smallCrystalAnimation[i] = false;
				}
			}else{
				int r = random.nextInt(30);
				if(r==0){
					smallCrystalAnimation[i] =true;
				}
			}
		}
	}

	@Override
	public void onDelete(GL11 gl) {
	}

	/**
	 * Stage numbers 1–4 choose green, 5–8 blue, 9–12 yellow, 13–16 red and 17–20 white. Any other
	 * number keeps the previous choice; on a first call that leaves texture_use_crystal null, so
	 * the frame lookup below throws NullPointerException.
	 */
	public void setCrystalValues(float x,float y,int stageNum){
		this.x = x;
		this.y = y-0.02f;
		switch(stageNum){
		case 1:
		case 2:
		case 3:
		case 4:
			texture_use_crystal = texture_green;
			texture_use_small = texture_small_crystal[0];
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			texture_use_crystal = texture_blue;
			texture_use_small = texture_small_crystal[1];
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			texture_use_crystal = texture_yellow;
			texture_use_small = texture_small_crystal[2];
			break;
		case 13:
		case 14:
		case 15:
		case 16:
			texture_use_crystal = texture_red;
			texture_use_small = texture_small_crystal[3];
			break;
		case 17:
		case 18:
		case 19:
		case 20:
			texture_use_crystal = texture_white;
			texture_use_small = texture_small_crystal[4];
			break;
		}

		texture = texture_use_crystal[0];
	}

	/**
	 * Returns the small-crystal texture of the colour chosen in setCrystalValues.
	 */
	public int getCrystalTexture(){
		return texture_use_small;
	}

}
