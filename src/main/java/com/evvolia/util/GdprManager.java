package com.evvolia.util;

import android.app.Activity;

public class GdprManager {
	public void init(Activity activity) { }
}
