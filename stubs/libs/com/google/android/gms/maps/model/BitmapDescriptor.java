/** Stand-in for the Google Maps Android API's BitmapDescriptor (a renderer, not rebuilt here): remembers the resource id or bitmap a marker icon was made from. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

	private final int resourceId;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	/** 0 when made from a bitmap (for tests). */
	public int getResourceId() {
		return resourceId;
	}

	/** null when made from a resource (for tests). */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
