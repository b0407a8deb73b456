/*
 * Runs the game's ad commands through Console and checks, after each one, which of the banner and
 * middle views is on screen. A second test checks the order of the rewarded-ad calls.
 */
package com.evvolia.crossstking;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Console;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final Console console = new Console();

	private static boolean shows(TextView ad) {
		// The AdView here is a TextView; it counts only when it and its ancestors are visible and
		// its text is AD.
		return ad.isShown() && "AD".contentEquals(ad.getText());
	}

	private String ads() {
		Admob admob = CrossStitchActivity.mAct.mAdmob;
		return (shows(admob.mBanner) ? "banner" : "") + (shows(admob.mMiddle) ? "middle" : "");
	}

	@Test
	public void viewJobsShowAndHideAds() {
		console.start();
		// Only the banner shows after start, because the middle view is added GONE.
		assertEquals("banner", ads());
		console.command("doMiddleAdOn");
		assertEquals("middle", ads());
		console.command("doMiddleAdOff");
		assertEquals("banner", ads());
		console.command("doAllAdOff");
		assertEquals("", ads());
		console.command("doBannerAdOn");
		assertEquals("banner", ads());
	}

	@Test
	public void rewardReachesGameAndNextAdLoads() {
		console.start();
		console.command("doRewardAdOn");
		console.command("ok");
		List<String> rewardCalls = new ArrayList<>();
		for (String line : console.log)
			if (line.contains("RewardAd"))
				rewardCalls.add(line);
		// The second setRewardAdLoaded comes from the reload that Admob starts when the rewarded
		// ad closes.
		assertEquals(Arrays.asList("native setRewardAdLoaded", "> doRewardAdOn", "native setRewardAdGold 100",
				"native setRewardAdLoaded"), rewardCalls);
	}
}
