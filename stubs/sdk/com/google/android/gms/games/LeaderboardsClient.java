// Stand-in for Play Games leaderboards: each leaderboard keeps the player's best score.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps only a higher score, whatever the leaderboard's ordering; getAllLeaderboardsIntent lists
 * these stored bests.
 */
public class LeaderboardsClient {
	private final SharedPreferences mPrefs;
	private final String mKey;

	LeaderboardsClient(SharedPreferences prefs, String key) { mPrefs = prefs; mKey = key; }

	public void submitScore(String leaderboardId, long score) {
		if (mPrefs.getLong(mKey + leaderboardId, Long.MIN_VALUE) < score)
			mPrefs.edit().putLong(mKey + leaderboardId, score).commit();
	}

	public Task<Intent> getAllLeaderboardsIntent() { return Tasks.forResult(Games.screen("VIEW_LEADERBOARDS", mPrefs, mKey)); }
}
