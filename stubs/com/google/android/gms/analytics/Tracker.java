package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google's analytics service, which is not rebuilt here: sends nowhere, and logs each
 * hit with the screen it was sent from.
 */
public class Tracker {

	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		// Unlike the real Tracker, the screen name is not added into the hit.
		Log.i("Tracker", screenName + " " + hit);
	}
}
