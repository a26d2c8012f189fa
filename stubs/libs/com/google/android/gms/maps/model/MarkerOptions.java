/** Stand-in for the Google Maps Android API's MarkerOptions (a renderer, not rebuilt here): a chainable holder for a marker's position and text; icon and anchor are accepted and not drawn. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position = null;
	private String title = null;
	private String snippet = null;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
