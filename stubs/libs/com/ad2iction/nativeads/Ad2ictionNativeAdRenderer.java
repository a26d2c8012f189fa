/** Stand-in for Ad2iction's Ad2ictionNativeAdRenderer (an ad service, not rebuilt here): holds its ViewBinder; never renders, since no ad ever arrives. */
package com.ad2iction.nativeads;

public class Ad2ictionNativeAdRenderer {

	final ViewBinder viewBinder;

	public Ad2ictionNativeAdRenderer(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}
}
