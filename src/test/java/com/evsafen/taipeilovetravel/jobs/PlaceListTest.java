package com.evsafen.taipeilovetravel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.activity.PlaceActivity;
import com.evsafen.taipeilovetravel.adapter.PlaceListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.view.JieCellView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/**
 * Nearby places on the three tabs, nearest first, with their pictures, and the next page at the list's bottom.
 */
@RunWith(AppTestRunner.class)
public class PlaceListTest {

	/** Each row as "name|badge|distance", in list order. */
	private static ArrayList<String> rows(ListView list) {
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
			JieCellView cell = Steps.row(list, i);
			TextView badge = (TextView) cell.findViewById(R.id.levelTextView);
			rows.add(cell.titleTextView.getText() + "|" + badge.getText().toString().trim() + "|"
					+ cell.valueTextView.getText());
		}
		return rows;
	}

	/** A finger drags the list up by the given pixels, slowly so it does not fling, and lifts. */
	private static void drag(ListView list, int pixels) throws Exception {
		long t = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int moved = 40; moved <= pixels; moved += 40) {
			t += 1000;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - moved, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - pixels, 0));
		AppTestSupport.settle();
	}

	@Test
	public void tabsListNearestFirstWithBadgesAndNextPage() throws Exception {
		StubServer.start();
		MainActivity home = Steps.home().get();
		home.listHeaderView.findViewById(R.id.queryTextView).performClick();
		PlaceActivity activity = Steps.follow(PlaceActivity.class);
		ListView list = activity.listView;

		// 熱門景點 first: level 1 and up, at any distance
		assertEquals("附近旅遊景點查詢", activity.titleTextView.getText().toString());
		ArrayList<String> rows = rows(list);
		assertEquals(9, rows.size());
		assertEquals("中正紀念堂|必玩|► 距離約1.35公里 (步行20分鐘)", rows.get(0));
		assertEquals("艋舺龍山寺|熱門|► 距離約2.04公里 (步行30分鐘)", rows.get(1));
		assertEquals("九份老街|必玩|► 距離大於10公里", rows.get(8));
		// each row's picture, as the stand-in server serves it
		PlaceListAdapter adapter = (PlaceListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(Steps.showsPicture(list.getChildAt(1), ((Place) adapter.dataList.get(0)).pic));
		assertTrue(Steps.showsPicture(list.getChildAt(2), ((Place) adapter.dataList.get(1)).pic));

		// 附近景點: every level within 10 km; a rank past 150 has no badge
		activity.tabView.findViewById(R.id.tabLayout1).performClick();
		AppTestSupport.settle();
		rows = rows(list);
		assertEquals("[國立臺灣博物館|推薦|► 距離約463.5公尺 (步行6分鐘), 西門町|推薦|► 距離約1.05公里 (步行15分鐘), "
				+ "華山1914文化創意產業園區||► 距離約1.22公里 (步行18分鐘), 中正紀念堂|必玩|► 距離約1.35公里 (步行20分鐘)]",
				rows.subList(0, 4).toString());
		assertEquals(10, rows.size());
		assertEquals("林本源園邸||► 距離約7.44公里 (步行111分鐘)", rows.get(9));

		// 必玩景點 with more than a page of them: 50 rows, the rest at the bottom, then no more
		Place far = DataSource.sharedInstance.placeList.get(12);
		for (int i = 0; i < 50; i++) {
			Place place = new Place();
			place.name = "景點" + i;
			place.level = 2;
			place.lat = far.lat + 0.001 * i;
			place.lng = far.lng;
			DataSource.sharedInstance.placeList.add(place);
		}
		activity.tabView.findViewById(R.id.tabLayout3).performClick();
		AppTestSupport.settle();
		rows = rows(list);
		assertEquals(50, rows.size());
		assertEquals("台北101|必玩|► 距離約4.92公里 (步行73分鐘)", rows.get(1));
		drag(list, 9000);
		rows = rows(list);
		assertEquals(54, rows.size());
		assertEquals("景點49|必玩|► 距離大於10公里", rows.get(53));
		drag(list, 1500);
		assertTrue(adapter.isLoadComplete);
		drag(list, 1500);
		assertEquals(2, adapter.page);
		assertEquals(54, rows(list).size());
	}
}
