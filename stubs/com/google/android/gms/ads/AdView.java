package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's ad service, which is not rebuilt here: the banner slot of a layout, which
 * shows no ad.
 */
public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads nothing in this stub, unlike the real banner, which requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
