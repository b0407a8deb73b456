package com.evvolia.util;

import android.app.Activity;

public class CrossManager {
	public void init(Activity activity, String platform, String key, String width, int type) { }
	public static String cross_getCountry() { return ""; }
}
