// Stand-in for the Google Mobile Ads SDK's interstitial ad: loads at once (fails without an ad unit id);
// shown, a full-screen placeholder until dismissed (closed).
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

/**
 * loadAd takes no AdRequest and reports only failure, never success; show opens a dialog where the
 * SDK starts its own ad activity.
 */
public class InterstitialAd {
	private final Context mContext;
	private String mId;
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context) { mContext = context; }
	public void setAdUnitId(String id) { mId = id; }
	public void setAdListener(AdListener listener) { mListener = listener; }

	public void loadAd() {
		mLoaded = mId != null;
		if (!mLoaded)
			mListener.onAdFailedToLoad();
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			fullScreen(mContext, Color.rgb(120, 60, 170), d -> mListener.onAdClosed());
		}
	}

	static void fullScreen(Context context, int color, DialogInterface.OnDismissListener closed) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(AdView.placeholder(new TextView(context), color));
		dialog.setOnDismissListener(closed);
		dialog.show();
	}
}
