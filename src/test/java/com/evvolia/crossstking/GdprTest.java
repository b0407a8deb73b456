/*
 * Starts the game with a chosen network country and counts the consent dialogs printed to the log.
 */
package com.evvolia.crossstking;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Console;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GdprTest {
	final Console c = new Console();

	long startIn(String country) {
		// CrossManager reads the network country first, so this value decides the country, which
		// is upper-cased to DE or KR.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
		c.start();
		return c.log.stream().filter(l -> l.startsWith("dialog Personalised ads")).count();
	}

	@Test
	public void askedOnceInDe() {
		assertEquals(1, startIn("de"));
		c.command("ok");
		// The log is shared between both starts, so 1 again means no second dialog: ok pressed
		// Agree, and the stored answer stops it.
		assertEquals(1, startIn("de"));
	}

	@Test
	public void noneInKr() {
		assertEquals(0, startIn("kr"));
	}
}
