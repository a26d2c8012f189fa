/*
 * Starts home with a network fix set on the shadow LocationManager. It checks the header's nearest
 * city, today's date and the menu rows. It also checks that a city chosen in
 * JieCitySelectorActivity replaces the located city after home is paused and resumed.
 */
package com.evsafen.taipeilovetravel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.activity.JieCitySelectorActivity;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.view.JieCellView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen from the device's position, and the city selector.
 */
@RunWith(AppTestRunner.class)
public class HomeTest {

	/**
	 * Enables the network provider and gives it a last known location before Steps.home builds the
	 * activity, so the fix is in place when home starts.
	 */
	private static ActivityController<MainActivity> startAt(double lat, double lng) throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		return Steps.home();
	}

	private static String header(MainActivity activity, int id) {
		return ((TextView) activity.listHeaderView.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsNearestCityDateAndMenu() throws Exception {
		// Kaohsiung's city hall
		MainActivity activity = startAt(22.62, 120.31).get();

		assertEquals("高雄市", header(activity, R.id.locationTextView));
		// The expected text uses the same pattern and the default locale, so it matches on
		// whatever day the test runs.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd EEEE", Locale.getDefault()).format(new Date()),
				header(activity, R.id.dateTextView));
		assertEquals("查詢附近旅遊景點", header(activity, R.id.queryTextView));
		ListView list = activity.listView;
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getView(i, null, list);
			// Only JieCellView rows are collected, and the list's other views are skipped.
			if (row instanceof JieCellView) {
				rows.add(((JieCellView) row).titleTextView.getText().toString());
			}
		}
		// the server's items, when it answers, stand before 更多功能
		assertEquals("[我的最愛, 探索地圖, 路線規劃]", rows.subList(0, 3).toString());
		// The last row is checked by position because the row count depends on what the server
		// returns.
		assertEquals("更多功能", rows.get(rows.size() - 1));
	}

	@Test
	public void citySelectorSetsTheHomeCity() throws Exception {
		// Taipei Main Station
		ActivityController<MainActivity> controller = startAt(25.046254, 121.517532);
		MainActivity home = controller.get();
		assertEquals("臺北市", header(home, R.id.locationTextView));

		home.listHeaderView.findViewById(R.id.locationLayout).performClick();
		JieCitySelectorActivity selector = Steps.follow(JieCitySelectorActivity.class);
		assertEquals("請選擇地區", selector.titleTextView.getText().toString());
		ArrayList<String> cities = Steps.titles(selector.listView);
		// The selector lists 22 regions in a fixed order: 臺北市 at 0, 花蓮縣 at 17 and 連江縣 at 21.
		assertEquals(22, cities.size());
		assertEquals("臺北市", cities.get(0));
		assertEquals("花蓮縣", cities.get(17));
		assertEquals("連江縣", cities.get(21));
		// Tapping index 17 chooses 花蓮縣 and finishes the selector.
		Steps.tap(selector.listView, 17);
		assertTrue(selector.isFinishing());

		// Home is paused and resumed, as it would be after returning from the selector, before its
		// header is read again.
		controller.pause().resume();
		assertEquals("花蓮縣", header(home, R.id.locationTextView));
	}
}
