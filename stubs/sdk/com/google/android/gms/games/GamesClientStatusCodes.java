// Stand-in for Play Games status codes: the stand-ins give only common codes.
package com.google.android.gms.games;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Gives common code names only.
 */
public final class GamesClientStatusCodes {
	public static String getStatusCodeString(int statusCode) { return CommonStatusCodes.getStatusCodeString(statusCode); }
}
