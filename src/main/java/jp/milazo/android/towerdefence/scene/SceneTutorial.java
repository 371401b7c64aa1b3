/*
 * Runs a tutorial stage on top of SceneGameMain by alternating explanation pages with short
 * stretches of guided play. updateGameProcess first drives a tutorial_state counter. Even states 0
 * to 10 show one of six pages and return early, so the field is frozen. Odd states let the
 * inherited tower, bullet, enemy and wave logic run until a play condition sets tutorialNextFlag.
 * onTouchEvent feeds the same flag from the page or the upgrade menu and limits placement to one
 * chip during guided steps, while drawGame layers the arrow, the page and the tower release popup
 * over the field.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.enemy.EnemyManager;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * Reuses the parent scene's managers and state fields, overriding its update, touch, draw and
 * reset hooks to insert the tutorial steps.
 */
public class SceneTutorial extends SceneGameMain{

	/**
	 * Arrow position, index 0 for x and 1 for y. It moves to (-0.81, -0.45) when a chip holding a
	 * tower is tapped in states 1 or 7, and returns to (-0.505, -0.25) when the upgrade menu
	 * closes.
	 */
	private float[] arrow;
	private int texture_arrow;
	private int[] vbo;

	
	//チュートリアルのステート用変数
	private int tutorial_state;
	
	/**
	 * The arrow is drawn only while this is true. It is switched on as states 1 and 7 begin and
	 * off once the allowed chip is tapped or the step ends.
	 */
	private boolean arrowDrawingFlag;
	/**
	 * True while a page state is active. drawGame reads it to show the page, and onTouchEvent
	 * reads it to send touches to the page instead of the field.
	 */
	private boolean tutorialDrawingFlag;
	/**
	 * Set by a page tap or by a play condition. In page states it starts the shrink animation; in
	 * play states it advances the state on the next update. Every state advance clears it again.
	 */
	private boolean tutorialNextFlag;
	
	//チュートリアルクラス
	private Tutorial mTutorial;
	
	/**
	 * Explanation page overlay that holds six page textures and a frame, and animates its own
	 * scale between 0 and 1 so it opens and collapses around the screen centre. onInitialize
	 * supplies the vertex buffer onDraw needs, so it must run before any draw.
	 */
	public class Tutorial{
		
		/**
		 * Scale factors used by onDraw. They always move together in steps of 0.1 and are clamped
		 * to the range 0 to 1.
		 */
		public float width, height;
		
		/**
		 * texture is the page currently shown, picked from texture_tutorial by setTexture;
		 * texture_tutorial_bg is the frame drawn behind every page.
		 */
		public int texture, texture_tutorial_bg;
		public int[] texture_tutorial;
		public int[] vbo;
		
		public Tutorial(){
			// One slot per page, indexed 0 to 5 by the even tutorial states 0, 2, 4, 6, 8 and 10
			// in that order.
			texture_tutorial = new int[6];
		}
		
		/**
		 * 初期化関数
		 */
		public void onInitialize(){
			// Borrows the shared vertex buffer from ResourceManager; onDelete frees only textures
			// and leaves this buffer alone.
			vbo = ResourceManager.globalVerticesBufferObject;
			// Starting at zero makes the first onUpdate calls animate the page opening from
			// nothing.
			width = 0.0f;
			height = 0.0f;
		}
		
		/**
		 * テクスチャ読み込み
		 * @param gl GL11
		 * @param context Context
		 */
		public void onCreateObject(GL11 gl, Context context){
			texture_tutorial[0] = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_1);
			texture_tutorial[1] = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_2);
			texture_tutorial[2] = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_3);
			texture_tutorial[3] = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_4);
			texture_tutorial[4] = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_5);
			texture_tutorial[5] = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_6);
			
			// Defaults the visible page to the first one, so a draw before any setTexture still
			// shows page one.
			texture = texture_tutorial[0];
			
			texture_tutorial_bg = GLUtil.loadTexture(gl, context, R.drawable.tutorial_explanation_bg);
		}
		
		/**
		 * テクスチャのセット
		 * @param num int
		 */
		public void setTexture(int num){
			// num must be 0 to 5, or an ArrayIndexOutOfBoundsException is thrown. It is called
			// every frame in the page states, which only reassigns an id.
			texture = texture_tutorial[num];
		}
		
		/**
		 * 更新関数
		 */
		public void onUpdate(){
			// Grows by 0.1 per frame, so from 0 it takes about ten frames (0.1, 0.2 … 1.0) to
			// reach the clamp.
			width += 0.1f;
			height += 0.1f;
			
			//制限
			if(width >= 1.0f){
				// Snapping to exactly 1.0f matters because onTouchEvent tests width == 1.0f, and
				// repeated 0.1f additions are not guaranteed to land exactly on 1.0.
				width = 1.0f;
				height = 1.0f;
			}
		}
		
		/**
		 * チュートリアルの大きさをリセットするメソッド
		 * 戻り値でリセットが完了したかがわかる
		 * @return boolean
		 */
		public boolean onReset(){
			// Mirrors onUpdate: from 1.0 it takes about ten calls before this returns true, which
			// is the moment updateGameProcess moves to the next state.
			width -= 0.1f;
			height -= 0.1f;
			
			boolean endFlag = false;
			if(width <= 0.0f){
				// Clamps to zero so the next page opens from nothing; returning true here is the
				// signal the caller waits for.
				width = 0.0f;
				height = 0.0f;
				endFlag = true;
			}
			return endFlag;
		}
		
		/**
		 * 描画関数
		 * @param gl GL11
		 * @param x float
		 * @param y float
		 */
		public void onDraw(GL11 gl, float x, float y){
			// Scaling about the origin makes frame and page grow together from the screen centre.
			// The push/pop pair keeps the scale out of later draws.
			gl.glPushMatrix();
			gl.glScalef(width, height, 0.0f);
			// The frame is drawn first and larger (2.85 by 1.2 against 2.5 by 1.0), so it shows as
			// a border around the page.
			GLUtil.draw2D(gl, texture_tutorial_bg, vbo, 0.0f, 0.0f, 2.85f, 1.2f);
			GLUtil.draw2D(gl, texture, vbo, x, y, 2.5f, 1.0f);
			gl.glPopMatrix();
		}
		
		/**
		 * タッチイベント判定
		 * 戻り値が trueなら次へ
		 * @param action int
		 * @param x float
		 * @param y float
		 * @return boolean
		 */
		public boolean onTouchEvent(int action, float x, float y){
			boolean touchFlag = false;
			
			// Taps are ignored while the page is still opening, so a touch cannot skip a page
			// before it is fully shown, and only a finger lift counts.
			if(width == 1.0f){
				if(action == MotionEvent.ACTION_UP){
					touchFlag = true;
				}
			}
			
			return touchFlag;
		}
		
		/**
		 * テクスチャ削除
		 * @param gl GL11
		 */
		public void onDelete(GL11 gl){
			// Frees each of the six page textures and then the frame.
			for(int i=0; i<texture_tutorial.length; i++){
				GLUtil.deleteTexture(gl, texture_tutorial[i]);
			}
			GLUtil.deleteTexture(gl, texture_tutorial_bg);
		}
	}
	
	/**
	 * The page object is built once and reused; its size and textures come later from onInitialize
	 * and onCreateObject.
	 */
	public SceneTutorial(Context context) {
		super(context);
		mTutorial = new Tutorial();
	}
	
	@Override
	public void onInitialize(){
		super.onInitialize();
		// The arrow starts at (-0.505, -0.25), the same resting spot that gameResetProcess and the
		// upgrade-menu close restore.
		arrow = new float[2]; 
		arrow[0] = -0.505f;
		arrow[1] = -0.25f;
		
		// State 0 is the first page, so play always starts with an explanation.
		tutorial_state = 0;
		
		arrowDrawingFlag = false;
		tutorialDrawingFlag = false;
		tutorialNextFlag = false;
		
		// Resets the page size to zero so the first page animates open.
		mTutorial.onInitialize();
	}

    /**
     * Loads the needed resources one by one instead of calling the parent's onCreateObject, then
     * adds the arrow texture and the tutorial pages. As the existing comment notes, the collision
     * chips must come first.
     */
    @Override
    public void onCreateObject(GL11 gl, Context context) {
    	//☆コリジョンを読み込まなければ進まない
    	mGameMainCollisionChip.onCreateObject(gl, context);
    	
    	//☆ウェイトマネージャーの読み込み
    	mWaveManager.onLoadWaveData(context);
    	
    	//☆攻撃当たり判定の読み込みメソッド
    	mAttackObjectManager.onCreateObject();
    	
    	//☆スピードコントロールボタンの読み込み
    	mSpeedControlButton.onCreateObject();
    	
    	//☆攻撃範囲描画の読み込み
    	mAttackRangeDraw.onCreateObject(gl, context);
    	
    	//☆数字エフェクトの読み込み
    	mDamageNumberDrawManager.onCreateObject(gl);
    	
    	//☆ゲームメイン中の設定ボタンクラスの読み込み
    	mConfigButton.onCreateObject();
    	
    	//☆タワーの強化メニューの読み込み
    	mTowerClickInfo.onCreateObject(gl, context);
    	
    	//☆タワー選択の読み込み
    	mTowerSelect.onCreateObject(gl, context);
    	
    	//☆インフォメーションボードの読み込み
    	mInformationBoard.onCreateObject(gl, context);
    	
    	//☆ゲームオーバークラスの読み込み
    	mGameOverDrawingObject.onCreateObject(gl, context);
    	
    	//☆ゲーム中設定描画菅制クラスの読み込み
    	mGameSettingView.onCreateObject(gl, context);
    	
    	//☆フェードイン描画の呼び出し
    	mFadeInEffectDrawing.onCreateObject(gl, context);
    	
    	//☆フェードアウト描画の呼び出し
    	mFadeOutEffectDrawing.onCreateObject(gl, context);
    	
    	//☆ステージ終了時のウィンドウを呼び出すメソッド
    	mGameEndWindow.onCreateObject(gl, context);
    	
    	//☆ロード中の表示に使う枠ワクを呼び出す
    	mLoadingFontDrawing.onCreateObject(gl, context);
    	
    	//☆クリスタルの読み込みオンクリエイトオブジェクト
    	mCrystalObject.onCreateObject(gl, context);
    	
    	//☆ゲーム終了ウィンドウの読み込み
    	mGameEndWindow.onCreateObject(gl, context);
    	
    	//☆矢印の読み込み
    	texture_arrow = GLUtil.loadTexture(gl, context, R.drawable.arrow);
    	// Kept for drawing the arrow and the tower release popup in drawGame.
    	vbo = ResourceManager.globalVerticesBufferObject;
    	
    	//☆チュートリアルクラスの読み込み
    	mTutorial.onCreateObject(gl, context);
    }

    /**
     * While loading, only the loading animation advances; afterwards the tutorial-aware
     * updateGameProcess runs each frame.
     */
    @Override
    public void onUpdate(SQLiteDatabase db) {
    	if(isFinishLoadingProcess == false){
    		//ローディング中は高速でクリスタルが回転されるので、それを行う
    		updateLoadingProcess(db);
    	}else{
    		//終了後は通常のゲームの流れを実行
    		updateGameProcess(db);
    	}
    }
    
    /**
     * Parent resources are released first, then the page textures and the arrow texture loaded in
     * onCreateObject.
     */
    @Override
    public void onDelete(GL11 gl) {
    	super.onDelete(gl);
    	mTutorial.onDelete(gl);
    	GLUtil.deleteTexture(gl, texture_arrow);
    }
    
    /**
     * ゲーム進行の流れで主に使う処理
     */
    @Override
    public void updateGameProcess(SQLiteDatabase db){
    	//☆チュートリアル処理
    	//説明表示中のステートでは表示の拡大・縮小のみを行い、ゲームは進めない
        
        switch(tutorial_state){
        // Page pattern shared by states 0, 2, 4, 6, 8 and 10. Pick the page and grow it each
        // frame; once a tap sets tutorialNextFlag, shrink it until onReset returns true, then
        // advance. Every branch returns, so towers, enemies and waves stay frozen while a page is
        // up.
        case 0: //タワーを配置しよう！
        	mTutorial.setTexture(0);
        	tutorialDrawingFlag = true;
        	if(tutorialNextFlag){
        		if(mTutorial.onReset()){
        			tutorial_state++;
        			tutorialDrawingFlag = false;
        			tutorialNextFlag = false;
        			arrowDrawingFlag = true;
        			// Clears the wave manager's tutorial timer as the first play step begins, and
        			// the arrow is switched on to guide the first placement.
        			mWaveManager.tutorial_start_time = 0;
        		}
        		return;
        	}
        	mTutorial.onUpdate();
        	return;
        // Play states 1, 3, 5 and 7 advance only when code further down or onTouchEvent sets
        // tutorialNextFlag, then break so the normal game update still runs this frame. State 1
        // waits for the first tower to finish summoning.
        case 1: //タワーを配置します
        	if(tutorialNextFlag){
        		tutorialNextFlag = false;
        		tutorial_state++;
        		arrowDrawingFlag = false;
        	}
        	break;
        case 2: //召喚の制限
        	mTutorial.setTexture(1);
        	tutorialDrawingFlag = true;
        	if(tutorialNextFlag){
        		if(mTutorial.onReset()){
        			tutorial_state++;
        			tutorialNextFlag = false;
        			tutorialDrawingFlag = false;
        		}
        		return;
        	}
        	mTutorial.onUpdate();
        	return;
        // State 3 waits until the first enemy's isHitActive turns true, which is checked further
        // down.
        case 3: //敵が来ます
        	if(tutorialNextFlag){
        		tutorialNextFlag = false;
        		tutorial_state++;
        	}
        	break;
        case 4: //敵にあたるとライフが減ります
        	mTutorial.setTexture(2);
        	tutorialDrawingFlag = true;
        	if(tutorialNextFlag){
        		if(mTutorial.onReset()){
        			tutorial_state++;
        			tutorialNextFlag = false;
        			tutorialDrawingFlag = false;
        		}
        		return;
        	}
        	mTutorial.onUpdate();
        	return;
        // State 5 waits for the wave manager's tutorial_check.
        case 5: //ウェイトは４回あります
        	if(tutorialNextFlag){
        		tutorialNextFlag = false;
        		tutorial_state++;
        	}
        	break;
        case 6: //ウェイトは４回あります
        	mTutorial.setTexture(3);
        	tutorialDrawingFlag = true;
        	if(tutorialNextFlag){
        		if(mTutorial.onReset()){
        			tutorial_state++;
        			tutorialNextFlag = false;
        			tutorialDrawingFlag = false;
        			arrowDrawingFlag = true;
        		}
        		return;
        	}
        	mTutorial.onUpdate();
        	return;
        // State 7 waits for a successful tap in the upgrade menu, which onTouchEvent turns into
        // tutorialNextFlag; the wave is paused during this step.
        case 7: //召喚したタワーにお金を入れよう
        	if(tutorialNextFlag){
        		tutorialNextFlag = false;
        		tutorial_state++;
        		arrowDrawingFlag = false;
        	}
        	break;
        case 8: //召喚したタワーにお金を入れよう
        	mTutorial.setTexture(4);
        	tutorialDrawingFlag = true;
        	if(tutorialNextFlag){
        		if(mTutorial.onReset()){
        			tutorial_state++;
        			tutorialNextFlag = false;
        			tutorialDrawingFlag = false;
        		}
        		return;
        	}
        	mTutorial.onUpdate();
        	return;
        // Advances only after the end window reports isEnd and any tower release popup is
        // dismissed (isTowerReleasedFlag back at -1), so the final page never opens while the
        // popup is still up.
        case 9: //チュートリアル終了
        	//タワー解放判定
        	if(mGameEndWindow.isEnd && isTowerReleasedFlag==-1){
        		tutorialNextFlag = false;
        		tutorial_state++;
        		arrowDrawingFlag = false;
        	}
        	break;
        case 10: //チュートリアル終了
        	mTutorial.setTexture(5);
        	tutorialDrawingFlag = true;
        	if(tutorialNextFlag){
        		if(mTutorial.onReset()){
        			tutorial_state++;
        			tutorialNextFlag = false;
        			tutorialDrawingFlag = false;
        		}
        		return;
        	}
        	mTutorial.onUpdate();
        	return;
        // From state 11 on, the tutorial is over and only the normal game flow below runs.
        default:
        	break;
        }
        
        
        
        //タワーがリリースされたときの処理
        if(isTowerReleasedFlag != -1 && finishGaemEndProcess){
        	if(infoWidth < 1.0f){
        		infoWidth += 0.2f;
        		infoHeight += 0.2f;
        	}
        }
        
        else if(mGameState == 4){
        	//☆ゲームエンドの処理
        	if(finishGaemEndProcess == false){
        		//ステージの情報の作成と保存
        		int stageNum = StageManager.getStageNumber() - 1;
        		// Marks the stage cleared and counts the clear. The whole block runs once, because
        		// finishGaemEndProcess is set at its end.
        		StageManager.getInfo(stageNum).isClear = true;
        		StageManager.getInfo(stageNum).clearCount++;

        		//☆チュートリアルなので、仮の処理の現在進行中のステージクリア状況を更新する☆
        		int score = 3;
        		// The tutorial always records a score of 3 whatever happened in play, and passes
        		// the same value to setStar below.
        		StageManager.getInfo(stageNum).score = score;
        		StageManager.StageOpenCheck(db);
        		
        		//ゲーム情報の更新
        		mGameInfo.money = 0; //お金は常に0
        		
    	        //☆ステージクリアした
    	        //ステージの開放処理
        		//チュートリアルのときなので、タワー解放処理をする
    	        isTowerReleasedFlag = StageManager.checkTowerRelease(db);	
    	        
    	        //★スターを貯めて、お金を増やす処理
    	    	int resultGold = mGameEndWindow.setStar(stageNum, score, mGameInfo);
    	    	
    	    	// Saves the star reward gold with the player data. isTowerReleasedFlag, set just
    	    	// above, then opens the release popup on the following frames.
    	    	PlayerManagement.updateInfo(db, resultGold);

        		//めちゃくちゃ短い時間後に出現されてしまうのでフラグを使う
        		finishGaemEndProcess = true;
        	}
        	// The end window keeps animating every frame, while the touched button id arrives from
        	// onTouchEvent in state 4.
        	mGameEndWindow.onUpdate();
        	// Zero means no end-window button has been touched yet.
        	if(touchGameEndWindowButtonId != 0){
        		switch(touchGameEndWindowButtonId){
        		// Button 1 replays the tutorial from the first page through gameResetProcess.
        		// Button 2 hands control back to the stage select scene.
        		case 1:
        			//ステージリセット
        			gameResetProcess();
        			break;
        		case 2:
        			listener.onChange(SceneManager.SCENE_STAGE_SELECT);
        			break;
        		}
        	}
        }
        
        //ゲームオーバー処理
        else if(mGameState == 5){
        	// Game over only animates its window here; its buttons are handled in onTouchEvent.
        	mGameOverDrawingObject.onUpdate();
        }else{
	        //タワーセレクトマネージャー回転処理
	        mTowerSelect.onUpdate();
	        
	        // isGameUpdate is false while the tower selector is open (state 2). The world update
	        // in the else branch is skipped until the selection result is handled here.
	        if(isGameUpdate == false){
	        	switch(mGameState){
	        	case 2:
	        		//☆新しくタワーを作る時の処理☆
	        		if(isCreateTowerButtonTouch == 1){
	 	        		//タワー生成
	 	        		BaseTowerDrawingObjectAbstract towerObject = mTowerSelect.selectTowerObject(mCollisionChip, mGameInfo);
	 	        		// A null result means no tower was created, but the state is still reset
	 	        		// below.
	 	        		if(towerObject != null){
		 	        		//☆新しく作成された処理
	 	            		//☆当たり判定確認コリジョンの設定
	 	        			towerObject.setChips(mGameMainCollisionChip.mCollisionChip);
	 	        			//☆ゲーム進行情報の設定
	 	        			towerObject.setGameInfo(mGameInfo);
	 	        			//☆初期化命令☆
	 	        			towerObject.onInitialize();
	 	        			//☆DrawingObjectEventクラスの登録（タワーオブジェクトの数値の変化を伝えるクラス）
	 	        			towerObject.setListener(this);
	 	        			
	 	        			//☆タワーオブジェクトを登録する☆
	 	        			TowerManager.addObject(towerObject);
	 	        			
	 	        			//☆追加されたタワーの情報を、タワーが配置されたチップのクラスに渡す
	 	        			mGameMainCollisionChip.addTowerReferenceToCellInfo(mCollisionChip.cellNumber, towerObject);
	 	        			
	 	        		}
	        		
		        		//ゲームステートをリセットさせる 
		        		mGameState = 0;
		        		// Back to state 0 with updates resumed. The selector and touch effect are
		        		// reset and deactivated, the same as on the -1 path.
		        		isGameUpdate = true;
		        		//初期化
		        		isCreateTowerButtonTouch = 0;
		        		
		        		//☆この中で初期化つまり、引数無しのころコアが有効状態まで行うので☆
		        		//☆セレクトマネージャーを無効化しているなら有効にしなきゃ使えません☆
		        		//☆無効化しつつ有効化した場合は、初期化しても有効のままなので使えます☆
		        		//円形とコリジョン無効化
		        		mTouchPointEffect.isActive = false;
		        		//円形コアの状態を初期化＆初期化しても有効にな状態まで戻すので～
		        		//☆ゲーム進行での有効無効化と分けることができます☆
		        		mTowerSelect.onInitialize();
		        		//セレクトマネージャーの無効化
		        		mTowerSelect.isActive = false;
	        		}else if(isCreateTowerButtonTouch == 2){
	        			//ゲームステートを元に戻す
	        			mGameState = 0;
	            		// Code 2 closes the selector without building. In states 1 and 7 the arrow
	            		// comes back so the player is pointed at the chip again.
	            		isGameUpdate = true;
	            		//フラグの初期化
	            		isCreateTowerButtonTouch = 0;
	            		
	            		if(tutorial_state == 1 || tutorial_state == 7){		
	            			arrowDrawingFlag = true;
	            		}
	            		
	        		}else if(isCreateTowerButtonTouch == -1){
	        			// Code -1 is acted on only once mTowerSelect.isActive is false.
	        			if(mTowerSelect.isActive == false){
			        		//ゲームステートをリセットさせる 
			        		mGameState = 0;
			        		isGameUpdate = true;
			        		//初期化
			        		isCreateTowerButtonTouch = 0;
			        		
			        		//☆この中で初期化つまり、引数無しのころコアが有効状態まで行うので☆
			        		//☆セレクトマネージャーを無効化しているなら有効にしなきゃ使えません☆
			        		//☆無効化しつつ有効化した場合は、初期化しても有効のままなので使えます☆
			        		//円形とコリジョン無効化
			        		mTouchPointEffect.isActive = false;
			        		//円形コアの状態を初期化＆初期化しても有効にな状態まで戻すので～
			        		//☆ゲーム進行での有効無効化と分けることができます☆
			        		mTowerSelect.onInitialize();
			        		//セレクトマネージャーの無効化
			        		mTowerSelect.isActive = false;
	        			
			        		if(tutorial_state == 1 || tutorial_state == 7){		
		            			arrowDrawingFlag = true;
		            		}
			        		
	        			}
	        		}
	        		break;
	        	default:
	        		break;
	        	}
	        }else{	
	        	switch(mGameState){
	        	case 3:
	        		//☆タワーをクリックしたとき処理☆
	        		//以下の順番を守って処理を行う
	
	        		//タワー情報の描画の更新
	        		mTowerClickInfo.onUpdateForMoney(mGameInfo);
	        		//タワー攻撃範囲描画更新
	        		mAttackRangeDraw.onUpdate();
	        		
	        		// isTouch is set by a tower-chip tap in onTouchEvent. On the next frame the
	        		// range display and upgrade menu are pointed at that tower, then the flag is
	        		// cleared so this runs once per tap.
	        		if(isTouch == true){
		        		//タワー攻撃範囲描画の初期化
		        		BaseTowerDrawingObjectAbstract tower = mCollisionChip.towerObject;
			    		
		        		mAttackRangeDraw.setTowerReference(tower);
		        		//☆クリックしたときのセットは限定的なものにしたのでこれで☆
		        		//☆設置されたタワーの情報を推した時に、すべての情報がつまったものを取得☆
		        		mTowerClickInfo.setTowerObject(tower);
		        		//フォールス戻す
		        		isTouch = false;
	        		}
	        		
	        		//☆ユーザーが強化メニューの外をタッチした時、またはボタンのタッチがあった場合、
	        		//セレクトマネージャーの有効化を終了する☆
	        		if(isUpgreadViewForOutTouch == true){
		        		//ゲームステートを元に戻す
		        		mGameState = 0;	
		        		//ステータスメニューを消す
		        		mAttackRangeDraw.stopDraw();
		        		mTowerClickInfo.removeUpgradeManager();
		        		//初期化
			        	isUpgreadViewForOutTouch = false;
			        	
			    		// Closing the menu returns the arrow from the tower position set on the
			    		// tap to its resting spot.
			    		arrow[0] = -0.505f;
			    		arrow[1] = -0.25f;
	        		}
	        		break;
	        	default:
	        		break;
	        	}
		        
		        //☆コリジョンチップの更新☆
		        mGameMainCollisionChip.onUpdate();
		        
		        //☆設定ボタン☆
		        mConfigButton.onUpdate();
		        
		        
		        //**********************
		        //☆敵キャラのすべてを格納したコレクションを取得☆
		        //**********************
		        ArrayList<BaseEnemyDrawingObjectAbstract> enemyObjects = EnemyManager.getEnemyObject();
		        
		        
		        //=========================================
		        //タワーとの攻撃判定処理
		        //=========================================
		        //☆タワーの攻撃可能かの判定☆
		        TowerManager.attackIsPossible(mAttackObjectManager, enemyObjects, mDamageNumberDrawManager);
		        
		        
		        //=========================================
		        //弾のアップデート
		        //=========================================
		        mAttackObjectManager.onUpdate(mGameInfo);
		        
		        
		        //=========================================
		        //弾との当たり判定
		        //=========================================
		        mAttackObjectManager.hitCheck(enemyObjects);
		        
		        
		        //=========================================
		        //タワーのアップデート
		        //=========================================
		        TowerManager.onUpdate(cellNum, mAttackObjectManager, mGameInfo);
		        
		        
		        //=========================================
		        //クリスタルの更新処理
		        //=========================================
		        mCrystalObject.onUpdate();
		        
		        //=========================================
		        //☆タワー召喚後の次へ処理☆
		        if(tutorial_state == 1 && 
		        		TowerManager.getAllObject() != null &&
		        			TowerManager.getAllObject().size() != 0){
		        	// Only the first tower in TowerManager is checked; its onSummon flag moves
		        	// state 1 on.
		        	if(TowerManager.getAllObject().get(0).onSummon == true){
		        		tutorialNextFlag = true;
		        	}
		        }

		        //=========================================
		        //数字エフェクトのアップデート
		        //=========================================
		        mDamageNumberDrawManager.onUpdate();
		
		        // No waves run before state 3, which leaves the placement steps free of enemies.
		        // State 7 additionally freezes the wave while the upgrade step is shown.
		        if(tutorial_state >= 3){
		        	//=========================================
			        //ウェーブのアップデート(敵の処理も)
			        //強化の説明中は止める
			        //=========================================
			        if(tutorial_state != 7){
			        	mWaveManager.onWaveUpdate(mGameInfo);
		        	}
			        
			        
			    	//☆チュートリアルのフラグ処理☆	
			    	if(tutorial_state == 3 &&
			        		EnemyManager.getEnemyObject() != null &&
			        			EnemyManager.getEnemyObject().size() != 0){
			        	// Only the first enemy in the list is checked for state 3.
			        	if(EnemyManager.getEnemyObject().get(0).isHitActive == true){
			        		tutorialNextFlag = true;
			        	}
			        }
			        
			        if(tutorial_state == 5 
			        		&& mWaveManager.tutorial_check ==true){
			        		tutorialNextFlag = true;
      	
			        }
		        }
		        
		        //=========================================
		        //ゲーム終了するとき（敵を出し終わって、他の敵が死んだ時）
		        //=========================================
		        if(mWaveManager.waveEnd){
		        	//一定時間待ってからゲームエンドのステートに変える
		        	if(gameEndDelayTime > 80){
			        	// gameEndDelayTime rises by one per frame after waveEnd. Starting from 0,
			        	// it passes 80 on the 81st frame, and the switch to state 4 happens on the
			        	// 82nd.
			        	mGameState = 4;
		        	}else{
		        		//ゲームエンドフラグ
		        		gameEndFlag = true;
		        		
		        		//ステージ終了後のステージ回転時間
		        		gameEndDelayTime++;
		        	}
		        }
		        
		        //=========================================
		        //ゲームオーバー
		        //=========================================
		        if(mGameInfo.life < 1){
		        	// Checked after the end-of-wave test, so if both happen in the same frame,
		        	// game over replaces state 4.
		        	mGameState = 5;
		        }
		        
		        //設定描画が表示されているとき
		        if(onSettingDraw){
		        	mGameSettingView.onUpdate();
		        }
	        }
        }
    }
    

    /**
     * Sends each touch to exactly one handler, in priority order: nothing while loading, then a
     * lift held back by checkGameStateInitialize, then the open page, then the release popup, and
     * only then the current game state. This order keeps page or popup taps from also hitting the
     * field.
     */
    @Override
    public void onTouchEvent(int motionEventType, float x, float y) {
    	if(isFinishLoadingProcess == false){
    		
    	}
    	
    	else if(motionEventType == MotionEvent.ACTION_UP && checkGameStateInitialize == true){
    		// Swallows one ACTION_UP after the upgrade menu was closed by a touch outside its
    		// buttons, so that lift is not handled again as a chip tap.
    		checkGameStateInitialize = false;
    	}
    	else if(tutorialDrawingFlag && tutorialNextFlag == false){
    		// Asked only while no advance is pending; the page returns true only for a lift on a
    		// fully open page.
    		tutorialNextFlag = mTutorial.onTouchEvent(motionEventType, x, y);
    	}
    	else if(isTowerReleasedFlag != -1 && finishGaemEndProcess){
    		// Touches while the popup is still growing are ignored. A lift at full size closes it
    		// and zeroes its size for the next time.
    		if(infoWidth < 1.0f){
    		
    		}else{
    			if(motionEventType == MotionEvent.ACTION_UP){
	    			infoWidth = 0.0f;
	        		infoHeight = 0.0f;
	        		
	        		isTowerReleasedFlag = -1;
    			}
    		}
    	}
    	else { 
    		switch(mGameState){
        	
        	// gameEndFlag blocks field taps once the last wave has ended.
        	case 0:
        		//=========================================
        		//はじめの状態
        		//タワーを詰むタッチ画面　＆　エネミーの道）
        		//=========================================
        		if(gameEndFlag == false){
	        		//☆タワーの立てられる場所チップの押下処理＆押下状態の取得☆
	        		mCollisionChip = (GameMainCollisionChip.CollisionChip) mGameMainCollisionChip.onTouchEvent(motionEventType, x, y);
	        		
	        		if(motionEventType == MotionEvent.ACTION_UP){
	        			//押した場所のマスを取得
	        			mCollisionChip = (GameMainCollisionChip.CollisionChip) mGameMainCollisionChip.onTouchEvent(motionEventType, x, y);
	        			
	        			// During the guided states 1 and 7, only the chip whose stored position is
	        			// exactly (-0.75, -0.25) reacts, because the comparison is exact equality.
	        			if(tutorial_state == 1 || tutorial_state == 7){
	        				//チュートリアル中は指定のマスのみ反応する
		        			if(mCollisionChip != null && mCollisionChip.x == -0.75f && mCollisionChip.y == -0.25){
			        			if(mCollisionChip != null && mCollisionChip.onTouch){
			        				if(mCollisionChip.towerObject == null){
			        					//☆タワー設置可能な場所がタッチされた処理☆☆☆
	
			        					arrowDrawingFlag = false;
			        					
			        					//☆ゲーム進行状態を変更☆
					            		mGameState = 2;
					            		// Opening the selector stops the world update until
					            		// updateGameProcess handles its result.
					            		isGameUpdate = false;
					            		
					            		//セレクトマネージャーの有効化☆☆
					                	mTowerSelect.onActive();
					                	//☆参照情報に選択された情報を注入☆
					                	mTowerSelect.onInitialize();
				                	}else{//タワーが設置されている場所がタッチされた処理☆☆☆
					    				//ゲーム進行状態を変更
					            		mGameState = 3;
					            		//ユーザーのタッチがあった！！
					            		isTouch = true;	
		
					            		// The arrow moves to (-0.81, -0.45) while the upgrade menu
					            		// for this tower is open.
					            		arrow[0] = -0.81f;
					            		arrow[1] = -0.45f;
		
					            	}
			        			}
		        			}
	        			}else{
	        				// Outside the guided states, any touched chip is handled the same way.
	        				if(mCollisionChip != null && mCollisionChip.onTouch){
		        				if(mCollisionChip.towerObject == null){
		        					//☆タワー設置可能な場所がタッチされた処理☆☆☆	
		        					
				            		mGameState = 2;
				            		isGameUpdate = false;
				            		
				            		//セレクトマネージャーの有効化☆☆
				                	mTowerSelect.onActive();
				                	//☆参照情報に選択された情報を注入☆
				                	mTowerSelect.onInitialize();
			                	}else{//タワーが設置されている場所がタッチされた処理☆☆☆
				    				//ゲーム進行状態を変更
				            		mGameState = 3;
				            		//ユーザーのタッチがあった！！
				            		isTouch = true;
				            	}
		        			}
	        			}
	        		}
        		}
        		break;
        	// Stored for updateGameProcess, which on its next frame builds on 1, closes on 2 or
        	// -1, and then resets the value to 0.
        	case 2:
        		//☆選択ステートのとき用☆
        		isCreateTowerButtonTouch = (Integer)mTowerSelect.onTouchEventTutorial(motionEventType, x, y);
    			break;
        	case 3:
        		//☆強化メニュー表示中のタッチ処理☆
            	if(gameEndFlag == false){	
            		
            		// Before state 7 the menu buttons do not react at all. In state 7 the tutorial
            		// version of the menu is used, and a hit both closes the menu and advances the
            		// tutorial; after that the normal menu is used.
            		if(tutorial_state >= 7){
            			if(tutorial_state == 7){
            				//それぞれの単体ボタンのタッチイベント
                    		if((Boolean)mTowerClickInfo.onTouchEventTutorial(motionEventType, x, y) == true){
                    			isUpgreadViewForOutTouch = true;
                    			
                    			checkGameStateInitialize = false;
                    			tutorialNextFlag = true;
                    			break;
                    		}
            			}else{
            				//それぞれの単体ボタンのタッチイベント
                    		if((Boolean)mTowerClickInfo.onTouchEvent(motionEventType, x, y) == true){
                    			isUpgreadViewForOutTouch = true;
                    			
                    			checkGameStateInitialize = false;
                    			arrowDrawingFlag = false;
                    			break;
                    		}
            			}
            		}
            		
            		// A touch that leaves both sell and level-up buttons in their default state
            		// closes the menu and arms checkGameStateInitialize, so the matching lift is
            		// swallowed.
            		if(mTowerClickInfo.isActive != false
                		&& (mTowerClickInfo.mSellButton.state != BaseButtonDrawingObjectAbstract.STATE_DEFAULT ||
                			mTowerClickInfo.mLevelUpButton.state != BaseButtonDrawingObjectAbstract.STATE_DEFAULT)){
            			
            			
            		}else{
            			isUpgreadViewForOutTouch = true;
            			checkGameStateInitialize = true;
            		}
            	}
            	
        		break;
        	case 4:
        		//☆ゲームエンド画面☆
        		touchGameEndWindowButtonId = (Integer)mGameEndWindow.onTouchEvent(motionEventType, x, y);
        		break;
        	case 5:
        		//☆ゲームオーバー画面☆
        		int result = mGameOverDrawingObject.onTouchButton(motionEventType, x, y);	//タッチイベントの処理
        		
				//タッチイベントの分岐
				if(result != -1){
					// Result 1 switches to the regular game main scene, 2 to stage select, and any
					// other value besides -1 is ignored.
					switch(result){
					//はい
					case 1:
						//ゲームの再開
						listener.onChange(SceneManager.SCENE_GAME_MAIN);
						
						break;
					//いいえ
					case 2:
						//ホームシーンに戻す
						listener.onChange(SceneManager.SCENE_STAGE_SELECT);
						break;
					}
					
				}
				
        		break;
	        }
	        
        }
    }

    /**
     * Loading and game drawing follow the same isFinishLoadingProcess split as onUpdate.
     */
    @Override
    public void onDraw(GL11 gl) {
    	if(isFinishLoadingProcess == false){
    		drawLoading(gl);
    	}else{
    		drawGame(gl);
    	}
    }
    
    @Override
    public void drawGame(GL11 gl){
		//ゲーム中の描画処理
        //=======================================================ここから【背景シーン】
		
		//画面揺れのエフェクト
		gl.glPushMatrix();
		// While isEffect is set, each frame picks a random offset in [-0.01, 0.01) for x and y
		// from nextFloat. Once the counter passes 10, it resets and the shake ends.
		if(isEffect){
			if(effectAnimationCounter > 10){
				effectAnimationCounter = 0;
				isEffect = false;
			}else{	
		//		−1〜1の変化値を
		//		小さな揺れ幅に変える
				effectX = (((mRandom.nextFloat() * 2.0f) - 1.0f) / 100.0f);
				effectY = (((mRandom.nextFloat() * 2.0f) - 1.0f) / 100.0f);
				effectAnimationCounter++;
		    }
			// The translate sits inside the push/pop around the field, so only the world shakes
			// and the 2D HUD drawn after the pop stays still.
			gl.glTranslatef(effectX, effectY, 0f);
			

		}
		////////////////////////////////////////////////////////////////
		///////////ゲームメインのオブジェクト描画/////////////////////
		////////////////////////////////////////////////////////////////
		mAttackObjectManager.setObjectCollection();
		
		//☆ゲームメインの背景
		mGameMainBackGround.onDraw(gl);
		//☆クリスタルのスタンドの描画☆
		mCrystalObject.onStandDraw(gl);
		
		//☆コリジョンの配置☆
		mGameMainCollisionChip.onDraw(gl);
		
		//タワーの攻撃範囲描画
		mAttackRangeDraw.onDraw(gl);
		
		//=======================================================ここから【タワーとエネミーと弾】
		mAttackObjectManager.backDraw(gl);
		// Bullets are drawn in two passes around towers and enemies, so some appear behind them
		// and some in front.
		towerEnemyDraw(gl);
		mAttackObjectManager.frontDraw(gl);
		
		//=====================================================================
		//★チュートリアルの進行に合わせた強化メニューの描画
		//=====================================================================
		if(tutorial_state < 7){
			// The menu drawing variant follows tutorial_state the same way onTouchEvent does: the
			// none variant before state 7, the guided one in state 7 and the full menu after it.
			mTowerClickInfo.onDrawTutorialNone(gl, 0.3f, 0.3f, 0.3f);
		}else if(tutorial_state == 7){
			mTowerClickInfo.onDrawTutorial(gl, 0.3f, 0.3f, 0.3f);
		}else{
			mTowerClickInfo.onDraw(gl);
		}
		
		mTouchPointEffect.onDraw(gl);
		
		
		/////////////////////////////////
		///////////描画の状態を初期化状態においやる
		///////////////////////////////
		gl.glPopMatrix();
		
		
		///////////////////////////////////////////////////////	
		//=======================================================ここから【2D描画】
		///////////////////////////////////////////////////////
		//情報とお金を描画する
		mInformationBoard.onDraw(gl, mGameInfo);
		
		//設定ボタンの描画
		mConfigButton.onDraw(gl, -1.15f, 0.875f, 0.3f, 0.3f, 0.3f, 1.0f);
		//スピードコントロールの描画
		mSpeedControlButton.onDraw(gl, -1.36f, 0.875f, 0.3f, 0.3f, 0.3f, 1.0f);
		
		//=====================================================================
		//★★ダメージエフェクト描画
		//=====================================================================
		mDamageNumberDrawManager.onDraw(gl);
		
		//選択ステート処理
		mTowerSelect.onDrawTutorial(gl);


	    ///////////////////////////////////////////////////////	
		//=======================================================ここから【設定描画】
		///////////////////////////////////////////////////////
	    //設定描画が表示されているとき（ステートとの関係あり）
        if(onSettingDraw){
        	mGameSettingView.onDraw(gl);
        }
        
        
        ///////////////////////////////////////////////////////	
		//=======================================================ここから【終了済み描画】
		///////////////////////////////////////////////////////
        //★ステージエンドの演出Stateのみ有効☆
    	if(mGameState == 4){
    		mGameEndWindow.onDraw(gl);
    	}

        
        ///////////////////////////////////////////////////////	
		//=======================================================ここから【敗北処理】
		///////////////////////////////////////////////////////
        if(mGameState == 5){
        	mGameOverDrawingObject.onDraw(gl);
        }
        
        ///////////////////////////////////////////////////////	
		//=======================================================ここから【表示矢印】
		///////////////////////////////////////////////////////
        if(arrowDrawingFlag){
        	// Drawn after the HUD, end window and game over overlays, so the arrow stays visible
        	// over them.
        	GLUtil.draw2D(gl, texture_arrow, vbo, arrow[0], arrow[1], 0.25f, 0.25f);
        }
        
        
        ///////////////////////////////////////////////////////	
		//=======================================================ここから【チュートリアル】
		///////////////////////////////////////////////////////
        if(tutorialDrawingFlag){
        	// The page is drawn after the arrow, so an open page covers it.
        	mTutorial.onDraw(gl, 0.0f, 0.0f);
        }
        
        
        
        ///////////////////////////////////////////////////////	
		//=======================================================ここから【タワー解放】
		///////////////////////////////////////////////////////
        if(isTowerReleasedFlag != -1 && finishGaemEndProcess){
        	
        	
        	// The release popup is drawn last, scaled from the centre by infoWidth and infoHeight.
        	// isTowerReleasedFlag serves both as the TowerManager info index and as the index into
        	// texture_tower_release_name.
        	gl.glPushMatrix();
        	gl.glScalef(infoWidth, infoHeight, 0f);
        	
        	//背景
        	GLUtil.draw2D(gl, ResourceManager.texture_exp_bg, vbo, 0.0f, 0.0f, 2f, 1.2f);
        	//上から順番に！！
        	String name = TowerManager.getInfo(isTowerReleasedFlag).name;
        	GLUtil.draw2D(gl, TowerManager.getResource(name).texture_img, vbo, 0.44f, 0.0f, 1f, 1f);
        	GLUtil.draw2D(gl, ResourceManager.texture_tower_release_name[isTowerReleasedFlag], vbo, -0.0f, -0.15f, 2f, 0.3f);
        	GLUtil.draw2D(gl, ResourceManager.texture_tower_release_text, vbo, 0.0f, -0.35f, 2f, 0.3f);
        	
        	gl.glPopMatrix();
        }
    }
    
    @Override
    public void gameResetProcess(){
    	// Replays the tutorial from page one: after the parent reset, the arrow, state and flags
    	// return to their onInitialize values.
    	super.gameResetProcess();
    	
    	arrow = new float[2]; 
		arrow[0] = -0.505f;
		arrow[1] = -0.25f;
		
		tutorial_state = 0;
    	
    	arrowDrawingFlag = false;
		tutorialDrawingFlag = false;
		tutorialNextFlag = false;
    	
    	// Page size goes back to zero so page one opens again.
    	mTutorial.onInitialize();
    	// The restart sets money to 999 after the parent reset, so this value is the one in
    	// effect.
    	mGameInfo.money = 999;
    }
}
