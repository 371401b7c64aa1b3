/*
 * Drives a tower-upgrade overlay drawn with OpenGL: it loads one tower's database record, shows
 * ten level gauges with minus/plus buttons, and lets the player spend ability points or buy more
 * with money. The order of calls is the constructor, then onCreateObject (loads every texture and
 * fills towerInfomationResources), then onInitialize, then setParam for the chosen tower, then
 * per-frame onTouchEvent, onUpdate(db) and onDraw. onTouchEvent only records intent in
 * mUpdateFlag, onTouchSelect, mAbilityGetFlag and mInfoFlag, and onUpdate(db) applies it to the
 * shared tower record and writes it through TowerManager and PlayerManagement. towerUpdateStatus
 * holds the per-level increments for the current tower, and the gauge arrays mirror the record's
 * levels.
 */
package jp.milazo.android.towerdefence.drawingobject.towerinfomation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.NumberDrawingObject;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SoundManager;

public class TowerInfomationWindow extends BaseDrawingObjectAbstract{

	//描画・ロジック状態の変数定義
	public boolean isActive;
	/**
	 * Unspent points: the tower's level minus the sum of its ten sub-levels, recomputed by
	 * AbilityPointCheck and stepped by one on each add or subtract.
	 */
	private int mAbilityPoint;

	//現在のタワーデータ
	public DBBaseTowerInfoAbstract mTowerInfo;

	//バックグランド
	public int texture_info_bg; 

	//説明表示
	private boolean mInfoFlag;
	/**
	 * Current size of the growing explanation panel; onUpdate enlarges it and onTouchEvent treats
	 * width 2.7 as fully open.
	 */
	private float infoWidth;
	private float infoHeight;

	//タワーID
	private static final int TOWER_ELF = 1;
	/**
	 * Values match mTowerInfo._id in TowerDataCheck's switch; ids run 1 to 12.
	 */
	private static final int TOWER_CUSITH = 2;
	private static final int TOWER_CAITSITH = 3;
	private static final int TOWER_LEPRECHAUN = 4;	
	private static final int TOWER_PIXIE = 5;
	private static final int TOWER_SPRIGGAN = 6;
	private static final int TOWER_JACK_O_LANTERN = 7;
	private static final int TOWER_SELKIE = 8;
	private static final int TOWER_JACK_FROST = 9;
	private static final int TOWER_DAOINESDTE = 10;
	private static final int TOWER_BROWNIE = 11;
	/**
	 * Also serves as the tower count: the resource loops and the level purchase iterate indexes 0
	 * to 11 with it.
	 */
	private static final int TOWER_DWAF = 12;
	/**
	 * Number of gauge rows; indexes 0 to 3 are status stats and 4 to 9 are abilities, in the same
	 * order as the switch cases in TowerDataAddition.
	 */
	private static final int BUTTON_MAX = 10;
	/**
	 * Level cap used for most towers; some cases in TowerDataCheck set a lower levelMax.
	 */
	private static final int TOWER_LEVEL_MAX = 100;

	//テクスチャ
	private int texture_name;
	/**
	 * One label texture per gauge row, loaded from drawables named "status_gauge_<i>".
	 */
	private int[] texture_status_name = new int[BUTTON_MAX];
	/**
	 * Index 0 is the name image from towerInfomationResources, index 1 the tower image from
	 * TowerManager; onDraw only draws index 0.
	 */
	public int[] texture_tower = new int[2];
	/**
	 * Two-entry texture arrays, index 0 and 1 loaded from "_0" and "_1" drawables, handed to each
	 * minus and plus button.
	 */
	private int[] texture_sub = new int[2];  
	private int[] texture_add = new int[2]; 
	private int texture_gauge;
	private int texture_ability;
	public int texture_ability_gauge,texture_ability_bg;

	//更新状態 (-1:なし 1:加算 2:減算)
	private int mUpdateFlag;
	/**
	 * Set when the level-purchase button is pressed; onUpdate consumes it and always clears it.
	 */
	private boolean mAbilityGetFlag;
	/**
	 * Row index of the pending add or subtract, or -1 for none or for a press that was rejected.
	 */
	private int onTouchSelect;

	/**
	 * Gauge bar width in screen units: 0.04 per level, so level 10 gives 0.4, the full width of
	 * the background frame.
	 */
	private float mGauge_width[] = new float[BUTTON_MAX];//基準線
	/**
	 * X offset of the bar from its column origin: -0.2 plus 0.02 per level, so it moves half as
	 * much as the width grows and keeps the bar's left end at the frame's left end.
	 */
	private float mGauge_posx[] = new float[BUTTON_MAX];//基準線
	/**
	 * X origins of the three gauge columns: -1.07, -0.25 and 0.57.
	 */
	private float mGaugeAllObjectPos[];//全てのゲージが持つX原点
	/**
	 * Rows hidden for the current tower are neither drawn nor touchable; TowerDataCheck sets
	 * these.
	 */
	private boolean mDrawingButton[] = new boolean[BUTTON_MAX];//ボタンを表示するか

	//ボタン種類
	private BaseButtonDrawingObjectAbstract mCloseButton;
	/**
	 * Buys one tower level; placed at the same y (0.57) as the point bar and counters.
	 */
	private BaseButtonDrawingObjectAbstract mAbilityButton;
	private BaseButtonDrawingObjectAbstract mInfoButton;

	//数字表示
	public NumberDrawingObject mAbilityPointCount;
	/**
	 * Shows the price of the next level, 20 times the current level plus 100.
	 */
	public NumberDrawingObject mAbilityPointPriceCount;

	//ゲージ配列
	private TowerInfomationButton[] mSubtractionButton;
	/**
	 * One minus and one plus button per gauge row, placed 0.3 left and right of the row's column
	 * origin.
	 */
	private TowerInfomationButton[] mAdditionButton;

	//説明テクスチャ・パラメータ
	public HashMap<String, TowerInfomationResources> towerInfomationResources;

	/**
	 * Increments for the tower now shown; reset by setParam before TowerDataCheck refills it.
	 */
	private TowerStatus towerUpdateStatus;
	/**
	 * Per-level increment table: adding a level adds these values to the tower record and removing
	 * one subtracts them; the three arrays are read at index level-1 so each level can add a
	 * different amount.
	 */
	public class TowerStatus {
		//ステータス情報///////////////////////////////////////////////////
		public int levelMax;
		//物理攻撃力
		public int physicalAttackPower;
		//魔法攻撃力
		public int magicAttackPower;
		//	攻撃速度
		public int attackSpeed;
		//	攻撃範囲
		public float attackRange;
		//アビリティ情報///////////////////////////////////////////////////
		//	スタン
		public int stanDuration;
		public int stanProbability;
		//	スロウ
		public int slowDuration;
		public float slowStrength;
		//	物理攻撃力低下
		public int reducePhysicalAttackDuration[];
		public float reducePhysicalAttackDecrement;
		//	魔法攻撃力低下
		public int reduceMagicAttackDuration[];
		public float reduceMagicAttackDecrement;
		//	継続ダメージ
		public int dotDamageDuration;
		public int dotDamageDamage[];
		//	広域ダメージ
		public int areaOfDamageDecrement;
		public float areaOfDamageArea;
		public int stanStrength;

		/**
		 * Zeroes every increment and allocates fresh ten-slot arrays; it must run before
		 * TowerDataCheck, which writes into the arrays.
		 */
		public void onInitialize()
		{
			this.levelMax = 0;
			this.physicalAttackPower = 0;
			this.magicAttackPower = 0;
			this.attackSpeed = 0;
			this.attackRange = 0.0f;
			this.stanDuration = 0;
			this.stanProbability = 0;
			this.slowDuration = 0;
			this.slowStrength = 0.0f;
			this.reducePhysicalAttackDecrement = 0.0f;
			this.reduceMagicAttackDecrement = 0.0f;
			this.dotDamageDuration = 0;
			// New arrays rather than clearing, so values from a previous tower's table never carry
			// over to the next one.
			dotDamageDamage = new int[BUTTON_MAX];
			reduceMagicAttackDuration = new int[BUTTON_MAX];
			reducePhysicalAttackDuration = new int[BUTTON_MAX];
			for(int i=0;i<BUTTON_MAX;i++)
			{
				dotDamageDamage[i] = 0;
				reduceMagicAttackDuration[i] = 0;
				reducePhysicalAttackDuration[i] = 0;
			}

			this.areaOfDamageArea = 0.0f;
			this.areaOfDamageDecrement = 0;

			this.stanStrength = 0;
		}
	}

	public TowerInfomationWindow()
	{

		//配置データ設置
		mGaugeAllObjectPos = new float[3];
		// Columns are 0.82 apart: -1.07, -0.25 and 0.57.
		mGaugeAllObjectPos[0] = -1.07f;
		mGaugeAllObjectPos[1] = mGaugeAllObjectPos[0] + 0.82f;
		mGaugeAllObjectPos[2] = mGaugeAllObjectPos[1] + 0.82f;

		//ボタン作成
		mCloseButton= new BaseButtonDrawingObjectAbstract("return",1.2f,0f,0.4f,0.4f);
		mAbilityButton= new BaseButtonDrawingObjectAbstract("parameter_plus",0.1f,0.57f,0.2f,0.2f);
		mInfoButton= new BaseButtonDrawingObjectAbstract("info",1.2f,-0.4f,0.4f,0.4f);

		//ボタン配列生成
		mSubtractionButton = new TowerInfomationButton[BUTTON_MAX];
		mAdditionButton = new TowerInfomationButton[BUTTON_MAX];

		// Lays out the ten rows in the same grid onDraw uses for the gauges, so each button sits
		// beside its own bar.
		for(int i = 0;i<BUTTON_MAX;i++)
		{
			// Rows 0 to 3 fill the first column at y = 0.3, 0.04, -0.22 and -0.48 (0.26 apart).
			if(i<4)
			{
				mSubtractionButton[i] = new TowerInfomationButton(mGaugeAllObjectPos[0] - 0.3f,0.3f - (i * 0.26f),0.2f,0.2f);
				mAdditionButton[i] = new TowerInfomationButton(mGaugeAllObjectPos[0] + 0.3f,0.3f - (i * 0.26f),0.2f,0.2f);
			}
			else if(i<7)
			{
				// Rows 4 to 6 fill the second column at y = 0.25, -0.09 and -0.43 (0.34 apart);
				// rows 7 to 9 do the same in the third column.
				mSubtractionButton[i] = new TowerInfomationButton(mGaugeAllObjectPos[1] - 0.3f,0.25f - ((i-4) * 0.34f),0.2f,0.2f);
				mAdditionButton[i] = new TowerInfomationButton(mGaugeAllObjectPos[1] + 0.3f,0.25f - ((i-4) * 0.34f),0.2f,0.2f);
			}
			else
			{
				mSubtractionButton[i] = new TowerInfomationButton(mGaugeAllObjectPos[2] - 0.3f,0.25f - ((i-7) * 0.34f),0.2f,0.2f);
				mAdditionButton[i] = new TowerInfomationButton(mGaugeAllObjectPos[2] + 0.3f,0.25f - ((i-7) * 0.34f),0.2f,0.2f);
			}
		}

		// Filled in onCreateObject under keys "tower_name_0" to "tower_name_11"; setParam looks
		// entries up by the same keys.
		towerInfomationResources = new HashMap<String,TowerInfomationResources>();

		towerUpdateStatus = new TowerStatus();
	}

	/**
	 * Resets view state to closed and idle; it does not touch textures or gauge geometry, which
	 * setParam fills later.
	 */
	@Override
	public void onInitialize() {

		isActive = false;

		//ステータス変更関連のタワー情報
		mUpdateFlag = -1;
		// No pending row, so the first onUpdate writes nothing.
		onTouchSelect = -1;

		mAbilityGetFlag = false;

		//説明表示
		mInfoFlag = false;
		// The info panel grows from zero size the next time it is opened.
		infoWidth = 0;
		infoHeight = 0;

		for(int i = 0;i<BUTTON_MAX;i++)
		{
			mSubtractionButton[i].onInitialize();
			mAdditionButton[i].onInitialize();
		}

		mCloseButton.onInitialize();
		mAbilityButton.onInitialize();
		mInfoButton.onInitialize();

		// Allocates the increment arrays, which TowerDataCheck relies on.
		towerUpdateStatus.onInitialize();
	}

	/**
	 * DBのタワー情報を取得
	 * @param info DB内タワー情報
	 */
	public void setParam(DBBaseTowerInfoAbstract info)
	{
		// Keeps a reference, not a copy: every add, subtract and level purchase changes this
		// object directly before it is written to the database.
		mTowerInfo = info;

		StringBuffer resName = new StringBuffer();
		resName.append("tower_name_");
		// Ids start at 1 and resource keys at 0; for example _id 3 looks up "tower_name_2".
		// onCreateObject must already have run or the lookup returns null.
		resName.append(mTowerInfo._id-1);

		// Name image shown at the top of the window.
		this.texture_tower[0] = towerInfomationResources.get(resName.toString()).texture_name;
		this.texture_tower[1] = TowerManager.getResource(mTowerInfo.name).texture_img;

		//ポイント管理
		mAbilityPoint = 0;

		//アビリティポイント初期化
		AbilityPointCheck();
		//前のタワーの強化値を消去
		towerUpdateStatus.onInitialize();
		//タワーデータ確認
		TowerDataCheck();

	}


	/**
	 * Loads every texture and builds the buttons and counters; it needs a GL context, and it must
	 * run before setParam because setParam reads the map filled at the end.
	 */
	@Override
	public void onCreateObject(GL11 gl, Context context) {

		// Every quad in this window is drawn with the shared vertex buffer; buttonResources passes
		// it on to the gauge buttons, so it must be set first.
		vbo = ResourceManager.globalVerticesBufferObject;

		this.texture_gauge = GLUtil.loadTexture(gl, context, R.drawable.character_infomation_point);
		this.texture_ability = GLUtil.loadTexture(gl, context, R.drawable.ability_point);
		this.texture_ability_gauge = GLUtil.loadTexture(gl, context, R.drawable.pram_gauge);
		this.texture_ability_bg = GLUtil.loadTexture(gl, context, R.drawable.pram_bg);
		this.texture_info_bg = GLUtil.loadTexture(gl, context, R.drawable.tower_infomation_bg);

		// Row labels are found by name through Resources.getIdentifier, so the drawables must be
		// named status_gauge_0 to status_gauge_9.
		for(int i=0;i<BUTTON_MAX;i++)
		{
			StringBuffer resName = new StringBuffer();
			resName.append("status_gauge_");
			resName.append(i);
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable",context.getPackageName());
			this.texture_status_name[i] = GLUtil.loadTexture(gl, context, resId);
		}

		// Must follow the vbo assignment above, since it gives vbo to every minus and plus button.
		buttonResources(gl,context);

		mCloseButton.onCreateObject(gl, context);
		mAbilityButton.onCreateObject(gl, context);
		mInfoButton.onCreateObject(gl, context);

		//ゲージ数字生成
		mAbilityPointCount = new NumberDrawingObject(gl,"test_font",3,-0.05f,0.57f,0.11f);
		// Point counter with 3 digits and price counter with 5, both at y 0.57 next to the point
		// bar.
		mAbilityPointPriceCount = new NumberDrawingObject(gl,"test_font",5,0.7f,0.57f,0.11f);

		// Builds one explanation resource per tower, with column id i+1 so it matches database _id
		// values 1 to 12.
		for(int i=0;i<TOWER_DWAF;i++)
		{
			StringBuffer resName = new StringBuffer();
			resName.append("tower_name_");
			resName.append(i);

			towerInfomationResources.put(resName.toString(),new TowerInfomationResources(gl,context,i+1));
		}
	}

	/**
	 * Frees every texture loaded in onCreateObject, including those held by the buttons and by
	 * each tower's resource entry.
	 */
	@Override
	public void onDelete(GL11 gl) {
		GLUtil.deleteTexture(gl, texture_gauge);
		GLUtil.deleteTexture(gl, this.texture_ability);
		GLUtil.deleteTexture(gl, this.texture_ability_gauge);
		GLUtil.deleteTexture(gl, this.texture_ability_bg);
		GLUtil.deleteTexture(gl, this.texture_info_bg);

		for(int texture : texture_status_name)
		{
			GLUtil.deleteTexture(gl, texture);
		}

		for(TowerInfomationButton button : mSubtractionButton)
		{
			button.onDelete(gl);
		}
		for(TowerInfomationButton button : mAdditionButton)
		{
			button.onDelete(gl);
		}

		mCloseButton.onDelete(gl);
		mAbilityButton.onDelete(gl);
		mInfoButton.onDelete(gl);

		// Same key scheme as onCreateObject; each entry frees its own name and explanation
		// textures.
		for(int i=0;i<TOWER_DWAF;i++)
		{
			StringBuffer resName = new StringBuffer();
			resName.append("tower_name_");
			resName.append(i);

			towerInfomationResources.get(resName.toString()).onDelete(gl);
		}
	}

	/**
	 * ON/OFFボタンの生成
	 * @param gl GL11
	 * @param context COntext
	 */
	public void buttonResources(GL11 gl,Context context)
	{
		// Loads two states each for the minus and plus images; every gauge row shares the same two
		// texture arrays.
		for(int i=0;i<2;i++)
		{
			StringBuffer resName = new StringBuffer();    	
			resName.append("button_parameter_minus_");
			resName.append(i);

			//リソースの呼び出し
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable",context.getPackageName());

			texture_sub[i] = GLUtil.loadTexture(gl, context, resId);
		}

		for(int i=0;i<2;i++)
		{
			StringBuffer resName = new StringBuffer();    	
			resName.append("button_parameter_plus_");
			resName.append(i);

			//リソースの呼び出し
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable",context.getPackageName());

			texture_add[i] = GLUtil.loadTexture(gl, context, resId);
		}

		//ボタンにON/OFFのテクスチャを張り付ける
		for(int i=0;i<BUTTON_MAX;i++)
		{
			// Uses the shared vbo, so this method must run after the vbo assignment in
			// onCreateObject.
			mSubtractionButton[i].setTexture(texture_sub,vbo);
			mAdditionButton[i].setTexture(texture_add,vbo);
		}

	}

	/**
	 * 描画関連メソッド
	 * 画像等の読み込みは避けて使う
	 */
	@Override
	public void onDraw(GL11 gl) {

		// Nothing is drawn while closed; the close button clears isActive in onTouchEvent.
		if(isActive){

			//バー
			GLUtil.draw2D(gl, this.texture_ability, vbo, 0.0f,0.57f, 1.9f, 0.32f);
			//ポイント残り
			mAbilityPointCount.onDraw(gl, mAbilityPoint);
			//価格
			mAbilityPointPriceCount.onDraw(gl, (20*mTowerInfo.level)+100);

			//ステータスゲージ
			for(int i =0;i < BUTTON_MAX;i++)
			{
				// Each row is drawn in four layers: background, level bar with additive alpha,
				// label, then frame, so the label and frame sit on top of the bar.
				if(mDrawingButton[i])
				{
					//ゲージ背景
					if(i<4)
					{

						// Row y follows the same formula as the button layout in the constructor;
						// a change to one needs the same change in the other.
						GLUtil.draw2D(gl, this.texture_ability_bg, vbo, mGaugeAllObjectPos[0], 0.3f-(i * 0.26f), 0.4f, 0.2f);

						//メインゲージ
						GLUtil.draw2D(gl, this.texture_gauge, vbo,  mGaugeAllObjectPos[0] + mGauge_posx[i], 0.3f-(i * 0.26f), mGauge_width[i], 0.2f, 1.0f,GLUtil.BLEND_ADD_ALPHA);

						//主力情報の項目
						GLUtil.draw2D(gl, this.texture_status_name[i], vbo, mGaugeAllObjectPos[0],0.3f-(i * 0.26f), 0.4f, 0.2f);

						//ゲージ外枠
						GLUtil.draw2D(gl, this.texture_ability_gauge, vbo, mGaugeAllObjectPos[0], 0.3f-(i * 0.26f), 0.4f, 0.2f);
					}
					else if(i<7)
					{
						// Second column: rows 4 to 6 spaced 0.34 apart, starting at y 0.25.
						GLUtil.draw2D(gl, this.texture_ability_bg, vbo, mGaugeAllObjectPos[1], 0.25f-((i-4) * 0.34f), 0.4f, 0.2f);

						//メインゲージ
						GLUtil.draw2D(gl, this.texture_gauge, vbo,  mGaugeAllObjectPos[1] + mGauge_posx[i], 0.25f-((i-4) * 0.34f), mGauge_width[i], 0.2f, 1.0f,GLUtil.BLEND_ADD_ALPHA);

						//主力情報の項目
						GLUtil.draw2D(gl, this.texture_status_name[i], vbo, mGaugeAllObjectPos[1],0.25f-((i-4) * 0.34f), 0.4f, 0.2f);

						//ゲージ外枠
						GLUtil.draw2D(gl, this.texture_ability_gauge, vbo, mGaugeAllObjectPos[1],0.25f-((i-4) * 0.34f), 0.4f, 0.2f);
					}
					else
					{
						// Third column: rows 7 to 9, with the same spacing as the second column.
						GLUtil.draw2D(gl, this.texture_ability_bg, vbo, mGaugeAllObjectPos[2], 0.25f-((i-7) * 0.34f), 0.4f, 0.2f);

						//メインゲージ
						GLUtil.draw2D(gl, this.texture_gauge, vbo,  mGaugeAllObjectPos[2] + mGauge_posx[i], 0.25f-((i-7) * 0.34f), mGauge_width[i], 0.2f, 1.0f,GLUtil.BLEND_ADD_ALPHA);

						//主力情報の項目
						GLUtil.draw2D(gl, this.texture_status_name[i], vbo, mGaugeAllObjectPos[2],0.25f-((i-7) * 0.34f), 0.4f, 0.2f);

						//ゲージ外枠
						GLUtil.draw2D(gl, this.texture_ability_gauge, vbo, mGaugeAllObjectPos[2], 0.25f-((i-7) * 0.34f), 0.4f, 0.2f);
					}

					// Buttons are drawn only for visible rows, which matches onTouchEvent skipping
					// hidden rows.
					mSubtractionButton[i].onDraw(gl);
					mAdditionButton[i].onDraw(gl);
				}
			}

			// The info panel is drawn after the buttons so it covers them while open, but before
			// the name so the name stays visible.
			mCloseButton.onDraw(gl);
			mAbilityButton.onDraw(gl);
			mInfoButton.onDraw(gl);

			//インフォ
			if(mInfoFlag){
				//インフォ背景
				GLUtil.draw2D(gl, this.texture_info_bg, vbo, 0.0f,0.0f,infoWidth, infoHeight);
			}

			//名前
			GLUtil.draw2D(gl, this.texture_tower[0], vbo,-0.8f, 0.87f, 1.4f, 0.26f);
		}
	}

	/**
	 * 計算系処理
	 */
	@Override
	@Deprecated
	public void onUpdate() {

	}

	/**
	 * Per-frame logic that applies whatever onTouchEvent recorded and writes changes to the
	 * database; onDraw reads the gauge fields this method changes.
	 */
	public void onUpdate(SQLiteDatabase db){

		// While closed, the else branch drops all pending input so nothing recorded before closing
		// is applied later.
		if(isActive)
		{
			//説明ウィンドウのズーム
			if(mInfoFlag)
			{
				// Grows by 0.54 by 0.26 per update until the width reaches 2.7, roughly five
				// updates, giving a panel about 2.7 by 1.3.
				if(infoWidth < 2.7f) 
				{
					infoWidth += 0.54f;
					infoHeight += 0.26f;
				}
			}

			//DBに登録
			if(mUpdateFlag == 1)
			{

				// A press that was rejected in onTouchEvent leaves the flag set but no row;
				// clearing it here unblocks input with no database write.
				if(onTouchSelect == -1)
				{
					mUpdateFlag = -1;
					return;
				}

				// Changes the shared record, the gauge and mAbilityPoint, then saves the record by
				// its zero-based index (_id - 1). The record is saved even when the add did
				// nothing.
				TowerDataAddition(onTouchSelect,db);
				TowerManager.updateTowerDatabase(db,mTowerInfo._id -1);
			}
			else if(mUpdateFlag == 2)
			{
				if(onTouchSelect == -1)
				{
					mUpdateFlag = -1;
					return;
				}

				TowerDataSubtraction(onTouchSelect,db);
				TowerManager.updateTowerDatabase(db,mTowerInfo._id -1);
			}

			// Clears the row so the next add or subtract needs a new press.
			if(onTouchSelect != -1){
				onTouchSelect = -1;
			}

			//AbilityUP
			if(mAbilityGetFlag)
			{
				//レベルMAXだったらアビリティポイントゲット不可能
				if(mTowerInfo.level >= towerUpdateStatus.levelMax)
				{
					// No purchase beyond the current tower's levelMax; for example a tower capped
					// at 10 stops at level 10.
					mAbilityGetFlag = false;
					mUpdateFlag = -1;
					return;
				}

				//金額チェック
				if(PlayerManagement.getInfo().money < ((mTowerInfo.level * 20) + 100) )
				{
					// Price is 20 times the level plus 100; at level 5 that is 200, and the
					// purchase is refused if money is below it.
					mAbilityGetFlag = false;
					mUpdateFlag = -1;
					return;
				}

				// Deducts the price through PlayerManagement, which also receives the database
				// handle.
				PlayerManagement.updateInfo(db,-((mTowerInfo.level * 20) + 100));

				// Raises the level of all twelve towers, not just the one shown, so one purchase
				// gives every tower a point.
				for(int i=0;i<TOWER_DWAF;i++)
				{
					TowerManager.getInfo(i).level += 1;
				}

				// Recomputes points from the record, which now has one more level; mAbilityPoint
				// rises by one.
				AbilityPointCheck();

				// Saves all twelve records, since each had its level changed above.
				for(int i=0;i<TOWER_DWAF;i++)
				{
					TowerManager.updateTowerDatabase(db,i);
				}

				// Cleared only after the database writes, so onTouchEvent keeps blocking input
				// until the purchase finishes.
				mAbilityGetFlag = false;
			}

			//更新が必要な場合はチェック//
			if(mUpdateFlag != -1)
			{
				// Recomputes points from the record after an add or subtract so the counter
				// matches the stored levels, then clears the flag, which reopens touch input.
				AbilityPointCheck();
				mUpdateFlag = -1;
			}
		}
		else
		{

			mUpdateFlag = -1;
			mAbilityGetFlag = false;
			onTouchSelect = -1;
		}
	}

	/**
	 * Returns true only when the close button shuts the window; every other path returns false,
	 * including presses that were handled.
	 */
	@Override
	public Object onTouchEvent(int action, float x, float y) {

		// Input is refused while closed, while an add or subtract is waiting, or while a purchase
		// is waiting, so at most one change is queued per onUpdate.
		if(!isActive)
		{

			//不可視領域
			return false;
		}
		else if(mUpdateFlag != -1)
		{
			//レベル反映中は操作不可
			return false;
				
		}
		else if(mAbilityGetFlag)
		{
			//処理中は操作不可
			return false;
		}
		else if(!mInfoFlag)
		{
			// All rows are checked, so on one event several buttons could each set onTouchSelect;
			// the last one hit wins.
			for(int i=0;i<BUTTON_MAX;i++)
			{
				//非表示の行のボタンは反応しない
				if(!mDrawingButton[i])
				{
					continue;
				}

				// Button results come back as Object and are cast to Boolean.
				if((Boolean)mSubtractionButton[i].onTouchEvent(action, x, y))
				{
					onTouchSelect = i;

					//レベルが0の場合は減らせない
					if(this.mGauge_width[i] <= 0)
					{
						// A zero-width gauge means level 0; the row is dropped but mUpdateFlag is
						// still set, and onUpdate then clears it without a write.
						onTouchSelect = -1;
						SoundManager.playSE(15, 1, 1);
					}
					else
					{
						SoundManager.playSE(20, 1, 1);
					}

					// Value 2 marks a subtract for onUpdate to apply.
					mUpdateFlag = 2;

				}

				// Width 0.4 is level 10 (10 × 0.04), the per-row cap; a press at that level is
				// turned into a no-row request like the subtract case above.
				if((Boolean)mAdditionButton[i].onTouchEvent(action, x, y))
				{
					onTouchSelect = i;

					//パワーが満レベルの場合は増やせない
					if(this.mGauge_width[i] >= 0.4f)
					{
						onTouchSelect = -1;
						SoundManager.playSE(15, 1, 1);
					}

	   				// Value 1 marks an add; the sound depends only on points left, and
	   				// TowerDataAddition checks points again.
	   				mUpdateFlag = 1;
	   				if(mAbilityPoint > 0 )
	   				{
	   					SoundManager.playSE(19, 1, 1);
	   				}
	   				else
		   			{
		   				SoundManager.playSE(15, 1, 1);
		   			}

	   			}

			}

			// Closing only clears isActive; the next onUpdate then drops any pending flags.
			if((Boolean)mCloseButton.onTouchEvent(action, x, y))
			{
				isActive = false;
				return true;
			}
			else if((Boolean)mAbilityButton.onTouchEvent(action, x, y))
			{
				// Only records the request; onUpdate checks the level cap and money and carries
				// out the purchase.
				mAbilityGetFlag = true;
				return false;
			}
			else if((Boolean)mInfoButton.onTouchEvent(action, x, y))
			{
				// Opens the panel at zero size; onUpdate grows it each frame.
				mInfoFlag = true;
				return false;
			}
			else
			{
				return false;
			}
		}
		else
		{
			// While the panel is open, touches are ignored until it has fully grown.
			if(infoWidth < 2.7f) 
			{
				return false;
			}

			// The panel closes on finger up and is reset to zero size so it grows again the next
			// time it opens.
			if(action == MotionEvent.ACTION_UP)
			{
				infoWidth = 0;
				infoHeight = 0;
				mInfoFlag = false;
			}

			return false;
		}
	}

	/**
	 * Points = level minus all ten sub-levels; for example level 5 with physical attack 2 and slow
	 * 1 gives 2. It needs mTowerInfo, so it must not run before setParam.
	 */
	private void AbilityPointCheck() 
	{
			mAbilityPoint =  mTowerInfo.level;
			mAbilityPoint = mAbilityPoint - mTowerInfo.status.physicalAttackLevel;
			mAbilityPoint = mAbilityPoint - mTowerInfo.status.magicAttackLevel;
			mAbilityPoint = mAbilityPoint - mTowerInfo.status.attackSpeedLevel;
			mAbilityPoint = mAbilityPoint - mTowerInfo.status.attackRangeLevel;

			mAbilityPoint = mAbilityPoint - mTowerInfo.ability.stan.level;
			mAbilityPoint = mAbilityPoint - mTowerInfo.ability.slow.level;
			mAbilityPoint = mAbilityPoint - mTowerInfo.ability.reducePhysicalAttack.level;
			mAbilityPoint = mAbilityPoint - mTowerInfo.ability.reduceMagicAttack.level;
			mAbilityPoint = mAbilityPoint - mTowerInfo.ability.dotDamage.level;
			mAbilityPoint = mAbilityPoint - mTowerInfo.ability.areaOfDamage.level;
	}

	/**
	 * Adds one level to row num: raises the record's sub-level and stat by the increments in
	 * towerUpdateStatus, spends a point and widens the gauge. The database write is done by the
	 * caller in onUpdate.
	 */
	public void TowerDataAddition(int num,SQLiteDatabase db){

		// Without points nothing changes, even though onUpdate still saves the record afterwards.
		if(mAbilityPoint == 0) return;
		// A record with _id 0 is never changed.
		if(mTowerInfo._id == 0) return;

		switch(num)
		{
		// Each case refuses to pass level 10, the same cap the gauge width 0.4 represents in
		// onTouchEvent.
		case 0:
			if(mTowerInfo.status.physicalAttackLevel == 10)
			{
				return;
			}
			mTowerInfo.status.physicalAttackLevel += 1;
			mTowerInfo.status.physicalAttackPower += towerUpdateStatus.physicalAttackPower;

			//タワー情報変化
			mAbilityPoint--;
			// Widens by 0.04 and shifts by 0.02, matching the formulas in TowerDataCheck, so the
			// gauge keeps matching the level without a full refresh.
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 1:
			if(mTowerInfo.status.magicAttackLevel == 10)
			{
				return;
			}
			mTowerInfo.status.magicAttackLevel += 1;
			mTowerInfo.status.magicAttackPower += towerUpdateStatus.magicAttackPower;


			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 2:
			if(mTowerInfo.status.attackSpeedLevel == 10)
			{
				return;
			}
			mTowerInfo.status.attackSpeedLevel += 1;
			mTowerInfo.status.attackSpeed += towerUpdateStatus.attackSpeed;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 3:
			if(mTowerInfo.status.attackRangeLevel == 10)
			{
				return;
			}
			mTowerInfo.status.attackRangeLevel += 1;
			mTowerInfo.status.attackRange += towerUpdateStatus.attackRange;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 4:
			if(mTowerInfo.ability.stan.level == 10)
			{
				return;
			}
			mTowerInfo.ability.stan.level += 1;
			mTowerInfo.ability.stan.duration += towerUpdateStatus.stanDuration;
			mTowerInfo.ability.stan.probability += towerUpdateStatus.stanProbability;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 5:
			if(mTowerInfo.ability.slow.level == 10)
			{
				return;
			}
			mTowerInfo.ability.slow.level += 1;
			mTowerInfo.ability.slow.duration += towerUpdateStatus.slowDuration;
			mTowerInfo.ability.slow.strength += towerUpdateStatus.slowStrength;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 6:
			if(mTowerInfo.ability.reducePhysicalAttack.level == 10)
			{
				return;
			}
			mTowerInfo.ability.reducePhysicalAttack.level += 1;
			// Increment is looked up after the level goes up, at index new level - 1; going from
			// level 0 to 1 uses index 0.
			mTowerInfo.ability.reducePhysicalAttack.duration += towerUpdateStatus.reducePhysicalAttackDuration[mTowerInfo.ability.reducePhysicalAttack.level -1];
			mTowerInfo.ability.reducePhysicalAttack.decrement += towerUpdateStatus.reducePhysicalAttackDecrement;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 7:
			if(mTowerInfo.ability.reduceMagicAttack.level == 10)
			{
				return;
			}
			mTowerInfo.ability.reduceMagicAttack.level += 1;
			// Same lookup by new level as row 6, using the magic-attack table.
			mTowerInfo.ability.reduceMagicAttack.duration += towerUpdateStatus.reduceMagicAttackDuration[mTowerInfo.ability.reduceMagicAttack.level-1];
			mTowerInfo.ability.reduceMagicAttack.decrement += towerUpdateStatus.reduceMagicAttackDecrement;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 8:
			if(mTowerInfo.ability.dotDamage.level == 10)
			{
				return;
			}
			mTowerInfo.ability.dotDamage.level +=1;
			mTowerInfo.ability.dotDamage.duration += towerUpdateStatus.dotDamageDuration;
			// Damage comes from the table by new level and duration from the fixed step; a table
			// slot TowerDataCheck left unset adds 0.
			mTowerInfo.ability.dotDamage.damage += towerUpdateStatus.dotDamageDamage[mTowerInfo.ability.dotDamage.level-1];

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		case 9:
			if(mTowerInfo.ability.areaOfDamage.level == 10)
			{
				return;
			}
			mTowerInfo.ability.areaOfDamage.level += 1;
			mTowerInfo.ability.areaOfDamage.area += towerUpdateStatus.areaOfDamageArea;
			mTowerInfo.ability.areaOfDamage.decrement += towerUpdateStatus.areaOfDamageDecrement;

			mAbilityPoint--;
			this.mGauge_width[num] += 0.04f;
			this.mGauge_posx[num] += 0.02f;
			break;
		default:
			break;
		}


	}
	/**
	 * Reverses TowerDataAddition for row num: lowers the sub-level and stat by the same
	 * increments, returns a point and narrows the gauge. There is no point check, and level 0 is
	 * the floor.
	 */
	public void TowerDataSubtraction(int num,SQLiteDatabase db){

		// A record with _id 0 is never changed, as in TowerDataAddition.
		if(mTowerInfo._id == 0) return;

		switch(num)
		{
		case 0:
			if(mTowerInfo.status.physicalAttackLevel == 0)
			{
				return;
			}
			mTowerInfo.status.physicalAttackLevel -= 1;
			mTowerInfo.status.physicalAttackPower -= towerUpdateStatus.physicalAttackPower;

			// The refunded point is confirmed by the AbilityPointCheck that onUpdate runs
			// afterwards.
			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;

			break;
		case 1:
			if(mTowerInfo.status.magicAttackLevel == 0)
			{
				return;
			}
			mTowerInfo.status.magicAttackLevel -= 1;
			mTowerInfo.status.magicAttackPower -= towerUpdateStatus.magicAttackPower;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;

			break;
		case 2:

			//最低レベル是正
			if(mTowerInfo.status.attackSpeedLevel == 0)
			{
				return;
			}
			mTowerInfo.status.attackSpeedLevel -= 1;
			mTowerInfo.status.attackSpeed -= towerUpdateStatus.attackSpeed;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 3:
			if(mTowerInfo.status.attackRangeLevel == 0)
			{
				return;
			}
			mTowerInfo.status.attackRangeLevel -= 1;
			mTowerInfo.status.attackRange -= towerUpdateStatus.attackRange;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 4:
			if(mTowerInfo.ability.stan.level == 0)
			{
				return;
			}
			mTowerInfo.ability.stan.level -= 1;
			mTowerInfo.ability.stan.duration -= towerUpdateStatus.stanDuration;
			mTowerInfo.ability.stan.probability -= towerUpdateStatus.stanProbability;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 5:
			if(mTowerInfo.ability.slow.level == 0)
			{
				return;
			}
			mTowerInfo.ability.slow.level -= 1;
			mTowerInfo.ability.slow.duration -= towerUpdateStatus.slowDuration;
			mTowerInfo.ability.slow.strength -= towerUpdateStatus.slowStrength;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 6:
			if(mTowerInfo.ability.reducePhysicalAttack.level == 0)
			{
				return;
			}
			// Reads the table before lowering the level, so it removes the same amount that was
			// added when reaching this level; at level 3 it uses index 2, the slot used going from
			// 2 to 3.
			mTowerInfo.ability.reducePhysicalAttack.duration -= towerUpdateStatus.reducePhysicalAttackDuration[mTowerInfo.ability.reducePhysicalAttack.level - 1];
			mTowerInfo.ability.reducePhysicalAttack.level -= 1;
			mTowerInfo.ability.reducePhysicalAttack.decrement -= towerUpdateStatus.reducePhysicalAttackDecrement;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 7:
			if(mTowerInfo.ability.reduceMagicAttack.level == 0)
			{
				return;
			}
			// Looks up by level before decrementing, in the same order as row 6, so add and remove
			// stay symmetric.
			mTowerInfo.ability.reduceMagicAttack.duration -= towerUpdateStatus.reduceMagicAttackDuration[mTowerInfo.ability.reduceMagicAttack.level-1];
			mTowerInfo.ability.reduceMagicAttack.level -= 1;
			mTowerInfo.ability.reduceMagicAttack.decrement -= towerUpdateStatus.reduceMagicAttackDecrement;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 8:
			if(mTowerInfo.ability.dotDamage.level == 0)
			{
				return;
			}
			// Damage is removed at the current level's index before the level drops, matching the
			// lookup in TowerDataAddition.
			mTowerInfo.ability.dotDamage.damage -= towerUpdateStatus.dotDamageDamage[mTowerInfo.ability.dotDamage.level -1];
			mTowerInfo.ability.dotDamage.level -= 1;
			mTowerInfo.ability.dotDamage.duration -= towerUpdateStatus.dotDamageDuration;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		case 9:
			if(mTowerInfo.ability.areaOfDamage.level == 0)
			{
				return;
			}
			mTowerInfo.ability.areaOfDamage.level -= 1;
			mTowerInfo.ability.areaOfDamage.area -= towerUpdateStatus.areaOfDamageArea;
			mTowerInfo.ability.areaOfDamage.decrement -= towerUpdateStatus.areaOfDamageDecrement;

			mAbilityPoint++;
			this.mGauge_width[num] -= 0.04f;
			this.mGauge_posx[num] -= 0.02f;



			break;
		default:
			break;
		}


	}

	/**
	 * データ整理
	 */
	public void TowerDataCheck()
	{

		//全てのUIを表示
		for(int i = 0;i < BUTTON_MAX;i++)
		{	
			// Rows are all made visible first; some tower cases below hide rows that tower cannot
			// raise.
			mDrawingButton[i] = true;
		}

		// Rebuilds gauge geometry from the stored levels; for example level 3 gives width 0.12 and
		// offset -0.14.
		this.mGauge_width[0] = 0.04f * mTowerInfo.status.physicalAttackLevel;
		this.mGauge_posx[0] = -0.2f + (0.02f * mTowerInfo.status.physicalAttackLevel);

		this.mGauge_width[1] = 0.04f * mTowerInfo.status.magicAttackLevel;
		this.mGauge_posx[1] = -0.2f + (0.02f * mTowerInfo.status.magicAttackLevel);

		this.mGauge_width[2] = 0.04f * mTowerInfo.status.attackSpeedLevel;
		this.mGauge_posx[2] = -0.2f + (0.02f * mTowerInfo.status.attackSpeedLevel);

		this.mGauge_width[3] = 0.04f * mTowerInfo.status.attackRangeLevel;
		this.mGauge_posx[3] = -0.2f + (0.02f * mTowerInfo.status.attackRangeLevel);

		this.mGauge_width[4] = 0.04f * mTowerInfo.ability.stan.level;
		this.mGauge_posx[4] = -0.2f + (0.02f * mTowerInfo.ability.stan.level);

		this.mGauge_width[5] = 0.04f * mTowerInfo.ability.slow.level;
		this.mGauge_posx[5] = -0.2f + (0.02f * mTowerInfo.ability.slow.level);

		this.mGauge_width[6] = 0.04f * mTowerInfo.ability.reducePhysicalAttack.level;
		this.mGauge_posx[6] = -0.2f + (0.02f * mTowerInfo.ability.reducePhysicalAttack.level);

		this.mGauge_width[7] = 0.04f * mTowerInfo.ability.reduceMagicAttack.level;
		this.mGauge_posx[7] = -0.2f + (0.02f * mTowerInfo.ability.reduceMagicAttack.level);

		this.mGauge_width[8] = 0.04f * mTowerInfo.ability.dotDamage.level;
		this.mGauge_posx[8] = -0.2f + (0.02f * mTowerInfo.ability.dotDamage.level);

		this.mGauge_width[9] = 0.04f * mTowerInfo.ability.areaOfDamage.level;
		this.mGauge_posx[9] = -0.2f + (0.02f * mTowerInfo.ability.areaOfDamage.level);

		//各タワーごとのアップスペック説明
		switch(mTowerInfo._id)
		{
		// Each case sets the per-level increments for one tower id; an id outside 1 to 12 keeps
		// the zeros from onInitialize, so additions raise levels but not stats.
		case TOWER_ELF:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 3;
			towerUpdateStatus.magicAttackPower = 2;
			towerUpdateStatus.attackSpeed = 1;
			towerUpdateStatus.attackRange = 0.05f;
			//ability
			towerUpdateStatus.stanProbability = 2;
			towerUpdateStatus.stanDuration = 2;
			towerUpdateStatus.slowStrength = 0.02f;
			towerUpdateStatus.slowDuration = 3;
			// Table slot 0 holds the larger first-level duration step; slots 1 to 8 hold the
			// smaller later steps.
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			// The loop fills indexes 1 to 8 only; index 9 keeps the 0 set by
			// TowerStatus.onInitialize.
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.02f;
			break;
		case TOWER_CUSITH:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 10;
			towerUpdateStatus.magicAttackPower = 2;
			towerUpdateStatus.attackSpeed = 2;
			towerUpdateStatus.attackRange = 0.01f;
			//ability
			towerUpdateStatus.stanProbability = 2;
			towerUpdateStatus.stanDuration = 2;
			towerUpdateStatus.slowStrength = 0.02f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 1;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.01f;
			break;
		case TOWER_CAITSITH:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 2;
			towerUpdateStatus.magicAttackPower = 20;
			towerUpdateStatus.attackSpeed = 1;
			towerUpdateStatus.attackRange = 0.03f;
			//ability
			towerUpdateStatus.stanProbability = 2;
			towerUpdateStatus.stanDuration = 2;
			towerUpdateStatus.slowStrength = 0.02f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.04f;
			break;
		// levelMax 10 caps level purchases while this tower is shown, and only the physical attack
		// row stays visible.
		case TOWER_LEPRECHAUN:
			//level
			towerUpdateStatus.levelMax = 10;
			//status
			towerUpdateStatus.physicalAttackPower = 2;
			towerUpdateStatus.magicAttackPower = 0;
			towerUpdateStatus.attackSpeed = 0;
			towerUpdateStatus.attackRange = 0.0f;
			//ability
			towerUpdateStatus.stanProbability = 0;
			towerUpdateStatus.stanDuration = 0;
			towerUpdateStatus.slowStrength = 0.0f;
			towerUpdateStatus.slowDuration = 0;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 0;
			towerUpdateStatus.dotDamageDamage[0] = 0;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.0f;

			// Hides every row except 0, so only its buttons can be drawn or touched.
			for(int i = 0; i < BUTTON_MAX;i++)
			{
				if(i == 0)
				{
					//物理攻撃のみUP可能
				}
				else
				{
					mDrawingButton[i] = false;
				}
			}
			break;
		case TOWER_PIXIE:
			//level
			towerUpdateStatus.levelMax = 10;
			//status
			towerUpdateStatus.physicalAttackPower = 2;
			towerUpdateStatus.magicAttackPower = 0;
			towerUpdateStatus.attackSpeed = 0;
			towerUpdateStatus.attackRange = 0.0f;
			//ability
			towerUpdateStatus.stanProbability = 0;
			towerUpdateStatus.stanDuration = 0;
			towerUpdateStatus.slowStrength = 0.0f;
			towerUpdateStatus.slowDuration = 0;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 0;
			towerUpdateStatus.dotDamageDamage[0] = 0;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.0f;

			for(int i = 0; i < BUTTON_MAX;i++)
			{
				if(i == 0)
				{
					//物理攻撃のみUP可能
				}
				else
				{
					mDrawingButton[i] = false;
				}
			}
			break;
		case TOWER_SPRIGGAN:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 20;
			towerUpdateStatus.magicAttackPower = 5;
			towerUpdateStatus.attackSpeed = 2;
			towerUpdateStatus.attackRange = 0.01f;
			//ability
			towerUpdateStatus.stanProbability = 2;
			towerUpdateStatus.stanDuration = 5;
			towerUpdateStatus.slowStrength = 0.01f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.01f;
			break;
		case TOWER_JACK_O_LANTERN:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 1;
			towerUpdateStatus.magicAttackPower = 10;
			towerUpdateStatus.attackSpeed = 1;
			towerUpdateStatus.attackRange = 0.02f;
			//ability
			towerUpdateStatus.stanProbability = 2;
			towerUpdateStatus.stanDuration = 5;
			towerUpdateStatus.slowStrength = 0.01f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			// dotDamageDamage gets values only at indexes 0, 4 and 9, so damage rises when
			// reaching levels 1, 5 and 10, and the other levels add only duration.
			towerUpdateStatus.dotDamageDuration = 20;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.dotDamageDamage[4] = 1;
			towerUpdateStatus.dotDamageDamage[9] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 10;
			towerUpdateStatus.areaOfDamageArea = 0.01f;
			break;
		case TOWER_SELKIE:
			//level
			towerUpdateStatus.levelMax = 90;
			//status
			towerUpdateStatus.physicalAttackPower = 1;
			towerUpdateStatus.magicAttackPower = 5;
			towerUpdateStatus.attackSpeed = 1;
			towerUpdateStatus.attackRange = 0.02f;
			//ability
			towerUpdateStatus.stanProbability = 2;
			towerUpdateStatus.stanDuration = 5;
			towerUpdateStatus.slowStrength = 0.05f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.02f;
			// Hides the attack-range row for this tower.
			mDrawingButton[3] = false;
			break;
		case TOWER_JACK_FROST:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 1;
			towerUpdateStatus.magicAttackPower = 2;
			towerUpdateStatus.attackSpeed = 1;
			towerUpdateStatus.attackRange = 0.02f;
			//ability
			towerUpdateStatus.stanProbability = 1;
			towerUpdateStatus.stanDuration = 3;
			towerUpdateStatus.slowStrength = 0.03f;
			towerUpdateStatus.slowDuration = 10;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.01f;
			break;
		case TOWER_DAOINESDTE:
			//level
			towerUpdateStatus.levelMax = 90;
			//status
			towerUpdateStatus.physicalAttackPower = 10;
			towerUpdateStatus.magicAttackPower = 10;
			towerUpdateStatus.attackSpeed = 2;
			towerUpdateStatus.attackRange = 0.01f;
			//ability
			towerUpdateStatus.stanProbability = 5;
			towerUpdateStatus.stanDuration = 10;
			towerUpdateStatus.slowStrength = 0.05f;
			towerUpdateStatus.slowDuration = 10;
			// This tower uses 50 for the first step and 3 for later ones instead of 2 × 60 and 2.
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 50;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 3;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.05f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 50;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 3;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.05f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 2;
			towerUpdateStatus.dotDamageDamage[9] = 2;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.05f;
			mDrawingButton[3] = false;
			break;
		case TOWER_BROWNIE:
			//level
			towerUpdateStatus.levelMax = TOWER_LEVEL_MAX;
			//status
			towerUpdateStatus.physicalAttackPower = 1;
			towerUpdateStatus.magicAttackPower = 1;
			towerUpdateStatus.attackSpeed = 2;
			towerUpdateStatus.attackRange = 0.01f;
			//ability
			towerUpdateStatus.stanProbability = 0;
			towerUpdateStatus.stanDuration = 2;
			towerUpdateStatus.slowStrength = 0.01f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.01f;
			// stanStrength is set only in this case; the other cases leave it at 0 from
			// onInitialize.
			towerUpdateStatus.stanStrength = 2;
			break;
		// levelMax 80; this tower cannot raise attack range or attack speed, so rows 2 and 3 are
		// hidden.
		case TOWER_DWAF:
			//level
			towerUpdateStatus.levelMax = 80;
			//status
			towerUpdateStatus.physicalAttackPower = 10;
			towerUpdateStatus.magicAttackPower = 2;
			towerUpdateStatus.attackSpeed = 2;
			towerUpdateStatus.attackRange = 0.01f;
			//ability
			towerUpdateStatus.stanProbability = 0;
			towerUpdateStatus.stanDuration = 2;
			towerUpdateStatus.slowStrength = 0.01f;
			towerUpdateStatus.slowDuration = 3;
			towerUpdateStatus.reducePhysicalAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reducePhysicalAttackDuration[i] = 2;
			}
			towerUpdateStatus.reducePhysicalAttackDecrement = 0.01f;
			towerUpdateStatus.reduceMagicAttackDuration[0] = 2 * 60;
			for(int i = 1;i < 9;i++)
			{
				towerUpdateStatus.reduceMagicAttackDuration[i] = 2;
			}
			towerUpdateStatus.reduceMagicAttackDecrement = 0.01f;
			towerUpdateStatus.dotDamageDuration = 10;
			towerUpdateStatus.dotDamageDamage[0] = 1;
			towerUpdateStatus.areaOfDamageDecrement = 0;
			towerUpdateStatus.areaOfDamageArea = 0.01f;
			mDrawingButton[3] = false;
			mDrawingButton[2] = false;
			break;
		// Unknown ids keep every row visible and all increments zero.
		default:
			break;
		}
	}

	/**
	 * タワー説明テクスチャ
	 */
	public class TowerInfomationResources
	{
		//名前画像
		public int texture_name;
		//タワーによって変化する説明テクスチャ
		public int texture_explanation;

		/**
		 * columId is the one-based tower id; both texture names are built from it, so drawables
		 * must follow these naming schemes.
		 */
		public TowerInfomationResources(GL11 gl,Context context,int columId)
		{
			this.texture_name = 0;
			this.texture_explanation = 0;

			//名前画像専用リソース
			StringBuffer resName = new StringBuffer();    	
			// Builds "tower_infomation_name_<columId-1>", so ids 1 to 12 map to drawables suffixed
			// 0 to 11.
			resName.append("tower_infomation");
			resName.append("_");
			resName.append("name");
			resName.append("_");
			resName.append(columId-1);

			//リソースの呼び出し
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable",context.getPackageName());
			// Holds the name texture that setParam copies into texture_tower[0].
			texture_name = GLUtil.loadTexture(gl, context, resId);

			//DBから名前を取得
			String name = TowerManager.getInfo(columId-1).name;

			StringBuffer resName2 = new StringBuffer();
			context.getResources().getIdentifier(resName2.toString(), "drawable",context.getPackageName());
			// Builds "tower_<name>_explanation" from the tower's name in the record TowerManager
			// returns for index columId-1, so the database name must match the drawable name.
			resName2.append("tower_");
			resName2.append(name);
			resName2.append("_explanation");

			resId = context.getResources().getIdentifier(resName2.toString(), "drawable",context.getPackageName());
			texture_explanation = GLUtil.loadTexture(gl, context, resId);

		}

		/**
		 * Called from the window's onDelete for each of the twelve entries.
		 */
		public void onDelete(GL11 gl)
		{
			GLUtil.deleteTexture(gl, texture_name);
			GLUtil.deleteTexture(gl, texture_explanation);
		}

	}

}
