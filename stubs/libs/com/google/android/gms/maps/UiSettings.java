/** Stand-in for the Google Maps Android API's UiSettings (a renderer, not rebuilt here): accepts the switches it is given; there are no map controls to show. */
package com.google.android.gms.maps;

public class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setMapToolbarEnabled(boolean enabled) {
	}
}
