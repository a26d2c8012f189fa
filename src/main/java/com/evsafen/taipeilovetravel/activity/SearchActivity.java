/*
 * Searches places by keyword and lists them. Nothing is sent while typing; when a search is
 * completed DataSource is queried, and searchPlaceListResult swaps in the new list and tells the
 * user when it is empty.
 */
package com.evsafen.taipeilovetravel.activity;

import com.evsafen.activity.JieSearchActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.SearchListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieAlert;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieProgress;

import java.util.ArrayList;

public class SearchActivity extends JieSearchActivity {

    private SearchListAdapter adapter = null;
    private ArrayList<Place> placeList = new ArrayList();

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        titleTextView.setText("景點搜尋");
        searchView.searchEditText.setHint("請輸入景點名稱或地址關鍵字");
        searchView.searchEditText.setFocusable(true);
        searchView.searchEditText.requestFocus();
        adapter = new SearchListAdapter(this, listView,R.layout.place_cell_layout);
        adapter.dataList = placeList;
        listView.setAdapter(adapter);
    }

    @Override
    protected void searching(String searchString) {

    }

    @Override
    protected void searchComplete(String key) {
        DataSource.searchPlaceList(this, key, "searchPlaceListResult");
        JieProgress.show();
    }

    public void searchPlaceListResult(JiePassObject passObject) {
        JieProgress.hide();
        // Both the field and the adapter are pointed at the new list; invalidation makes the list
        // view rebuild all its rows.
        placeList = (ArrayList<Place>) passObject.getObjectArrayList(0, Place.class);
        adapter.dataList = placeList;
        adapter.notifyDataSetInvalidated();
        // An empty result leaves the empty list shown and adds a tip to try another keyword.
        if (placeList.size() == 0) {
            JieAlert.showTip("查無景點，請嘗試別的關鍵字再試一次");
        }
    }

}
