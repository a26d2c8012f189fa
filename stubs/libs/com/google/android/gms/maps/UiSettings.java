/** Stand-in for the Google Maps Android API's UiSettings (a renderer, not rebuilt here): only stores the switches it is given. */
package com.google.android.gms.maps;

public class UiSettings {

	private boolean myLocationButtonEnabled = true;
	private boolean mapToolbarEnabled = true;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setMapToolbarEnabled(boolean enabled) {
		mapToolbarEnabled = enabled;
	}

	public boolean isMapToolbarEnabled() {
		return mapToolbarEnabled;
	}
}
