// Stand-in for Google Sign-In: the last signed-in player, kept in "play-games" preferences.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The account lives in local preferences; getSignedInAccountFromIntent only reads an account-name
 * extra, and getClient must be called first to set sContext.
 */
public final class GoogleSignIn {
	static Context sContext;

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("play-games", Context.MODE_PRIVATE);
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		sContext = activity.getApplicationContext();
		return new GoogleSignInClient(options);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (name == null)
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled")));
		prefs(sContext).edit().putString("account", name).commit();
		return Tasks.forResult(new GoogleSignInAccount(name));
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String name = prefs(context).getString("account", null);
		return name == null ? null : new GoogleSignInAccount(name);
	}
}
