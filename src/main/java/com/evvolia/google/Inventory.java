/*
 * Holds purchases and product details keyed by product id, filled by
 * IabHelper.queryInventoryAsync; an absent id gives false or null.
 */
package com.evvolia.google;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();
	final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();

	public boolean hasPurchase(String sku) { return mPurchases.containsKey(sku); }
	public Purchase getPurchase(String sku) { return mPurchases.get(sku); }
	public SkuDetails getSkuDetails(String sku) { return mSkuDetails.get(sku); }
}
