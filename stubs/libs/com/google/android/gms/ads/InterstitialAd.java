/** Stand-in for AdMob's InterstitialAd (an ad service, not rebuilt here): never loads, so isLoaded() is always false and show() does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private String adUnitId = null;
	private AdListener adListener = null;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** The listener as last set, so a test can call it as a load result would. */
	public AdListener getAdListener() {
		return adListener;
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
