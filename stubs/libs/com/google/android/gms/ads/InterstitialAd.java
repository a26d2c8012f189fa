/** Stand-in for AdMob's InterstitialAd (an ad service, not rebuilt here): never loads, so isLoaded() is always false and show() does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** Does nothing: no ad is ever loaded. */
	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Does nothing: there is never an ad to show. */
	public void show() {
	}
}
