/*
 * Handles marker interaction on the route map, where each marker carries either a Location or a
 * Steps object. A marker tap fills the info window title and snippet according to that object's
 * type and then shows it. A tap on the info window forwards the same object to StepsActivity.
 */
package com.evsafen.taipeilovetravel.adapter;

import com.google.android.gms.maps.model.Marker;
import com.evsafen.activity.JieMapListActivity;
import com.evsafen.adapter.JieMapListAdapter;
import com.evsafen.taipeilovetravel.activity.StepsActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.view.JieMapView;

public class StepsMapAdapter extends JieMapListAdapter {

	public StepsMapAdapter(JieMapListActivity activity, JieMapView mapView) {
		super(activity, mapView);
	}

	@Override
	public void clickMarker(Marker marker, Object object) {
		// These locals are used only by the Steps branch. A Location writes its name and address
		// straight to the marker.
		String title = "";
		String snippet = "";

		if (object instanceof Location) {
			Location location = (Location) object;

			marker.setTitle(location.name);
			marker.setSnippet(location.address);
		} else if (object instanceof Steps) {
			Steps steps = (Steps) object;

			title = DataSource.getStepLine(steps);
			snippet = steps.desc;

			if (steps.mode.equals("TRANSIT")) {
				title = "搭乘" + title;
				// On the map, transit steps replace the snippet with "departure ► arrival" alone.
				// The list adapter instead appends this to the description.
				snippet = steps.departureStop + " ► " + steps.arrivalStop;
			}

			marker.setTitle(title + " (" + steps.distance + "，約" + steps.time + ")");
			marker.setSnippet(snippet);
		}

		// Shown for any object type. Markers holding something other than a Location or Steps keep
		// whatever title they already had.
		marker.showInfoWindow();
	}

	@Override
	public void clickInfoWindow(Marker marker, Object object) {
		if (object instanceof Location) {
			Location location = (Location) object;
			((StepsActivity) activity).locationAction(location);
		} else if (object instanceof Steps) {
			Steps steps = (Steps) object;
			((StepsActivity) activity).stepsAction(steps);
		}
	}

}
