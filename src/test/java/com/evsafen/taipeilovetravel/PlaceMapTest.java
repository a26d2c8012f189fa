/*
 * Walks the explore map from home's 探索地圖 row and again from a place's 周邊景點探索 row. The list rows
 * and the markers must name the same places in the same order. The test follows how zoom,
 * my-location and centre search move the camera, and checks that a marker's info window opens the
 * place. Camera expectations are sums of offsets on LAT and LNG.
 */
package com.evsafen.taipeilovetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.activity.PlaceMapActivity;
import com.evsafen.taipeilovetravel.jobs.Steps;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieLocationTools;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The explore map from home, and from a place's 周邊景點探索: places within 10 km as markers and rows. */
@RunWith(AppTestRunner.class)
public class PlaceMapTest {

	private static final double LAT = 25.046254, LNG = 121.517532; // the app's default position

	@Test
	public void exploreMapListsNearbyPlacesSearchesAtTheCentreAndOpensThem() throws Exception {
		AppTestSupport.grantManifestPermissions();
		// Zeroed before home starts, so the expected camera comes from LAT and LNG and not from a
		// position left by another test.
		JieLocationTools.lat = 0;
		JieLocationTools.lng = 0;
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();
		Steps.tapRow(home.listView, "探索地圖");
		PlaceMapActivity screen = Steps.follow(PlaceMapActivity.class);
		GoogleMap map = screen.mapView.map;
		assertEquals("探索地圖", screen.titleTextView.getText().toString());
		assertTrue(ShadowToast.showedToast("您可以移動地圖定位中心探索附近景點"));
		// The camera sits 0.006 north of the position at zoom 14: 25.046254 + 0.006 = 25.052254.
		assertCamera(map, LAT + 0.006, LNG, 14f);
		assertEquals(0, screen.coverLayout.getChildCount()); // the loading cover is gone
		assertPlaces(screen, "國立臺灣博物館", "西門町", "華山1914文化創意產業園區", "中正紀念堂", "艋舺龍山寺", "士林夜市", "台北101",
				"象山步道", "國立故宮博物院", "林本源園邸");

		// zoom opens the map over the screen, a second tap waits for the first to finish, then it closes
		screen.zoomImageView.performClick();
		// Zoom moves the camera 0.0055 south to 25.046754 at zoom 16, and pads the map's bottom by
		// the ad layout's measured height.
		assertCamera(map, LAT + 0.006 - 0.0055, LNG, 16f);
		assertEquals(screen.adLayout.getMeasuredHeight(), map.getPadding()[3]);
		// A tap during the first zoom leaves isZoom set. After 1200 ms of idling, the third tap
		// closes the zoom.
		screen.zoomImageView.performClick();
		assertTrue(screen.isZoom);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		screen.zoomImageView.performClick();
		// Closing adds 0.007 back: 25.046754 + 0.007 = 25.053754, at zoom 14 with bottom padding
		// 0.
		assertCamera(map, LAT + 0.006 - 0.0055 + 0.007, LNG, 14f);
		assertEquals(0, map.getPadding()[3]);

		screen.userLocationImageView.performClick();
		// My-location returns the camera to the starting target and zoom.
		assertCamera(map, LAT + 0.006, LNG, 14f);

		// the user pans to Tamsui and searches there
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.1697, 121.4421), 14f));
		// Search uses the panned centre (25.1697, 121.4421) and finds one place there.
		findText(screen.bodyLayout, "以地圖中心搜尋").performClick();
		AppTestSupport.settle();
		assertPlaces(screen, "淡水老街");
		// The first bar icon brings back the ten places around the position, after settle lets the
		// load finish.
		screen.iconImageView1.performClick();
		AppTestSupport.settle();
		assertEquals(10, map.getMarkers().size());

		// Markers keep list order, so index 0 is the museum at (25.0429, 121.5148).
		Marker museum = map.getMarkers().get(0);
		assertTrue(map.getOnMarkerClickListener().onMarkerClick(museum));
		assertEquals("國立臺灣博物館", museum.getTitle());
		// The snippet holds the distance and the walking minutes: 463.5 m gives 6 minutes.
		assertEquals("距離約463.5公尺 (步行6分鐘)", museum.getSnippet());
		assertTrue(museum.isInfoWindowShown());
		// A marker tap shows the info window and centres on the marker with the same 0.006 offset,
		// keeping zoom 14.
		assertCamera(map, 25.0429 + 0.006, 121.5148, 14f);
		map.getOnInfoWindowClickListener().onInfoWindowClick(museum);
		PlaceDetailActivity detail = Steps.follow(PlaceDetailActivity.class);
		assertEquals("國立臺灣博物館", detail.titleTextView.getText().toString());

		// from the place's detail: the map opens at the place, the place itself first
		Steps.tapRow(detail.listView, "周邊景點探索");
		// Opened from the detail, the map centres on that place and lists it first, both as the
		// first row and as the first marker.
		PlaceMapActivity around = Steps.follow(PlaceMapActivity.class);
		assertCamera(around.mapView.map, 25.0429 + 0.006, 121.5148, 14f);
		assertEquals("國立臺灣博物館", Steps.row(around.listView, 0).titleTextView.getText().toString());
		assertEquals(25.0429, around.mapView.map.getMarkers().get(0).getPosition().latitude, 0);
	}

	/**
	 * Checks the list titles, the marker count, and the Place held in markerHashMap for each
	 * marker, all in the given order.
	 */
	private static void assertPlaces(PlaceMapActivity screen, String... names) {
		List<Marker> markers = screen.mapView.map.getMarkers();
		assertEquals(Arrays.asList(names), Steps.titles(screen.listView));
		assertEquals(names.length, markers.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((Place) screen.mapView.markerHashMap.get(markers.get(i))).name);
		}
	}

	/**
	 * Looks only at the group's direct children. Text nested deeper is not found, and the lookup
	 * fails with an AssertionError.
	 */
	private static View findText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) {
				return child;
			}
		}
		throw new AssertionError("no " + text);
	}

	private static void assertCamera(GoogleMap map, double lat, double lng, float zoom) {
		assertEquals(lat, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(lng, map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(zoom, map.getCameraPosition().zoom, 0);
	}
}
