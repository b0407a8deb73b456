/*
 * Reads the product id and purchase token from a purchase's JSON; a missing key makes the
 * constructor throw JSONException.
 */
package com.evvolia.google;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String mSku;
	final String mToken;

	// purchase JSON from the billing service (INAPP_PURCHASE_DATA)
	Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() { return mSku; }
}
