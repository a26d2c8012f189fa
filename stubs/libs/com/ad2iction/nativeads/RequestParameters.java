/** Stand-in for Ad2iction's native-ad RequestParameters (an ad service, not rebuilt here): only used as a type; the app passes null. */
package com.ad2iction.nativeads;

public final class RequestParameters {

	private RequestParameters() {
	}
}
