/*
 * Toggles the heart on two places' details and checks the toast and icon after each tap. It then
 * starts again from the love_data file to show the favourites were kept. Rows are deleted through
 * delete mode and through a left swipe, and a last restart confirms the list is empty. Each
 * restart puts a new JieLocalData on love_data into DataSource.loveData before home is built.
 */
package com.evsafen.taipeilovetravel.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.LoveActivity;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.activity.SearchActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.util.JieLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The heart on a place's detail, the favourites list after a restart, and deleting from it.
 */
@RunWith(AppTestRunner.class)
public class LoveTest {

	/**
	 * Clicks the heart once and checks both the toast text and the drawable resource the icon was
	 * created from.
	 */
	private static void heart(PlaceDetailActivity detail, String tip, int icon) {
		detail.iconImageView1.performClick();
		assertEquals(tip, ShadowToast.getTextOfLatestToast());
		assertEquals(icon, shadowOf(detail.iconImageView1.getDrawable()).getCreatedFromResId());
	}

	/** A new start of the app: what the favourites hold is read back from their file. */
	private static LoveActivity restartToFavourites() throws Exception {
		// Tapping home's first menu row, 我的最愛, opens LoveActivity.
		DataSource.loveData = new JieLocalData("love_data");
		MainActivity home = Steps.home().get();
		Steps.tap(home.listView, 0);
		return Steps.follow(LoveActivity.class);
	}

	@Test
	public void heartAddsAndRemovesAndTheListKeepsThem() throws Exception {
		// The home bar's first icon opens search. loveData is replaced right after home starts, so
		// the hearts below go through a new JieLocalData on love_data.
		Steps.home().get().iconImageView1.performClick();
		DataSource.loveData = new JieLocalData("love_data");
		SearchActivity search = Steps.follow(SearchActivity.class);
		for (String name : new String[] { "中正紀念堂", "台北101" }) {
			Steps.search(search, name);
			Steps.tap(search.listView, 0);
			PlaceDetailActivity detail = Steps.follow(PlaceDetailActivity.class);
			// Each place starts without a heart.
			assertEquals(R.drawable.jie_love_add_icon, shadowOf(detail.iconImageView1.getDrawable()).getCreatedFromResId());
			// Add, remove, add: each place ends up in the favourites, with the check icon showing.
			heart(detail, "已加入最愛景點", R.drawable.jie_love_check_icon);
			heart(detail, "已取消最愛景點", R.drawable.jie_love_add_icon);
			heart(detail, "已加入最愛景點", R.drawable.jie_love_check_icon);
		}

		LoveActivity love = restartToFavourites();
		ListView list = love.listView;
		assertEquals("最愛景點", love.titleTextView.getText().toString());
		assertEquals("[中正紀念堂, 台北101]", Steps.titles(list).toString());
		// Rows show distance and walking time after ►: 1.35 km gives 20 minutes.
		assertEquals("► 距離約1.35公里 (步行20分鐘)", Steps.row(list, 0).valueTextView.getText().toString());

		// delete mode shows every row's delete; one row's delete removes that place
		love.iconImageView1.performClick();
		assertEquals(View.VISIBLE, Steps.row(list, 1).deleteLayout.getVisibility());
		Steps.row(list, 0).deleteLayout.performClick();
		// settle lets the deletion finish before the titles are read.
		AppTestSupport.settle();
		assertEquals("[台北101]", Steps.titles(list).toString());
		love.iconImageView1.performClick();
		assertEquals(View.GONE, Steps.row(list, 0).deleteLayout.getVisibility());

		// a swipe to the left shows the row's delete
		View cell = list.getChildAt(1);
		// The touch is aimed at the vertical middle of the list's second child view.
		int y = cell.getTop() + cell.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// DOWN at x 250 and UP at x 150, 100 ms later, make a 100 px swipe to the left.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, y, 0));
		assertEquals(View.VISIBLE, Steps.row(list, 0).deleteLayout.getVisibility());
		Steps.row(list, 0).deleteLayout.performClick();
		AppTestSupport.settle();
		assertEquals("[]", Steps.titles(list).toString());

		// After another restart the list is still empty, so the deletions reached the file.
		assertEquals("[]", Steps.titles(restartToFavourites().listView).toString());
	}
}
