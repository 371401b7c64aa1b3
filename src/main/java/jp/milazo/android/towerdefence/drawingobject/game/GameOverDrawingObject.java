/*
 * Shows the game-over layer: a gradation background and eight letter sprites drop into place, and
 * only after that do the retry and give-up buttons show and take touches. onInitialize resets
 * positions and the fall flag before each showing, and onCreateObject binds textures before the
 * first draw. Each frame the caller runs onUpdate to advance the fall and passes touches to
 * onTouchButton. mFallFlag is the state they share: it switches both drawing and touch handling
 * from the falling phase to the button phase.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * ゲームオーバー時に表示するレイヤー
 */
public class GameOverDrawingObject extends BaseDrawingObjectAbstract{

	//リトライするかどうかのボタン__retry
	private BaseButtonDrawingObjectAbstract mRetryButton;
	//ゲームを終了するかのボタン__end
	private BaseButtonDrawingObjectAbstract mGiveUpButton;
	//タイトルの部分に表示するGameOverの文字群を管理するオブジェクト
	private FontGameOver[] mFontGameOver;
	//タイトルのフォントをコントロールするフラグ
	private boolean mFallFlag;
	
	public GameOverDrawingObject(){
		mRetryButton = new BaseButtonDrawingObjectAbstract("retry", 0f, 0f, 0.45f, 0.3f);
		mGiveUpButton = new BaseButtonDrawingObjectAbstract("end", 0f, 0f, 0.45f, 0.3f);
		//8分割したアニメーションの表示オブジェクトを作成
		mFontGameOver = new FontGameOver[8];
		for(int i = 0; i < 8; i++){
			mFontGameOver[i] = new FontGameOver();
		}
	}

	@Override
	public void onInitialize() {
		width = 0.3f;
		height = 0.3f;
		alpha = 1f;
		mFallFlag = true;
		x = 0f;
		y = 3f;
		//各ボタンの初期化
		mRetryButton.onInitialize();
		mGiveUpButton.onInitialize();
		//各タイトルのアニメーションを初期化
		mFontGameOver[0].setParam(-1.2f, 1.65f , width, height, alpha);
		mFontGameOver[1].setParam(-0.9f, 1.8f , width, height, alpha);
		mFontGameOver[2].setParam(-0.6f, 1.95f , width, height, alpha);
		mFontGameOver[3].setParam(-0.3f, 2.1f , width, height, alpha);
		
		mFontGameOver[4].setParam(0.3f, 2.25f , width, height, alpha);
		mFontGameOver[5].setParam(0.6f, 2.4f , width, height, alpha);
		mFontGameOver[6].setParam(0.9f, 2.55f , width, height, alpha);
		mFontGameOver[7].setParam(1.2f, 2.7f , width, height, alpha);
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		//各描画に必要なものを作成
		vbo = ResourceManager.globalVerticesBufferObject;
		mRetryButton.onCreateObject();
		mGiveUpButton.onCreateObject();
		texture = ResourceManager.texture_gameover_gradation;
		for(int i = 0; i < 8; i++){
			mFontGameOver[i].texture = ResourceManager.texture_gameover_font[i];
		}
	}

	@Override
	public void onDraw(GL11 gl) {
		//まず背景を描画
		GLUtil.draw2D(gl,
				texture, vbo,
				x, y,
				3f, 2f,
				1f);
		
		//GAMEOVERの文字群描画
		for(int i = 0; i < 8; i++){
			mFontGameOver[i].onDraw(gl);
		}
		
		if(mFallFlag == false){
			//各ボタン描画
			mRetryButton.onDraw(gl, -0.35f, -0.45f);
			mGiveUpButton.onDraw(gl, 0.35f, -0.45f);
		}
	}

	@Override
	public void onUpdate() {
		if(mFallFlag == true){
			//文字群の更新
			for(int i = 0; i < 8; i++){
				mFontGameOver[i].onUpdate();
			}
			//背景の更新
			if(y >= 0.1f){
				// The background falls 0.1 per update, twice the letters' speed. It snaps to 0
				// once below 0.1, so from 3 it settles after about 30 updates.
				y -= 0.1f;
			}else{
				y = 0f;
			}
			//最後の文字が着地(y==0)したら、アニメーション終了
			if(mFontGameOver[7].y == 0){
				// Letter 7 starts highest, so every letter is down by the time it lands, after
				// about 54 updates. The clamp in FontGameOver.onUpdate makes exactly 0 reachable.
				mFallFlag = false;
			}
		}else{
			// A tap that skips the fall leaves letters and background mid-air, so they are pinned
			// to their landed height here.
			for(int i = 0; i < 8; i++){
				mFontGameOver[i].y = 0f;
			}
			y = 0f;
		}
	}

	@Override
	public void onDelete(GL11 gl) {
	}

	/**
	 * 各ボタンのタッチ監督オブジェクト
	 */
	public int onTouchButton(int action, float x , float y){
		// While letters fall, an ACTION_UP only ends the animation and returns -1, so a skipping
		// tap never counts as a button press.
		if(mFallFlag == true){
			if(action == MotionEvent.ACTION_UP){
				mFallFlag = false;
			}
			return -1;
		}else{
			// Returns 1 for retry, 2 for give-up and -1 otherwise. Retry is asked first, and
			// give-up is not asked once retry matches.
			if((Boolean)mRetryButton.onTouchEvent(action, x, y)){
				return 1;
			}else if((Boolean)mGiveUpButton.onTouchEvent(action, x, y)){
				return 2;
			}else{
				return -1;
			}
		}
	}
	
	/**
	 * Non-static inner class, so its draw uses the enclosing object's vbo.
	 */
	public class FontGameOver{
		float x, y, width, height, alpha;
		int texture;
		
		public void setParam(float x, float y, float width, float height, float alpha){
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.alpha = alpha;
		}
		
		public void onUpdate(){
			// The clamp leaves the letter at exactly 0 even when the 0.05 steps overshoot.
			if(y <= 0){
				y = 0;
			}else{
				y -= 0.05f;
			}
		}
		
		public void onDraw(GL11 gl){
			GLUtil.draw2D(gl,
					texture, vbo,
					x, y,
					width, height,
					alpha);
		}
	}

}
