/*
 * Runs purchases against PlayStore through Console: prices at start, an unpaid buy, a paid buy, a
 * purchase owned before start, and a start with no billing service.
 */
package com.evvolia.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Console;
import standin.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	final Console console = new Console();

	long count(String text) {
		return console.log.stream().filter(line -> line.contains(text)).count();
	}

	void buy(int idx) {
		console.command("doCharge " + idx);
		console.command("ok");
	}

	@Test
	public void pricesAtStartAndUnpaidPurchaseFails() {
		console.start();
		// The six prices arrive once, in a single call joined by |.
		assertEquals(1, count("native setChargePrices $0.99|$1.99|$3.99|$9.99|$14.99|$29.99"));
		buy(2);
		// ok accepts the purchase screen, but with nothing paid the buy fails and nothing is
		// credited.
		assertEquals(1, count("Failed to purchase the item"));
		assertEquals(0, count("native setCharge "));
	}

	@Test
	public void paidPurchaseIsCreditedAndConsumed() {
		console.start();
		console.store.pay("crossstking_gold_10000");
		buy(2);
		assertEquals(1, count("native setCharge 11000"));
		// The paid purchase was consumed, so buying again fails and the credit count stays at one.
		buy(2);
		assertEquals(1, count("native setCharge 11000"));
		assertEquals(1, count("Failed to purchase the item"));
	}

	@Test
	public void ownedPurchaseAtStartIsConsumedAndCredited() {
		console.withStore = false;	// the test registers the store itself, to pay before start
		console.store = PlayStore.register(RuntimeEnvironment.getApplication());
		console.store.pay("crossstking_gold_3000");
		console.start();
		// The start-up query finds the owned item, consumes it and credits it once; buying index 0
		// afterwards adds no second credit.
		assertEquals(1, count("native setCharge 3000"));
		buy(0);
		assertEquals(1, count("native setCharge 3000"));
	}

	@Test
	public void noBillingServiceDisablesCharging() {
		console.withStore = false;
		// With no store registered, binding fails and charging stays off.
		assertFalse(console.start().mbChargeOk);
	}
}
