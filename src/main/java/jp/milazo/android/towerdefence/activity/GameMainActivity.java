/*
 * Runs the game screen. onCreate loads player, tower, enemy and stage info from a SQLite
 * connection into static managers, starts a daemon game-system thread, and shows a SurfaceView
 * under a loading view. The first surfaceChanged starts a daemon GL thread, which sets up EGL,
 * builds GL objects, sizes the viewport, removes the loading view through a main-thread Handler,
 * and then loops drawing the scene and waking the game-system thread. Touches are mapped into a
 * scaled range for the game-system thread. A swap error or any exception in a frame sets
 * isResetApplication, and the loop then rebuilds everything through onResetProcess; billing and
 * reward callbacks add gold through PlayerManagement.
 */
package jp.milazo.android.towerdefence.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.billing.AppBilingProcess;
import jp.milazo.android.towerdefence.database.DatabaseUtil;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousBlackDogInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousDarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousGoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousGremlinInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousOrcInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousRedCapInfo;
import jp.milazo.android.towerdefence.database.enemy.heterogeneous.HeterogeneousTrollInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderDarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderGoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderOrcInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.LeaderTrollInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.WryneckFirstInfo;
import jp.milazo.android.towerdefence.database.enemy.leader.WryneckSecondInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.BlackDogInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.DarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.GoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.GremlinInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.OrcInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.RedCapInfo;
import jp.milazo.android.towerdefence.database.enemy.normal.TrollInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareBlackDogInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareDarkElfInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareGoblinInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareGremlinInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareOrcInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareRedCapInfo;
import jp.milazo.android.towerdefence.database.enemy.rare.RareTrollInfo;
import jp.milazo.android.towerdefence.database.tower.BrownieInfo;
import jp.milazo.android.towerdefence.database.tower.CaitsithInfo;
import jp.milazo.android.towerdefence.database.tower.CusithInfo;
import jp.milazo.android.towerdefence.database.tower.DaoinesdheInfo;
import jp.milazo.android.towerdefence.database.tower.DwarfInfo;
import jp.milazo.android.towerdefence.database.tower.ElfInfo;
import jp.milazo.android.towerdefence.database.tower.JackFrostInfo;
import jp.milazo.android.towerdefence.database.tower.JackOLanternInfo;
import jp.milazo.android.towerdefence.database.tower.LeprechaunInfo;
import jp.milazo.android.towerdefence.database.tower.PixieInfo;
import jp.milazo.android.towerdefence.database.tower.SelkieInfo;
import jp.milazo.android.towerdefence.database.tower.SprigganInfo;
import jp.milazo.android.towerdefence.drawingobject.enemy.EnemyManager;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.scene.SceneManager;
import jp.milazo.android.towerdefence.scene.SceneMenuAllObject;
import jp.milazo.android.towerdefence.system.GameSystemThread;
import jp.milazo.android.towerdefence.system.PurchaseRequestObject;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SoundManager;
import jp.milazo.android.towerdefence.system.SystemUtil;

import net.metaps.sdk.Factory;
import net.metaps.sdk.Offer;
import net.metaps.sdk.Receiver;

/**
 * ゲーム画面を描画するための{@link Activity}です。
 */
public class GameMainActivity extends BaseActivityAbstract implements SurfaceHolder.Callback, IabHelper.OnIabSetupFinishedListener,
	IabHelper.QueryInventoryFinishedListener, IabHelper.OnConsumeFinishedListener, Receiver {

	/**
	 * Tag for every log call in this activity, including those made from the inner thread and view
	 * classes.
	 */
	private final static String TAG = GameMainActivity.class.getSimpleName();
	/**
	 * Bundle key that onSaveInstanceState sets to true; onCreate reads it only to decide whether
	 * to log.
	 */
	private final static String PAUSE = "pause";

	/** Windowの幅 */
	private int windowWidth;
	/** Windowの高さ */
	private int windowHeight;
	/** リソースを変更する前の端末の画面従横 */
	private int mDefaultWindowWidth;
	/** データベースのデータ */
	private SQLiteDatabase db;
	/** リサイズした画面の幅 */
	private static Integer mResizeWindowWidth;
	/** リサイズした場合の高さ */
	private static Integer mResizeWindowHeight;
	/** ゲームの制御を行うスレッド(カウンタ、ゲームロジック) */
	private static GameSystemThread mGameSystemThread;
	/** 描画を担うGLスレッド */
	private static MyGLThread mMyGLThread;
	/** 端末の画面を制作する{@link MySurfaceView} */
	private MySurfaceView mMySurfaceView;
	/** シーンの遷移を管理するクラス */
	private static SceneManager mSceneManager;
	/** アプリケーション初期化 */
	private volatile boolean initilizationProcessSucess;
	/** アプリケーション再起動 */
	private volatile boolean isResetApplication;
	/** アプリケーション再起動の成否 */
	private volatile boolean isSucessForResetProcess;
	/** 端末の画面を制作する{@link RelativeLayout} */
	private RelativeLayout mBaseLayout;

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * <b>オプションメニューボタンを有効にする場合は適宜{@link #onCreateOptionsMenu(Menu)}メソッド、{@link #onOptionsItemSelected(MenuItem)}メソッドをオーバーライドすること</b>
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Any non-null saved state counts as a recreation, whatever the stored flag says; that
		// choice decides whether data is reloaded and which content view is set.
		boolean pause = savedInstanceState != null;
		if (pause && savedInstanceState.getBoolean(PAUSE)) {
			Log.i(TAG, "Get save instance");
		}

		// BILLING初期化
		AppBilingProcess.onCreate(this, this);

		// データベース作成 および 初期化(初始化)
		// A recreated activity opens its own connection too; only the info objects are kept.
		db = new DatabaseUtil(getApplicationContext()).getWritableDatabase();
		// Only a first start fills the managers. A recreated activity uses whatever the static
		// managers already hold, and the GL thread's nullCheck reloads them if StageManager
		// reports missing data.
		if (!pause) {
			PlayerManagement.setInfo(db);
			setDataBaseInfo(db);
		}

		// サウンド作成
		SoundManager.createObject(getApplicationContext());

		// シーン管理クラスを作成
		if (mSceneManager == null) {
			// The scene manager is static, so it is built only while the field is null; the GL
			// thread's teardown and onResetProcess set it back to null.
			Log.d(TAG, "Create of SceneManager");
			mSceneManager = new SceneManager(this, db);
		}

		// ゲームシステム管理クラスを作成
		if (mGameSystemThread == null) {
			// The game-system thread is static and created once, before any surface exists. Making
			// it a daemon means it does not keep the process alive by itself.
			Log.d(TAG, "Create of MyGameSystemThread");
			mGameSystemThread = new GameSystemThread(db);
			mGameSystemThread.setSceneManager(mSceneManager);
			mGameSystemThread.setDaemon(true);
			// It must get its scene manager before start so its first step has one to work with.
			mGameSystemThread.start();
		}

		// Each onCreate makes a fresh SurfaceView and registers this activity as its callback, so
		// surfaceChanged fires for it and hands the holder to the GL thread.
		mMySurfaceView = new MySurfaceView(this);
		mMySurfaceView.getHolder().addCallback(this);
		// サスペンドから復帰する場合は継続して使用するので新規の生成は行わない
		if (!pause) {
			// The surface sits at index 0 and the loading view at index 1, and the GL thread later
			// removes index 1 once its objects are built. That index is why the order of these
			// addView calls matters.
			mBaseLayout = new RelativeLayout(this);
			mBaseLayout.removeAllViews();
			mBaseLayout.addView(mMySurfaceView, 0);
			View view = View.inflate(this, R.layout.activity_loading, null);
			mBaseLayout.addView(view, 1);
			setContentView(mBaseLayout);
		} else {
			// On recreation only the surface view is shown, with no loading view. mBaseLayout
			// stays null in this new instance, so the GL thread's later removeViewAt throws the
			// NullPointerException its Runnable catches.
			setContentView(mMySurfaceView);
		}
	}

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * <b>オーバーライドを行う場合は必ずsuper.onResume()を呼び出すこと</b>
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "activity call resume");
		// On first start the GL thread does not exist yet at this point, because it is created in
		// surfaceChanged. Only the game-system thread is resumed then.
		if (mGameSystemThread != null) {
			mGameSystemThread.onResume();
		}
		if (mMyGLThread != null) {
			mMyGLThread.onResume();
		}

		// メタップス初期化
		Factory.initialize(GameMainActivity.this,
				GameMainActivity.this,
				"YOUR_PUBLISHER_ID",
				"YOUR_PUBLISHER_PASSWORD",
				"YOUR_MEDIA_ID",
				0);
		// The install report runs after SDK initialization on every resume, not only the first.
		Factory.runInstallReport();
		SoundManager.onResume();
	}

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * <b>オーバーライドを行う場合は必ずsuper.onPause()を呼び出すこと</b>
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "activity call pause");
		// Pausing the GL thread only sets a flag, and its loop then sleeps in 10 ms steps. EGL
		// surface release happens separately, in surfaceDestroyed.
		if (mGameSystemThread != null) {
			mGameSystemThread.onPause();
		}
		if (mMyGLThread != null) {
			mMyGLThread.onPause();
		}
		SoundManager.onPause();
	}

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * <b>オーバーライドを行う場合は必ずsuper.onSaveInstanceState(outState)を呼び出すこと</b>
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "Call onSaveInstanceState");
		// onCreate of the recreated instance reads this flag under the PAUSE key.
		outState.putBoolean(PAUSE, true);
	}

	/**
	 * データベースからインスタンスを作成します。
	 * @param db データーベースのインスタンス
	 */
	public void setDataBaseInfo(SQLiteDatabase db) {
		// If db is null, a new connection is opened and kept in the db field, which onDestroy
		// closes.
		if (db == null) {
			// The parameter is reassigned as well as the field, so every info built below reads
			// from the newly opened connection.
			Log.w(TAG, "db is null");
			db = this.db = new DatabaseUtil(getApplicationContext()).getWritableDatabase();
			PlayerManagement.setInfo(db);
		}

		// PLAYERの情報を作成
		PlayerManagement.setInfo(db);

		// TOWERを作成
		TowerManager.addInfo(new ElfInfo(db));
		// Twelve tower infos are added in a fixed order. This method only adds, so callers that
		// rebuild clear the managers first. onResetProcess repeats the same list, so any change
		// here needs the same change there.
		TowerManager.addInfo(new CusithInfo(db));
		TowerManager.addInfo(new CaitsithInfo(db));
		TowerManager.addInfo(new LeprechaunInfo(db));
		TowerManager.addInfo(new PixieInfo(db));
		TowerManager.addInfo(new SprigganInfo(db));
		TowerManager.addInfo(new JackOLanternInfo(db));
		TowerManager.addInfo(new SelkieInfo(db));
		TowerManager.addInfo(new JackFrostInfo(db));
		TowerManager.addInfo(new DaoinesdheInfo(db));
		TowerManager.addInfo(new BrownieInfo(db));
		TowerManager.addInfo(new DwarfInfo(db));

		// ENEMYを初期化
		EnemyManager.addInfo(new GoblinInfo(db));
		// Twenty-seven enemy infos are added: seven from the normal package, seven heterogeneous,
		// seven rare, then four leaders and the two Wryneck entries. The order matches the list in
		// onResetProcess.
		EnemyManager.addInfo(new DarkElfInfo(db));
		EnemyManager.addInfo(new TrollInfo(db));
		EnemyManager.addInfo(new RedCapInfo(db));
		EnemyManager.addInfo(new GremlinInfo(db));
		EnemyManager.addInfo(new OrcInfo(db));
		EnemyManager.addInfo(new BlackDogInfo(db));
		EnemyManager.addInfo(new HeterogeneousGoblinInfo(db));
		EnemyManager.addInfo(new HeterogeneousDarkElfInfo(db));
		EnemyManager.addInfo(new HeterogeneousTrollInfo(db));
		EnemyManager.addInfo(new HeterogeneousRedCapInfo(db));
		EnemyManager.addInfo(new HeterogeneousGremlinInfo(db));
		EnemyManager.addInfo(new HeterogeneousOrcInfo(db));
		EnemyManager.addInfo(new HeterogeneousBlackDogInfo(db));
		EnemyManager.addInfo(new RareGoblinInfo(db));
		EnemyManager.addInfo(new RareDarkElfInfo(db));
		EnemyManager.addInfo(new RareTrollInfo(db));
		EnemyManager.addInfo(new RareRedCapInfo(db));
		EnemyManager.addInfo(new RareGremlinInfo(db));
		EnemyManager.addInfo(new RareOrcInfo(db));
		EnemyManager.addInfo(new RareBlackDogInfo(db));
		EnemyManager.addInfo(new LeaderGoblinInfo(db));
		EnemyManager.addInfo(new LeaderDarkElfInfo(db));
		EnemyManager.addInfo(new LeaderTrollInfo(db));
		EnemyManager.addInfo(new LeaderOrcInfo(db));
		EnemyManager.addInfo(new WryneckFirstInfo(db));
		EnemyManager.addInfo(new WryneckSecondInfo(db));

		// STAGEを作成
		StageManager.addInfo(db);
	}

	/**
	 * アプリケーションを再起動します。
	 */
	public void onResetProcess() {
		// Runs on the main thread, from a Runnable the GL thread posts before it waits. The
		// current scene and the game-system thread's objects are removed before any reference is
		// dropped.
		if (mSceneManager != null) {
			mSceneManager.removeScene();
		}
		mGameSystemThread.removeObject();

		// The old view, scene manager and layout are released here. The new SceneManager is built
		// later on the GL thread, once isSucessForResetProcess is set.
		mMySurfaceView = null;
		mSceneManager = null;
		// The connection is closed and reopened, so the rebuilt infos and the GL thread's reinit
		// all use the new db.
		db.close();
		db = null;
		mBaseLayout = null;
		db = new DatabaseUtil(getApplicationContext()).getWritableDatabase();
		// 古い情報を消してから作り直す
		TowerManager.removeAllTowerInfo();
		// All three managers are emptied first, so re-adding does not leave duplicate entries next
		// to the old ones.
		EnemyManager.removeAllEnemyInfo();
		StageManager.removeAllStageInfo();
		// TOWERを作成
		TowerManager.addInfo(new ElfInfo(db));
		TowerManager.addInfo(new CusithInfo(db));
		TowerManager.addInfo(new CaitsithInfo(db));
		TowerManager.addInfo(new LeprechaunInfo(db));
		TowerManager.addInfo(new PixieInfo(db));
		TowerManager.addInfo(new SprigganInfo(db));
		TowerManager.addInfo(new JackOLanternInfo(db));
		TowerManager.addInfo(new SelkieInfo(db));
		TowerManager.addInfo(new JackFrostInfo(db));
		TowerManager.addInfo(new DaoinesdheInfo(db));
		TowerManager.addInfo(new BrownieInfo(db));
		TowerManager.addInfo(new DwarfInfo(db));

		// ENEMYを初期化
		EnemyManager.addInfo(new GoblinInfo(db));
		EnemyManager.addInfo(new DarkElfInfo(db));
		EnemyManager.addInfo(new TrollInfo(db));
		EnemyManager.addInfo(new RedCapInfo(db));
		EnemyManager.addInfo(new GremlinInfo(db));
		EnemyManager.addInfo(new OrcInfo(db));
		EnemyManager.addInfo(new BlackDogInfo(db));
		EnemyManager.addInfo(new HeterogeneousGoblinInfo(db));
		EnemyManager.addInfo(new HeterogeneousDarkElfInfo(db));
		EnemyManager.addInfo(new HeterogeneousTrollInfo(db));
		EnemyManager.addInfo(new HeterogeneousRedCapInfo(db));
		EnemyManager.addInfo(new HeterogeneousGremlinInfo(db));
		EnemyManager.addInfo(new HeterogeneousOrcInfo(db));
		EnemyManager.addInfo(new HeterogeneousBlackDogInfo(db));
		EnemyManager.addInfo(new RareGoblinInfo(db));
		EnemyManager.addInfo(new RareDarkElfInfo(db));
		EnemyManager.addInfo(new RareTrollInfo(db));
		EnemyManager.addInfo(new RareRedCapInfo(db));
		EnemyManager.addInfo(new RareGremlinInfo(db));
		EnemyManager.addInfo(new RareOrcInfo(db));
		EnemyManager.addInfo(new RareBlackDogInfo(db));
		EnemyManager.addInfo(new LeaderGoblinInfo(db));
		EnemyManager.addInfo(new LeaderDarkElfInfo(db));
		EnemyManager.addInfo(new LeaderTrollInfo(db));
		EnemyManager.addInfo(new LeaderOrcInfo(db));
		EnemyManager.addInfo(new WryneckFirstInfo(db));
		EnemyManager.addInfo(new WryneckSecondInfo(db));
		// STAGEを作成
		StageManager.addInfo(db);
		// Here player info is loaded after the stage info, whereas setDataBaseInfo loads it first.
		PlayerManagement.setInfo(db);
		// Registering this callback on the new surface means its surfaceChanged will set
		// isSucessForResetProcess and clear isResetApplication, which ends the GL thread's wait
		// loop.
		mMySurfaceView = new MySurfaceView(getApplicationContext());
		mMySurfaceView.getHolder().addCallback(this);
		mBaseLayout = new RelativeLayout(this);
		mBaseLayout.removeAllViews();
		mBaseLayout.addView(mMySurfaceView, 0);
		final View view = View.inflate(this, R.layout.activity_loading, null);
		// The loading view goes back at index 1, because the GL thread's reinit block removes
		// exactly that index.
		mBaseLayout.addView(view, 1);
		setContentView(mBaseLayout);
		// This wakes the GL thread if it is inside wait(10), though the timeout wakes it anyway.
		// It keeps waiting until surfaceChanged clears isResetApplication.
		mMyGLThread.onNotify();
	}

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * <b>オーバーライドを行う場合は必ずsuper.onDestroy()を呼び出すこと</b>
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "activity call destroy");
		// Cleanup runs only when the activity is finishing. On a configuration-change destroy, the
		// static threads and managers stay alive for the next instance.
		if (isFinishing()) {
			Log.d(TAG, "Call finish");
			if (mMyGLThread != null) {
				// The GL thread only gets its destroy flag set here; its teardown runs on its own
				// thread after the loop ends.
				mMyGLThread.onDestroy();
			}
			if (mGameSystemThread != null) {
				mGameSystemThread.onDestroy();
			}
			if (db != null) {
				db.close();
			}
			AppBilingProcess.onDestroy(this);
			// Clearing the static thread fields makes the next onCreate and surfaceChanged create
			// new threads. mSceneManager is cleared instead by the GL thread's teardown.
			mGameSystemThread = null;
			mBaseLayout = null;
			mMyGLThread = null;

			// With these cleared, MySurfaceView ignores touches until a new viewport size is
			// computed.
			mResizeWindowHeight = null;
			mResizeWindowWidth = null;
			SoundManager.delete();
		} else {
			Log.d(TAG, "Not call finish");
		}
	}

	/**
	 * {@inheritDoc}<br>
	 * <br>
	 * <b>オーバーライドを行う場合は必ずsuper.onKeyDown(keyCode, event)を呼び出すこと</b>
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Other keys, and Back before initialization completes, return false and go unhandled
		// here. Before then the game system and sound may not be ready yet.
		boolean ret = false;
		// 初期化処理が完了した後にバックボタンが押された場合のみ、アプリケーションを終了
		// また、描画処理が始まる前は初期化処理の途中であるため、ゲームシステムや音楽再生へのアクセスが出来ない
		if (initilizationProcessSucess && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			// finishメソッドより強制的にゲーム画面を終了
			finish();
			// Returning true consumes the Back event once finish has been called.
			ret = true;
		}
		return ret;
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		// Both width fields take the surface width. windowWidth and windowHeight are read for the
		// viewport when the GL thread starts or restarts, and mDefaultWindowWidth gives the touch
		// margin.
		Log.d(TAG, "Call surfaceChanged");
		// Windowの幅を保存
		mDefaultWindowWidth = width;
		windowWidth = width;
		windowHeight = height;
		// The GL thread needs a holder, so it is created on the first surfaceChanged; later calls
		// only pass the new holder along.
		if (mMyGLThread == null) {
			Log.d(TAG, "Create of MyGLThread");
			mMyGLThread = new MyGLThread(holder);
			mMyGLThread.setDaemon(true);
			mMyGLThread.start();
		}
		// setSurfaceHolder sets startGLResumeProcess, so the loop's next onGLResume creates a
		// window surface on this holder if none exists.
		mMyGLThread.setSurfaceHolder(holder);
		// アプリケーションの再起動
		if (isResetApplication) {
			// This completes a restart started by the GL thread. Clearing isResetApplication
			// releases its wait, and isSucessForResetProcess makes its next frame run the reinit
			// block.
			isSucessForResetProcess = true;
			isResetApplication = false;
		}
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		Log.d(TAG, "Call surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		Log.d(TAG, "Call surfaceDestroyed");
		// Only the EGL window surface is released; the context and display are kept, so onGLResume
		// can attach a new surface when the next holder arrives.
		if (mMyGLThread != null) {
			mMyGLThread.onGLPause();
		}
	}

	private class MySurfaceView extends SurfaceView {

		public MySurfaceView(final Context context) {
			super(context);
			// Being focusable lets the view take focus and receive input while it is shown.
			setFocusable(true);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent event) {
			boolean ret = false;
			// Until the GL thread has stored the resized viewport, and after onDestroy clears it,
			// touches return false and are not forwarded.
			if ((mResizeWindowWidth != null) && (mResizeWindowHeight != null)) {
				// 横幅が変化しない(固定)の為、端末の画面が狭い場合は黒く表示される
				final float x;
				float correctionTouchX = event.getX();
				// 左右の余白を差し引く
				correctionTouchX -= ((mDefaultWindowWidth - mResizeWindowWidth) / 2);
				// Maps the touch into a horizontal range of -1.5 to 1.5 across the resized area.
				// For example, with a default width of 1080 and a resized width of 960, the margin
				// is (1080 - 960) / 2 = 60 (integer division). A touch at x = 540 becomes 480, and
				// 480 / 960 * 3 - 1.5 = 0, the centre.
				x = (correctionTouchX / mResizeWindowWidth) * 3 - 1.5f;
				// Y maps the top edge to 1 and the bottom to -1. For example, with height 800, a
				// touch at y = 200 gives 2 * (1 - 0.25) - 1 = 0.5.
				final float y = (2 * (1 - (event.getY() / mResizeWindowHeight)) - 1);
				// The raw action code goes along with the mapped coordinates, and the game-system
				// thread interprets them.
				mGameSystemThread.onTouchEvent(event.getAction(), x, y);
				ret = true;
			}
			return ret;
		}
	}

	/**
	 * Draws on its own thread with the EGL objects it creates in run. The activity steers it
	 * through the volatile pause and destroy flags, and through setSurfaceHolder, onGLPause and
	 * onNotify.
	 */
	private class MyGLThread extends Thread {

		private EGL10 egl;
		private EGLContext eglContext = null;
		private EGLDisplay eglDisplay = null;
		private EGLSurface eglSurface = null;
		private EGLConfig eglConfig = null;
		private GL10 gl = null;
		/**
		 * The field initializer runs inside the constructor, which surfaceChanged calls on the
		 * main thread, so Runnables posted here run on the main thread.
		 */
		private Handler handler = new Handler();
		/**
		 * These flags are volatile because the main thread writes them and the loop reads them on
		 * every iteration.
		 */
		private volatile boolean destroy;
		private volatile boolean pause;
		private boolean startGLResumeProcess;
		private SurfaceHolder holder;

		/**
		 * {@link MyGLThread}のインスタンスを生成します。
		 * @param holder {@link SurfaceHolder}のインスタンス
		 */
		public MyGLThread(final SurfaceHolder holder) {
			this.holder = holder;
		}

		/**
		 * {@link SurfaceHolder}のインスタンスを設定します。
		 * @param holder {@link SurfaceHolder}のインスタンス
		 */
		public void setSurfaceHolder(final SurfaceHolder holder) {
			Log.d(TAG, "set sucucess new surfaceHolder");
			this.holder = holder;
			// This flag asks the next onGLResume to build a surface for the new holder; onGLPause
			// clears it.
			startGLResumeProcess = true;
		}

		/**
		 * 端末のリソース、描画データを初期化します。
		 */
		private void onGLInitialize() {
			// egl初期化
			egl = (EGL10) EGLContext.getEGL();
			// ディスプレイ（ハード側）取得
			eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			// eglの初期化処理
			if (!egl.eglInitialize(eglDisplay, new int[] {
					-1, -1
			})) {
				// Each EGL failure in this method is only logged before it stops, and any fields
				// not yet assigned stay null.
				Log.e(TAG, "=== EGL_INITIALZE ERROR ===");
			} else {
				// eglの設定値を取得
				final EGLConfig[] configs = new EGLConfig[1];
				final int[] num = new int[1];
				// A list holding only EGL_NONE puts no constraints on the config. One config is
				// requested and the first result is used.
				final int[] spec = {
					EGL10.EGL_NONE
				};

				if (!egl.eglChooseConfig(eglDisplay, spec, configs, 1, num)) {
					Log.e(TAG, "=== EGL_CONFIG ERROR ===");
				} else {
					// The config is kept so onGLResume can later create new window surfaces
					// compatible with the same context.
					eglConfig = configs[0];

					// Context作成
					if (eglContext == null) {
						// An existing context is reused. A new one is created with no shared
						// context and no attribute list.
						eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
						if (eglContext == EGL10.EGL_NO_CONTEXT) {
							Log.e(TAG, "=== NOT SUCCESS EGL_CONTEXT ERROR ===");
							return;
						}
					} else {
						Log.i(TAG, "Not create eglContext");
					}

					// Surface作成
					eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder, null);
					if (eglSurface == EGL10.EGL_NO_SURFACE) {
						Log.e(TAG, "=== NOT SUCCESS EGL_SURFACE ERROR ===");
						return;
					} else {
						// 現在と指定したコンテキスト設定
						gl = (GL10) eglContext.getGL();
						// After this the context is current on the calling thread, which is run,
						// so every GL call must come from this thread.
						if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
							Log.e(TAG, "=== NOT SUCCESS EGL_MAKE_CURRENT ERROR ===");
							return;
						}
					}
				}
			}
		}

		/**
		 * 端末のリソースの破壊を行います。
		 */
		private void onGLDestroy() {
			Log.d(TAG, "Call onGLDestroy");
			// 描画スレッドの破棄
			if (eglSurface != null) {
				// The surface is unbound before it is destroyed. After that the context is
				// destroyed and the display terminated, each step skipped if its field is already
				// null.
				egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				egl.eglDestroySurface(eglDisplay, eglSurface);
				eglSurface = null;
			}
			// Contextの破棄
			if (eglContext != null) {
				egl.eglDestroyContext(eglDisplay, eglContext);
				eglContext = null;
			}
			// Displayの破棄
			if (eglDisplay != null) {
				egl.eglTerminate(eglDisplay);
				eglDisplay = null;
			}
		}

		/**
		 * openglのリソースを停止します。
		 */
		public void onGLPause() {
			// Called from surfaceDestroyed on the main thread. The context is unbound and the
			// surface destroyed, so the draw loop's eglSurface check skips drawing until a new
			// surface exists.
			if (eglSurface != null) {
				Log.d(TAG, "Call onGLPause");
				egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				egl.eglDestroySurface(eglDisplay, eglSurface);
				eglSurface = null;
			}
			// With the flag cleared, no surface is recreated until setSurfaceHolder sets it again
			// from the next surfaceChanged.
			startGLResumeProcess = false;
		}

		/**
		 * openglのリソースを再開します。
		 */
		public void onGLResume() {
			// A surface is created only when a new holder has arrived and none exists yet; the
			// flag is then cleared so this happens once per holder.
			if (startGLResumeProcess) {
				if (eglSurface == null) {
					Log.d(TAG, "Call onGLResume");
					// Surface作成
					eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder, null);
					egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
				}
				startGLResumeProcess = false;
			}
			// Runs on every unpaused iteration, so Back is accepted as soon as the draw loop is
			// running, even before the loading view's Runnable executes.
			initilizationProcessSucess = true;
		}

		/**
		 * run holds this thread's monitor for its whole life. That lets it call wait, and onNotify
		 * can take the monitor only while run is inside wait.
		 */
		@Override
		synchronized public void run() {
			// 端末の初期化
			onGLInitialize();

			// Graphic Library作成
			final GL11 gl11 = (GL11) gl;

			// リソースのNullCheck
			TowerManager.nullCheck();
			EnemyManager.nullCheck();
			// The results of the tower and enemy checks are ignored. Only a true result from
			// StageManager.nullCheck clears all three managers and reloads them from db.
			if (StageManager.nullCheck()) {
				TowerManager.removeAllTowerInfo();
				EnemyManager.removeAllEnemyInfo();
				StageManager.removeAllStageInfo();
				setDataBaseInfo(db);
			}
			// GL objects are created in this order: shared resources, towers, menu objects,
			// enemies, then the scene objects.
			ResourceManager.onCreateObject(gl11, getApplicationContext());
			TowerManager.onCreateObject(gl11, getApplicationContext());
			SceneMenuAllObject.onCreateObject(gl11, getApplicationContext(), GameMainActivity.this);
			EnemyManager.onCreateObject(gl11, getApplicationContext());
			mSceneManager.createSceneObject(gl11, getApplicationContext());

			// 画面をリサイズ
			final int[] viewPort = SystemUtil.setViewPort(gl, windowWidth, windowHeight);
			// Elements 2 and 3 of the returned array are stored as the resized width and height;
			// MySurfaceView's touch mapping depends on both.
			mResizeWindowWidth = viewPort[2];
			mResizeWindowHeight = viewPort[3];

			// 初期化処理完了(ローディング画面の表示消去)
			handler.post(new Runnable() {

				@Override
				public void run() {
					try {
						// Removes the loading view at index 1 on the main thread. A null layout
						// after a recreation throws an exception, which is swallowed, so
						// initilizationProcessSucess is not set here in that case.
						mBaseLayout.removeViewAt(1);
						// キーボードの入力を受け付けるようにする
						initilizationProcessSucess = true;
					} catch(NullPointerException e) {
						// 例外は無視する
					}
				}
			});

			// ゲーム描画
			while (!destroy) {
				if (!pause) {
					try {
						// Runs every unpaused frame so that a holder from a new surfaceChanged
						// gets a surface before drawing.
						onGLResume();

						/** 描画処理 */
						if (!isResetApplication) { // アプリケーションを再起動していない

							/** アプリケーション再起動後の初期化処理 */
							if (isSucessForResetProcess) {
								// NullCheck
								TowerManager.nullCheck();
								// This block repeats the start-up initialization once after a
								// restart, on the new db connection that onResetProcess opened.
								EnemyManager.nullCheck();
								if (StageManager.nullCheck()) {
									TowerManager.removeAllTowerInfo();
									EnemyManager.removeAllEnemyInfo();
									StageManager.removeAllStageInfo();
									setDataBaseInfo(db);
								}
								ResourceManager.onCreateObject(gl11, getApplicationContext());
								TowerManager.onCreateObject(gl11, getApplicationContext());
								SceneMenuAllObject.onCreateObject(gl11, getApplicationContext(), GameMainActivity.this);
								EnemyManager.onCreateObject(gl11, getApplicationContext());
								// A new SceneManager is required because onResetProcess set the
								// static field to null.
								mSceneManager = new SceneManager(GameMainActivity.this, db);
								mSceneManager.createSceneObject(gl11, getApplicationContext());
								// The game-system thread is pointed at the new connection and
								// scene manager before any frame draws with them.
								mGameSystemThread.setDataBase(db);
								mGameSystemThread.setSceneManager(mSceneManager);

								handler.post(new Runnable() {
									
									@Override
									public void run() {
										try {
											mBaseLayout.removeViewAt(1);
										} catch(NullPointerException e) {
											// NOP
										}
									}
								});

								// Clearing the flag makes the reinit block run only once per
								// restart.
								isSucessForResetProcess = false;
								// 初期化処理完了(ローディング画面の表示消去)
								initilizationProcessSucess = true;
							}
							// Drawing is skipped while no surface exists, for example after
							// surfaceDestroyed, but the loop keeps running.
							if (eglSurface != null) {
								SystemUtil.clearView(gl);
								mSceneManager.onDraw(gl11);
								// 描画処理のフレームを設定
								SystemUtil.adjustFramePerSecond();
								// ゲームシステムスレッドを走らせる
								if (mGameSystemThread.getState() == State.WAITING) {
									// The game-system thread is woken only when it is in WAITING;
									// in any other state the frame goes on without a notify.
									mGameSystemThread.onNotifity();
								}
								try {
									// A swap that throws IllegalArgumentException switches the
									// next iteration to the restart branch.
									egl.eglSwapBuffers(eglDisplay, eglSurface);
								} catch(IllegalArgumentException e) {
									Log.w(TAG, "eglSurfaceが死亡");
									e.printStackTrace();
									// eglSurfaceが使えなくなっているのでリセットを行う
									isResetApplication = true;
								}
							}
						} else { // アプリケーションを再起動する
							Log.w(TAG, "GL thread waiting.");
							try {
								// onResetProcess changes views, so it is posted to the main thread
								// rather than called from this thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										onResetProcess();
										Toast.makeText(getApplicationContext(),
												"アプリケーションの再起動", Toast.LENGTH_LONG).show();
									}
								});
								// wait() releases the monitor. The thread sleeps until
								// onResetProcess, posted just above, has run and surfaceChanged
								// has ended the restart with the new surface.
								while (isResetApplication) {
									wait(10);
								}
							} catch(final InterruptedException e) {
								e.printStackTrace();
							}
						}
					} catch(final Exception e) {
						// Any other exception in a frame also triggers the restart branch on the
						// next iteration.
						isResetApplication = true;
					}
					// キーボードの入力を受け付けるようにする
					initilizationProcessSucess = true;
				} else {
					try {
						// A paused loop does no GL work and polls the flags every 10 ms.
						Thread.sleep(10);
					} catch(final InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// リソースの破壊
			mSceneManager.onDestroy(gl11);
			// Teardown runs only after destroy ends the loop. Scene and manager objects are
			// deleted while the context is still current, and the EGL objects are released last.
			mSceneManager = null;
			EnemyManager.onDelete(gl11);
			TowerManager.onDelete(gl11);
			ResourceManager.onDelete(gl11);
			SceneMenuAllObject.onDelete(gl11);
			StageManager.onDelete();
			PlayerManagement.onDelete();
			onGLDestroy();
		}

		/**
		 * 描画処理を停止します。
		 */
		public void onPause() {
			// Only the flag is set; the current iteration finishes its frame first.
			pause = true;
		}

		/**
		 * 描画処理を再開します。
		 */
		public void onResume() {
			pause = false;
		}

		/**
		 * 描画処理を停止します。<br>
		 * また、同時に描画のデータを消去します。
		 */
		public void onDestroy() {
			// The loop sees this flag at the top of its next iteration and then runs the resource
			// teardown after it, the stage and player data included, once no frame uses them.
			destroy = true;
		}

		/**
		 * 描画スレッドを開始します。
		 */
		public synchronized void onNotify() {
			// notify needs this monitor, which run holds except while it waits, so this call
			// blocks until the thread reaches wait.
			notify();
		}
	}

	/**
	 * @see com.example.android.trivialdrivesample.util.IabHelper.OnIabSetupFinishedListener
	 */
	@Override
	public void onIabSetupFinished(final IabResult result) {
		try {
			// On success the SKU list is built, billing is marked available and the inventory
			// query is sent. On failure billing is marked not available.
			if (result.isSuccess()) {
				PurchaseRequestObject.createSkuList(getApplicationContext());
				AppBilingProcess.onAvailable();
				AppBilingProcess.RequestInAppBilling(PurchaseRequestObject.getSkuList(), GameMainActivity.this);
			} else {
				Toast.makeText(getApplicationContext(), "通信ができません...", Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(), "ショップが利用できません。", Toast.LENGTH_LONG).show();
				AppBilingProcess.notAvailable();
			}
		} catch(NullPointerException e) {
			// Exceptions during setup are reported only as toasts, and billing availability is
			// left unchanged.
			Toast.makeText(getApplicationContext(), "通信エラーが発生しました…。", Toast.LENGTH_LONG).show();
		} catch(IllegalStateException e) {
			Toast.makeText(getApplicationContext(), "通信が不安定です。", Toast.LENGTH_LONG).show();
			Toast.makeText(getApplicationContext(), "ショップの利用が出来ない可能性があります。", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * @see com.example.android.trivialdrivesample.util.IabHelper.QueryInventoryFinishedListener
	 */
	@Override
	public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
		// Each SKU's description goes into its purchase object's review field, and any owned
		// purchase is sent for consumption, which onConsumeFinished then turns into gold.
		if (result.isSuccess()) {
			Log.i(TAG, "取得に成功");
			ArrayList<PurchaseRequestObject.PurchaseObject> requestObject = PurchaseRequestObject.getPurchaseObject();
			int num = PurchaseRequestObject.getSkuList().size();
			// Purchase objects are read by the SKU list's indices, so getPurchaseObject must hold
			// at least that many entries.
			for (int i = 0; i < num; i++) {
				PurchaseRequestObject.PurchaseObject data = requestObject.get(i);
				try {
					// A missing SKU detail throws inside the try, so that item is skipped and the
					// loop goes on with the others.
					data.review = inventory.getSkuDetails(data.reference).getDescription();
					if (inventory.hasPurchase(data.reference)) {
						// 未消費アイテムがある場合は消費リクエストを発行
						AppBilingProcess.requestConsume(inventory.getPurchase(data.reference), this);
					}
				} catch(NullPointerException e) {
					e.printStackTrace();
					Log.e(TAG, "Inventoryの取得に失敗");
					Toast.makeText(getApplicationContext(), "ショップの利用が出来ない可能性があります。", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Log.i(TAG, "取得に失敗");
		}
	}

	/**
	 * {@link Activity#onActivityResult}メソッドの実装.<br><br>
	 * 購入リクエストの結果を課金処理のヘルパーに渡します。<br>
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Results for other request codes are ignored here.
		if (requestCode == 321) {
			if(AppBilingProcess.isAvailable()){
				// Results the helper does not handle go to the default handling in super.
				if (!AppBilingProcess.getHelper().handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			} else {
				Log.d(TAG, "onActivityResult handled by IabUtil");
			}
		}
	}

	@Override
	public void onConsumeFinished(final Purchase purchase, final IabResult result) {
		// The gold amount is looked up from the consumed SKU and added to the player's stored
		// info.
		if (result.isSuccess()) {
			Log.i(TAG, "消費リクエスト成功 : " + purchase.getSku());
			PlayerManagement.updateInfo(db, PurchaseRequestObject.getGold(purchase.getSku()));
			Toast.makeText(getApplicationContext(), "前回購入に成功したGOLDを追加！", Toast.LENGTH_SHORT).show();
		} else {
			Log.i(TAG, "消費リクエスト失敗");
			Toast.makeText(getApplicationContext(), "お金の反映に時間が掛かっている場合、再起動をお願いします。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean finalizeOnError(final Offer offer) {
		Log.e(TAG, "リワード失敗 app name =  AppName " + offer.getAppName());
		Toast.makeText(getApplicationContext(), "リワード広告の受信に失敗しました。", Toast.LENGTH_LONG).show();
		// Returning false reports the failure back to the SDK caller, after the log and toast.
		return false;
	}

	@Override
	public boolean retrieve(final int currencyAmount, final Offer offer) {
		// The return value is the outcome of the gold update, so a failed database update is
		// reported as false.
		boolean result = true;
		final boolean updateResult = PlayerManagement.updateInfo(db, currencyAmount);
		if (updateResult) {
			Log.e(TAG, "リワード成功 Gold = " + Integer.toString(currencyAmount) + " AppName " + offer.getAppName());
			Toast.makeText(getApplicationContext(), "リワード広告の反映に成功しました。", Toast.LENGTH_LONG).show();
		} else {
			Log.e(TAG, "リワード失敗 Gold = " + Integer.toString(currencyAmount) + " AppName " + offer.getAppName());
			Toast.makeText(getApplicationContext(), "リワード広告の反映に失敗しました。", Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}
}
