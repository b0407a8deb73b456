package com.evvolia.util;

import android.app.Activity;

public class MoreManager {
	public void init(Activity activity, String platform, String key, int type, String country) { }
}
