/*
 * Handles taps on the explore map. Tapping a marker shows the place name with its distance from
 * the user and its walking time, and tapping the info window opens that place's detail screen.
 * Each marker's object must be a Place.
 */
package com.evsafen.taipeilovetravel.adapter;

import com.google.android.gms.maps.model.Marker;
import com.evsafen.activity.JieMapListActivity;
import com.evsafen.adapter.JieMapListAdapter;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieLocationTools;
import com.evsafen.view.JieMapView;

public class PlaceMapAdapter extends JieMapListAdapter
{
	public PlaceMapAdapter(JieMapListActivity activity, JieMapView mapView)
	{
		super(activity, mapView);
	}
	
	
	public void clickMarker(Marker marker, Object object)
	{
		Place place = (Place)object;
		double dis = JieLocationTools.getDistanceFromUser(place.lat, place.lng);
		marker.setTitle(place.name);
		// Unlike the detail map, this snippet always includes walking time, whatever the distance.
		marker.setSnippet("距離" + JieLocationTools.getDistanceString(dis) + " " + JieLocationTools.getWalkTimeString(dis));
		marker.showInfoWindow();
	}
	
	public void clickInfoWindow(Marker marker, Object object)
	{
		activity.openActivity(PlaceDetailActivity.class, (Place)object);
	}
}
