/*
 * Holds one shared in-app billing helper and routes inventory queries, purchases and consumption
 * through it. onCreate builds the helper and starts its asynchronous setup, which reports to the
 * caller's listener. Requests go through only after onAvailable has set the flag and while the
 * helper exists. Otherwise they log a warning and return, and the caller's listener is never
 * called. onDestroy disposes the helper and clears the reference.
 */
package jp.milazo.android.towerdefence.billing;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.Purchase;

import java.security.SecureRandom;
import java.util.ArrayList;

public class AppBilingProcess {

	private static IabHelper mHelper;
	/**
	 * Starts false and is changed only by onAvailable, notAvailable and the request guards.
	 * onDestroy does not reset it, which is why each request also checks for a null helper.
	 */
	private static boolean isAvailable;

	private static final String TAG = AppBilingProcess.class.getSimpleName();

	private static final String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";
	
	/**
	 * Any Context works here, despite the parameter name.
	 */
	public static void onCreate(Context activity, IabHelper.OnIabSetupFinishedListener listener ){
		
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(activity, base64PublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup( listener);
	}
	
	/**
	 * With no helper this only logs a warning and returns.
	 */
	public static void onDestroy(Activity activity){
		if(mHelper == null){
			Log.w(TAG, "error! not have instance IabHelper.");
			return;
		}
        mHelper.dispose();
        mHelper = null;
	}
	
	public static void onAvailable(){
		Log.i(TAG,"App biling available");
		isAvailable = true;
	}

	public static void notAvailable(){
		Log.w(TAG,"App biling not available");
		isAvailable = false;
	}
	
	public static IabHelper getHelper() { return mHelper; }
	
	public static boolean isAvailable() { return isAvailable; }
	
	/**
	 * The true argument asks the helper to fetch product details as well as owned purchases, for
	 * the ids in list.
	 */
	public static void RequestInAppBilling( ArrayList<String> list, IabHelper.QueryInventoryFinishedListener listener ){
		if(!isAvailable){
			Log.w(TAG,"error! AppBillingProcess not available.");
			return;
		}
		if(mHelper == null){
			isAvailable = false;
			Log.w(TAG,"error! not have instance IabHelper.");
			return;
		}
		mHelper.queryInventoryAsync(true, list, listener );
	}
	
	public static void requestPurchase(Activity activity, String purchaseId, int activityResultRequestCode, IabHelper.OnIabPurchaseFinishedListener listener){
		if(!isAvailable){
			Log.w(TAG,"error! AppBillingProcess not available.");
			return;
		}
		if(mHelper == null){
			isAvailable = false;
			Log.w(TAG,"error! not have instance IabHelper.");
			return;
		}
		// The payload is random int + device id + random int, for example "1024" + id + "-77".
		// getDeviceId needs the phone-state permission.
		SecureRandom rand = new SecureRandom();
		TelephonyManager TM = (TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		// 購入リクエストに付加するペイロード
		String SecurityPayload = String.valueOf(rand.nextInt()) + TM.getDeviceId() + String.valueOf(rand.nextInt());
		
		mHelper.launchPurchaseFlow(activity, purchaseId , activityResultRequestCode, listener, SecurityPayload );
		
	}
	
	/**
	 * The result arrives later through the listener, on the same guards as the other requests.
	 */
	public static void requestConsume( Purchase purchase, IabHelper.OnConsumeFinishedListener listener){
		if(!isAvailable){
			Log.w(TAG,"error! AppBillingProcess not available.");
			return;
		}
		if(mHelper == null){
			isAvailable = false;
			Log.w(TAG,"error! not have instance IabHelper.");
			return;
		}
		mHelper.consumeAsync(purchase, listener);
	}
}
