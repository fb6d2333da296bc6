package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's ad listener: the callbacks an ad request answers with.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
