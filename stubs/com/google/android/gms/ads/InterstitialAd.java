package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads service's interstitial ad. It never shows an ad: loadAd answers at once
 * with onAdFailedToLoad(no fill) and show() does nothing.
 */
public class InterstitialAd {

	private static final int ERROR_CODE_NO_FILL = 3;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}

	public void show() {
	}
}
