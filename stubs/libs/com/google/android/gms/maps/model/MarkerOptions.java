/** Stand-in for the Google Maps Android API's MarkerOptions (a renderer, not rebuilt here): a chainable holder for a marker's position, text, icon and anchor. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position = null;
	private String title = null;
	private String snippet = null;
	private BitmapDescriptor icon = null;
	private float anchorU = 0.5f;
	private float anchorV = 1f;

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
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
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

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}
}
