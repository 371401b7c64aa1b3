/*
 * Shows the detail window for one tower: its name, portrait, description, placement cost and two
 * upgrade costs. For a locked tower it also shows a buy button with the price and, when one
 * applies, the release stage. setTexture must run after onCreateObject and before drawing,
 * updating or touching, because it sets the tower data those methods read. onTouchEvent reports
 * the return and upgrade buttons to its caller but only flags a purchase. onUpdate(SQLiteDatabase)
 * then carries out the purchase, unlocks the tower and opens a growing release popup, which blocks
 * the buttons until it is dismissed.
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

/**
 * タワー詳細ウィンドウ表示クラス
 *
 */
public class TowerExplanationWindow extends BaseDrawingObjectAbstract
{
	/** テクスチャ：背景 **/
	private int texture_exp_bg;
	/** テクスチャ：コスト表示 **/
	private int texture_cost;
	/** テクスチャ：スラッシュ **/
	private int texture_slash;
	/** テクスチャ：木の看板 **/
	private int texture_release;
	/** テクスチャ：GOLD **/
	private int texture_gold;
	
	/** テクスチャ：タワー画像のセット【0:名前、1:顔、2:説明、3:解放情報】 **/
	private int[] texture_tower;

	/** 描画用オブジェクト：設置コスト **/
	private NumberDrawingObject mSetCostCount;
	/** 描画用オブジェクト：強化時金額(左・右) **/
	private NumberDrawingObject[] mUpGreadCostCount;
	/** 描画用オブジェクト：解放条件ステージ **/
	private NumberDrawingObject[] mTowerReleaseStage;
	/** 描画用オブジェクト：タワー開放金 **/
	private NumberDrawingObject mTowerMoney;
	
	/** タワーデータ **/
	private DBBaseTowerInfoAbstract mTowerInfo;
	/** 強化コスト **/
	private int[] mTowerUpCost;
	/** タワー開放条件 **/
	private int[] mReleaseStage;

	/** ボタンリスト **/
	private BaseButtonDrawingObjectAbstract[] mEnterButton;

	/** 描画用変数：タワー画像の明るさ **/
	private float color;
	/** 購入フラグ **/
	private boolean mBuyFlag;
	/** 解放情報表示フラグ **/
	private boolean mInfoFlag;
	/** 解放情報の表示サイズ **/
	private float infoWidth;
	/**
	 * Grows together with infoWidth. Both are the scale of the release popup in onDraw and go from
	 * 0 toward 1 in steps of 0.2 per update.
	 */
	private float infoHeight;
	/** 必要金額 **/
	private int mNeedMoney;
	/** 表示フラグ **/
	public boolean isActive;

	/**
	 * Button slots are fixed: 0 is return, 1 is upgrade and 2 is buy. onDraw and onTouchEvent pick
	 * the buttons by these indexes.
	 */
	public TowerExplanationWindow()
	{
		this.texture_tower = new int[4];
		this.mTowerUpCost = new int[2];
		this.mReleaseStage = new int[2];
		
		this.mEnterButton = new BaseButtonDrawingObjectAbstract[3];
		mEnterButton[0] = new BaseButtonDrawingObjectAbstract("return", 0.80F, -0.50F, 0.40F, 0.30F);
		mEnterButton[1] = new BaseButtonDrawingObjectAbstract("upgrade", 1.25F, -0.50F, 0.40F, 0.30F);
		mEnterButton[2] = new BaseButtonDrawingObjectAbstract("buy", 1.25F, -0.50F, 0.40F, 0.30F);
		
		this.mUpGreadCostCount = new NumberDrawingObject[2];
		this.mTowerReleaseStage = new NumberDrawingObject[2];
	}

	/**
	 * Hides the window and clears the purchase, popup and cost state; the release stage and price
	 * stay at 0 until setTexture fills them through checkTowerMoney.
	 */
	@Override
	public void onInitialize()
	{
		this.mEnterButton[0].onInitialize();
		this.mEnterButton[1].onInitialize();
		this.mEnterButton[2].onInitialize();
		
		isActive = false;
		
		mTowerUpCost[0] = 0;
		mTowerUpCost[1] = 0;
		
		alpha = 1.0f;
		color = 0.0f;
		mBuyFlag = false;
		mNeedMoney = 0;
		infoWidth = 0f;
		infoHeight = 0f;
		mInfoFlag = false;

		mReleaseStage[0] = 0;
		mReleaseStage[1] = 0;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context)
	{
		// The vertex buffer and the slash, gold and background textures come from ResourceManager
		// and are only referenced here.
		vbo = ResourceManager.globalVerticesBufferObject;
		texture = GLUtil.loadTexture(gl, context, R.drawable.tower_select_bg);
		
		texture_cost = GLUtil.loadTexture(gl, context, R.drawable.tower_cost);
		texture_slash = ResourceManager.texture_slash;
		texture_release = GLUtil.loadTexture(gl, context, R.drawable.release_tower);
		texture_gold = ResourceManager.texture_icon_gold;

		mEnterButton[0].onCreateObject(gl, context);
		mEnterButton[1].onCreateObject(gl, context);
		mEnterButton[2].onCreateObject(gl, context);
		
		mSetCostCount = new NumberDrawingObject(gl, "test_font", 3, -0.47f, 0.55f, 0.12f);
		mUpGreadCostCount[0] = new NumberDrawingObject(gl, "test_font", 3, -0.47f, 0.25f, 0.12f);
		mUpGreadCostCount[1] = new NumberDrawingObject(gl, "test_font", 3, -0.07f, 0.25f, 0.12f);
		
		texture_exp_bg = ResourceManager.texture_exp_bg;
		
		mTowerMoney = new NumberDrawingObject(gl, "test_font", 6, 1.25f, -0.3f, 0.12f);
		
		this.mTowerReleaseStage[0] = new NumberDrawingObject(gl, "test_font", 1, 0.80F, -0.50F, 0.12f);
		this.mTowerReleaseStage[1] = new NumberDrawingObject(gl, "test_font", 1, 0.96F, -0.50F, 0.12f);

	}

	/**
	 * タワーテクスチャの読み込み
	 */
	public void setTexture(HashMap<String, TowerInfomationWindow.TowerInfomationResources> resourse, DBBaseTowerInfoAbstract tower)
	{
		// The resource map key uses the zero-based index _id - 1, so for _id 3 the key is
		// tower_name_2.
		mTowerInfo = tower;
		final StringBuffer name_key = new StringBuffer();
		name_key.append("tower_name_");
		name_key.append(mTowerInfo._id - 1);
		
		this.texture_tower[0] = resourse.get(name_key.toString()).texture_name;
		this.texture_tower[1] = TowerManager.getResource(mTowerInfo.name).texture_img;
		this.texture_tower[2] = resourse.get(name_key.toString()).texture_explanation;
		this.texture_tower[3] = ResourceManager.texture_tower_release_name[mTowerInfo._id - 1];

		// Upgrade costs are 1.5 and 3 times the placement price, rounded. A price of 15 gives
		// 22.5, rounded to 23, and 45.
		mTowerUpCost[0] = (int)Math.round(mTowerInfo.status.price * 1.5);
		mTowerUpCost[1] = Math.round((float)mTowerInfo.status.price * 3);
		
		// A locked tower starts with brightness 0, so its portrait is drawn with all three colour
		// arguments at 0; onUpdate raises it after a purchase.
		if(!mTowerInfo.unlock)
		{
			color = 0.0f;
		}
		else
		{
			color = 1.0f;
		}
		this.checkTowerMoney();
	}

	@Override
	public void onDraw(GL11 gl)
	{
		if (isActive)
		{
			GLUtil.draw2D(gl, texture_cost, vbo, -0.70F, 0.4F, 1.5F, 0.65F);
			GLUtil.draw2D(gl, texture_tower[0], vbo, -0.80F, 0.87F, 1.4F, 0.26F);
			
			GLUtil.draw2D(gl, texture_exp_bg, this.vbo, -0.75F, -0.3F, 1.45F, 0.7F);
			GLUtil.draw2D(gl, texture_tower[2], this.vbo, -0.75F, -0.3F, 1.4F, 0.7F);
			
			mSetCostCount.onDraw(gl, mTowerInfo.status.price);
			mUpGreadCostCount[0].onDraw(gl, mTowerUpCost[0]);
			mUpGreadCostCount[1].onDraw(gl, mTowerUpCost[1]);

			GLUtil.draw2D(gl, texture_slash, vbo, -0.39F, 0.25F, 0.12F, 0.12F);
			
			GLUtil.draw2D(gl, texture_tower[1], vbo, 0.75F, 0.04F, 1.5F, 1.49F, color, color, color, alpha);
			if(!mTowerInfo.unlock)
			{
				GLUtil.draw2D(gl, this.texture_exp_bg, this.vbo, 0.75F, -0.3F, 1.4f, 0.7F);
				
				// Locked layout: return and buy sit side by side higher up. The buy button is
				// dimmed to 0.4 when the player's money is below mNeedMoney, the same test
				// onTouchEvent uses to accept a press.
				this.mEnterButton[0].onDraw(gl, 0.85F, 0.2F);
				if (PlayerManagement.getInfo().money >= mNeedMoney)
				{
					this.mEnterButton[2].onDraw(gl, 1.25F, 0.2F);
				}
				else
				{
					this.mEnterButton[2].onDraw(gl, 1.25F, 0.2F, 0.4f, 0.4f, 0.4f, 1.0f);
				}
				
				//値段
				this.mTowerMoney.onDraw(gl, mNeedMoney, 1.0F, -0.2F, 0.01F, 1.0F);
				GLUtil.draw2D(gl, this.texture_gold, this.vbo, 1.25F, -0.17f, 0.20f, 0.20F);
				
				// -1 marks towers with no stage condition (IDs 4, 5 and 10), so the two stage
				// numbers and the signboard are skipped for them.
				if(mReleaseStage[0] != -1)
				{
					mTowerReleaseStage[0].onDraw(gl, mReleaseStage[0], 0.36f, -0.45f, 1.0f);
					mTowerReleaseStage[1].onDraw(gl, mReleaseStage[1], 0.60f, -0.45f, 1.0f);
					GLUtil.draw2D(gl, this.texture_release, this.vbo, 0.9f, -0.38f, 1.5f, 0.5f);
				}
			}
			else
			{
				this.mEnterButton[0].onDraw(gl, 0.80F, -0.50F);
				this.mEnterButton[1].onDraw(gl, 1.25F, -0.50F);
			}
			// The popup is drawn last so it lies over the window. glScalef with infoWidth and
			// infoHeight makes it grow around the origin, and the push/pop pair keeps the scale
			// from affecting later drawing.
			if(mInfoFlag)
			{
				gl.glPushMatrix();
				{
					gl.glScalef(infoWidth, infoHeight, 0.0f);
					GLUtil.draw2D(gl, this.texture_exp_bg, this.vbo, 0.0f, 0.0f, 2.0F, 1.2F);
					// The portrait is looked up again by the zero-based index _id - 1, the same
					// index used for the other per-tower lookups.
					GLUtil.draw2D(gl, TowerManager.getResource(TowerManager.getInfo(mTowerInfo._id - 1).name).texture_img, this.vbo, 0.44F, 0.00F, 1.0F, 1.00F);
					GLUtil.draw2D(gl, this.texture_tower[3], this.vbo, 0.0F, -0.15F, 2.0F, 0.30F);
					GLUtil.draw2D(gl, ResourceManager.texture_tower_release_text, this.vbo, 0.0F, -0.35F, 2.0F, 0.30F);

				}
				gl.glPopMatrix();
			}
		}
	}

	
	/**
	 * Does the per-frame work of the window and takes a database because a purchase is saved
	 * there.
	 */
	public void onUpdate(SQLiteDatabase db)
	{
		if(isActive)
		{
			if(mInfoFlag)
			{
				// The popup grows by 0.2 per call and reaches full size after about five updates.
				// Touches are ignored until then.
				if(infoWidth < 1.0f)
				{
					infoWidth += 0.2F;
					infoHeight += 0.2F;
				}
				
				// Brightness also rises by 0.2 per call and is clamped at 1, so a newly bought
				// portrait fades from dark to full colour.
				color += 0.2f;
				if(color >= 1.0f)
				{
					color = 1.0f;
				}
			}

			// The purchase is applied once: mBuyFlag is cleared and unlock is set in the same
			// step, so neither condition holds on the next call.
			if(!mTowerInfo.unlock && mBuyFlag)
			{
				
				mTowerInfo.unlock = true;
				mBuyFlag = false;
				mInfoFlag = true;
				// Money is passed as a negative amount, and the tower row is saved by its
				// zero-based index.
				PlayerManagement.updateInfo(db, -mNeedMoney);
				TowerManager.updateTowerDatabase(db, mTowerInfo._id -1);
			}
		}
	}

	@Override
	public void onDelete(GL11 gl)
	{
		// Only the textures this class loaded in onCreateObject are freed; the shared
		// ResourceManager textures are left alone.
		GLUtil.deleteTexture(gl, this.texture);
		GLUtil.deleteTexture(gl, this.texture_cost);
		GLUtil.deleteTexture(gl, this.texture_release);
		
		for(BaseButtonDrawingObjectAbstract button : this.mEnterButton)
		{
			button.onDelete(gl);
		}
	}

	@Override
	public Object onTouchEvent(int state, float x, float y)
	{
		// Return codes: -1 means nothing, 1 means return was pressed and 2 means upgrade was
		// pressed. A buy press also returns -1 and is only recorded in mBuyFlag for onUpdate.
		Integer ret = -1;
		
		if(isActive)
		{
			//解放情報の表示中はボタンを受け付けない
			if(mInfoFlag)
			{
				// While the popup is still growing, every event is swallowed. Once it is full,
				// lifting the finger closes it and resets its size to 0.
				if(infoWidth < 1.0f)
				{
					return ret;
				}
				else
				{
					if(state == MotionEvent.ACTION_UP)
					{
						infoWidth = 0.0F;
						infoHeight = 0.0F;
						mInfoFlag = false;
					}
					return ret;
				}
			}
			
			// The return button is tested first, and the other buttons only receive the event when
			// it reports no press.
			if((Boolean)this.mEnterButton[0].onTouchEvent(state, x, y))
			{
				ret = 1;
			}
			else if(!mTowerInfo.unlock)
			{
				// A player without enough money never passes events to the buy button, so it
				// cannot be pressed.
				if(PlayerManagement.getInfo().money >= mNeedMoney)
				{
					if((Boolean)this.mEnterButton[2].onTouchEvent(state, x, y))
					{
						mBuyFlag = true;
						return ret;
					}
				}
			}
			else
			{
				if((Boolean)this.mEnterButton[1].onTouchEvent(state, x, y))
				{
					ret = 2;
				}
			}
		}
		
		return ret;
	}

	/**
	 * Left empty; the window's per-frame work is done in onUpdate(SQLiteDatabase).
	 */
	@Override
	@Deprecated
	public void onUpdate()
	{
	}
	
	/**
	 * タワーIDごとの解放条件ステージと必要金額の設定
	 */
	private void checkTowerMoney()
	{
		// Sets the release stage and price by tower ID. ID 1 and any unlisted ID assign nothing,
		// so the previous values stay. IDs 4, 5 and 10 set only mReleaseStage[0] to -1 and leave
		// [1] unchanged, and onDraw then shows neither value.
		switch(mTowerInfo._id)
		{
			case 1:
				break;
	
			case 2:
				mReleaseStage[0] = 1;
				mReleaseStage[1] = 1;
				mNeedMoney = 100;
				break;
				
			case 3:
				mReleaseStage[0] = 1;
				mReleaseStage[1] = 2;
				mNeedMoney = 100;
				break;
			
			case 4:
				mReleaseStage[0] = -1;
				mNeedMoney = 15000;
				break;
			
			case 5:
				mReleaseStage[0] = -1;
				mNeedMoney = 15000;
				break;
			
			case 6:
				mReleaseStage[0] = 3;
				mReleaseStage[1] = 1;
				mNeedMoney = 3000;
				break;
			
			case 7:
				mReleaseStage[0] = 4;
				mReleaseStage[1] = 1;
				mNeedMoney = 4500;
				break;
			
			case 8:
				mReleaseStage[0] = 2;
				mReleaseStage[1] = 3;
				mNeedMoney = 1000;
				break;
			
			case 9:
				mReleaseStage[0] = 1;
				mReleaseStage[1] = 4;
				mNeedMoney = 500;
				break;
			
			case 10:
				mReleaseStage[0] = -1;
				mNeedMoney = 20000;
				break;
			
			case 11:
				mReleaseStage[0] = 4;
				mReleaseStage[1] = 4;
				mNeedMoney = 20000;
				break;
			
			case 12:
				mReleaseStage[0] = 3;
				mReleaseStage[1] = 3;
				mNeedMoney = 4000;
				break;
		}
			
	}
}
