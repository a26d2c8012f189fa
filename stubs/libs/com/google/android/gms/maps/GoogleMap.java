/** Stand-in for the Google Maps Android API's GoogleMap (a renderer, not rebuilt here): keeps the camera, markers, polylines, padding and listeners it is given, and has no location fix of its own. */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final int[] padding = new int[4];
	private boolean myLocationEnabled = false;
	private OnMarkerClickListener onMarkerClickListener = null;
	private OnInfoWindowClickListener onInfoWindowClickListener = null;

	/** Made by MapFragment. */
	GoogleMap() {
	}

	/* camera */

	public void moveCamera(CameraUpdate update) {
		cameraPosition = new CameraPosition(update.target, update.zoom);
	}

	/** Nothing is animated here: the camera ends up where moveCamera would put it. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/* markers and lines */

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	/** Removes every marker and polyline. */
	public void clear() {
		markers.clear();
		polylines.clear();
	}

	/** The markers added since the last clear, in order (for tests). */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The polylines added since the last clear, in order (for tests). */
	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	/* settings */

	public void setPadding(int left, int top, int right, int bottom) {
		padding[0] = left;
		padding[1] = top;
		padding[2] = right;
		padding[3] = bottom;
	}

	/** Left, top, right, bottom as last set (for tests). */
	public int[] getPadding() {
		return padding.clone();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** Always null: there is no location fix here. */
	public Location getMyLocation() {
		return null;
	}

	/* listeners */

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return onMarkerClickListener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public OnInfoWindowClickListener getOnInfoWindowClickListener() {
		return onInfoWindowClickListener;
	}
}
