/*
 * Creates ad views and full-screen ads on the activity, then shows, hides, pauses and destroys
 * them. Every public method posts its work with runOnUiThread, so a call can return before its
 * work is done. The banner and middle views are laid over the content with addContentView. Each of
 * them loads through a Loader that falls back once to a second unit id. The interstitial and
 * rewarded ads load a new ad whenever one closes, so the next show has one ready. The create
 * methods must run before the view, pause, resume and destroy methods, which use the fields
 * without null checks.
 */
package com.evvolia.crossstking;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedVideoAd;
import com.google.android.gms.ads.RewardedVideoAdListener;

// The game's ads over the game: a banner, a middle ad, an interstitial and a rewarded video ad.
// Called from the game's thread: all work runs on the UI thread.
public class Admob {
	/**
	 * Receives the rewarded ad's events: onRewarded gets the amount the ad reported, and
	 * onRewardedVideoAdLoaded fires after every load, including the reload that follows a close.
	 */
	public interface adRewardListenerCallback {
		void onRewarded(int nRewardGold);
		void onRewardedVideoAdLoaded();
	}

	// loads under the id; an ad that fails to load is loaded once under the ex id
	private abstract static class Loader extends AdListener {
		/**
		 * Null when no fallback id was given or once it has been used.
		 */
		private String mExId;

		Loader(String exId) { mExId = exId; }

		abstract void load(String id);

		@Override
		public void onAdFailedToLoad() {
			String exId = mExId;
			// Cleared before load, so if the fallback also fails the next call finds null and
			// stops instead of retrying forever.
			mExId = null;
			if (exId != null)
				load(exId);
		}
	}

	private final Activity mAct;
	AdView mBanner = null;
	AdView mMiddle = null;
	private InterstitialAd mFull = null;
	private RewardedVideoAd mReward = null;

	public Admob(Activity activity) {
		mAct = activity;
	}

	/**
	 * The listener is set before the first load, so a failure on that load already reaches the
	 * fallback. Example: a 320x50 dp size at 3x density with scale 0.5 is laid out at 480x75 px.
	 */
	private AdView addAdView(AdSize size, int gravity, String id, String exId, float scale) {
		final AdView view = new AdView(mAct, size);
		Loader loader = new Loader(exId) {
			void load(String unit) {
				view.setAdUnitId(unit);
				view.loadAd();
			}
		};
		view.setAdListener(loader);
		mAct.addContentView(view, new FrameLayout.LayoutParams(Math.round(size.getWidthInPixels(mAct) * scale),
				Math.round(size.getHeightInPixels(mAct) * scale), gravity));
		loader.load(id);
		return view;
	}

	// the banner's height stays within limitSize / baseHeight of the screen's height
	public void createBannerAd(final AdSize size, final int gravity, final String id, final String exId, final int limitSize, final int baseHeight) {
		mAct.runOnUiThread(() -> {
			// The cast to float comes first, so nothing is truncated: a 1920 px screen with
			// limitSize 10 and baseHeight 100 allows 192 px.
			float limit = (float) mAct.getResources().getDisplayMetrics().heightPixels * limitSize / baseHeight;
			// The scale only shrinks: under that 192 px limit a 250 px banner gets 0.768, while a
			// 150 px banner keeps 1.
			mBanner = addAdView(size, gravity, id, exId, Math.min(1f, limit / size.getHeightInPixels(mAct)));
		});
	}

	public void createMiddleAd(final AdSize size, final int gravity, final String id, final String exId) {
		mAct.runOnUiThread(() -> {
			mMiddle = addAdView(size, gravity, id, exId, 1f);
			// Added hidden, so it takes no space until admobsView shows it.
			mMiddle.setVisibility(View.GONE);
		});
	}

	public void createFullAd(final String id, final String exId) {
		mAct.runOnUiThread(() -> {
			mFull = new InterstitialAd(mAct);
			Loader loader = new Loader(exId) {
				void load(String unit) {
					mFull.setAdUnitId(unit);
					mFull.loadAd();
				}

				@Override
				public void onAdClosed() {
					// Loads again after each close under whichever unit id was set last, so the
					// next fullOnlyView has an ad.
					mFull.loadAd();
				}
			};
			mFull.setAdListener(loader);
			loader.load(id);
		});
	}

	public void createRewardAd(final String id, final adRewardListenerCallback callback) {
		mAct.runOnUiThread(() -> {
			mReward = new RewardedVideoAd(mAct);
			mReward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
				public void onRewardedVideoAdLoaded() { callback.onRewardedVideoAdLoaded(); }
				public void onRewarded(int amount) { callback.onRewarded(amount); }
				// Reloads under the same id, so onRewardedVideoAdLoaded reaches the game again
				// once the next ad is ready.
				public void onRewardedVideoAdClosed() { mReward.loadAd(id); }
			});
			mReward.loadAd(id);
		});
	}

	/**
	 * GONE, unlike INVISIBLE, also gives the view's space back to the layout.
	 */
	public void admobsView(final boolean banner, final boolean middle, boolean full) {
		mAct.runOnUiThread(() -> {
			mBanner.setVisibility(banner ? View.VISIBLE : View.GONE);
			mMiddle.setVisibility(middle ? View.VISIBLE : View.GONE);
		});
	}

	public void fullOnlyView() {
		mAct.runOnUiThread(() -> mFull.show());
	}

	public void showRewardAd() {
		mAct.runOnUiThread(() -> mReward.show());
	}

	public void pause() {
		mAct.runOnUiThread(() -> {
			mBanner.pause();
			mMiddle.pause();
		});
	}

	public void resume() {
		mAct.runOnUiThread(() -> {
			mBanner.resume();
			mMiddle.resume();
		});
	}

	public void destroy() {
		mAct.runOnUiThread(() -> {
			mBanner.destroy();
			mMiddle.destroy();
			mReward.destroy();
		});
	}
}
