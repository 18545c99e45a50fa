package com.taldarex.caledarDaily2016;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * Application that holds the one analytics tracker that both activities send through.
 */
public class AnalyticsApplication extends Application {

	private Tracker mTracker;

	/**
	 * Makes the tracker on the first call and returns that same one on every later call.
	 */
	synchronized public Tracker getDefaultTracker() {
		// Synchronized, so two threads calling at once cannot each make their own tracker.
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
