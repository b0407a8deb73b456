package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) { return null; }
	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) { return null; }
	public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) { return null; }
}
