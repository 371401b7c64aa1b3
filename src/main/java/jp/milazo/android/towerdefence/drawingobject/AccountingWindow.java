/*
 * Shows a purchase screen with three purchase buttons and a return button over a background, and
 * carries in-app purchases from a touch to gold credited to the player. A release on purchase
 * button 1, 2 or 3 hides the window and requests the SKU at index 0, 1 or 2 of
 * PurchaseRequestObject's SKU list, with this object as the finish listener. A successful purchase
 * is consumed, and a successful consume adds that SKU's gold through PlayerManagement. Billing
 * setup also reports here: on success it builds the SKU list and queries the inventory, whose
 * result fills in descriptions and consumes owned items.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.billing.AppBilingProcess;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.PurchaseRequestObject;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * 課金ビュー
 * 
 */
public class AccountingWindow extends
		BaseDrawingObjectAbstract implements
		IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener,
		IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {
	
	/** Logcat Tag */
	private static final String TAG = AccountingWindow.class.getSimpleName();
	/**
	 * Request code passed with every purchase request made from this window.
	 */
	public static final int REQUEST_CODE = 321;
	private int texture_background;
	/**
	 * Each button is given as centre x, centre y, width and height, so purchase button 1 is hit
	 * between x -0.9 and -0.1 and y 0.1 and 0.5; its name selects the textures
	 * button_accounting100_0 and button_accounting100_1.
	 */
	private BaseButtonDrawingObjectAbstract purchaseButton_01 = new BaseButtonDrawingObjectAbstract("accounting100", -0.5f, 0.3f, 0.8f, 0.4f);
	private BaseButtonDrawingObjectAbstract purchaseButton_02 = new BaseButtonDrawingObjectAbstract("accounting500", 0.5f, 0.3f, 0.8f, 0.4f);
	private BaseButtonDrawingObjectAbstract purchaseButton_03 = new BaseButtonDrawingObjectAbstract("accounting1000", -0.5f, -0.3f, 0.8f, 0.4f);
	private BaseButtonDrawingObjectAbstract returnButton = new BaseButtonDrawingObjectAbstract("return", 0.7f, -0.3f, 0.4f, 0.4f);	
	/**
	 * Gates drawing, updating and touch handling; set by onActive and cleared by offActive, the
	 * return button, a purchase request or a finished purchase.
	 */
	public boolean isActive;
	private Activity activity;
	/**
	 * Only used to add gold to the player record once a purchase has been consumed.
	 */
	private SQLiteDatabase db;
	
	/**
	 * 初期化
	 */
	public AccountingWindow(Activity activity, SQLiteDatabase db) {
		this.activity = activity;
		this.db = db;
	}
	
	@Override
	public void onInitialize() {
		// 初期化
		purchaseButton_01.onInitialize();
		purchaseButton_02.onInitialize();
		purchaseButton_03.onInitialize();
		returnButton.onInitialize();
	}
	
	@Override
	public void onCreateObject(GL11 gl, Context context) {
		// 各種オブジェクト生成
		texture_background = GLUtil.loadTexture(gl, context, R.drawable.tower_select_bg);
		// The background draws with the shared vertex buffer from ResourceManager rather than one
		// of its own.
		vbo = ResourceManager.globalVerticesBufferObject;		
		//ボタン生成
		purchaseButton_01.onCreateObject(gl, context);
		purchaseButton_02.onCreateObject(gl, context);
		purchaseButton_03.onCreateObject(gl, context);
		returnButton.onCreateObject(gl, context);
	}
	
	@Override
	public void onDraw(GL11 gl) {
		// The background is drawn 2.5 wide and 1.5 high, centred at the origin.
		if(isActive) {
			// 背景を描画
			GLUtil.draw2D(gl, texture_background, vbo,
					0f, 0f, 2.5f, 1.5f);
			// 課金ボタン
			purchaseButton_01.onDraw(gl);
			purchaseButton_02.onDraw(gl);
			purchaseButton_03.onDraw(gl);
			// 戻るボタン
			returnButton.onDraw(gl);
		}
	}
	
	@Override
	public void onUpdate() {
		if(isActive) {
			purchaseButton_01.onUpdate();
			purchaseButton_02.onUpdate();
			purchaseButton_03.onUpdate();
			returnButton.onUpdate();
		}
	}
	
	@Override
	public void onDelete(GL11 gl) {
		// 各種オブジェクト削除
		GLUtil.deleteTexture(gl, texture_background);
		//ボタン削除
		purchaseButton_01.onDelete(gl);
		purchaseButton_02.onDelete(gl);
		purchaseButton_03.onDelete(gl);
		returnButton.onDelete(gl);
	}
	
	@Override
	public Object onTouchEvent(int action, float x, float y) {
		// Touches are ignored while inactive and false is returned; when active the base result,
		// -1, is returned whether or not a button fired.
		if(isActive) {
			try {
				// Each button sees every event so its push state follows DOWN, MOVE and UP, and
				// true means a release inside a pushed button; the window is hidden before the
				// request so it takes no more touches while billing runs.
				if((Boolean)purchaseButton_01.onTouchEvent(action, x, y)) {
					isActive = false;
					String reference = (String) PurchaseRequestObject.getSkuList().get(0);
					AppBilingProcess.requestPurchase(this.activity, reference, REQUEST_CODE, this);
				}
				
				if((Boolean)purchaseButton_02.onTouchEvent(action, x, y)) {
					isActive = false;
					String reference = (String) PurchaseRequestObject.getSkuList().get(1);
					AppBilingProcess.requestPurchase(this.activity, reference, REQUEST_CODE, this);				
				}
				
				if((Boolean)purchaseButton_03.onTouchEvent(action, x, y)) {
					isActive = false;
					String reference = (String) PurchaseRequestObject.getSkuList().get(2);
					AppBilingProcess.requestPurchase(this.activity, reference, REQUEST_CODE, this);				
				}
			}
			catch(IllegalStateException e) {
				// If a purchase request throws IllegalStateException, billing is torn down and
				// rebuilt with this window as setup listener, so onIabSetupFinished runs again and
				// rebuilds the SKU list; the toasts are posted through a Handler.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "再度通信中...", Toast.LENGTH_LONG).show();
						Toast.makeText(activity.getApplicationContext(), "動作不安定の場合、アプリケーションを一度再起動して下さい...", Toast.LENGTH_LONG).show();
						Log.i(TAG, "課金プロセス再構成");
						AppBilingProcess.notAvailable();
						AppBilingProcess.onDestroy(activity);
						AppBilingProcess.onCreate(activity.getApplicationContext(), AccountingWindow.this);
					}
				});
			} catch (NullPointerException e) {
				// A NullPointerException from the request or the SKU list is reported as no
				// network and closes the window.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity.getApplicationContext(), "ネットワーク通信なし...", Toast.LENGTH_LONG).show();
					}
				});				
				this.isActive = false;
			}
	
			// Checked after the purchase buttons, so a release here still closes the window even
			// when a purchase request failed above.
			if((Boolean)returnButton.onTouchEvent(action, x, y)) {
				this.isActive = false;
			}
			return super.onTouchEvent(action, x, y);
		}
		return false;
	}
	
	/**
	 * このドローイングオブジェクトを動作状態にします。
	 */
	public void onActive() {
		// タッチイベントを許可
		this.isActive = true;
	}
	
	/**
	 * このドローイングオブジェクトを動作停止状態にします。
	 */
	public void offActive() {
		// タッチイベントを禁止
		this.isActive = false;
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		// Success shows a toast and consumes the item at once, so the gold is credited in
		// onConsumeFinished; on either outcome the window ends inactive.
		if(result.isSuccess()) {
			Log.i(TAG, "購入成功");
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AccountingWindow.this.activity.getApplicationContext(), "購入しました！", Toast.LENGTH_LONG).show();
				}
			});
			// 購入したアイテムを消費する
			AppBilingProcess.requestConsume(info, this);
		}
		else {
			Log.w(TAG, "購入失敗");
		}
		this.isActive = false;
	}
	
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		// Converts the consumed SKU to its gold amount through PurchaseRequestObject and adds it
		// to the player record; a failed consume credits nothing and asks the player to restart
		// and check.
		if(result.isSuccess()) {
			Log.i(TAG, "消費リクエスト成功 : " + purchase.getSku());
			/** ここに在庫情報をゴールドに変換して、各々に応じたゴールドを追加する*/
			PlayerManagement.updateInfo(db, PurchaseRequestObject.getGold(purchase.getSku()));
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AccountingWindow.this.activity.getApplicationContext(), "購入したGOLDを追加！", Toast.LENGTH_SHORT).show();
				}
			});
		}
		else {
			Log.i(TAG, "消費リクエスト失敗");
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AccountingWindow.this.activity.getApplicationContext(), "データ更新中に予期せぬ動作が割り込みました…。", Toast.LENGTH_LONG).show();
					Toast.makeText(AccountingWindow.this.activity.getApplicationContext(), "アプリケーションの再起動の後、反映を確認して下さい。", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		try {
			// The SKU list is built before billing is marked available and the inventory is
			// queried, because the query is given that list; failure only marks billing
			// unavailable.
			if(result.isSuccess()) {
				PurchaseRequestObject.createSkuList(this.activity.getApplicationContext());
				AppBilingProcess.onAvailable();
				AppBilingProcess.RequestInAppBilling(PurchaseRequestObject.getSkuList(), this);
			}
			else {
				AppBilingProcess.notAvailable();
			}
		} catch (NullPointerException e) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AccountingWindow.this.activity.getApplicationContext(), "通信エラーが発生しました…。", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		// Indexes the purchase-object list by position in the SKU list, so it needs at least as
		// many entries in the same order; any SKU still owned is consumed here and credited
		// through onConsumeFinished.
		if(result.isSuccess()) {
			Log.i(TAG, "取得に成功");
			/** 購入情報*/
			ArrayList<PurchaseRequestObject.PurchaseObject> requestObject = PurchaseRequestObject.getPurchaseObject();
			int size = PurchaseRequestObject.getSkuList().size();
			for(int i = 0; i < size; i++) {
				PurchaseRequestObject.PurchaseObject object = requestObject.get(i);
				object.review = inv.getSkuDetails(object.reference).getDescription();
				/* 在庫があれば消費する */
				if(inv.hasPurchase(object.reference)) {
					AppBilingProcess.requestConsume(inv.getPurchase(object.reference), this);
				}
			}
		}
		else {
			Log.i(TAG, "取得に失敗");
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AccountingWindow.this.activity.getApplicationContext(), "アプリケーションを再起動して再度お試し下さい。", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
