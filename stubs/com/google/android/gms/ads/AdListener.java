package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad service, which is not rebuilt here: callbacks of an ad; with no ad network
 * none is ever called.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}
}
