/*
 * Reads product id and price string from a product's JSON; either key missing makes construction
 * throw JSONException.
 */
package com.evvolia.google;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	final String mSku;
	private final String mPrice;

	// product JSON from the billing service (DETAILS_LIST)
	SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.getString("productId");
		mPrice = o.getString("price");
	}

	public String getPrice() { return mPrice; }
}
