// Stand-in for the Google Mobile Ads SDK's rewarded video ad listener.
package com.google.android.gms.ads;

/**
 * The SDK's onRewarded takes a RewardItem, not an int.
 */
public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();
	void onRewarded(int amount);
	void onRewardedVideoAdClosed();
}
