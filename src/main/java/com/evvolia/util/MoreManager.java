/*
 * Only stores what init receives (activity, platform, key, type and country) in package-visible
 * fields.
 */
package com.evvolia.util;

import android.app.Activity;

public class MoreManager {
	Activity mAct;
	String mPlatform, mKey, mCountry;
	int mType;

	public void init(Activity activity, String platform, String key, int type, String country) {
		mAct = activity;
		mPlatform = platform;
		mKey = key;
		mType = type;
		mCountry = country;
	}
}
