/** Stand-in for Ad2iction's Ad2ictionNativeAdPositioning (an ad service, not rebuilt here): a chainable client-side positioning that is accepted and ignored, since no ad is ever placed. */
package com.ad2iction.nativeads;

public final class Ad2ictionNativeAdPositioning {

	private Ad2ictionNativeAdPositioning() {
	}

	public static Ad2ictionClientPositioning clientPositioning() {
		return new Ad2ictionClientPositioning();
	}

	public static final class Ad2ictionClientPositioning {

		Ad2ictionClientPositioning() {
		}

		public Ad2ictionClientPositioning addFixedPosition(int position) {
			return this;
		}

		public Ad2ictionClientPositioning enableRepeatingPositions(int interval) {
			return this;
		}
	}
}
