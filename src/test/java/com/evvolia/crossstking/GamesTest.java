/*
 * Drives sign-in, sign-out, saving, conflict handling and achievements through Console commands.
 * It checks the console log, the signed-in account and the stored preferences. JUnit builds the
 * fields anew for each test, so every test starts its own activity. Snapshot checks go through
 * SnapshotCoordinator's shared instance, the same map the activity uses.
 */
package com.evvolia.crossstking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Console;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	final Console console = new Console();
	final CrossStitchActivity act = console.start();

	void run(String... lines) {
		for (String line : lines)
			console.command(line);
	}

	/**
	 * A live view of the log's last lines, compared as a list.
	 */
	List<String> last(int lines) {
		return console.log.subList(console.log.size() - lines, console.log.size());
	}

	@Test
	public void signInSaveSignOutThenSignInLoads() {
		run("doLogin", "ok", "doGoldItemChanges 700 3 1", "doLogout");
		assertNull(GoogleSignIn.getLastSignedInAccount(act));
		run("doLogin", "ok");
		assertNotNull(GoogleSignIn.getLastSignedInAccount(act));
		// Collections.frequency counts only lines equal to the whole string, so messages with text
		// are not counted. The next check passes only if the saved data line appears once and
		// last, because indexOf finds the first occurrence.
		assertEquals(4, Collections.frequency(console.log, "native setGooPlayMessage "));
		// the first sign-in's snapshot was new and empty: nothing loaded
		assertEquals(console.log.size() - 1, console.log.indexOf("native setSavedData 700 3 1"));
	}

	@Test
	public void loadResolvingAConflictClosesTheSnapshot() {
		run("doLogin", "ok");
		// Opening through the coordinator marks cross_snapshot as open; getResult works because
		// the task has already completed here.
		Snapshot opened = SnapshotCoordinator.getInstance().open(Games.getSnapshotsClient(act,
				GoogleSignIn.getLastSignedInAccount(act)), "cross_snapshot", true).getResult().getData();
		act.processSnapshotOpenResult("conflict", opened, true);
		// Runs what the result handler posted to the main looper, including the close.
		shadowOf(Looper.getMainLooper()).idle();
		// A completed wait shows that a close released the name this open took.
		assertTrue(SnapshotCoordinator.getInstance().waitForClosed("cross_snapshot").isComplete());
	}

	@Test
	public void cancelledSignInToastsAndStaysSignedOut() {
		run("doLogin", "cancel");
		// The cancelled reply sends an empty message and then shows the cancel toast.
		assertEquals(Arrays.asList("> cancel", "native setGooPlayMessage ", "toast 16: Sign-in cancelled"), last(3));
		assertNull(GoogleSignIn.getLastSignedInAccount(act));
	}

	@Test
	public void leaderboardWhileSignedOutSignsInFirst() {
		// Signed out, the leaderboard request first asks for sign-in; after ok, the leaderboard
		// screen starts.
		run("doLeaderboards", "ok");
		assertEquals(Arrays.asList("> ok", "native setGooPlayMessage ",
				"started act=com.google.android.gms.games.VIEW_LEADERBOARDS"), last(3));
	}

	@Test
	public void picturesUpdateAchievementsScoreSnapshotAndClearCount() {
		run("doLogin", "ok", "doImportPic 300 1 0", "doImportPicDone 400 2 0", "doPicDone 500 2 1", "doAchievement",
				"doLeaderboards");
		assertEquals(Arrays.asList("started act=com.google.android.gms.games.VIEW_ACHIEVEMENTS achievement_first_done=unlocked"
				+ " achievement_first_import=unlocked achievement_first_import_done=unlocked achievement_pic_100=2",
				"> doLeaderboards", "started act=com.google.android.gms.games.VIEW_LEADERBOARDS leaderboard_pic=2"), last(3));
		// Both preference values are compared as exact strings.
		assertEquals("500,2,1,2,1,1,1,0,0", act.getSharedPreferences("play-games", 0)
				.getString("snapshot/player@example.com/cross_snapshot", null));
		assertEquals("2", act.getSharedPreferences(act.getPackageName(), 0).getString(act.getPackageName(), null));
	}
}
