/*
 * Runs one stage of the tower-defence game, first as a loading phase and then as the play phase;
 * onUpdate and onDraw both branch on isFinishLoadingProcess. The first loading update builds the
 * map, the waves and the twelve tower info records, then the scene waits for a delay and a
 * fade-out before switching to play. During play, onTouchEvent only records decisions in
 * mGameState and flag fields, and the next updateGameProcess acts on them, for example by building
 * a tower, opening or closing the upgrade view, or ending the stage. Towers, enemies and the
 * crystal are re-sorted by y on every drawn frame. onInitialize must run before loading;
 * gameResetProcess restores round state when the stage is retried.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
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
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.FadeInEffectDrawing;
import jp.milazo.android.towerdefence.drawingobject.FadeOutEffectDrawing;
import jp.milazo.android.towerdefence.drawingobject.GameMainBackGround;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.GameMainInfomartionBoard;
import jp.milazo.android.towerdefence.drawingobject.attack.AttackObjectManager;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.enemy.EnemyManager;
import jp.milazo.android.towerdefence.drawingobject.enemy.WaveManager;
import jp.milazo.android.towerdefence.drawingobject.game.CrystalObject;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.drawingobject.game.GameEndWindow;
import jp.milazo.android.towerdefence.drawingobject.game.GameMainConfigButton;
import jp.milazo.android.towerdefence.drawingobject.game.GameOverDrawingObject;
import jp.milazo.android.towerdefence.drawingobject.game.GameSettingView;
import jp.milazo.android.towerdefence.drawingobject.game.LoadingFontDrawing;
import jp.milazo.android.towerdefence.drawingobject.game.SpeedControlButton;
import jp.milazo.android.towerdefence.drawingobject.game.TouchPointEffect;
import jp.milazo.android.towerdefence.drawingobject.game.TowerClickInfo;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.BaseSelecterButtonAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.TowerSelect;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.AttackRangeDraw;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SoundManager;

public class SceneGameMain extends BaseSceneAbstract implements BaseTowerDrawingObjectAbstract.OnEffectListener {
	private static final String TAG = SceneGameMain.class.getSimpleName();
	
	//game
	protected GameInfo mGameInfo = new GameInfo();
	protected GameMainBackGround mGameMainBackGround = new GameMainBackGround();
	protected GameMainCollisionChip mGameMainCollisionChip = new GameMainCollisionChip();
	protected AttackObjectManager mAttackObjectManager = new AttackObjectManager(); 
	protected SpeedControlButton mSpeedControlButton = new SpeedControlButton();
	protected GameMainConfigButton mConfigButton = new GameMainConfigButton();
	protected WaveManager mWaveManager = new WaveManager();
	protected AttackRangeDraw mAttackRangeDraw = new AttackRangeDraw();
	protected TowerClickInfo mTowerClickInfo = new TowerClickInfo();
	protected TowerSelect mTowerSelect = new TowerSelect();
	protected DamageNumberDrawManager mDamageNumberDrawManager = new DamageNumberDrawManager();
	protected GameMainInfomartionBoard mInformationBoard = new GameMainInfomartionBoard();
	GameOverDrawingObject mGameOverDrawingObject = new GameOverDrawingObject();
	protected GameEndWindow mGameEndWindow = new GameEndWindow();
	protected GameSettingView mGameSettingView = new GameSettingView();
	protected ArrayList<BaseDrawingObjectAbstract> mEnemyPlayerDrawList = new ArrayList<BaseDrawingObjectAbstract>();
	protected ArrayList<BaseDrawingObjectAbstract> mEnemyTowerDrawingObject = new ArrayList<BaseDrawingObjectAbstract>();
	protected TouchPointEffect mTouchPointEffect = new TouchPointEffect();
	protected Random mRandom = new Random();
	protected FadeInEffectDrawing mFadeInEffectDrawing = new FadeInEffectDrawing(5); // この数字が大きいとフェードイン遅くなる
	protected FadeOutEffectDrawing mFadeOutEffectDrawing = new FadeOutEffectDrawing(10); // この数字が大きいとフェードアウト遅くなる
	public LoadingFontDrawing mLoadingFontDrawing = new LoadingFontDrawing();
	public CrystalObject mCrystalObject = new CrystalObject();
	
	
	protected int mStageNumber;
	/**
	 * Chip last returned by the collision-chip touch handler; updateGameProcess reads its
	 * cellNumber to place a new tower and its towerObject to show tower info.
	 */
	protected GameMainCollisionChip.CollisionChip mCollisionChip;
	/**
	 * Toggled by the config button; while true, the settings view is drawn and updated and gets
	 * touches first in the default state.
	 */
	protected boolean onSettingDraw;
	/**
	 * Button id reported by the end window: 1 restarts the round, 2 goes to stage select and 0
	 * means nothing was pressed; gameResetProcess sets it back to 0.
	 */
	protected int touchGameEndWindowButtonId;
	protected Context contextReference;
	protected int cellNum;
	/**
	 * Counts updates after the wave manager reports waveEnd; once it passes 80 the state becomes
	 * STATE_GAME_END.
	 */
	protected int gameEndDelayTime;
	
	/**
	 * -1 means no tower was unlocked by the clear; otherwise it holds the value from
	 * StageManager.checkTowerRelease, which indexes both TowerManager.getInfo and the release-name
	 * texture array for the popup.
	 */
	protected int isTowerReleasedFlag;
	/**
	 * Scale of the tower-release popup; it grows by 0.2 per update from 0, and touches dismiss the
	 * popup only once infoWidth is at least 1.
	 */
	protected float infoWidth;
	protected float infoHeight;
	
	// Loading
	public boolean isFirstLoadingProcessSucess;
	/**
	 * Loading updates counted so far; the fade-out is only polled after the counter exceeds 180,
	 * so loading lasts at least 182 updates.
	 */
	public int loadingDelayCounter;
	/**
	 * Read from the collision chip after the map is built; the goal's first two values place the
	 * crystal.
	 */
	public float[] mEnemyStartPos;
	public float[] mEnemyGoalPos;
	/**
	 * Tower picked at random for the loading screen and animated while loading.
	 */
	public BaseSelecterButtonAbstract mLoadingTowerDrawing;
	public boolean onObjectCreate;
	
	
	//state
	protected int mGameState;
	/**
	 * Values of mGameState; STATE_GAME_PAUSE has no touch or update handling of its own.
	 */
	protected static final int STATE_GAME_DEFAULT = 0;
	protected static final int STATE_GAME_PAUSE = 1;
	protected static final int STATE_CREATING_TOWER_VIEW = 2;
	protected static final int STATE_UPGREAD_TOWER_VIEW = 3;
	protected static final int STATE_GAME_END = 4;
	protected static final int STATE_GAME_OVER = 5;
	
	
	/**
	 * Result of the tower-select touch: 1 builds the chosen tower on the next update and 2
	 * cancels; both reset it to 0.
	 */
	protected int isCreateTowerButtonTouch;
	/**
	 * Set when the tapped chip already holds a tower, so the next update binds that tower to the
	 * range and info views once.
	 */
	protected boolean isTouch;
	/**
	 * Set by a touch outside the upgrade view; the next ACTION_UP is then swallowed, so the
	 * gesture that closed the view can't also open a chip.
	 */
	protected boolean checkGameStateInitialize;
	/**
	 * Screen-shake state: OnEffect starts it, and drawGame counts frames and picks random offsets.
	 */
	protected boolean isEffect;
	protected boolean isGameUpdate;
	protected int effectAnimationCounter;
	/**
	 * Guards the one-time stage-clear bookkeeping and also enables the tower-release popup.
	 */
	protected boolean finishGaemEndProcess;
	protected boolean isFinishLoadingProcess;
	/**
	 * Request to leave the upgrade view, handled on the next update.
	 */
	protected boolean isUpgreadViewForOutTouch;
	protected float effectX;
	protected float effectY;
	/**
	 * Set while the end delay runs after the last wave; it blocks default-state and upgrade-view
	 * touches.
	 */
	protected boolean gameEndFlag;
	
	/**
	 * Zオーダー定義
	 * y軸を優先して比較し、yが同じ場合は向きによってx軸で比較する。
	 */
	 protected class towerEnemyComparator implements Comparator<BaseDrawingObjectAbstract> {

		/**
		 * Sorts a larger y first, so it is drawn earlier and lies behind; for y 0.5 against 0.2 it
		 * returns -1 and the 0.2 object is painted over it.
		 */
		@Override
		public int compare(BaseDrawingObjectAbstract object1,
				BaseDrawingObjectAbstract object2)
				throws IllegalArgumentException {
			
			int returnValue = 0;
			
			if (object1.y > object2.y) {// ひとまず等号を含まない
				returnValue = -1; // object1が上に来るようにする。
			} else if (object1.y < object2.y) {
				// object2が上に来るようにする
				returnValue = 1;
			} else {
				// Ties use object1's direction alone: with direction 0 a larger x comes first, and
				// with direction 2 a smaller x comes first. Swapping the arguments therefore need
				// not flip the sign, and towerEnemyDraw falls back to list order if the sort
				// throws IllegalArgumentException.
				if(object1.direction == 0) {	
					if (object1.x > object2.x) {
						returnValue = -1;
					} else if (object1.x < object2.x){
						returnValue = 1;
					} else { // 完全に一緒の場合
						returnValue = 0;
					}
				} else if (object1.direction == 2) {
					if  (object1.x > object2.x) {
						returnValue = 1;
					} else if (object1.x < object2.x){
						returnValue = -1;
					} else { // 完全に一緒の場合
						returnValue = 0;
					}
				} else { // どちらの向きでもない場合
					returnValue = 0;
				}
				

			}
			return returnValue;
		}

	}
	
	/**
	 * Round state shared by reference with the wave manager, towers, attack objects, tower select
	 * and information board, so changes by any of them show up everywhere.
	 */
	public class GameInfo {

		public static final int GAMESPEED_NORMAL = 1;
		public static final int GAMESPEED_HIGH = 2;
		public int money;
		public int life;
		public int maximumWave = 0;
		public int presentWave = 0;
		/**
		 * Set from the speed button's touch result, either GAMESPEED_NORMAL or GAMESPEED_HIGH as
		 * used here.
		 */
		public int gameSpeed;

		/**
		 * The game starts with 50 money, 20 life and normal speed.
		 */
		public void onInitialization() {
			money = 50;
			life = 20;
			gameSpeed = GAMESPEED_NORMAL;
		}
	}
	
	/**
	 * The context is kept because drawLoading needs it to build the stage background.
	 */
	public SceneGameMain(Context context) {
		contextReference = context;
	}
	
	@Override
	public void onInitialize() {
		mGameInfo.onInitialization();
		mGameMainBackGround.onInitialize();
		mGameMainCollisionChip.onInitialize();
		mSpeedControlButton.onInitialize();
		mConfigButton.onInitialize();
		mAttackRangeDraw.onInitialize();
		mTowerClickInfo.onInitialize();
		mTowerSelect.onInitialize();
		mTowerSelect.isActive = false;
		mInformationBoard.onInitialize();
		mGameOverDrawingObject.onInitialize();
		mGameEndWindow.onInitialize();
		mGameSettingView.onInitialize();
		mTouchPointEffect.onInitialize();
		mFadeInEffectDrawing.onInitialize();
		mFadeOutEffectDrawing.onInitialize();
		mCrystalObject.onInitialize();
		
		mGameState = STATE_GAME_DEFAULT;
		finishGaemEndProcess = false;
		isFinishLoadingProcess = false;
		isEffect = false;
		isGameUpdate = true;
		gameEndFlag = false;
		
		isTowerReleasedFlag = -1;
		
		gameEndDelayTime = 0;
		// nextInt(12) yields 0 to 11, one index per selector button shown on the loading screen.
		mLoadingTowerDrawing = mTowerSelect.getSelecterButtonObject(new Random().nextInt(12));
		mLoadingTowerDrawing.onInitialize();
		mLoadingTowerDrawing.onAnimationReset();
		loadingDelayCounter = 0;
		isFirstLoadingProcessSucess = false;
		mLoadingFontDrawing.onInitialize();
		
		infoWidth = 0;
		infoHeight = 0;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		// The background is not created here; drawLoading creates it with the current stage number
		// while loading.
		mGameMainCollisionChip.onCreateObject(gl, context);
		mWaveManager.onLoadWaveData(context);
		mAttackObjectManager.onCreateObject();
		mSpeedControlButton.onCreateObject();
		mAttackRangeDraw.onCreateObject(gl, context);
		mDamageNumberDrawManager.onCreateObject(gl);
		mConfigButton.onCreateObject();
		mTowerClickInfo.onCreateObject(gl, context);
		mTowerSelect.onCreateObject(gl, context);
		mInformationBoard.onCreateObject(gl, context);
		mGameOverDrawingObject.onCreateObject(gl, context);
		mGameSettingView.onCreateObject(gl, context);
		mTouchPointEffect.onCreateObject(gl, context);
		mFadeInEffectDrawing.onCreateObject(gl, context);
		mFadeOutEffectDrawing.onCreateObject(gl, context);
		mGameEndWindow.onCreateObject(gl, context);
		mLoadingFontDrawing.onCreateObject(gl, context);
		mCrystalObject.onCreateObject(gl, context);
		
		
	}

	@Override
	public void onDraw(GL11 gl) {
		if(!isFinishLoadingProcess) {
			drawLoading(gl);
		} else {
			drawGame(gl);
		}
	}

	@Override
	public void onUpdate(SQLiteDatabase db) {
		if(!isFinishLoadingProcess) {
			updateLoadingProcess(db);
		} else {
			updateGameProcess(db);
		}
	}

	@Override
	public void onDelete(GL11 gl) {
		// mLoadingTowerDrawing is assigned in onInitialize, so that method must have run before
		// this one.
		mGameMainBackGround.onDelete(gl);
		mSpeedControlButton.onDelete(gl);
		mConfigButton.onDelete(gl);
		mAttackRangeDraw.onDelete(gl);
		mTowerClickInfo.onDelete(gl);
		mTowerSelect.onDelete(gl);
		mInformationBoard.onDelete(gl);
		mGameOverDrawingObject.onDelete(gl);
		mGameEndWindow.onDelete(gl);
		mGameSettingView.onDelete(gl);
		
		mTouchPointEffect.onDelete(gl);
		mFadeInEffectDrawing.onDelete(gl);
		mFadeOutEffectDrawing.onDelete(gl);
		mCrystalObject.onDelete(gl);
		mLoadingTowerDrawing.onDelete(gl);
	}

	@Override
	public void onTouchEvent(int event, float x, float y) {
		// Touches are ignored completely while loading.
		if(isFinishLoadingProcess) {
			// Consumes the ACTION_UP that follows a touch outside the upgrade view, and hides the
			// touch marker.
			if (event == MotionEvent.ACTION_UP && checkGameStateInitialize) {
				checkGameStateInitialize = false;
				mTouchPointEffect.isActive = false;
			} else if(isTowerReleasedFlag != -1 && finishGaemEndProcess) {
				if(!(infoWidth<1f)) {
					if(event == MotionEvent.ACTION_UP) {
						infoWidth = 0;
						infoHeight = 0;
						isTowerReleasedFlag = -1;
					}
				}
			} else {
				switch (this.mGameState) {
				case STATE_GAME_DEFAULT:
					if (!gameEndFlag) {
						// The chip handler gets every event; on ACTION_UP it is called again below
						// and the result is replaced.
						mCollisionChip = (GameMainCollisionChip.CollisionChip) mGameMainCollisionChip
								.onTouchEvent(event, x, y);
						// -1 means the speed button was not hit, so the current speed is kept.
						int gameSpeedCheck = (Integer) mSpeedControlButton
								.onTouchEvent(event, x, y);
						if (gameSpeedCheck != -1) {
							mGameInfo.gameSpeed = gameSpeedCheck;
						}
						// A config-button hit toggles settings and returns so the touch doesn't
						// also reach the map.
						if ((Boolean) mConfigButton.onTouchEvent(event, x, y)) {
							onSettingDraw = !onSettingDraw;
							mGameSettingView.onInitialize();
							return;
						}
						if (onSettingDraw) {
							// 1 leaves for stage select and 2 restarts the round behind a fade-in;
							// any other result lets an ACTION_UP close the settings view.
							switch ((Integer) mGameSettingView.onTouchEvent(
									event, x, y)) {
							case 1:
								onSettingDraw = false;
								listener.onChange(SceneManager.SCENE_STAGE_SELECT);
								return;
							case 2:
								onSettingDraw = false;
								gameResetProcess();
								// When the fade-in finishes, updateGameProcess starts the
								// fade-out.
								mFadeInEffectDrawing.onStart();
								return;
							default:
								break;
							}
							if (event == MotionEvent.ACTION_UP) {
								onSettingDraw = false;
								return;
							}
						}
						if (event == MotionEvent.ACTION_UP) {
							mCollisionChip = (GameMainCollisionChip.CollisionChip) mGameMainCollisionChip
									.onTouchEvent(event, x, y);
							// An empty chip opens the tower-build view; a chip with a tower opens
							// the upgrade view.
							if (mCollisionChip != null && mCollisionChip.onTouch) {
								if (mCollisionChip.towerObject == null) {
									mGameState = STATE_CREATING_TOWER_VIEW;
									mTowerSelect.onActive();
									mTowerSelect.onInitialize();
									// The marker goes at x plus half the width and y minus half
									// the height; for a chip at (0.2, 0.4) sized 0.1 it is placed
									// at (0.25, 0.35).
									mTouchPointEffect
											.setPos(mCollisionChip.x
													+ mCollisionChip.width / 2,
													mCollisionChip.y
															- mCollisionChip.height / 2);
									mTouchPointEffect.onInitialize();
									mTouchPointEffect.isActive = true;
								} else {
									mGameState = STATE_UPGREAD_TOWER_VIEW;
									mTowerSelect.isActive = false;
									isTouch = true;
								}
							}
						}
					}
					break;
				case STATE_GAME_PAUSE:
					break;
				case STATE_CREATING_TOWER_VIEW:
					// If the select panel closed itself, return to the default state and drop this
					// touch.
					if (!mTowerSelect.isActive) {
						mGameState = STATE_GAME_DEFAULT;
						break;
					}
					// Only stored here; updateGameProcess builds or cancels on its next run.
					isCreateTowerButtonTouch = (Integer) mTowerSelect
							.onTouchEvent(event, x, y);
					break;
				case STATE_UPGREAD_TOWER_VIEW:
					if (!gameEndFlag) {
						// When the info panel's handler returns true, the view closes on the next
						// update without swallowing the next ACTION_UP.
						if ((Boolean) mTowerClickInfo
								.onTouchEvent(event, x, y)) {
							isUpgreadViewForOutTouch = true;
							checkGameStateInitialize = false;
							return;
						} else if (mTowerClickInfo.isActive
								&& (mTowerClickInfo.mSellButton.state != BaseButtonDrawingObjectAbstract.STATE_DEFAULT ||
									mTowerClickInfo.mLevelUpButton.state != BaseButtonDrawingObjectAbstract.STATE_DEFAULT)) {
							return;
						}
						// Any other touch closes the view and arms the swallowing of the next
						// ACTION_UP.
						isUpgreadViewForOutTouch = true;
						checkGameStateInitialize = true;
					}
					break;
				case STATE_GAME_END:
					touchGameEndWindowButtonId = (Integer) mGameEndWindow
							.onTouchEvent(event, x, y);
					break;
				case STATE_GAME_OVER:
					// 1 reloads this scene and 2 returns to stage select; -1 means no button was
					// hit.
					int scene = mGameOverDrawingObject.onTouchButton(event, x, y);
					if (scene != -1) {
						if(scene == 1) {
							listener.onChange(SceneManager.SCENE_GAME_MAIN);
						} else if(scene == 2) {
							listener.onChange(SceneManager.SCENE_STAGE_SELECT);
						}
						return;
					}
					break;
				}
			}	
		}
	}

	/**
	 * Keeps the screen black under the loading text and tower, and builds the stage background on
	 * each loading frame with the current stage number.
	 */
	public void drawLoading(GL11 gl) {
		mFadeOutEffectDrawing.onBlackOut();
		mLoadingFontDrawing.onDraw(gl);
		mLoadingTowerDrawing.onDraw(gl, -0.15f, -0.7f, 0.7f, 0.7f);
		mGameMainBackGround.onCreateObject(gl, contextReference, StageManager.getStageNumber());
	}
	
	/**
	 * The shake translation is pushed on the matrix only for the field; the HUD is drawn after the
	 * pop and stays still.
	 */
	public void drawGame(GL11 gl) {
		// 画面を揺らすエフェクト
		gl.glPushMatrix();
		if (isEffect) {
			if (effectAnimationCounter > 10) {
				effectAnimationCounter = 0;
				isEffect = false;
			} else {
				// Each shaking frame takes a new offset in [-0.01, 0.01) on both axes. After 11
				// such frames the counter exceeds 10, and that frame reuses the last offset and
				// ends the shake.
				effectX = ( mRandom.nextFloat() * 2 - 1) / 100 ;
				effectY = ( mRandom.nextFloat() * 2 -1 )/ 100;
				effectAnimationCounter++;
			}
			gl.glTranslatef(effectX, effectY, 0);
		}
		// Must run before backDraw and frontDraw, which draw attack objects behind and in front of
		// the units.
		mAttackObjectManager.setObjectCollection();
		mGameMainBackGround.onDraw(gl);
		mCrystalObject.onStandDraw(gl);
		mGameMainCollisionChip.onDraw(gl);
		mAttackRangeDraw.onDraw(gl);
		mAttackObjectManager.backDraw(gl);
		
		// Units are drawn between the two attack layers.
		towerEnemyDraw(gl);
		
		mAttackObjectManager.frontDraw(gl);

		mTowerClickInfo.onDraw(gl);
		mTouchPointEffect.onDraw(gl);
		gl.glPopMatrix();
		
		// HUD elements are drawn after the pop so the shake doesn't move them.
		mInformationBoard.onDraw(gl, mGameInfo);
		mConfigButton.onDraw(gl);
		mSpeedControlButton.onDraw(gl);
		mDamageNumberDrawManager.onDraw(gl);
		mTowerSelect.onDraw(gl);
		
		if(onSettingDraw) {
			mGameSettingView.onDraw(gl);
		}
		
		if(mGameState == STATE_GAME_END) {
			mGameEndWindow.onDraw(gl);
		}
		if(mGameState == STATE_GAME_OVER){
			mGameOverDrawingObject.onDraw(gl);
		}
				
		mFadeInEffectDrawing.onDraw(gl);// ゲームのフェードイン 黒から普通にこのときはエフェクトで黒が薄くなる
		mFadeOutEffectDrawing.onDraw(gl);
	
		// The release popup is scaled by infoWidth and infoHeight, so it grows from nothing over
		// about five updates.
		if(isTowerReleasedFlag!= -1 && finishGaemEndProcess) {
			gl.glPushMatrix();
			gl.glScalef(infoWidth, infoHeight, 0);
			
			// draw bg
			GLUtil.draw2D(gl, ResourceManager.texture_exp_bg, ResourceManager.globalVerticesBufferObject, 0, 0, 2, 1.2f);

			//tower
			GLUtil.draw2D(gl, TowerManager.getResource(TowerManager.getInfo(isTowerReleasedFlag).name).texture_img, ResourceManager.globalVerticesBufferObject, 0.44f, 0, 1, 1);
			//tower name
			GLUtil.draw2D(gl, ResourceManager.texture_tower_release_name[isTowerReleasedFlag], ResourceManager.globalVerticesBufferObject, 0, -0.15f, 2, 0.3f);
			GLUtil.draw2D(gl, ResourceManager.texture_tower_release_text, ResourceManager.globalVerticesBufferObject, 0, -0.35f , 2, 0.3f);
			
			gl.glPopMatrix();
	
		}
	
	}
	
	/**
	 * The first call does all stage setup in dependency order: the stage number before the map,
	 * the start and goal points after the map, the waves from the road points, and then a round
	 * reset.
	 */
	public void updateLoadingProcess(SQLiteDatabase db) {
		if(!isFirstLoadingProcessSucess) {
			mStageNumber = StageManager.getStageNumber();
			mGameMainCollisionChip.onMapInitialize(mStageNumber);
			mEnemyStartPos = mGameMainCollisionChip.getEnemyStartPoint();
			mEnemyGoalPos = mGameMainCollisionChip.getEnemyGoalPoint();
			mWaveManager.onWaveInitialize(mStageNumber);
			mWaveManager.WaveEnemyInitialize(mGameMainCollisionChip.enemyRoadPoint, mGameInfo, mDamageNumberDrawManager);
			gameResetProcess();
			// Tower info is cleared and re-registered from the database on each load, in this
			// fixed order.
			TowerManager.removeAllTowerInfo();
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
			mFadeOutEffectDrawing.onStart();
			// Must come after gameResetProcess above, which clears this flag.
			isFirstLoadingProcessSucess = true;
			
			// The crystal stands at the enemy goal, and the information board uses the same
			// crystal texture.
			mCrystalObject.setCrystalValues(mEnemyGoalPos[0], mEnemyGoalPos[1], mStageNumber);
			mInformationBoard.setCrystalTexture(mCrystalObject.getCrystalTexture());
			mTowerSelect.onInitialize();
		}
		mLoadingTowerDrawing.onAnimationUpdate();
		mLoadingFontDrawing.onUpdate();
		// Waits out the delay, then polls the fade-out until it reports done before switching to
		// play and starting the music.
		if(loadingDelayCounter > 180) {
			if(mFadeOutEffectDrawing.onEffectUpdate()) {
				mFadeOutEffectDrawing.onInitialize();
				isFinishLoadingProcess = true;
				SoundManager.playBGM(1);
			}
		} else {
			loadingDelayCounter++;
		}
	}
	
	/**
	 * Checked in priority order: the growing release popup, then the stage end, then game over,
	 * and otherwise normal play; while the popup shows, nothing else updates.
	 */
	public void updateGameProcess(SQLiteDatabase db) { 
		// タワー解放表示の拡大
		if( isTowerReleasedFlag!= -1 && finishGaemEndProcess) {
			if(infoWidth < 1) {
				float addScale = 0.2f;
				infoWidth += addScale;
				infoHeight += addScale;
			}
		} else if (mGameState == STATE_GAME_END) { // ゲームの終了
			// Runs once per clear. key is the stage number minus 1, so stage 1 uses record 0.
			if (!finishGaemEndProcess) {
				int key = StageManager.getStageNumber() - 1;
				StageManager.getInfo(key).isClear = true; // クリアしたステージ開けるので
				StageManager.getInfo(key).clearCount++;
				// Stars by remaining life: below 10 gives 1, 10 to 19 gives 2, and 20 or more
				// gives 3; for life 15 that is 2. The stored best score is only raised.
				int score = 0;
				if (mGameInfo.life < 10) {
					score = 1;
					if (StageManager.getInfo(key).score < 1)
						StageManager.getInfo(key).score = 1;
				} else if (mGameInfo.life < 20) {
					score = 2;
					if (StageManager.getInfo(key).score < 2)
						StageManager.getInfo(key).score = 2;
				} else {
					score = 3;
					if (StageManager.getInfo(key).score < 3)
						StageManager.getInfo(key).score = 3;
				}
				// Stage opening and tower release are checked before setStar, whose returned gold
				// is added to the player record.
				StageManager.StageOpenCheck(db);
				isTowerReleasedFlag = StageManager.checkTowerRelease(db);
				
				int addGold = mGameEndWindow.setStar(key, score, mGameInfo);
				// ここでプレイヤー情報のDB更新をする。
				
				PlayerManagement.updateInfo(db, addGold);
				finishGaemEndProcess = true;
			}
			mGameEndWindow.onUpdate();
			// 1 restarts in place; 2 leaves for stage select.
			if (touchGameEndWindowButtonId != 0) {
				switch (touchGameEndWindowButtonId) {
				case 1:
					gameResetProcess();
					break;
				case 2:
					listener.onChange(SceneManager.SCENE_STAGE_SELECT);
					break;
				default:
					break;
				}
			}
		} else if (mGameState == STATE_GAME_OVER) { // ゲーム　オーバー
			mGameOverDrawingObject.onUpdate();
		} else {
			mTowerSelect.onUpdate();
			switch (mGameState) {
			case STATE_CREATING_TOWER_VIEW:// タワー生成
				// selectTowerObject may return null, in which case nothing is built but the view
				// still closes.
				if (isCreateTowerButtonTouch == 1) {
					BaseTowerDrawingObjectAbstract addObject = mTowerSelect
							.selectTowerObject(mCollisionChip, mGameInfo);
					if (addObject != null) {
						// The tower gets its chips, game info and this scene as effect listener
						// before it is registered, and is then linked to the tapped cell so later
						// taps find it.
						addObject
								.setChips(mGameMainCollisionChip.mCollisionChip);// チップの情報
						addObject.setGameInfo(mGameInfo);// ゲームの情報　お金ゲームのスピードなど
						addObject.onInitialize();
						addObject.setListener(this);// エフェクトが発動した場合にこのクラスに処理が流れるようになる。
						TowerManager.addObject(addObject); // タワー情報の追加
						mGameMainCollisionChip.addTowerReferenceToCellInfo(
								mCollisionChip.cellNumber, addObject);
					}
					mGameState = STATE_GAME_DEFAULT;
					isGameUpdate = true;
					isCreateTowerButtonTouch = 0;
					mTouchPointEffect.isActive = false;
					break;
				} else if (isCreateTowerButtonTouch == 2) {
					mGameState = STATE_GAME_DEFAULT;
					isGameUpdate = true;
					isCreateTowerButtonTouch = 0;
					mTouchPointEffect.isActive = false;
					break;
				} else {
					if (!mTowerSelect.isActive) {
						mGameState = STATE_GAME_DEFAULT;
						isGameUpdate = true;
						isCreateTowerButtonTouch = 0;
						mTouchPointEffect.isActive = false;
						mTowerSelect.onInitialize();
						mTowerSelect.isActive = false;
					}
				}
				break;
			}
			switch (mGameState) {
			case STATE_UPGREAD_TOWER_VIEW:
				mTowerClickInfo.onUpdateForMoney(mGameInfo);
				mAttackRangeDraw.onUpdate();
				if (isTouch) {
					// The chip came from the ACTION_UP that opened this view, so its towerObject
					// is not null.
					BaseTowerDrawingObjectAbstract showTowerInfoObject = mCollisionChip.towerObject;
					mAttackRangeDraw.setTowerReference(showTowerInfoObject);
					mTowerClickInfo.setTowerObject(showTowerInfoObject);
					isTouch = false;
				}
				if (isUpgreadViewForOutTouch) {
					mGameState = STATE_GAME_DEFAULT;
					mAttackRangeDraw.stopDraw();
					mTowerClickInfo.removeUpgradeManager();
					isUpgreadViewForOutTouch = false;
				}
				break;
			}
			mGameMainCollisionChip.onUpdate(); 
 			mConfigButton.onUpdate();
			// Simulation order: towers fire at the current enemies, attack objects move, hits are
			// checked against the latest enemy positions, then towers, damage numbers and waves
			// advance.
			ArrayList<BaseEnemyDrawingObjectAbstract> obj = EnemyManager.getEnemyObject();
			// タワーの攻撃処理
			TowerManager.attackIsPossible(mAttackObjectManager, obj,
					mDamageNumberDrawManager);
			mAttackObjectManager.onUpdate(mGameInfo);
			mAttackObjectManager.hitCheck(obj); // 最新のエネミーの位置と弾の位置により衝突をチェック
			TowerManager.onUpdate(cellNum, mAttackObjectManager, mGameInfo);
			mDamageNumberDrawManager.onUpdate();
			mWaveManager.onWaveUpdate(mGameInfo);
			
			
			mTouchPointEffect.onUpdate();
			mCrystalObject.onUpdate();
			
			// After waveEnd, 81 updates pass with gameEndFlag set before the 82nd switches to
			// STATE_GAME_END.
			if(mWaveManager.waveEnd){
				if(gameEndDelayTime>80){
					mGameState=STATE_GAME_END;
				} else {
					gameEndFlag = true;
					gameEndDelayTime++;
				}
			}
			// Checked after the end delay, so losing the last life overrides a clear in the same
			// update.
			if (mGameInfo.life < 1){
				mGameState = STATE_GAME_OVER;
			}
			
			if(onSettingDraw) {
				mGameSettingView.onUpdate();
			}
			
			// Chains the effects: a finished fade-in starts the fade-out.
			if(mFadeInEffectDrawing.onEffectUpdate()) {
				mFadeOutEffectDrawing.onStart();
				mFadeInEffectDrawing.onInitialize();
			}
						
			if(mFadeOutEffectDrawing.onEffectUpdate()) {
				mFadeOutEffectDrawing.onInitialize();
			}
		}
	}

	/**
	 * Rebuilds the combined list of towers, enemies and the crystal on every drawn frame, then
	 * copies it into a fresh list for sorting.
	 */
	public void towerEnemyListCreate() {
		if(mEnemyPlayerDrawList != null) {
			mEnemyPlayerDrawList.clear();
		}
		if(TowerManager.getAllObject() != null) {
			mEnemyPlayerDrawList.addAll(TowerManager.getAllObject());
		}
		if(EnemyManager.getEnemyObject() != null) {
			mEnemyPlayerDrawList.addAll(EnemyManager.getEnemyObject());
		}
		if(mCrystalObject != null) {
			mEnemyPlayerDrawList.add(mCrystalObject);
		}
		if(mEnemyPlayerDrawList != null) {
			mEnemyTowerDrawingObject = new ArrayList<BaseDrawingObjectAbstract>(mEnemyPlayerDrawList);
		}
	}
	
	/**
	 * If sorting throws IllegalArgumentException, everything is drawn in list order instead; a
	 * NullPointerException during the sort or during a draw skips only that step.
	 */
	public void towerEnemyDraw(GL11 gl) {
		towerEnemyListCreate();
		if(mEnemyTowerDrawingObject.size() != 0) {
			try {
				Collections.sort(mEnemyTowerDrawingObject, new towerEnemyComparator());
			} catch (IllegalArgumentException e) {
				for(int i = 0; i < mEnemyTowerDrawingObject.size() ;i++){
					mEnemyTowerDrawingObject.get(i).onDraw(gl);
				}
				return;
			} catch(NullPointerException e2) {
			}
			
		} 
		if (!mEnemyTowerDrawingObject.isEmpty()) {
			for (BaseDrawingObjectAbstract object : mEnemyTowerDrawingObject) {
				try {
					object.onDraw(gl);
				} catch(NullPointerException e) {
				}
			}
		}
	}
	
	@Override
	public void OnEffect(int effectCode) {
		switch(effectCode) {
		case EFFECT_SHAKE: // 画面揺れエフェクトの開始
			if (!isEffect) {
				effectAnimationCounter = 0;
				isEffect = true;
			}
			break;
		}
	}
	
	/**
	 * Resets round state for a retry. Tower info and isFinishLoadingProcess are left alone, so a
	 * reset during play doesn't repeat the loading phase.
	 */
	public void gameResetProcess() {
		TowerManager.resetObject();
		mAttackObjectManager.resetObject();
		mDamageNumberDrawManager.resetObject();
		mGameMainCollisionChip.resetCollChip();
		// Uses mStageNumber, which the first loading update sets.
		mWaveManager.onWaveInitialize(mStageNumber);
		mWaveManager.resetWaveData();
		touchGameEndWindowButtonId = 0;
		
		//game
		mGameInfo.onInitialization();
		mSpeedControlButton.resetButton();
		mConfigButton.onInitialize();
		mAttackRangeDraw.onInitialize();
		mTowerClickInfo.onInitialize();
		mTowerSelect.onInitialize();
		mTowerSelect.isActive = false;
		mInformationBoard.onInitialize();
		mGameOverDrawingObject.onInitialize();
		mGameEndWindow.onInitialize();
		mGameSettingView.onInitialize();
		
		mTouchPointEffect.onInitialize();
		mLoadingFontDrawing.onInitialize();
		mCrystalObject.onInitialize();
		
		mGameInfo.life = 20;
		mGameInfo.money = 50;
		mGameInfo.gameSpeed = GameInfo.GAMESPEED_NORMAL;
		mGameState = STATE_GAME_DEFAULT;
		isEffect = false;
		isGameUpdate = true;
		gameEndFlag = false;
		finishGaemEndProcess = false;
		gameEndDelayTime = 0;
		
		// for loading in the game
		loadingDelayCounter = 0;
		isFirstLoadingProcessSucess = false;
		
		isTowerReleasedFlag = -1;
		infoWidth = 0;
		infoHeight = 0;
	}
}
