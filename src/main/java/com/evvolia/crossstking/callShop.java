/*
 * Builds Play Store view intents, one for an app's page by package name and one for the
 * publisher's search page; the caller starts them.
 */
package com.evvolia.crossstking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class callShop {
	public static Intent shopProductGoogle(String name) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name));
	}

	public static Intent shopHomepageGoogle(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:examplestudio"));
	}
}
