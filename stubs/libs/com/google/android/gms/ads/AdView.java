/** Stand-in for AdMob's AdView (an ad service, not rebuilt here): an empty FrameLayout that never fills; loadAd does nothing and no listener call is made. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdSize adSize = null;
	private String adUnitId = null;
	private AdListener adListener = null;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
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
}
