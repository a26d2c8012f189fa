/*
 * Runs route planning through the app's screens as a user would. start builds the home screen,
 * pins the device at Taipei Main Station, resets the saved-location list and taps 路線規劃. open then
 * builds each next screen from the intent the previous tap started. StubServer answers every
 * request; one test switches it to a folder's directions document after the query screen is up,
 * and the @After method restarts it with default content. rows turns a screen into one string of
 * titles and visible values, so a whole screen is checked with a single comparison.
 */
package com.evsafen.taipeilovetravel.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.DirectionsActivity;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.activity.QueryDirectionsActivity;
import com.evsafen.taipeilovetravel.activity.SearchLocationActivity;
import com.evsafen.taipeilovetravel.activity.StepsActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.util.JieLocalData;
import com.evsafen.util.JieLocationTools;
import com.evsafen.view.JieCellView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * As a user runs them from the home screen's 路線規劃 row: route planning,
 * location search and a route's steps, through the stand-in server (its gazetteer and its
 * computed route on foot, or the directions document of a test folder under routes/).
 */
@RunWith(AppTestRunner.class)
public class RoutesJobTest {

	/**
	 * Set by start and tapped by planRoute, so start must run before planRoute in each test.
	 */
	private MainActivity main;

	@After
	public void serveDefaultContent() throws Exception {
		StubServer.start();
	}

	@Test
	public void routePlanning() throws Exception {
		// With no saved destination the query toasts that one is missing. The swap icon exchanges
		// the two ends, after which the start is the missing one.
		QueryDirectionsActivity query = start(null).get();
		assertEquals("出發地點:目前位置 到達地點:設定地點", rows(query.listView));
		tapQuery(query);
		assertEquals("請設定到達地點", ShadowToast.getTextOfLatestToast());
		query.iconImageView1.performClick();
		assertEquals("起迄地點已互換", ShadowToast.getTextOfLatestToast());
		assertEquals("出發地點:設定地點 到達地點:目前位置", rows(query.listView));
		tapQuery(query);
		assertEquals("請設定出發地點", ShadowToast.getTextOfLatestToast());

		// a destination saved by an earlier search is the one offered next time
		DataSource.locationData.add(place("艋舺龍山寺", 25.037183, 121.499935));
		// planRoute reuses main, so the home screen is not rebuilt and the station position set by
		// start still holds.
		query = planRoute().get();
		assertEquals("出發地點:目前位置 到達地點:艋舺龍山寺", rows(query.listView));
		tapQuery(query);
		DirectionsActivity directions = open(query, DirectionsActivity.class).get();
		assertEquals("目前位置 ► 艋舺龍山寺", ((TextView) directions.listHeaderView.findViewById(R.id.descTextView)).getText());
		// The count includes listHeaderView and the server's single walking route at position 1.
		assertEquals(3, directions.listView.getAdapter().getCount());
		// The minutes depend on the computed walk, so only the title's shape is matched; the first
		// argument is the failure message.
		assertTrue(rows(directions.listView), rows(directions.listView).matches("路線1 \\(約\\d+分鐘\\)"));
		ViewGroup steps = (ViewGroup) directions.listView.getAdapter().getView(1, null, directions.listView).findViewById(R.id.scrollLayout);
		assertEquals(1, steps.getChildCount());
		assertEquals("步行", ((TextView) steps.getChildAt(0).findViewById(R.id.titleTextView)).getText());
	}

	@Test
	public void locationSearch() throws Exception {
		// The controller is kept so the query screen can be paused and resumed; its rows show a
		// choice only after that.
		ActivityController<QueryDirectionsActivity> query = start(null);
		tapRow(query.get().listView, "到達地點");
		SearchLocationActivity search = open(query.get(), SearchLocationActivity.class).get();
		assertEquals("到達地點搜尋", search.titleTextView.getText());
		EditText keyword = (EditText) search.findViewById(R.id.searchEditText);
		type(keyword, "火星");
		// No match in the gazetteer leaves no JieCellView rows, so rows returns an empty string.
		assertEquals("", rows(search.listView));
		type(keyword, "台北市");
		assertEquals("台北101 臺北車站 國立故宮博物院 艋舺龍山寺 台北市立動物園", rows(search.listView));
		tapRow(search.listView, "艋舺龍山寺");
		// Choosing a result finishes the search screen and hands the choice back.
		assertTrue(search.isFinishing());
		query.pause().resume();
		assertEquals("出發地點:目前位置 到達地點:艋舺龍山寺", rows(query.get().listView));

		// a start point is not saved; a keyword's words may stand apart
		tapRow(query.get().listView, "出發地點");
		search = open(query.get(), SearchLocationActivity.class).get();
		assertEquals("出發地點搜尋", search.titleTextView.getText());
		type((EditText) search.findViewById(R.id.searchEditText), "臺北 車站");
		tapRow(search.listView, "臺北車站");
		query.pause().resume();
		// The start now shows the chosen place and the destination is unchanged.
		assertEquals("出發地點:臺北車站 到達地點:艋舺龍山寺", rows(query.get().listView));

		// the destination survives a restart: a new process reads the saved file
		DataSource.locationData = new JieLocalData("location_data");
		// The new JieLocalData reads its entries from the file saved under the same name, so the
		// rebuilt query screen offers the temple again.
		assertEquals("出發地點:目前位置 到達地點:艋舺龍山寺", rows(planRoute().get().listView));
		assertEquals(1, DataSource.locationData.size());
	}

	@Test
	public void routeSteps() throws Exception {
		Location temple = place("艋舺龍山寺", 25.037183, 121.499935);
		QueryDirectionsActivity query = start(temple).get();
		tapQuery(query);
		DirectionsActivity directions = open(query, DirectionsActivity.class).get();
		View route = directions.listView.getAdapter().getView(1, null, directions.listView);
		route.findViewById(R.id.clickLayout).performClick();
		StepsActivity steps = open(directions, StepsActivity.class).get();

		assertTrue(rows(steps.listView), rows(steps.listView).matches("出發地點 \\[1\\]\\.步行 \\([\\d.]+公里，約\\d+分鐘\\) 到達地點"));
		// The markers are the start, the end and the walking step's start. That step starts at the
		// station too, so the first and third markers share a position.
		List<Marker> markers = steps.mapView.map.getMarkers();
		assertEquals(Arrays.asList(new LatLng(25.046254, 121.517532), new LatLng(temple.lat, temple.lng),
				new LatLng(25.046254, 121.517532)), Arrays.asList(markers.get(0).getPosition(),
						markers.get(1).getPosition(), markers.get(2).getPosition()));
		// Coordinates are compared within 1e-5 degrees, the precision of an encoded polyline.
		List<LatLng> line = steps.mapView.map.getPolylines().get(0).getPoints();
		assertEquals(2, line.size());
		assertEquals(25.046254, line.get(0).latitude, 1e-5);
		assertEquals(121.517532, line.get(0).longitude, 1e-5);
		assertEquals(temple.lat, line.get(1).latitude, 1e-5);
		assertEquals(temple.lng, line.get(1).longitude, 1e-5);

		// the walking step's menu: map mode, street view at its start, the bike app's store page
		assertEquals("[開啟地圖模式, 啟動街景服務, 搜尋附近Ubike租借站]", menu(steps, "[1]"));
		choose(0);
		// Item 0 switches to map mode: isZoom becomes true and the next menu offers list mode
		// instead.
		assertTrue(steps.isZoom);
		assertEquals("[開啟列表模式, 啟動街景服務, 搜尋附近Ubike租借站]", menu(steps, "[1]"));
		choose(1);
		// Street view opens at the step's start, the station.
		assertEquals("google.streetview:cbll=25.046254,121.517532", nextStarted().getDataString());
		menu(steps, "[1]");
		choose(2);
		assertEquals("market://details?id=com.jiecode.taipeiubike", nextStarted().getDataString());

		// the end point, from its row and from its marker's info window
		assertEquals("[開啟列表模式, 啟動街景服務]", menu(steps, "到達地點"));
		// The end row's menu lacks the third item, and its dialog is titled with the destination's
		// name.
		assertEquals("艋舺龍山寺", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		choose(1);
		assertEquals("google.streetview:cbll=25.037183,121.499935", nextStarted().getDataString());
		// These calls drive the map's own listeners as a tap would. The start marker's info window
		// opens a menu titled 目前位置.
		steps.mapView.map.getOnMarkerClickListener().onMarkerClick(markers.get(2));
		assertTrue(markers.get(2).getTitle(), markers.get(2).getTitle().startsWith("步行 ("));
		steps.mapView.map.getOnInfoWindowClickListener().onInfoWindowClick(markers.get(0));
		assertEquals("目前位置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void transitStepsOpenTheirLinesAppsAndNoRouteShowsTip() throws Exception {
		QueryDirectionsActivity query = start(place("市政府", 25.0408, 121.5677)).get();
		// The server is switched after the query screen is built and before the query is tapped,
		// so the directions answer comes from the transit document.
		StubServer.start(folder("transit"));
		tapQuery(query);
		DirectionsActivity directions = open(query, DirectionsActivity.class).get();
		directions.listView.getAdapter().getView(1, null, directions.listView).findViewById(R.id.clickLayout).performClick();
		StepsActivity steps = open(directions, StepsActivity.class).get();
		// steps [2] to [5]: the metro, railway, high speed rail and bus
		String[] apps = { "taipeimetro", "taiwanrailway", "taiwanhighspeedrail", "ebustaipei" };
		// apps[i] belongs to step [i + 2], and item 2 of each of those menus opens that app's
		// store page.
		for (int i = 0; i < apps.length; i++) {
			menu(steps, "[" + (i + 2) + "]");
			choose(2);
			assertEquals("market://details?id=com.jiecode." + apps[i], nextStarted().getDataString());
		}

		StubServer.start(folder("none"));
		// planRoute reopens the query screen with the destination saved earlier in this test.
		query = planRoute().get();
		tapQuery(query);
		assertEquals("查無相關路線", ShadowToast.getTextOfLatestToast());
		// No screen was started, so nextStarted returns null.
		assertNull(nextStarted());
	}

	/** A test folder under src/test/resources/routes for the server, with its own directions document. */
	static String folder(String name) {
		// The path is relative, so it resolves against the working directory, which must be the
		// project folder.
		return "src/test/resources/routes/" + name;
	}

	/**
	 * Starts the server and the app at Taipei Main Station, with the given destination saved (or
	 * none), and taps the home screen's 路線規劃 row.
	 */
	private ActivityController<QueryDirectionsActivity> start(Location saved) throws Exception {
		StubServer.start();
		// Permissions are granted before MainActivity is built.
		AppTestSupport.grantManifestPermissions();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();
		// The position is set after the home screen has settled and before planRoute, so the query
		// screen sees these coordinates.
		JieLocationTools.lat = 25.046254;
		JieLocationTools.lng = 121.517532;
		DataSource.locationData = new JieLocalData("location_data");
		// Clearing drops entries saved by earlier tests, so the given location, if any, is the
		// only one saved.
		DataSource.locationData.clear();
		if (saved != null) {
			DataSource.locationData.add(saved);
		}
		return planRoute();
	}

	private ActivityController<QueryDirectionsActivity> planRoute() throws Exception {
		// tapRow does not settle; open settles after building the next screen.
		tapRow(main.listView, "路線規劃");
		return open(main, QueryDirectionsActivity.class);
	}

	private static Location place(String name, double lat, double lng) {
		Location location = new Location();
		location.name = name;
		location.lat = lat;
		location.lng = lng;
		return location;
	}

	private static void tapQuery(QueryDirectionsActivity query) throws Exception {
		query.listFooterView.findViewById(R.id.queryTextView).performClick();
		AppTestSupport.settle();
	}

	private static void type(EditText editText, String text) throws Exception {
		editText.setText(text);
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		AppTestSupport.settle();
	}

	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
		// The intent consumed is checked against the expected class before the screen is built
		// from it. The controller is returned so callers can pause and resume the screen.
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		AppTestSupport.settle();
		return controller;
	}

	private static Intent nextStarted() {
		// Returns null when nothing was started, which the no-route check relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the step list's row whose title starts with the text and returns the menu's items. */
	private static String menu(StepsActivity steps, String title) {
		// Titles are matched by prefix, so "[1]" finds the first step's row.
		tapRow(steps.listView, title);
		return Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
	}

	private static void choose(int item) throws Exception {
		// Always acts on the newest dialog, so it must follow the menu call it answers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		AppTestSupport.settle();
	}

	/** Taps the list row whose title starts with the text. */
	private static void tapRow(ListView listView, String title) {
		ListAdapter adapter = listView.getAdapter();
		// Unlike Steps.tapRow, this scans every adapter position, headers and footers included,
		// skips views that are not JieCellView and passes the position unchanged; the first match
		// wins.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			if (row instanceof JieCellView && ((JieCellView) row).titleTextView.getText().toString().startsWith(title)) {
				listView.performItemClick(row, i, 0);
				return;
			}
		}
		// Reaching here means no row title starts with the text.
		throw new AssertionError("no row " + title);
	}

	/** The rows' titles, each with ":" and its value when one is shown, joined by spaces. */
	private static String rows(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			if (row instanceof JieCellView) {
				JieCellView cell = (JieCellView) row;
				text.append(text.length() > 0 ? " " : "").append(cell.titleTextView.getText());
				// A value is added only when its view exists, is visible and has text. For
				// example, an empty destination row reads 到達地點:設定地點, while a route row is only its
				// title.
				if (cell.valueTextView != null && cell.valueTextView.getVisibility() == View.VISIBLE && cell.valueTextView.length() > 0) {
					text.append(":").append(cell.valueTextView.getText());
				}
			}
		}
		return text.toString();
	}
}
