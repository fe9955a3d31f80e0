package com.google.android.gms.ads;

import android.content.Context;

/* Stand-in for the ad service, which is not served here: with no ad network, nothing ever loads. */
public class InterstitialAd {
	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	/** The listener hears of no ad, since none loads. */
	public void setAdListener(final AdListener pAdListener) {
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
