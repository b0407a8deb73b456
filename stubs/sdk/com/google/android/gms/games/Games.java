// Stand-in for Play Games: a player's achievements, scores and saves, kept in "play-games" preferences.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.Map;

/**
 * Each client keys its preferences by area and account e-mail; screen turns those entries into
 * intent extras instead of opening a Play Games screen.
 */
public final class Games {
	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		return new AchievementsClient(prefs(activity), "achievement/" + account.getEmail() + "/");
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		return new LeaderboardsClient(prefs(activity), "leaderboard/" + account.getEmail() + "/");
	}

	public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
		return new SnapshotsClient(prefs(activity), "snapshot/" + account.getEmail() + "/");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("play-games", Context.MODE_PRIVATE);
	}

	// a screen with the player's entries (id -> value) as extras
	static Intent screen(String action, SharedPreferences prefs, String key) {
		Intent intent = new Intent("com.google.android.gms.games." + action);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet())
			if (e.getKey().startsWith(key))
				intent.putExtra(e.getKey().substring(key.length()), String.valueOf(e.getValue()));
		return intent;
	}
}
