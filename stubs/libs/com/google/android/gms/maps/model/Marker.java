/** Stand-in for the Google Maps Android API's Marker (a renderer, not rebuilt here): a marker's state copied from its options; equal only to itself, so it can key a map. */
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private String title;
	private String snippet;
	private boolean infoWindowShown = false;

	public Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getSnippet() {
		return snippet;
	}

	/** Only records that the info window was asked for. */
	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
