/*
 * Keeps one interstitial ad in a static field shared by all callers. loadAd creates the ad on
 * first use and sends a new request on each call. showAd displays it only once loaded and returns
 * whether it did.
 */
package com.pelnelio.Classes;

import android.content.Context;

import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager {

	private static InterstitialAd interstitialAd = null;

	private static InterstitialAdManager instance = new InterstitialAdManager();

	public static boolean showAd() {
		boolean displayed = false;

		if (interstitialAd != null && interstitialAd.isLoaded() == true) {
			interstitialAd.show();
			displayed = true;
		}

		return displayed;
	}

	public final void loadAd(Context context, AdListener callback) {
		// The context and listener from the first call are kept, and later calls only send a new
		// request.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(
					context);
			interstitialAd.setAdUnitId(context.getResources().getString(R.string.ad_full_home));
			interstitialAd.setAdListener(callback);
		}

		AdRequest adRequest = new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template").build();
		interstitialAd.loadAd(adRequest);
	}
}
