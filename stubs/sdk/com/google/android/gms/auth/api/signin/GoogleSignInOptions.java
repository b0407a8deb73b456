// Stand-in for Google Sign-In's options: the scopes a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Options hold only a space-joined scope string, and requestScopes appends without removing
 * duplicates.
 */
public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions("https://www.googleapis.com/auth/games_lite");
	final String mScopes;

	GoogleSignInOptions(String scopes) { mScopes = scopes; }

	public static final class Builder {
		private String mScopes;

		public Builder(GoogleSignInOptions options) { mScopes = options.mScopes; }

		public Builder requestScopes(Scope scope) {
			mScopes += " " + scope.getScopeUri();
			return this;
		}

		public GoogleSignInOptions build() { return new GoogleSignInOptions(mScopes); }
	}
}
