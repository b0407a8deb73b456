package com.evvolia.crossstking;

import android.app.Activity;
import com.google.android.gms.ads.AdSize;

public class Admob {
	public interface adReawrdListenerCallback {
		void onRewarded(int nRewardGold);
		void onRewardedVideoAdLoaded();
	}

	public Admob(Activity activity) { }
	public void createBannerAd(AdSize size, int gravity, String id, String exId, int limitSize, int baseHeight) { }
	public void createMiddleAd(AdSize size, int gravity, String id, String exId) { }
	public void createFullAd(String id, String exId) { }
	public void createRewardAd(String id, adReawrdListenerCallback callback) { }
	public void admobsView(boolean banner, boolean middle, boolean full) { }
	public void fullOnlyView() { }
	public void showRewardAd() { }
	public void pause() { }
	public void resume() { }
	public void destroy() { }
}
