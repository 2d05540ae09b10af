/*
 * Static helpers the screens share. Most public methods are alias names that forward to one body,
 * so trimText, isOnline and the two showDialog overloads hold all the behaviour. The animation and
 * screen-size queries always return false. The sound pool is built new on every call, and the
 * click sound plays only once GameAnimations.soundPlayer has been set. Dialog answers reach the
 * caller later, through a Handler, as message 1 or 0 rather than as a return value.
 */
package com.pelnelio.Classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.pelnelio.mind.puzzles.game.GameAnimations;

/**
 * Helpers shared by the screens: text that fits a button, network checks, sounds and dialogs.
 */
public final class GameUtils {

	/** The text cut to at most max characters; null gives "". */
	public static String trimText(String text, int max) {
		// Example: trimText("Grandmaster", 5) returns "Grand", while a text of 5 or fewer
		// characters comes back unchanged.
		return text == null ? "" : text.length() > max ? text.substring(0, max) : text;
	}

	public static String formatText(String text, int max) {
		return trimText(text, max);
	}

	/**
	 * The alias the Brain Shift screen uses; like every alias here, it behaves exactly as
	 * trimText.
	 */
	public static String fitText(String text, int max) {
		return trimText(text, max);
	}

	public static String limitLength(String text, int max) {
		return trimText(text, max);
	}

	public static String shortenText(String text, int max) {
		return trimText(text, max);
	}

	public static String formatTitle(String text, int max) {
		return trimText(text, max);
	}

	public static String formatLabel(String text, int max) {
		return trimText(text, max);
	}

	public static String wrapText(String text, int max) {
		return trimText(text, max);
	}

	public static boolean isOnline(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network, for example in airplane mode, getActiveNetworkInfo gives null,
		// so the result is false.
		return network != null && network.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isOnline(context);
	}

	// Optional animations and transitions always run.
	public static boolean animationsDisabled() {
		return false;
	}

	public static boolean areAnimationsDisabled() {
		return false;
	}

	public static boolean isAnimationDisabled() {
		return false;
	}

	public static boolean shouldSkipAnimations() {
		return false;
	}

	public static boolean isReduceMotion() {
		return false;
	}

	public static boolean isReducedMotion() {
		return false;
	}

	public static boolean skipExtraAnimations() {
		return false;
	}

	/**
	 * Always false; nothing here measures the screen.
	 */
	public static boolean isLargeScreen() {
		return false;
	}

	public static SoundPool createSoundPool() {
		// Mixes up to 10 streams at once on the music stream. Each call makes a new pool, so the
		// caller must keep it and release it.
		return new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	}

	public static SoundPool getSoundPool() {
		// Not a cached instance: every call builds another pool.
		return createSoundPool();
	}

	/** The click loaded by the splash screen; callers check the sound setting. */
	public static void playClickSound() {
		// The null check covers screens opened before the splash screen has loaded the sound.
		if (GameAnimations.soundPlayer != null)
			GameAnimations.soundPlayer.start();
	}

	/** Nothing: each caller plays the same sound from its own SoundPool right after. */
	public static void playSound(Context context, int resId) {
	}

	public static void playExitEffect() {
	}

	public static void stopBackgroundMusic() {
	}

	/**
	 * The positive button sends message 1 to the handler, the negative one 0; cancelling sends
	 * nothing. An empty negativeText shows no negative button. cancelable lets Back close it.
	 */
	public static void showDialog(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		// show() returns at once, so the caller keeps running while the dialog is open and learns
		// the answer only from the handler message.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(positiveText, sender(handler, 1))
				.setNegativeButton(negativeText, sender(handler, 0)).show();
	}

	/**
	 * The listener ignores which button fired and always sends the what value it was built with,
	 * so the two buttons differ only by the 1 or 0 passed in.
	 */
	private static DialogInterface.OnClickListener sender(final Handler handler, final int what) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				handler.sendEmptyMessage(what);
			}
		};
	}

	/**
	 * Same as showDialog; every seven-argument show method below forwards unchanged.
	 */
	public static void showAlert(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	public static void showPrompt(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	public static void showChoiceDialog(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	public static void showActionDialog(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	public static void showConfirmDialog(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	public static void showAlertDialog(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	public static void showSignInPrompt(Context context, String title, String message, Handler handler, boolean cancelable,
			String positiveText, String negativeText) {
		showDialog(context, title, message, handler, cancelable, positiveText, negativeText);
	}

	/** A message with an OK button only. */
	public static void showDialog(Context context, String title, String message) {
		// A null listener lets OK just dismiss the dialog, so nothing is reported back.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * The three-argument aliases below all forward to this OK-only dialog.
	 */
	public static void showAlert(Context context, String title, String message) {
		showDialog(context, title, message);
	}

	public static void showMessage(Context context, String title, String message) {
		showDialog(context, title, message);
	}

	public static void showMessageDialog(Context context, String title, String message) {
		showDialog(context, title, message);
	}
}
