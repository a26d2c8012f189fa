/*
 * Lets the user pick a start and an end point and request route plans between them. Both endpoints
 * live in static DataSource fields, which initView seeds, clickIcon1 swaps and onResume copies
 * back into the list adapter, so other screens share them. clickQuery checks that both have names
 * and asks DataSource for directions. getDirectionsListResult then reads the shared
 * currentDirectionsList and opens DirectionsActivity only when it holds at least one route.
 */
package com.evsafen.taipeilovetravel.activity;

import android.widget.TextView;

import com.evsafen.activity.JieListActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.QueryDirectionsListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.util.JieAlert;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieProgress;
import com.evsafen.util.JieResource;

public class QueryDirectionsActivity extends JieListActivity {

    private QueryDirectionsListAdapter adapter = null;

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        titleTextView.setText("路線規劃");
        iconImageView1.setImageResource(R.drawable.jie_up_down_icon);
        replaceListHeaderView(R.layout.query_directions_list_header_layout);
        replaceListFooterView(R.layout.query_directions_list_footer_layout);
        TextView queryTextView = getTextView(listFooterView, R.id.queryTextView);
        queryTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(20, JieColor.mainColor()));
        addClickListener(queryTextView, "clickQuery");
        // Called before JieLocationTools.lat and lng are read for the start point below.
        JieLocationTools.getLocation();
        DataSource.fromLocation = new Location();
        DataSource.fromLocation.name = "目前位置";
        DataSource.fromLocation.lat = JieLocationTools.lat;
        DataSource.fromLocation.lng = JieLocationTools.lng;
        // If no destination was passed or it cannot be read, the first stored location is used, or
        // an empty Location when none are stored.
        try {
            DataSource.toLocation = (Location) passObject.getObject(0, Location.class);
        } catch (Exception e) {
            if (DataSource.locationData.size() == 0) {
                DataSource.toLocation = new Location();
            } else {
                DataSource.toLocation = (Location) DataSource.locationData.getObjectList(Location.class).get(0);
            }
        }
        adapter = new QueryDirectionsListAdapter(this, listView,R.layout.query_directions_cell_layout);
        adapter.fromLocation = DataSource.fromLocation;
        adapter.toLocation = DataSource.toLocation;
        listView.setAdapter(adapter);
        bannerSize = 250;
        showAdMobBanner();
    }

    public void clickQuery() {
        // A query is sent only when both endpoints have a non-empty name; the start is checked
        // first, so only one tip shows at a time.
        if (DataSource.fromLocation.name.equals("")){
            JieAlert.showTip("請設定出發地點");
        }else if (DataSource.toLocation.name.equals("")){
            JieAlert.showTip("請設定到達地點");
        }else{
            DataSource.getDirectionsList(this, DataSource.fromLocation, DataSource.toLocation, "getDirectionsListResult");
            JieProgress.show();
        }
    }

    public void getDirectionsListResult() {
        JieProgress.hide();
        // The routes are read from the shared DataSource list rather than from a callback
        // argument.
        if (DataSource.currentDirectionsList.size()>0){
            openActivity(DirectionsActivity.class);
        }else{
            JieAlert.showTip("查無相關路線");
        }

    }

    @Override
    public void clickIcon1() {
        // Swaps the shared endpoints through temporaries, then pushes them into the adapter so the
        // rows redraw.
        Location tmpFromLocation = DataSource.fromLocation;
        Location tmpToLocation = DataSource.toLocation;
        DataSource.fromLocation = tmpToLocation;
        DataSource.toLocation = tmpFromLocation;
        adapter.fromLocation = DataSource.fromLocation;
        adapter.toLocation = DataSource.toLocation;
        adapter.notifyDataSetChanged();
        JieAlert.showTip("起迄地點已互換");
    }

    @Override
    protected void onResume() {
        // Re-reads the shared endpoints because they may have been changed while this screen was
        // not in front.
        super.onResume();
        adapter.fromLocation = DataSource.fromLocation;
        adapter.toLocation = DataSource.toLocation;
        adapter.notifyDataSetChanged();
    }

}
