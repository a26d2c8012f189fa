/*
 * Connects a map view's marker clicks and info-window clicks to abstract handlers, passing each
 * marker together with its stored tag from markerHashMap.
 */
package com.evsafen.adapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evsafen.activity.JieMapListActivity;
import com.evsafen.view.JieMapView;

public abstract class JieMapListAdapter {

	// declare local attributes
	public JieMapListActivity activity = null;
	public JieMapView mapView = null;

	// constructor
	public JieMapListAdapter(JieMapListActivity activity, JieMapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
		this.mapView.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				clickMarker(marker, mapView.markerHashMap.get(marker));
				// The camera target is shifted by the activity's offsetLat, so the marker sits
				// off-centre; for a marker at latitude 25.0 with offsetLat 0.01, the map centres
				// on 25.01.
				mapView.moveMap(marker.getPosition().latitude
						+ activity.offsetLat, marker.getPosition().longitude,
						mapView.zoom, true);
				// Returning true stops the map's default marker handling, which would otherwise
				// override this camera move.
				return true;
			}
		});
		this.mapView.map
				.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						clickInfoWindow(marker, mapView.markerHashMap.get(marker));
					}
				});
	}

	/* marker proccessing */

	// click marker event
	public abstract void clickMarker(Marker marker, Object tag);

	// click info window event
	public abstract void clickInfoWindow(Marker marker, Object tag);

}
