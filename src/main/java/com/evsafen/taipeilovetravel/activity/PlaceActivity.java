/*
 * Queries places near the user's coordinates in three tabs, passing the tab index as the level to
 * DataSource.getNearPlaceList, and shows them through a PlaceListAdapter. A tab change resets the
 * adapter's paging state, and getNearPlaceListResult replaces the list. getNextNearPlaceListResult
 * appends a further page, or marks loading complete when the page is empty.
 */
package com.evsafen.taipeilovetravel.activity;

import com.evsafen.activity.JieTabActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.PlaceListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;

import java.util.ArrayList;

/**
 * 景點查詢
 */
public class PlaceActivity extends JieTabActivity {

	private PlaceListAdapter adapter = null;
	private ArrayList<Place> placeList = new ArrayList<Place>();

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		titleTextView.setText("附近旅遊景點查詢");
		setTabItem("附近景點", "熱門景點", "必玩景點");
		iconImageView1.setImageResource(R.drawable.jie_search_icon);

		adapter = new PlaceListAdapter(this, listView, R.layout.place_cell_layout);
		adapter.dataList = placeList;

		listView.setAdapter(adapter);

		// The starting state matches tab 1 (page 0, level 1) and is set before the first request
		// and before the tab is marked selected.
		adapter.page = 0;
		adapter.level = 1;
		getNearPlaceList(1);
		tabView.selectedTab(1);
	}

	@Override
	protected void clickTab(int index) {
		// Clearing isLoading and isLoadComplete lets paging start again for the new level.
		adapter.page = 0;
		adapter.level = index;
		adapter.isLoading = false;
		adapter.isLoadComplete = false;
		getNearPlaceList(index);
	}

	private void getNearPlaceList(int level) {
		DataSource.getNearPlaceList(this, JieLocationTools.lat,
				JieLocationTools.lng, level, 0, "getNearPlaceListResult");
	}

	@SuppressWarnings("unchecked")
	public void getNearPlaceListResult(JiePassObject passObject) {
		// A new list object replaces placeList, so later pages are appended to this result rather
		// than to the previous tab's list; notifyDataSetInvalidated forces a full rebind.
		placeList = (ArrayList<Place>) passObject.getObjectArrayList(0,
				Place.class);
		adapter.dataList = placeList;
		adapter.notifyDataSetInvalidated();
	}

	@SuppressWarnings("unchecked")
	public void getNextNearPlaceListResult(JiePassObject passObject) {
		adapter.isLoading = false;
		replaceListFooterView(R.layout.jie_list_footer_layout);
		ArrayList<Place> nextPlaceList = (ArrayList<Place>) passObject
				.getObjectArrayList(0, Place.class);
		// An empty page ends paging, and isLoadComplete stays true until a tab change clears it.
		if (nextPlaceList.size() == 0) {
			adapter.isLoadComplete = true;
		} else {
			for (Place place : nextPlaceList) {
				placeList.add(place);
			}
			adapter.dataList = placeList;
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void clickIcon1() {
		openActivity(SearchActivity.class);
	}
}
