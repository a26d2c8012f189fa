/** Stand-in for the Google Maps Android API's BitmapDescriptor (a renderer, not rebuilt here): a marker icon, never drawn. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
