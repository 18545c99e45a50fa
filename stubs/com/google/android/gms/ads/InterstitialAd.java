package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's ad service, which is not rebuilt here: with no ad network, an interstitial
 * never becomes loaded, so it is never shown.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false in this stub; the real ad turns true once one has loaded.
		return false;
	}

	public void show() {
	}

	public void setAdListener(AdListener listener) {
	}
}
