/*
 * Owns all seven scenes, passes draw, update and touch calls to the current one, and switches
 * scenes when a scene reports a change through the listener this class implements.
 * createSceneObject builds each scene once but rebuilds its GL objects on every call, and only its
 * first call chooses stage select as the starting scene. onChange reinitializes the target scene
 * on every switch and sets its music, while onDestroy frees every scene's GL objects and drops the
 * scenes.
 */
package jp.milazo.android.towerdefence.scene;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.system.SoundManager;

/**
 * Description: シーンを切り替えるクラス
 */
public class SceneManager implements BaseSceneAbstract.OnChangeSceneListener {
	/** デバッグ用 */
	private static final String TAG = SceneManager.class.getSimpleName();

	/**
	 * These ids are passed to onChange. The values 0 and 1 also match the numbers passed to
	 * SceneMenuAllObject.setSceneNum.
	 */
	public static final int SCENE_STAGE_SELECT = 0;
	public static final int SCENE_CHARACTER_INFOMATION = 1;
	public static final int SCENE_SHOP = 2;
	public static final int SCENE_HELP = 3;
	public static final int SCENE_OPTION = 4;
	public static final int SCENE_GAME_MAIN = 5;
	public static final int SCENE_TUTORIAL = 6;

	private SQLiteDatabase db;

	private Activity activityReference;

	private BaseSceneAbstract mScene;
	private SceneStageSelect mSceneStageSelect;
	private SceneCharacterInfomation mSceneCharacterInfomation;
	private SceneShop mSceneShop;
	private SceneGameMain mSceneGameMain;
	private SceneTutorial mSceneTutorial;
	private SceneOption mSceneOption;
	private SceneHelp mSceneHelp;

	public SceneManager(Activity activity, SQLiteDatabase db) {
		activityReference = activity;
		this.db = db;
	}

	public synchronized void createSceneObject(GL11 gl, Context context) {

		// The null checks construct and initialize each scene only once, so scene state survives
		// later calls. onCreateObject runs every time to load that scene's GL objects for the
		// given context.
		if (mSceneStageSelect == null) {
			mSceneStageSelect = new SceneStageSelect();
			mSceneStageSelect.onInitialize();
		}
		mSceneStageSelect.onCreateObject(gl, context);
		if (mSceneCharacterInfomation == null) {
			mSceneCharacterInfomation = new SceneCharacterInfomation();
			mSceneCharacterInfomation.onInitialize();
		}
		mSceneCharacterInfomation.onCreateObject(gl, context);
		if (mSceneShop == null) {
			mSceneShop = new SceneShop(activityReference, db);
			mSceneShop.onInitialize();
		}
		mSceneShop.onCreateObject(gl, context);
		if (mSceneOption == null) {
			mSceneOption = new SceneOption();
			mSceneOption.onInitialize();
		}
		mSceneOption.onCreateObject(gl, context);
		if (mSceneHelp == null) {
			mSceneHelp = new SceneHelp();
			mSceneHelp.onInitialize();
		}
		mSceneHelp.onCreateObject(gl, context);
		if (mSceneGameMain == null) {
			mSceneGameMain = new SceneGameMain(context);
			mSceneGameMain.onInitialize();
		}
		mSceneGameMain.onCreateObject(gl, context);
		if (mSceneTutorial == null) {
			mSceneTutorial = new SceneTutorial(context);
			mSceneTutorial.onInitialize();
		}
		mSceneTutorial.onCreateObject(gl, context);
		// Only the first call picks a scene: stage select, with menu number 0, this manager as its
		// listener and BGM 0.
		if (mScene == null) {
			Log.d(TAG, "First scene");
			mScene = mSceneStageSelect;
			SceneMenuAllObject.setSceneNum(0);
			mScene.setListener(this);
			SoundManager.playBGM(0);
		}
	}

	public void onDraw(GL11 gl) {
		if (mScene != null)
			mScene.onDraw(gl);
	}

	public void onUpdate(SQLiteDatabase db) {
		if (mScene != null)
			mScene.onUpdate(db);
	}

	public void onDestroy(GL11 gl) {
		// Clearing mScene first turns onDraw, onUpdate and onTouch into no-ops. The deletes that
		// follow require createSceneObject to have run.
		mScene = null;
		mSceneStageSelect.onDelete(gl);
		mSceneStageSelect = null;
		mSceneGameMain.onDelete(gl);
		mSceneGameMain = null;
		mSceneCharacterInfomation.onDelete(gl);
		mSceneCharacterInfomation = null;
		mSceneOption.onDelete(gl);
		mSceneOption = null;
		mSceneShop.onDelete(gl);
		mSceneShop = null;
		mSceneHelp.onDelete(gl);
		mSceneHelp = null;
		mSceneTutorial.onDelete(gl);
		mSceneTutorial = null;
	}

	public void onTouch(final int event, final float x, final float y) {
		if (mScene != null) {
			mScene.onTouchEvent(event, x, y);
		}
	}

	public void removeScene() {
		mScene = null;
	}

	@Override
	public void onChange(int which) {
		// An id outside 0 to 6 matches no case and leaves the current scene in place.
		try {
			switch (which) {
			case SCENE_STAGE_SELECT:
				mScene = mSceneStageSelect;
				mScene.onInitialize();
				// Returning to stage select stops BGM 1 before starting BGM 0. The game and
				// tutorial scenes instead stop all BGM.
				SoundManager.stopBGM(1);
				SoundManager.playBGM(0);
				break;
			case SCENE_CHARACTER_INFOMATION:
				mScene = mSceneCharacterInfomation;
				mScene.onInitialize();
				SoundManager.playBGM(0);
				break;
			case SCENE_SHOP:
				mScene = mSceneShop;
				mScene.onInitialize();
				SoundManager.playBGM(0);
				break;
			case SCENE_HELP:
				mScene = mSceneHelp;
				mScene.onInitialize();
				SoundManager.playBGM(0);
				break;
			case SCENE_OPTION:
				mScene = mSceneOption;
				mScene.onInitialize();
				SoundManager.playBGM(0);
				break;
			case SCENE_GAME_MAIN:
				mScene = mSceneGameMain;
				mScene.onInitialize();
				SoundManager.stopAllBGM();
				break;
			case SCENE_TUTORIAL:
				mScene = mSceneTutorial;
				mScene.onInitialize();
				SoundManager.stopAllBGM();
				break;
			}
		} finally {
			// The finally block registers this manager on whichever scene is current, including
			// one that never had the listener before.
			mScene.setListener(this);
		}
	}
}
