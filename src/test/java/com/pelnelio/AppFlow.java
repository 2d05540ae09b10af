/*
 * Test helper that drives Robolectric activities through the app's first launch and sign-in.
 * settle() is the shared wait step: it runs main-looper work and gives background tasks time to
 * post back. The flows reset the Games records and sign-in flag first, so every test that starts
 * with them sees the same state.
 */
package com.pelnelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;
import com.pelnelio.mind.puzzles.game.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: takes the app through its own start-up and sign-in screens, as a user would. */
public final class AppFlow {

	private AppFlow() {
	}

	/** Lets the app's AsyncTasks finish and runs what they post to the main thread. */
	public static void settle() {
		// Twenty rounds of idle-then-sleep 50 ms give background threads about 1000 ms in total to
		// post results back to the main looper.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Rethrown as unchecked so callers need not declare InterruptedException.
				throw new RuntimeException(e);
			}
		}
		// This last idle runs whatever was posted during the final sleep.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Launches the app the first time (the splash loads the data; the stand-in game stores start
	 * empty and nobody is signed in) and returns the screen it opens next.
	 */
	public static Intent firstLaunch() {
		// Clears the leaderboard, achievement and snapshot records and signs out, so leftovers
		// from an earlier test cannot change scores or unlocks.
		Games.Leaderboards.best.clear();
		Games.Achievements.unlocked.clear();
		Games.Snapshots.saved.clear();
		GoogleApiClient.signedIn = false;
		// setup() takes the splash through create, start and resume, so its start-up work has
		// begun before settle() waits for it.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle();
		// Robolectric returns null here if the splash started nothing.
		return shadowOf(splash).getNextStartedActivity();
	}

	/** First launch, then "sign in with Google" on the registration screen; returns the screen it opens next. */
	public static Intent signIn() {
		// The intent firstLaunch returns is not used; RegisterationScreen is built below without
		// it.
		firstLaunch();
		Activity registration = Robolectric.buildActivity(RegisterationScreen.class).setup().get();
		// Clicking the Google sign-in button runs the app's own sign-in path, which settle() then
		// lets finish.
		registration.findViewById(R.id.btnRegisterGoogle1).performClick();
		settle();
		return shadowOf(registration).getNextStartedActivity();
	}
}
