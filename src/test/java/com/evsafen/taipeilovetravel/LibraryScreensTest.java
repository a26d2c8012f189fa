/*
 * Exercises library activities and views that the app itself does not open. These are the web
 * screen's header and footer swap, the map screen's marker callbacks and my-location button, the
 * tab screen with a JieMenuView, and the map-list screen's header. Small subclasses record which
 * tab, menu item or marker tag was hit, so the tests can assert the callbacks. assertMainBar
 * checks the bar that the two main screens share.
 */
package com.evsafen.taipeilovetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.activity.JieMainMapListActivity;
import com.evsafen.activity.JieMainTabActivity;
import com.evsafen.activity.JieMapActivity;
import com.evsafen.activity.JieMoreActivity;
import com.evsafen.activity.JieWebActivity;
import com.evsafen.adapter.JieMapAdapter;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.view.JieMenuView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The library's screens and views that the app does not use open with their layouts and act. */
@RunWith(AppTestRunner.class)
public class LibraryScreensTest {

	/**
	 * Records the tapped tab index and menu value instead of acting on them.
	 */
	public static class TabScreen extends JieMainTabActivity {
		public int tab = -1;
		public int menu = -1;

		@Override
		protected void clickTab(int index) {
			tab = index;
		}

		/**
		 * Reached by its name through addClickListener("clickMenu") below. The first int in
		 * passObject is the menu index, so tapping menuLayout5 records 4.
		 */
		public void clickMenu(JiePassObject passObject) {
			menu = passObject.getInt(0);
		}
	}

	public static class MapListScreen extends JieMainMapListActivity {
	}

	/**
	 * Each override only stores the tag that was given to addMarker, so the test can see which
	 * callback fired.
	 */
	public static class Markers extends JieMapAdapter {
		public Object clicked;
		public Object opened;

		/**
		 * The test only constructs this adapter on the screen's mapView, and the map's listeners
		 * still deliver the taps to it.
		 */
		public Markers(JieMapActivity activity) {
			super(activity, activity.mapView);
		}

		public void clickMarker(Marker marker, Object tag) {
			clicked = tag;
		}

		public void clickInfoWindow(Marker marker, Object tag) {
			opened = tag;
		}
	}

	@Test
	public void webScreenHoldsItsPageBetweenReplaceableHeaderAndFooter() {
		JieWebActivity web = Robolectric.buildActivity(JieWebActivity.class).setup().get();
		assertSame(web.webView, web.backgroundLayout.findViewById(R.id.webView));
		assertSame(web.webHeaderView, web.webHeaderLayout.getChildAt(0));
		// The header layout keeps one child: the given layout takes the place of the old header
		// view.
		web.replaceWebHeaderView(R.layout.jie_more_list_header_layout);
		assertEquals(1, web.webHeaderLayout.getChildCount());
		assertNotNull(web.webHeaderLayout.findViewById(R.id.logoImageView));
		// A layout id of 0 leaves the footer layout with no child.
		web.replaceWebFooterView(0);
		assertEquals(0, web.webFooterLayout.getChildCount());
		web.backImageView.performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void mapScreenHandsMarkerTapsToItsAdapterAndFindsTheUser() throws Exception {
		AppTestSupport.grantManifestPermissions();
		JieMapActivity screen = Robolectric.buildActivity(JieMapActivity.class).setup().get();
		Markers markers = new Markers(screen);
		GoogleMap map = screen.mapView.map;
		assertTrue(map.isMyLocationEnabled());

		screen.moveMap(25.0, 121.5, 16f, false);
		Marker marker = screen.mapView.addMarker("臺北車站", "北車", 25.047, 121.517, "station");
		// The listener returns true, and the camera then stands on the marker at (25.047,
		// 121.517), keeping the zoom 16 set by moveMap.
		assertTrue(map.getOnMarkerClickListener().onMarkerClick(marker));
		assertEquals("station", markers.clicked);
		assertCamera(map, 25.047, 121.517, 16f);
		map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
		assertEquals("station", markers.opened);

		// no fix on the map: the my-location button goes to the position the app holds
		JieLocationTools.lat = 25.033;
		JieLocationTools.lng = 121.565;
		// The map has no fix, so the button moves to the static JieLocationTools position set
		// above, at zoom 16, and shows the detecting toast.
		screen.userLocationImageView.performClick();
		assertCamera(map, 25.033, 121.565, 16f);
		assertEquals("正在偵測您的所在位置...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainTabScreenWithMenuViewSwitchesTabsAndAsksBeforeLeaving() throws Exception {
		AppTestSupport.grantManifestPermissions();
		TabScreen screen = Robolectric.buildActivity(TabScreen.class).setup().get();
		// Three labels fill tabs 1 to 3, and the unused fourth tab layout is GONE.
		screen.setTabItem("附近", "熱門", "必玩");
		assertEquals("熱門", ((TextView) screen.tabView.findViewById(R.id.tabTextView2)).getText().toString());
		assertEquals(View.GONE, screen.tabView.findViewById(R.id.tabLayout4).getVisibility());
		// Tabs count from 0, so clicking tabLayout3 records 2.
		screen.tabView.findViewById(R.id.tabLayout3).performClick();
		assertEquals(2, screen.tab);

		JieMenuView menuView = new JieMenuView(screen);
		screen.footerLayout.addView(menuView);
		// The two-label form fills menu texts 1 and 2. The indexed form puts 收藏 at 0-based index
		// 4, which is menuTextView5, so menuTextView3 stays empty.
		menuView.setMenuLabel("地圖", "列表");
		menuView.setMenuLabel("收藏", 4);
		menuView.setMenuIcon(R.drawable.jie_map_icon);
		menuView.addClickListener("clickMenu");
		assertEquals("列表", ((TextView) menuView.findViewById(R.id.menuTextView2)).getText().toString());
		assertEquals("", ((TextView) menuView.findViewById(R.id.menuTextView3)).getText().toString());
		assertEquals("收藏", ((TextView) menuView.findViewById(R.id.menuTextView5)).getText().toString());
		assertNotNull(((ImageView) menuView.findViewById(R.id.menuImageView1)).getDrawable());
		menuView.findViewById(R.id.menuLayout5).performClick();
		assertEquals(4, screen.menu);

		assertMainBar(screen);
	}

	@Test
	public void mainMapListScreenShowsTheMapInItsListHeaderAndAsksBeforeLeaving() throws Exception {
		AppTestSupport.grantManifestPermissions();
		MapListScreen screen = Robolectric.buildActivity(MapListScreen.class).setup().get();
		View mapLayout = screen.listHeaderView.findViewById(R.id.mapLayout);
		// The map view sits as the first child of mapLayout inside the list header, and the zoom
		// image is found within that same layout.
		assertSame(screen.mapView, ((android.view.ViewGroup) mapLayout).getChildAt(0));
		assertSame(screen.userLocationImageView, screen.mapView.findViewById(R.id.userLocationiImageView));
		assertSame(screen.zoomImageView, mapLayout.findViewById(R.id.zoomImageView));
		assertEquals(-0.006, screen.offsetZoomIn, 0);
		assertMainBar(screen);
	}

	/**
	 * Checks the JieBarActivity bar: no back image, the icon opens JieMoreActivity and the second
	 * icon opens a web page. It then sends back and picks dialog item 2, which finishes the
	 * screen.
	 */
	private static void assertMainBar(Activity screen) throws Exception {
		com.evsafen.activity.JieBarActivity bar = (com.evsafen.activity.JieBarActivity) screen;
		assertEquals(View.GONE, bar.backImageView.getVisibility());
		bar.iconImageView.performClick();
		// getNextStartedActivity removes the intent it returns, so the two checks read the two
		// clicks in order.
		assertEquals(JieMoreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		bar.iconImageView2.performClick();
		assertEquals("https://www.facebook.com/100000000000000", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idle so the dialog posted by the back press exists before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(screen.isFinishing());
	}

	/**
	 * Latitude and longitude must match to within 1e-9 degrees, and the zoom exactly.
	 */
	private static void assertCamera(GoogleMap map, double lat, double lng, float zoom) {
		LatLng target = map.getCameraPosition().target;
		assertEquals(lat, target.latitude, 1e-9);
		assertEquals(lng, target.longitude, 1e-9);
		assertEquals(zoom, map.getCameraPosition().zoom, 0);
	}
}
