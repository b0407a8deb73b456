package com.evvolia.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.List;

public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inventory); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	public IabHelper(Context context, String gameId, String key) { }
	public void enableDebugLogging(boolean enable) { }
	public void startSetup(OnIabSetupFinishedListener listener) { }
	public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, QueryInventoryFinishedListener listener) { }
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) { }
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) { }
	public void dispose() { }
}
