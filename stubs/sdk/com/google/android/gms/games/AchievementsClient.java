// Stand-in for Play Games achievements: an achievement's value is "unlocked" or its steps.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * setSteps only raises the stored count and never unlocks, as the SDK does once steps reach the
 * total.
 */
public class AchievementsClient {
	private final SharedPreferences mPrefs;
	private final String mKey;

	AchievementsClient(SharedPreferences prefs, String key) { mPrefs = prefs; mKey = key; }

	public void unlock(String id) { unlockImmediate(id); }

	public Task<Void> unlockImmediate(String id) {
		mPrefs.edit().putString(mKey + id, "unlocked").commit();
		return Tasks.forResult(null);
	}

	public void setSteps(String id, int steps) {
		String now = mPrefs.getString(mKey + id, "0");
		if (!now.equals("unlocked") && Integer.parseInt(now) < steps)
			mPrefs.edit().putString(mKey + id, String.valueOf(steps)).commit();
	}

	public Task<Intent> getAchievementsIntent() { return Tasks.forResult(Games.screen("VIEW_ACHIEVEMENTS", mPrefs, mKey)); }
}
