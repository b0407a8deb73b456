// Stand-in for Google Sign-In's account: a player known by an e-mail name.
package com.google.android.gms.auth.api.signin;

/**
 * Carries only an e-mail, unlike the SDK's account.
 */
public class GoogleSignInAccount {
	private final String mEmail;

	GoogleSignInAccount(String email) { mEmail = email; }

	public String getEmail() { return mEmail; }
}
