/*
 * Keeps one static list of purchasable items built from four string resources, gives their
 * references as a list of SKU strings, and maps an SKU to a gold amount by its position in that
 * list. createSkuList must run before the other static methods, since the list stays null until
 * then.
 */
package jp.milazo.android.towerdefence.system;

import android.content.Context;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.R;

public class PurchaseRequestObject {
	private static ArrayList<PurchaseObject> requestObjectList;

	/**
	 * 初期化処理
	 */
	public static void createSkuList(Context context) {
		if (requestObjectList == null) {
			requestObjectList = new ArrayList<PurchaseObject>();
		} else {
			// Clearing stops a repeated call from adding the four entries a second time.
			requestObjectList.clear();
		}

		requestObjectList.add(new PurchaseObject(context.getString(R.string.purchase_reference_01)));
		requestObjectList.add(new PurchaseObject(context.getString(R.string.purchase_reference_02)));
		requestObjectList.add(new PurchaseObject(context.getString(R.string.purchase_reference_03)));
		requestObjectList.add(new PurchaseObject(context.getString(R.string.purchase_reference_04)));
	}

	/**
	 * @return 購入リスト取り出し文字列配列
	 */
	public static ArrayList<String> getSkuList(){
		ArrayList<String> skuList = new ArrayList<String>();

		for (PurchaseObject object : requestObjectList) {
			skuList.add(object.reference);
		}

		return skuList;
	}

	/**
	 * 購買データ取得
	 * @return 購買データ
	 */
	public static ArrayList<PurchaseObject> getPurchaseObject(){
		// Returns the shared list itself, so a caller's changes affect every later call.
		return requestObjectList;
	}
	/**
	 * Skuに対応したGoldを返す
	 * @param sku Sku
	 * @return Gold
	 */
	public static int getGold(String sku){
		int gold = 0;
		// Each branch builds the SKU list again; the fourth SKU and any other string fall through
		// and give 0.
		if(sku.equals(getSkuList().get(0))){
			gold = 3000;
		}else if(sku.equals(getSkuList().get(1))){
			gold = 18000;
		}else if(sku.equals(getSkuList().get(2))){
			gold = 70000;
		}

		return gold;
	}

	/**
	 * 購入データクラス
	 */
	public static class PurchaseObject{
		public String reference;
		public int price;
		public String review;

		public PurchaseObject(String reference){
			this.reference = reference;
		}

		public void setPrice(int price){
			this.price = price;
		}

		public void setReview(String review){
			this.review = review;
		}
	}
}
