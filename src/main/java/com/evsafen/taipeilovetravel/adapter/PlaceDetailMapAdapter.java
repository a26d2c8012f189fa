/*
 * Handles taps on the place detail map. Tapping a marker titles it with the place name and adds a
 * snippet with the distance from the user, plus walking time when the place is close. Tapping the
 * info window hands off to the detail activity's clickService.
 */
package com.evsafen.taipeilovetravel.adapter;

import com.google.android.gms.maps.model.Marker;
import com.evsafen.activity.JieMapListActivity;
import com.evsafen.adapter.JieMapListAdapter;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieLocationTools;
import com.evsafen.view.JieMapView;

public class PlaceDetailMapAdapter extends JieMapListAdapter
{
	public PlaceDetailMapAdapter(JieMapListActivity activity, JieMapView mapView)
	{
		super(activity, mapView);
	}
	
	public void clickMarker(Marker marker, Object object)
	{
		Place place = (Place)object;
		marker.setTitle(place.name);
		double dis = JieLocationTools.getDistanceFromUser(place.lat, place.lng);
		// Walking time is added only when dis is 10 or less, in whatever unit getDistanceFromUser
		// returns; farther places show the distance alone.
		if(dis <= 10)
		{
			marker.setSnippet(JieLocationTools.getDistanceString(dis) + " " + JieLocationTools.getWalkTimeString(dis));
		}
		else
			marker.setSnippet(JieLocationTools.getDistanceString(dis));
		marker.showInfoWindow();
	}
	
	/**
	 * The hosting activity must be a PlaceDetailActivity, or this cast throws.
	 */
	public void clickInfoWindow(Marker marker, Object object)
	{
		((PlaceDetailActivity)activity).clickService();
	}
}
