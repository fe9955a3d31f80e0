package com.google.android.gms.ads;

/* Stand-in for the ad service, which is not served here: with no ad network, nothing ever loads. */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
