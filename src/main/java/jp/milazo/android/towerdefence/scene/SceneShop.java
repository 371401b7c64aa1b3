/*
 * Runs the shop scene: the shared menu bar with scene number 2, an accounting button that opens an
 * AccountingWindow, and an ad button. Touches go to the menu bar first, then to the window, and
 * the two buttons respond only while the window is inactive. An ad-button press shows two toasts
 * and sets mRewardFlag, which the next onUpdate consumes to launch the offer wall. The window is
 * drawn last so that it covers the buttons.
 */
package jp.milazo.android.towerdefence.scene;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.Toast;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.AccountingWindow;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;

import net.metaps.sdk.Factory;

public class SceneShop extends BaseSceneAbstract {
    private int texture_bg;
    private int []vbo;
    
    /**
     * Set by an ad-button touch and cleared by onUpdate, so the offer wall opens once per press
     * during the update pass.
     */
    public boolean mRewardFlag;
    
    private Activity activityReference;

	private AccountingWindow mAccountingWindow;
	private BaseButtonDrawingObjectAbstract mAccountingButton;
	private BaseButtonDrawingObjectAbstract mAdButton;

	public SceneShop(Activity activity, SQLiteDatabase db){
		activityReference = activity;
		mAccountingButton = new BaseButtonDrawingObjectAbstract("accounting", -0.65f, 0, 0.7f, 0.7f);
		mAdButton = new BaseButtonDrawingObjectAbstract("ad", 0.65f, 0, 0.7f, 0.7f);
		mAccountingWindow = new AccountingWindow(activityReference,db);
	}

    //共通のボタンの初期化
	public void onInitialize(){
		SceneMenuAllObject.onInitialize();
		SceneMenuAllObject.setSceneNum(2);
        mAccountingButton.onInitialize();
        mAdButton.onInitialize();

        mAccountingWindow.onInitialize();

	}

	public void onCreateObject(GL11 gl, Context context) {
		mAccountingWindow.onCreateObject(gl, context);
		mAccountingButton.onCreateObject(gl, context);
		mAdButton.onCreateObject(gl, context);

		texture_bg = ResourceManager.texture_public_bg;
		vbo        = ResourceManager.globalVerticesBufferObject;
	}


	public void onDraw(GL11 gl) {
		GLUtil.draw2D(gl, texture_bg , vbo, 0.0f, 0.0f, 3.0f, 2.0f);

		SceneMenuAllObject.onDraw(gl);

		mAccountingButton.onDraw(gl);
		mAdButton.onDraw(gl);

		mAccountingWindow.onDraw(gl);
	}

	public void onUpdate(SQLiteDatabase db) {

		mAccountingButton.onUpdate();
        mAdButton.onUpdate();
        mAccountingWindow.onUpdate();

        if(mRewardFlag){
        	mRewardFlag = false;
        	Factory.launchOfferWall(activityReference, PlayerManagement.info.userid, "");
        }
	}


	/**
	 * Releases the window and both buttons; the background and vertex buffer are read from
	 * ResourceManager and are left untouched.
	 */
	public void onDelete(GL11 gl) {
		mAccountingWindow.onDelete(gl);
		mAdButton.onDelete(gl);
		mAccountingButton.onDelete(gl);

		activityReference = null;
	}

	public void onTouchEvent(int action, float x, float y) {

		SceneMenuAllObject.onTouchEvent(action, x, y,listener);

		mAccountingWindow.onTouchEvent(action, x, y);

		// Buttons under the open window are ignored, so a tap inside the window cannot also
		// trigger them.
		if(!mAccountingWindow.isActive) {
		    if((Boolean)mAccountingButton.onTouchEvent(action, x, y)) mAccountingWindow.onActive();
		    if((Boolean)mAdButton.onTouchEvent(action, x, y)){
		    	new Handler().post(new Runnable() {
					public void run() {
						Toast.makeText(activityReference.getApplicationContext(), "アプリケーションダウンロード後、GOLD反映には時間がかかる場合があります。", Toast.LENGTH_LONG).show();
						Toast.makeText(activityReference.getApplicationContext(), "ダウンロード終了後アプリケーションを再起動して下さい。", Toast.LENGTH_LONG).show();
					}
		    	});
		    	mRewardFlag = true;
		    }
		}
	}
}
