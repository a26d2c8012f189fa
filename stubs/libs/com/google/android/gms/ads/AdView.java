/** Stand-in for AdMob's AdView (an ad service, not rebuilt here): an empty FrameLayout that never fills; loadAd does nothing and no listener call is made. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** Does nothing: no ad is ever loaded. */
	public void loadAd(AdRequest request) {
	}
}
