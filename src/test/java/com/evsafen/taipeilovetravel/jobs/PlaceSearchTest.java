/*
 * Opens the search screen from the home screen's first icon and searches three keywords in turn on
 * that same screen: one that matches a name, one that matches only addresses, and one that matches
 * nothing.
 */
package com.evsafen.taipeilovetravel.jobs;

import static org.junit.Assert.assertEquals;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * A keyword finds places by name or by address, nearest first; none shows the tip.
 */
@RunWith(AppTestRunner.class)
public class PlaceSearchTest {

	@Test
	public void keywordFindsByNameOrAddressElseTip() throws Exception {
		Steps.home().get().iconImageView1.performClick();
		SearchActivity search = Steps.follow(SearchActivity.class);
		assertEquals("景點搜尋", search.titleTextView.getText().toString());

		Steps.search(search, "龍山寺");
		assertEquals("[艋舺龍山寺]", Steps.titles(search.listView).toString());
		assertEquals("臺北市萬華區廣州街211號", Steps.row(search.listView, 0).descTextView.getText().toString());

		// 萬華區 appears only in addresses, so both places in that district match, nearest first, and
		// no toast is shown.
		Steps.search(search, "萬華區");
		assertEquals("[西門町, 艋舺龍山寺]", Steps.titles(search.listView).toString());
		assertEquals(null, ShadowToast.getLatestToast());

		Steps.search(search, "高雄");
		// With no match the list has no rows and the tip appears as a toast.
		assertEquals("[]", Steps.titles(search.listView).toString());
		assertEquals("查無景點，請嘗試別的關鍵字再試一次", ShadowToast.getTextOfLatestToast());
	}
}
