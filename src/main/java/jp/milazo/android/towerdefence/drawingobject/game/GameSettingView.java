/*
 * Slides a back-to-title button and a reset button in from the left to rest at x -1.2, with the
 * second button starting five updates after the first. The caller runs onInitialize before each
 * showing to put both buttons back at x -2, and onUpdate each frame moves them.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;

public class GameSettingView extends BaseDrawingObjectAbstract {

	//タイトルへ戻るボタン
	private BaseButtonDrawingObjectAbstract mBackTitleButton;
	//リセットボタン
	private BaseButtonDrawingObjectAbstract mRetryButton;
	//ボタンの移動座標
	private float backTitleX, backTitleY, retryX, retryY;
	
	private int secondButtonDelayCounter;
	
	
	public GameSettingView(){
		mBackTitleButton = new BaseButtonDrawingObjectAbstract("title", 0, 0, 0.45f, 0.18f);
		mRetryButton = new BaseButtonDrawingObjectAbstract("reset", 0, 0, 0.45f, 0.18f);
	}
	
	@Override
	public void onInitialize() {
		mBackTitleButton.onInitialize();
		mRetryButton.onInitialize();
		backTitleX = -2;
		backTitleY = 0.65f;
		retryX = -2;
		retryY = 0.45f;
		secondButtonDelayCounter = 0;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		mBackTitleButton.onCreateObject();
		mRetryButton.onCreateObject();
	}

	@Override
	public void onDraw(GL11 gl) {
		mBackTitleButton.onDraw(gl, backTitleX, backTitleY);
		mRetryButton.onDraw(gl, retryX, retryY);
	}

	@Override
	public void onUpdate() {
		mBackTitleButton.onUpdate();
		mRetryButton.onUpdate();
		if(backTitleX < -1.2f - 0.01f){
			// Each update closes half the remaining gap and snaps once within 0.01. From -2 the
			// steps are -1.6, -1.4, -1.3, -1.25, -1.225, -1.2125, -1.20625, then -1.2 on the
			// eighth update.
			backTitleX += (-1.2f - backTitleX) / 2f;
		}else{
			backTitleX = -1.2f;
		}
		// The counter reaches 5 after five updates, so the reset button starts moving on the sixth
		// and then stays that many updates behind.
		if(secondButtonDelayCounter >= 5){
			if(retryX < -1.2f - 0.01f){
				retryX += (-1.2f - retryX) / 2f;
			}else{
				retryX = -1.2f;
			}
		}
		if(secondButtonDelayCounter < 5){
			secondButtonDelayCounter++;
		}
		
	}

	@Override
	public void onDelete(GL11 gl) {
	}

	/**
	 * 各ボタンのタッチ監督オブジェクト
	 */
	@Override
	public Object onTouchEvent(int action, float x, float y){
		// Returns 1 for title, 2 for reset and 0 when neither matched.
		if((Boolean)mBackTitleButton.onTouchEvent(action, x, y)){
			return 1;
		}else if((Boolean)mRetryButton.onTouchEvent(action, x, y)){
			return 2;
		}else{
			return 0;
		}
	}

}
