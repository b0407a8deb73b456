/*
 * Checks what the game receives at launch and what its link, toast and exit commands start, by
 * reading the Console log. Started intents are printed through Console.describe, so the expected
 * strings follow its act, dat and extras layout.
 */
package com.evvolia.crossstking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Console;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startSendsCountryLocaleAndVersion() {
		Context app = RuntimeEnvironment.getApplication();
		// The country is expected back in lower case, as set here; en_US is Robolectric's default
		// locale.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
		Console console = new Console();
		console.start();
		assertTrue(console.log.contains("native setCountryLangVername kr en_US 1.0"));
	}

	@Test
	public void linksToastAndExit() {
		Console console = new Console();
		CrossStitchActivity activity = console.start();
		// The commands run in order, so the toast and the started intents appear in that same
		// order below.
		for (String line : new String[] {"doToastMessage hi", "doGameCall com.example.x", "doHomepageCall",
				"doFacebookEvvolia", "doYoutubeEvvolia", "doEtcLink", "doHelp", "doExit"})
			console.command(line);
		List<String> shown = new ArrayList<>();
		for (String line : console.log)
			if (line.startsWith("started") || line.startsWith("toast"))
				shown.add(line);
		// Console.describe prints the share chooser's inner SEND intent in parentheses.
		assertEquals(Arrays.asList("toast hi",
				"started act=android.intent.action.VIEW dat=market://details?id=com.example.x",
				"started act=android.intent.action.VIEW dat=market://search?q=pub:examplestudio",
				"started act=android.intent.action.VIEW dat=https://www.facebook.com/examplestudio",
				"started act=android.intent.action.VIEW dat=https://www.youtube.com/user/examplestudio",
				"started act=android.intent.action.CHOOSER android.intent.extra.TITLE=Share via (act=android.intent.action.SEND"
						+ " typ=text/plain android.intent.extra.SUBJECT=Cross Stitch android.intent.extra.TEXT="
						+ "https://play.google.com/store/apps/details?id=com.evvolia.crossstking)",
				"started act=android.intent.action.VIEW dat=https://help.studio.example/hc/en-us"), shown);
		// doExit leaves the billing helper and the ad object null.
		assertNull(activity.mHelper);
		assertNull(activity.mAdmob);
	}
}
