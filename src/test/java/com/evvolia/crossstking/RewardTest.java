/*
 * Sends the same reward code three times, twice while the reward server runs and once after it
 * stops.
 */
package com.evvolia.crossstking;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Console;
import standin.NativeGame;
import standin.RewardServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
	@Test
	public void codePaysOnceThenNoServer() throws Exception {
		Console c = new Console();
		c.start();
		HttpServer s = RewardServer.start();
		try {
			c.command("doReward WELCOME500");
			c.command("doReward WELCOME500");
		} finally {
			s.stop(0);
		}
		c.command("doReward WELCOME500");
		// Expected: 500 for the first use, -1 for the repeat and -1 once no server answers.
		assertEquals(Arrays.asList(500, -1, -1), NativeGame.calls.stream().filter(a -> a[0].equals("setReward")).map(a -> a[1]).toList());
	}
}
