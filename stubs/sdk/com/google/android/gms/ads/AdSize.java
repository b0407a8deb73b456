// Stand-in for the Google Mobile Ads SDK's ad sizes (dp; width -1: the screen's width).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

/**
 * Each size carries a placeholder colour; SMART_BANNER's height stays 50 dp, where the SDK's
 * varies with screen height.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, 50, Color.rgb(230, 120, 30));
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, Color.rgb(40, 150, 70));
	private final int mWidth, mHeight;
	final int mColor;

	private AdSize(int width, int height, int color) {
		mWidth = width;
		mHeight = height;
		mColor = color;
	}

	public int getWidthInPixels(Context context) {
		return mWidth < 0 ? context.getResources().getDisplayMetrics().widthPixels : px(context, mWidth);
	}

	public int getHeightInPixels(Context context) { return px(context, mHeight); }

	private static int px(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
