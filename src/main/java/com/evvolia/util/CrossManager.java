/*
 * init stores the activity in a static field that cross_getCountry later reads, so init must run
 * before any country lookup.
 */
package com.evvolia.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CrossManager {
	static Activity mAct;
	String mPlatform, mKey, mWidth;
	int mType;

	public void init(Activity activity, String platform, String key, String width, int type) {
		mAct = activity;
		mPlatform = platform;
		mKey = key;
		mWidth = width;
		mType = type;
	}

	// network's country, else the SIM's, else the locale's
	public static String cross_getCountry() {
		String strCountry = "";
		// Any failure here, including a null mAct, falls through to the locale's country.
		try {
			TelephonyManager tm = (TelephonyManager) mAct.getSystemService(Context.TELEPHONY_SERVICE);
			strCountry = tm.getNetworkCountryIso();
			if (strCountry == null || strCountry.isEmpty())
				strCountry = tm.getSimCountryIso();
		} catch (Exception e) { }
		if (strCountry == null || strCountry.isEmpty())
			strCountry = Locale.getDefault().getCountry();
		// Locale.ROOT keeps upper-casing independent of the device language, so "de" gives "DE";
		// an empty locale country gives an empty string.
		return strCountry.toUpperCase(Locale.ROOT);
	}
}
