/*
 * startSetup binds the Play Store's billing service and keeps it in mService only when it supports
 * version 3 in-app items. Every later call goes through service(), which throws RemoteException
 * before setup succeeds and after dispose. Inventory queries and consumes each run on a new thread
 * and post their listener to the main looper. launchPurchaseFlow calls the service on the caller's
 * thread and hands the purchase screen to the activity. The activity must pass its
 * onActivityResult arguments to handleActivityResult, which matches the saved request code and
 * calls the saved listener once. Only one purchase can be pending, since a second launch replaces
 * the saved code and listener.
 */
package com.evvolia.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

// In-app billing through Google Play's billing service, version 3, for consumable items ("inapp").
public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inventory); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	/**
	 * The codes the service returns in RESPONSE_CODE and from consumePurchase; ERROR also marks
	 * exceptions caught here.
	 */
	static final int OK = 0;
	static final int USER_CANCELED = 1;
	static final int UNAVAILABLE = 3;
	static final int ERROR = 6;

	final Context mContext;
	final String mPackage;
	final String mGameId;
	final String mKey;
	boolean mDebug = false;
	/**
	 * volatile because the service callbacks write it on the main thread while the worker threads
	 * read it.
	 */
	volatile IInAppBillingService mService;
	ServiceConnection mConnection;
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	final Handler mMain = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String gameId, String key) {
		mContext = context;
		mPackage = context.getPackageName();
		mGameId = gameId;
		mKey = key;
	}

	public void enableDebugLogging(boolean enable) { mDebug = enable; }

	IabResult result(int response, String message) {
		IabResult result = new IabResult(response, message);
		if (mDebug) Log.d("IabHelper", result.toString());
		return result;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
				int response = UNAVAILABLE;
				try {
					if (service != null)
						response = service.isBillingSupported(3, mPackage, "inapp");
				} catch (RemoteException e) {
					response = ERROR;
				}
				if (response == OK)
					mService = service;
				// Also called on failure, so setup always reports back; mService stays null unless
				// the response was OK.
				listener.onIabSetupFinished(result(response, "Setup"));
			}

			public void onServiceDisconnected(ComponentName name) { mService = null; }
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// If binding fails, no connection is kept and the listener is called at once, on this
		// thread.
		if (mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
			mConnection = connection;
		else
			listener.onIabSetupFinished(result(UNAVAILABLE, "Billing service unavailable"));
	}

	IInAppBillingService service() throws RemoteException {
		IInAppBillingService service = mService;
		if (service == null) throw new RemoteException("Billing service not set up");
		return service;
	}

	static int response(Bundle bundle) {
		// A bundle without RESPONSE_CODE counts as ERROR.
		return bundle.getInt("RESPONSE_CODE", ERROR);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, QueryInventoryFinishedListener listener) {
		new Thread(() -> {
			Inventory inventory = new Inventory();
			IabResult result;
			try {
				Bundle owned = service().getPurchases(3, mPackage, "inapp", null);
				int response = response(owned);
				if (response == OK) {
					for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
						Purchase purchase = new Purchase(json);
						inventory.mPurchases.put(purchase.getSku(), purchase);
					}
					if (querySkuDetails) {
						Bundle query = new Bundle();
						query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
						Bundle details = service().getSkuDetails(3, mPackage, "inapp", query);
						// The details response replaces the purchases response. A failed details
						// query therefore fails the whole result, even though the inventory still
						// holds the purchases already read.
						response = response(details);
						if (response == OK)
							for (String json : details.getStringArrayList("DETAILS_LIST")) {
								SkuDetails sku = new SkuDetails(json);
								inventory.mSkuDetails.put(sku.mSku, sku);
							}
					}
				}
				result = result(response, "Inventory");
			} catch (Exception e) {
				result = result(ERROR, "Inventory: " + e);
			}
			// Copied into an effectively final local so that the posted lambda can use it.
			IabResult done = result;
			mMain.post(() -> listener.onQueryInventoryFinished(done, inventory));
		}).start();
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		IabResult result;
		try {
			// The empty last argument is the developer payload.
			Bundle buy = service().getBuyIntent(3, mPackage, sku, "inapp", "");
			int response = response(buy);
			if (response == OK) {
				PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
				// Saved before the screen starts, so that handleActivityResult can match its
				// result.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			result = result(response, "Buy " + sku);
		} catch (Exception e) {
			// Clears a listener saved just before startIntentSenderForResult threw, so a later
			// result is not sent to it.
			mPurchaseListener = null;
			result = result(ERROR, "Buy " + sku + ": " + e);
		}
		// Failures are reported synchronously, on the caller's thread.
		listener.onIabPurchaseFinished(result, null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// For a result that is not ours, returns false so the activity handles it itself.
		if (listener == null || requestCode != mRequestCode)
			return false;
		// Cleared first, so each purchase result is delivered only once.
		mPurchaseListener = null;
		// Example: RESULT_CANCELED gives USER_CANCELED, and RESULT_OK with no data or no
		// RESPONSE_CODE extra gives ERROR.
		int response = resultCode != Activity.RESULT_OK ? USER_CANCELED
				: data == null ? ERROR : data.getIntExtra("RESPONSE_CODE", ERROR);
		Purchase purchase = null;
		if (response == OK) {
			try {
				// A missing or malformed INAPP_PURCHASE_DATA throws, which turns the result into
				// ERROR with a null purchase.
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
			} catch (Exception e) {
				response = ERROR;
			}
		}
		listener.onIabPurchaseFinished(result(response, "Purchase"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		new Thread(() -> {
			IabResult result;
			try {
				// consumePurchase returns the response code itself, not a bundle.
				result = result(service().consumePurchase(3, mPackage, purchase.mToken), "Consume " + purchase.getSku());
			} catch (RemoteException e) {
				result = result(ERROR, "Consume: " + e);
			}
			IabResult done = result;
			mMain.post(() -> listener.onConsumeFinished(purchase, done));
		}).start();
	}

	public void dispose() {
		if (mConnection != null)
			mContext.unbindService(mConnection);
		// A second dispose finds mConnection null and skips unbinding. Afterwards service()
		// throws, so async calls report ERROR.
		mConnection = null;
		mService = null;
		mPurchaseListener = null;
	}
}
