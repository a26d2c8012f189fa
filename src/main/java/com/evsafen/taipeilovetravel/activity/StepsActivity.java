/*
 * Shows one route's steps as a list and on a map. initView takes the route chosen by the passed
 * index from DataSource.currentDirectionsList, marks the start, the end and each step's start, and
 * draws the route line. Tapping a location or a step records it, centres the map there and opens
 * an item dialog built from currentSelectedItemArray. selectedAction later maps the chosen
 * position back into that array, so the array and the selection fields must be set before the
 * dialog opens.
 */
package com.evsafen.taipeilovetravel.activity;

import com.evsafen.activity.JieMapListActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.StepsListAdapter;
import com.evsafen.taipeilovetravel.adapter.StepsMapAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Directions;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.util.JieAlert;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.util.JieColor;
import com.evsafen.util.JiePassObject;

public class StepsActivity extends JieMapListActivity {

    private int index = 0;

    private Directions directions = null;
    private StepsListAdapter listAdapter = null;
    private StepsMapAdapter mapAdapter = null;

    private Location currentSelectedLocation = null;
    private Steps currentSelectedSteps = null;
    private String[] currentSelectedItemArray = null;

    @Override
    protected void initView(JiePassObject passObject) {
        super.initView(passObject);
        index = passObject.getInt(0);
        // Relies on DataSource.currentDirectionsList being filled and the index lying within it.
        directions = DataSource.currentDirectionsList.get(index);
        titleTextView.setText("路線詳細內容");
        moveMapWithOffsetLat(DataSource.fromLocation.lat, DataSource.fromLocation.lng, true);
        listAdapter = new StepsListAdapter(this, listView, R.layout.steps_cell_layout);
        listAdapter.directions = directions;
        listView.setAdapter(listAdapter);
        listView.setDividerHeight(0);
        mapAdapter = new StepsMapAdapter(this, mapView);
        mapView.addMarker(R.drawable.map_icon, DataSource.fromLocation.lat, DataSource.fromLocation.lng, DataSource.fromLocation);
        mapView.addMarker(R.drawable.map_icon, DataSource.toLocation.lat, DataSource.toLocation.lng, DataSource.toLocation);
        // One marker per step, placed at the step's start point.
        for (Steps steps : directions.stepsList) {
            mapView.addMarker(R.drawable.map_icon, steps.startLat, steps.startLng, steps);
        }
        mapView.drawPolyLine(directions.pointList, JieColor.blueColor(), 10);
    }

    public void locationAction(Location location) {
        currentSelectedLocation = location;
        // Only one of the two selection fields is set at a time, so selectedAction knows which
        // point street view should open.
        currentSelectedSteps = null;
        String title = location.name;
        String mapMode = "開啟地圖模式";
        // The first item toggles between map and list mode and is labelled by the current isZoom
        // state.
        if (isZoom) {
            mapMode = "開啟列表模式";
        }
        moveMapWithOffsetLat(location.lat, location.lng, false);
        currentSelectedItemArray = new String[]{mapMode, "啟動街景服務"};
        JieAlert.showItems(this, "selectedAction", true, title, currentSelectedItemArray);
    }

    public void stepsAction(Steps steps) {
        currentSelectedSteps = steps;
        currentSelectedLocation = null;
        moveMapWithOffsetLat(currentSelectedSteps.startLat, currentSelectedSteps.startLng, false);
        String line = DataSource.getStepLine(currentSelectedSteps);
        String title = line;
        String mapMode = "開啟地圖模式";
        if (isZoom) {
            mapMode = "開啟列表模式";
        }
        // Transit steps get a third item chosen from the line text; the checks run in order, so a
        // line containing 捷運 gets the metro item even if it also holds a later keyword, and a line
        // matching none is treated as a bus. Walking steps get the bike-station item.
        if (currentSelectedSteps.mode.equals("TRANSIT")) {
            title = "搭乘" + line;
            if (line.indexOf("捷運") != -1) {
                currentSelectedItemArray = new String[]{mapMode, "啟動街景服務", "查詢捷運路線與票價資訊"};
            } else if (line.indexOf("高鐵") != -1) {
                currentSelectedItemArray = new String[]{mapMode, "啟動街景服務", "查詢高鐵時刻表與訂票資訊"};
            } else if (line.indexOf("台鐵") != -1) {
                currentSelectedItemArray = new String[]{mapMode, "啟動街景服務", "查詢台鐵時刻表與訂票資訊"};
            } else {
                currentSelectedItemArray = new String[]{mapMode, "啟動街景服務", "查詢公車路線即時動態"};
            }
        } else if (currentSelectedSteps.mode.equals("WALKING")) {
            currentSelectedItemArray = new String[]{mapMode, "啟動街景服務", "搜尋附近Ubike租借站"};
        }
        JieAlert.showItems(this, "selectedAction", true, title, currentSelectedItemArray);
    }

    public void selectedAction(Object data) {
        // A negative index means nothing was chosen and is ignored; otherwise it indexes the array
        // built by the last locationAction or stepsAction.
        int index = parseInt(data);
        if (index >= 0) {
            String item = currentSelectedItemArray[index];
            // Items are matched by their label text, so these strings must stay identical to those
            // placed in the arrays.
            if (item.equals("開啟地圖模式") || item.equals("開啟列表模式")) {
                clickZoom();
            } else if (item.equals("啟動街景服務")) {
                // Steps are checked first, though after either action only one of the two is
                // non-null.
                if (currentSelectedSteps != null) {
                    EvsaFenTools.openStreetView(currentSelectedSteps.startLat, currentSelectedSteps.startLng);
                } else if (currentSelectedLocation != null) {
                    EvsaFenTools.openStreetView(currentSelectedLocation.lat, currentSelectedLocation.lng);
                }
            } else if (item.equals("查詢公車路線即時動態")) {
                // Each app item passes a package name to EvsaFenTools.openApp.
                EvsaFenTools.openApp("com.jiecode.ebustaipei");
            } else if (item.equals("查詢捷運路線與票價資訊")) {
                EvsaFenTools.openApp("com.jiecode.taipeimetro");
            } else if (item.equals("查詢高鐵時刻表與訂票資訊")) {
                EvsaFenTools.openApp("com.jiecode.taiwanhighspeedrail");
            } else if (item.equals("查詢台鐵時刻表與訂票資訊")) {
                EvsaFenTools.openApp("com.jiecode.taiwanrailway");
            } else if (item.equals("搜尋附近Ubike租借站")) {
                EvsaFenTools.openApp("com.jiecode.taipeiubike");
            }
        }
    }

}
