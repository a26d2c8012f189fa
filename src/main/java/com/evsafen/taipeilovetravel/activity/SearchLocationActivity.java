/*
 * Searches locations by keyword for one end of a route. The int passed in picks the end: 0 means
 * the start and any other value the destination; it sets the title and is handed to the list
 * adapter. A completed search queries DataSource, and getSearchLocationListResult replaces the
 * adapter's list with the reply.
 */
package com.evsafen.taipeilovetravel.activity;

import com.evsafen.activity.JieSearchActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.SearchLocationListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieProgress;

import java.util.ArrayList;

public class SearchLocationActivity extends JieSearchActivity {

    private int searchIndex = 0;
    private SearchLocationListAdapter adapter = null;

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        searchIndex = passObject.getInt(0);
        if (searchIndex == 0) {
            titleTextView.setText("出發地點搜尋");
        } else {
            titleTextView.setText("到達地點搜尋");
        }
        searchView.searchEditText.setHint("請輸入欲搜尋的地名或地標關鍵字");
        adapter = new SearchLocationListAdapter(this, listView);
        adapter.searchIndex = searchIndex;
        // Starts with an empty list so the adapter has data before the first search, with the
        // footer layout set as its default layout.
        adapter.dataList = new ArrayList();
        adapter.defaultLayoutId = R.layout.search_location_list_footer_layout;
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        bannerSize = 100;
        showAdMobBanner();
    }

    @Override
    protected void searching(String searchString) {

    }

    @Override
    protected void searchComplete(String key) {
        DataSource.getSearchLocationList(this, key, "getSearchLocationListResult");
        JieProgress.show();
    }

    public void getSearchLocationListResult(JiePassObject passObject) {
        JieProgress.hide();
        // Each reply replaces the list; unlike SearchActivity, no tip is shown when it is empty.
        adapter.dataList = passObject.getObjectArrayList(0, Location.class);
        adapter.notifyDataSetChanged();
    }

}
