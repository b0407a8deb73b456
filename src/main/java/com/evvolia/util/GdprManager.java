/*
 * Shows a consent dialog once, and only when CrossManager.cross_getCountry returns one of the
 * listed codes. The answer is stored as a boolean in the package's own .gdpr preferences file.
 * Once the key is stored, whatever its value, no later dialog is shown; a country that is empty or
 * not listed never asks.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Arrays;

public class GdprManager {
	// EU, EEA and UK
	static final String[] COUNTRIES = ("AT BE BG HR CY CZ DK EE FI FR DE GR HU IE IT LV LT LU MT NL PL PT RO SK SI ES SE "
			+ "IS LI NO GB").split(" ");
	static final String KEY = "gdpr_consent";

	public void init(Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + ".gdpr", Context.MODE_PRIVATE);
		// Needs CrossManager.init first. The listed codes are upper case, like cross_getCountry's
		// result.
		if (prefs.contains(KEY) || !Arrays.asList(COUNTRIES).contains(CrossManager.cross_getCountry()))
			return;

		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// commit writes at once; the stored value is true only for Agree.
				prefs.edit().putBoolean(KEY, which == DialogInterface.BUTTON_POSITIVE).commit();
			}
		};
		// Not cancelable, so the back button cannot close it without an answer.
		new AlertDialog.Builder(activity)
				.setTitle("Personalised ads")
				.setMessage("We and our ad partners use data from this device to show ads that suit you. Do you agree?")
				.setCancelable(false)
				.setPositiveButton("Agree", answer)
				.setNegativeButton("Disagree", answer)
				.show();
	}
}
