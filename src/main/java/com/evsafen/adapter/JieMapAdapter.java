/*
 * Connects a map view's marker clicks and info-window clicks to two abstract handlers that
 * subclasses implement, passing each marker along with the object stored for it in the view's
 * markerHashMap. After a marker click, the camera moves to that marker at the current zoom.
 */
package com.evsafen.adapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evsafen.activity.JieMapActivity;
import com.evsafen.view.JieMapView;

public abstract class JieMapAdapter {

	// declare local attributes
	public JieMapActivity activity = null;
	public JieMapView mapView = null;

	// constructor
	public JieMapAdapter(JieMapActivity activity, JieMapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
		this.mapView.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				clickMarker(marker, mapView.markerHashMap.get(marker));
				mapView.moveMap(marker.getPosition().latitude,
						marker.getPosition().longitude, mapView.zoom, true);
				// Returning true consumes the click, so the map's own default marker handling does
				// not run.
				return true;
			}
		});
		this.mapView.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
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
