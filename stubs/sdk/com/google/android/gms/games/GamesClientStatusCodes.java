package com.google.android.gms.games;

public final class GamesClientStatusCodes {
	public static String getStatusCodeString(int statusCode) { return null; }
}
