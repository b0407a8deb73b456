// Stand-in for the Google Mobile Ads SDK's rewarded video ad: loads at once (not without an ad unit id);
// shown, a full-screen placeholder; closing it counts as watched (a reward of 1, then closed).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

/**
 * loadAd takes no AdRequest; a null id reports nothing, and any close rewards 1 before the close
 * callback.
 */
public class RewardedVideoAd {
	private final Context mContext;
	private RewardedVideoAdListener mListener;
	private boolean mLoaded;

	public RewardedVideoAd(Context context) { mContext = context; }
	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { mListener = listener; }

	public void loadAd(String id) {
		mLoaded = id != null;
		if (mLoaded)
			mListener.onRewardedVideoAdLoaded();
	}

	public void show() {
		if (mLoaded) {
			mLoaded = false;
			InterstitialAd.fullScreen(mContext, Color.rgb(170, 40, 60), d -> {
				mListener.onRewarded(1);
				mListener.onRewardedVideoAdClosed();
			});
		}
	}

	public void destroy() { mLoaded = false; }
}
