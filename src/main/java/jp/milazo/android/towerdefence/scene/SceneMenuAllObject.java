/*
 * Builds and draws the menu bar shared by menu scenes such as stage select and shop: a background
 * band, star and gold counters, three scene buttons, a reward button and the current scene's
 * title. All state is static, so each scene calls onInitialize and then setSceneNum with its own
 * index. onCreateObject must have filled the title textures before setSceneNum runs. onTouchEvent
 * turns button presses into scene changes through the caller's listener, or opens an offer wall
 * for the reward button. onDelete releases textures and nulls the buttons, after which
 * onCreateObject rebuilds them.
 */
package jp.milazo.android.towerdefence.scene;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.NumberDrawingObject;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;

import net.metaps.sdk.Factory;

public class SceneMenuAllObject
{
	/**
	 * Only the first BUTTON_MAX entries of mSceneSelectButton are initialised, created, drawn and
	 * hit-tested.
	 */
	public static final int BUTTON_MAX = 3;//ボタンの最大数
	public static float width;//ボタンの横幅
	public static float height;//ボタンの縦幅
	public static float x; //ボタンのX座標
	public static float y; //ボタンのY座標
	public static float alpha; //ボタンの透明度
	public static int texture;
	public static int texture_underBackGround;
    private static int texture_menu;
	private static int texture_star;
	private static int texture_gold;
	public static int []vbo;
	public static BaseButtonDrawingObjectAbstract []mSceneSelectButton; //メニューボタンたち
	public static NumberDrawingObject mGameMoneyCounter;//プレイヤーのお金表示
	public static NumberDrawingObject mGameStarCounter;//プレイヤーのスター表示

	/**
	 * Index of the scene now shown, set by setSceneNum; onTouchEvent compares it with the pressed
	 * button's index, so tapping the current scene's button changes nothing.
	 */
	private static int mSceneNum;//シーン番号
	/**
	 * Sum of the scores of stages 0 to 19, recomputed by onInitialize and shown by the star
	 * counter.
	 */
	private static int mScore;//ポイント
	/**
	 * Title textures keyed menu_scene_title_N for N from 1 to 3, filled in onCreateObject and
	 * looked up by setSceneNum.
	 */
	private static HashMap<String, MenuResources> menuResources;

	private static BaseButtonDrawingObjectAbstract mRewardButton;

	/**
	 * Used by the reward button to open the offer wall and show toasts; cleared in onDelete.
	 */
	private static Activity activityReference;

	public static class MenuResources {
		public int texture_menu = 0;

		/**
		 * Resolves the drawable named menu_scene_title_ plus the scene number through
		 * getIdentifier, so 2 gives menu_scene_title_2, and loads it as a GL texture.
		 */
		public MenuResources(GL11 gl, Context context, int sceneNumber){
			// String型を連続で生成する場合はStringBufferを使う
			StringBuffer resName = new StringBuffer();
			resName.append("menu_scene_title_");
			resName.append(sceneNumber);
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
			texture_menu = GLUtil.loadTexture(gl, context, resId);
		}
		public void onDelete(GL11 gl){
			GLUtil.deleteTexture(gl, texture_menu);
		}
	}

	/**
	 * Builds the map, unit and shop buttons in a row along the bottom edge, spaced by the static
	 * width, and the reward button near the top right.
	 */
	public SceneMenuAllObject(){
		menuResources = new HashMap<String, MenuResources>();
		mSceneSelectButton = new BaseButtonDrawingObjectAbstract[4];
		mSceneSelectButton[0] = new BaseButtonDrawingObjectAbstract("map",  -1.5f + width/2 + width*0, -1 + height/2 ,width,height);
		mSceneSelectButton[1] = new BaseButtonDrawingObjectAbstract("unit" ,-1.5f + width/2 + width*1, -1 + height/2 ,width,height);
		mSceneSelectButton[2] = new BaseButtonDrawingObjectAbstract("shop" ,-1.5f + width/2 + width*2, -1 + height/2 ,width,height);
    	mSceneSelectButton[3] = new BaseButtonDrawingObjectAbstract("shop" ,-1.5f + width/2 + width*2, -1 + height/2 ,width,height);
		mRewardButton = new BaseButtonDrawingObjectAbstract("freegold", 1.39f, 0.89f, 0.22f, 0.22f);
    }
	/**
	 * Resets the shared state when a scene starts: position, alpha, scene number and button
	 * states, then sums the stage scores. The buttons must already exist, from the constructor or
	 * onCreateObject, because each one is dereferenced here.
	 */
	public static void onInitialize(){
		width  		   = 0.6f;//ボタンの横幅
		height 		   = 0.3f;//ボタンの縦幅
		mSceneNum 	= 0;
		for(int  i = 0 ; i < BUTTON_MAX ; i++ ){
			mSceneSelectButton[i].onInitialize();
		}
		x 	    = 0.0f; //ボタンのX座標
		y 	    = 0.0f; //ボタンのY座標
		alpha 	= 1.0f; //ボタンの透明度
        mScore = 0;

		mRewardButton.onInitialize();

		for(int i = 0; i < 20; i++){
			mScore += StageManager.getInfo(i).score;
		}
	}

	/**
	 * Selects the title texture for scene num using key number num+1, so num 2 reads
	 * menu_scene_title_3. Only num 0 to 2 have entries, and onCreateObject must have run first;
	 * otherwise get returns null and the field access throws.
	 */
	public static void setSceneNum(int num){
		mSceneNum = num;
		// String型を連続で生成する場合はStringBufferを使う
		StringBuffer resName = new StringBuffer();
		resName.append("menu_scene_title_");
		resName.append(mSceneNum+1);
		texture_menu = menuResources.get(resName.toString()).texture_menu;
	}

	/**
	 * The title map is cleared or created first, so repeated calls leave exactly three entries.
	 */
	public static void onCreateObject(GL11 gl, Context context, Activity activity) {
		activityReference = activity;
		vbo = ResourceManager.globalVerticesBufferObject;
		if(menuResources != null){
			menuResources.clear();
		}else{
			menuResources = new HashMap<String, MenuResources>();
		}

		// Rebuilds the buttons after onDelete has nulled them, with height 0.24 and a small
		// margin: map at x -1.175, unit at -0.575 and shop at 0.025, all at y -0.854, and freegold
		// at x 0.898 with width 1.146.
		if(mSceneSelectButton == null){
			mSceneSelectButton = new BaseButtonDrawingObjectAbstract[3];
			width  		   = 0.6f;//ボタンの横幅
			height 		   = 0.24f;//ボタンの縦幅
			mSceneSelectButton[0] = new BaseButtonDrawingObjectAbstract("map",    -1.5f + width/2 + width*0 + 0.025f, -1 + height/2 + 0.026f ,width,height);
			mSceneSelectButton[1] = new BaseButtonDrawingObjectAbstract("unit",   -1.5f + width/2 + width*1 + 0.025f, -1 + height/2 + 0.026f ,width,height);
			mSceneSelectButton[2] = new BaseButtonDrawingObjectAbstract("shop",   -1.5f + width/2 + width*2 + 0.025f, -1 + height/2 + 0.026f ,width,height);
			mRewardButton = new BaseButtonDrawingObjectAbstract("freegold",   -1.5f + width/2 + width*3.455f + 0.025f, -1 + height/2 + 0.026f ,width*1.91f,height);
		}
		texture 		    = GLUtil.loadTexture(gl, context, R.drawable.scene_menu_background);
		texture_star = ResourceManager.texture_menu_star;
		texture_gold = ResourceManager.texture_icon_gold;
		for(int  i = 0 ; i < BUTTON_MAX ; i++ ){
			mSceneSelectButton[i].onCreateObject(gl, context);
		}
		mRewardButton.onCreateObject(gl, context);
        mGameMoneyCounter = new NumberDrawingObject(gl, "test_font",7, 0.93f, 0.86f, 0.11f);//お金表示
        mGameStarCounter  = new NumberDrawingObject(gl, "test_font",2,-0.21f, 0.86f, 0.11f);//スターのポイント表示
        // Loads titles 1 to 3 under the same keys that setSceneNum builds, then picks the one for
        // the current mSceneNum.
        for(int i = 0; i < 3; i++){
        	StringBuffer resName = new StringBuffer();
    		resName.append("menu_scene_title_");
    		resName.append(i+1);
        	menuResources.put(resName.toString(), new MenuResources(gl, context, i+1));
        }
        // String型を連続で生成する場合はStringBufferを使う
		StringBuffer resName = new StringBuffer();
		resName.append("menu_scene_title_");
		resName.append(mSceneNum+1);
        texture_menu = menuResources.get(resName.toString()).texture_menu;
	}


	/**
	 * Draws back to front: the background texture twice, as a top band and a taller bottom band,
	 * then the icons, buttons and counters, and the scene title last at full opacity.
	 */
	public static void onDraw(GL11 gl) {
		GLUtil.draw2D(gl, texture , vbo, x, 0.87f,3.0f, 2.0f, alpha);
		GLUtil.draw2D(gl, texture , vbo, x,-0.855f,3f, 2.4f, alpha);
		GLUtil.draw2D(gl, texture_star, vbo, 0.0f, 0.87f,0.21f, 0.21f, alpha);
		GLUtil.draw2D(gl, texture_gold, vbo, 1.13f, 0.87f,0.22f, 0.22f, alpha);
		for(int  i = 0 ; i < BUTTON_MAX ; i++ ){
			mSceneSelectButton[i].onDraw(gl);
		}
		mRewardButton.onDraw(gl);
		// Money is read from PlayerManagement on every frame, so changes show without
		// reinitialising.
		mGameMoneyCounter.onDraw(gl, PlayerManagement.getInfo().money);//お金出すよ

		mGameStarCounter.onDraw(gl, mScore);//スター出すよ
		GLUtil.draw2D(gl, texture_menu , vbo, -1.275f, 0.87f,0.4f, 0.2f, 1.0f);
	}

	/**
	 * Releases the bar's textures and objects and nulls the static references, so onCreateObject
	 * must run again before onDraw or onTouchEvent.
	 */
	public static void onDelete(GL11 gl) {
		if(mGameMoneyCounter != null){
			mGameMoneyCounter = null;
		}

		if(mGameStarCounter != null){
			mGameStarCounter = null;
		}

		if(vbo!=null){
			vbo = null;
		}

		for(BaseButtonDrawingObjectAbstract button : mSceneSelectButton){
			button.onDelete(gl);
		}
		if(mSceneSelectButton!=null){
			mSceneSelectButton = null;

		}

		mRewardButton.onDelete(gl);
		if(mRewardButton != null){
			mRewardButton = null;
		}

		GLUtil.deleteTexture(gl, texture);
		GLUtil.deleteTexture(gl, texture_star);
		GLUtil.deleteTexture(gl, texture_gold);
		// Deletes the three title textures by the keys used to load them, before the map is
		// dropped.
		for(int i = 0; i < 3; i++){
			StringBuffer resName = new StringBuffer();
			resName.append("menu_scene_title_");
			resName.append(i+1);
			GLUtil.deleteTexture(gl, menuResources.get(resName.toString()).texture_menu);
		}

		if(menuResources != null){
			menuResources.clear();
			menuResources = null;
		}

		activityReference = null;
	}

	/**
	 * タッチイベントを監視し、押されたメニューボタンに応じてシーンを切り替える
	 * @param action onTouchEventイベント
	 * @param _x onTouchEventイベントX座標
	 * @param _y onTouchEventイベントY座標
	 * @param listener シーン切り替えのリスナー
	 */
	public static void onTouchEvent(int action, float _x, float _y,BaseSceneAbstract.OnChangeSceneListener listener) {
		// Each button's onTouchEvent returns a boxed Boolean, and true means the button was
		// pressed. The switch maps the button index to a target scene and skips the change when
		// that index equals mSceneNum.
		for(int i = 0 ; i < BUTTON_MAX ; i++){
			if((Boolean)mSceneSelectButton[i].onTouchEvent(action, _x, _y)){
				switch (i) {
				 case 0:
					 if(mSceneNum!=0)
					 listener.onChange(SceneManager.SCENE_STAGE_SELECT);
					 break;
				 case 1:
					 if(mSceneNum!=1)
					 listener.onChange(SceneManager.SCENE_CHARACTER_INFOMATION);
					 break;
				 case 2:
					 if(mSceneNum!=2)
					 listener.onChange(SceneManager.SCENE_SHOP);
					 break;
				 case 3:
					 if(mSceneNum!=3)
						 listener.onChange(SceneManager.SCENE_OPTION);
					 break;
				 case 4:
					 if(mSceneNum!=4)
						 listener.onChange(SceneManager.SCENE_HELP);
					 break;
				 default:
					 break;
				}
			}
		}

		// Opens the offer wall for the player's user id. It then posts two long toasts through a
		// Handler on the calling thread's looper, so they appear after this touch handling
		// returns.
		if((Boolean)mRewardButton.onTouchEvent(action, _x, _y)){
			Factory.launchOfferWall(activityReference, PlayerManagement.info.userid, "");
			new Handler().post(new Runnable() {
				public void run() {
					Toast.makeText(activityReference.getApplicationContext(), "アプリケーションダウンロード後、GOLD反映には時間がかかる場合があります。", Toast.LENGTH_LONG).show();
					Toast.makeText(activityReference.getApplicationContext(), "ダウンロード終了後アプリケーションを再起動して下さい。", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
