// Stand-in for Google Sign-In's client: the device's account is one local player.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * getSignInIntent carries a fixed account name, and silentSignIn succeeds only for the account
 * GoogleSignIn last stored.
 */
public class GoogleSignInClient {
	private final GoogleSignInOptions mOptions;

	GoogleSignInClient(GoogleSignInOptions options) { mOptions = options; }

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("scopes", mOptions.mScopes)
				.putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com");
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(GoogleSignIn.sContext);
		return account != null ? Tasks.forResult(account)
				: Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
	}

	public Task<Void> signOut() {
		GoogleSignIn.prefs(GoogleSignIn.sContext).edit().remove("account").commit();
		return Tasks.forResult(null);
	}
}
