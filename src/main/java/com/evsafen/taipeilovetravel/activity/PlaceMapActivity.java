/*
 * Shows nearby places both as a list and as map markers, starting from either coordinates passed
 * in or the user's location. initView fixes the starting point, moves the map and asks DataSource
 * for nearby places. The reply arrives in getNearPlaceListResult, which refills the list adapter
 * and redraws the markers from the same data. The recentre icon repeats the query at the saved
 * starting point, while the overlay button built by initQueryTextView queries around the current
 * map center. Each query shows the progress indicator and the result method hides it.
 */
package com.evsafen.taipeilovetravel.activity;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.evsafen.activity.JieMapListActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.PlaceMapAdapter;
import com.evsafen.taipeilovetravel.adapter.SearchListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieAlert;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieLayoutTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieProgress;
import com.evsafen.util.JieResource;

import java.util.ArrayList;

public class PlaceMapActivity extends JieMapListActivity {

    private SearchListAdapter listAdapter = null;
    private PlaceMapAdapter mapAdapter = null;

    /**
     * Set by clickStopAction so the tapped place is kept while its item dialog is open.
     */
    private Place currentSelectedPlace = null;

    /**
     * Starting point of this screen, kept so clickIcon1 can return to it after the user pans the
     * map.
     */
    private double initLat = 0.0;
    private double initLng = 0.0;

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        titleTextView.setText("探索地圖");
        JieAlert.showTip("您可以移動地圖定位中心探索附近景點");
        initQueryTextView();
        iconImageView1.setImageResource(R.drawable.jie_cycle_icon);
        listAdapter = new SearchListAdapter(this, listView, R.layout.place_cell_layout);
        listAdapter.dataList = new ArrayList();
        listAdapter.defaultLayoutId = R.layout.place_map_list_footer_layout;
        listView.setAdapter(listAdapter);
        mapAdapter = new PlaceMapAdapter(this, mapView);
        initLat = mapView.getMapUserLocation().latitude;
        initLng = mapView.getMapUserLocation().longitude;
        // Passed coordinates replace the user location only when both are nonzero: (25.0, 121.5)
        // is used, but (25.0, 0) falls back to the user location.
        if (passObject.getDouble(0) != 0 && passObject.getDouble(1) != 0) {
            initLat = passObject.getDouble(0);
            initLng = passObject.getDouble(1);
        }
        // The camera is shifted in latitude by the inherited offsetLat, while the query below uses
        // the unshifted point, so results are still centred on the real starting location.
        mapView.moveMap(initLat + offsetLat, initLng, 14, true);
        DataSource.getNearPlaceList(this, initLat, initLng, 0, 0, "getNearPlaceListResult");
        JieProgress.show();
    }

    public void getNearPlaceListResult(JiePassObject passObject) {
        JieProgress.hide();
        // The whole list is replaced, not appended, so the markers rebuilt below match the list
        // exactly.
        listAdapter.dataList = passObject.getObjectArrayList(0, Place.class);
        listAdapter.notifyDataSetChanged();
        // Clearing first keeps markers from earlier queries from piling up on the map.
        mapView.removeAllMarkers();
        for (Object obj : listAdapter.dataList) {
            Place place = (Place) obj;
            mapView.addMarker(R.drawable.map_icon, place.lat, place.lng, place);
        }
    }

    @Override
    public void clickIcon1() {
        // Returns to the saved starting point rather than the live location and reruns the query
        // there.
        mapView.moveMap(initLat + offsetLat, initLng, 14, true);
        DataSource.getNearPlaceList(this, initLat, initLng, 0, 0, "getNearPlaceListResult");
        JieProgress.show();
    }

    public void clickQuery() {
        // Uses the live map center, so the area the user panned to is searched; the map itself is
        // not moved.
        LatLng latLng = mapView.getMapCenterPoint();
        DataSource.getNearPlaceList(this, latLng.latitude, latLng.longitude, 0, 0, "getNearPlaceListResult");
        JieProgress.show();
    }

    public void clickStopAction(Place place) {
        currentSelectedPlace = place;
        // The chosen item is reported to the method named by the string, with the place name as
        // the dialog title.
        JieAlert.showItems(activity, "selectStopAction", true,
                place.name,
                new String[]{
                        "查詢經過路線",
                        "查詢路線規劃",
                        "啟動街景服務"});
    }

    private void initQueryTextView() {
        // Built in code as a floating button over the body layout; its clicks reach clickQuery by
        // name.
        TextView queryTextView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) JieLayoutTools.dipToPx(10);
        layoutParams.topMargin = (int) JieLayoutTools.dipToPx(10);
        queryTextView.setWidth((int) JieLayoutTools.dipToPx(120));
        queryTextView.setHeight((int) JieLayoutTools.dipToPx(35));
        queryTextView.setLayoutParams(layoutParams);
        queryTextView.setText("以地圖中心搜尋");
        queryTextView.setTextColor(JieColor.whiteColor());
        queryTextView.setGravity(Gravity.CENTER);
        queryTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.menuColor(), 5, JieColor.whiteColor()));
        queryTextView.setAlpha(0.9f);
        bodyLayout.addView(queryTextView);
        addClickListener(queryTextView, "clickQuery");
    }

}
