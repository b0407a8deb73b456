package com.evvolia.crossstking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import java.util.Arrays;
import java.util.Collections;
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

	// the screen a call starts, with its extras, read before the console takes it
	Intent screen(Runnable call) {
		call.run();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(act).peekNextStartedActivityForResult().intent;
	}

	@Test
	public void signInSaveSignOutThenSignInLoads() {
		run("doLogin", "ok", "doGoldItemChanges 700 3 1", "doLogout");
		assertNull(GoogleSignIn.getLastSignedInAccount(act));
		run("doLogin", "ok");
		assertNotNull(GoogleSignIn.getLastSignedInAccount(act));
		assertEquals(4, Collections.frequency(console.log, "native setGooPlayMessage "));
		// the first sign-in's snapshot was new and empty: nothing loaded
		assertEquals(console.log.size() - 1, console.log.indexOf("native setSavedData 700 3 1"));
	}

	@Test
	public void cancelledSignInToastsAndStaysSignedOut() {
		run("doLogin", "cancel");
		assertEquals(Arrays.asList("> cancel", "native setGooPlayMessage ", "toast 16: Sign-in cancelled"),
				console.log.subList(console.log.size() - 3, console.log.size()));
		assertNull(GoogleSignIn.getLastSignedInAccount(act));
	}

	@Test
	public void leaderboardWhileSignedOutSignsInFirst() {
		run("doLeaderboards", "ok");
		assertEquals(Arrays.asList("> doLeaderboards", "started act=com.google.android.gms.auth.GOOGLE_SIGN_IN", "> ok",
				"native setGooPlayMessage ", "started act=com.google.android.gms.games.VIEW_LEADERBOARDS"),
				console.log.subList(console.log.size() - 5, console.log.size()));
	}

	@Test
	public void picturesUpdateAchievementsScoreSnapshotAndClearCount() {
		run("doLogin", "ok", "doImportPic 300 1 0", "doImportPicDone 400 2 0", "doPicDone 500 2 1");
		Intent achievements = screen(CrossStitchActivity::doAchievement);
		for (String done : new String[] {"first_import", "first_import_done", "first_done"})
			assertEquals("unlocked", achievements.getStringExtra("achievement_" + done));
		assertEquals("2", achievements.getStringExtra("achievement_pic_100"));
		assertNull(achievements.getStringExtra("achievement_pic_10"));
		assertEquals("2", screen(CrossStitchActivity::doLeaderboards).getStringExtra("leaderboard_pic"));
		assertEquals("500,2,1,2,1,1,1,0,0", act.getSharedPreferences("play-games", 0)
				.getString("snapshot/player@example.com/cross_snapshot", null));
		assertEquals("2", act.getSharedPreferences(act.getPackageName(), 0).getString(act.getPackageName(), null));
	}
}
