/*
 * Hosts a Google Map from an inflated layout and wraps common operations: reading the user's or
 * the camera's position, moving the camera, adding markers and polylines, and clearing the map.
 * The zoom field is shared state: the zoom-taking moveMap stores its value, and the shorter
 * overload reuses it. markerHashMap links each added marker to a caller-supplied object, and
 * removeAllMarkers resets the map and that table together.
 */
package com.evsafen.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieAlert;
import com.evsafen.util.JieLocationTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地圖元件
 * 使用的資源為 Google Map V2
 */
public class JieMapView extends RelativeLayout {

    private JieActivity activity = null;				//活動

    public GoogleMap map = null;						//Google地圖物件
    public HashMap<Marker, Object> markerHashMap = new HashMap<Marker, Object>();	//Marker與綁定物件的HashMap
    /**
     * Stays 14 until a moveMap call with an explicit zoom replaces it.
     */
    public float zoom = 14;								//定義縮放級別

    /**
     * 建構子
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public JieMapView(JieActivity activity) {
        super(activity);
        this.activity = activity;					//設定活動

        View mapLayout = this.activity.getLayoutInflater(R.layout.jie_map_layout);	//初始化layout
        addView(mapLayout);

        map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.mapView)).getMap();	//取得地圖物件

        // The my-location layer must be on for getMyLocation in getMapUserLocation to return a
        // fix; the built-in button is then hidden.
        map.setMyLocationEnabled(true);					//開啟即時定位
        map.getUiSettings().setMyLocationButtonEnabled(false);		//隱藏GPS按鈕
        map.getUiSettings().setMapToolbarEnabled(false);			//關閉地圖工具列
    }

    /*********************************************** Public Function ***********************************************/

    /**
     * 取得使用者的GPS位置，取不到時使用JieLocationTools的座標
     */
    public LatLng getMapUserLocation() {
        LatLng latLng = null;

        try {
            // getMyLocation is null until the location layer has a fix, so the dereference throws
            // and control falls to the catch.
            latLng = new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
        } catch (Exception error) {
            JieAlert.showTip("正在偵測您的所在位置...");
            // Falls back to the static lat/lng held by JieLocationTools while a tip says detection
            // is still running.
            latLng = new LatLng(JieLocationTools.lat, JieLocationTools.lng);
        }

        return latLng;
    }

    /**
     * 取得地圖螢幕中間的經緯度
     */
    public LatLng getMapCenterPoint() {
        return map.getCameraPosition().target;
    }

    /**
     * 移動地圖中心點(使用目前的縮放程度)
     */
    public void moveMap(double lat, double lng, boolean animateFlag) {
        moveMap(lat, lng, zoom, animateFlag);
    }

    /**
     * 移動地圖中心點(指定縮放程度)
     */
    public void moveMap(double lat, double lng, float zoom, boolean animateFlag) {
        // Storing the zoom first makes it the default for later three-argument calls; for example,
        // moveMap(25, 121, 16, true) followed by moveMap(24, 120, false) also lands at zoom 16.
        this.zoom = zoom;

        // animateCamera moves smoothly over time, while moveCamera jumps at once; both apply the
        // same target and zoom.
        if(animateFlag) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }

    /**
     * 新增Marker
     */
    public Marker addMarker(String title, String description, double lat, double lng, Object object) {
        Marker marker = map.addMarker(new MarkerOptions()		//新增Marker
                .position(new LatLng(lat, lng))								//設定座標
                .title(title)									//設定標題
                .snippet(description));								//設定介紹

        // The marker is the key, so a marker handed back by the map can be looked up here to
        // recover the object bound when it was added.
        markerHashMap.put(marker, object);	//設定綁定的物件
        return marker;
    }

    /**
     * 新增Marker(自訂義圖片)
     */
    public Marker addMarker(int resourceId, double lat, double lng, Object object) {
        Marker marker = map.addMarker(new MarkerOptions()		//新增Marker
                .position(new LatLng(lat, lng))								//設定座標
                .icon(BitmapDescriptorFactory.fromResource(resourceId)));

        markerHashMap.put(marker, object);	//設定綁定的物件
        return marker;
    }

    /**
     * 新增Marker(from Bitmap)
     */
    public Marker addMarker(Bitmap bitmap, double lat, double lng, Object object, float x, float y) {
        // x and y set the anchor as fractions of the bitmap's width and height; for example, 0.5,
        // 1.0 puts the bottom centre of the image on the coordinate.
        Marker marker = map.addMarker(new MarkerOptions()		//新增Marker
                .position(new LatLng(lat, lng))								//設定座標
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(x, y));

        markerHashMap.put(marker, object);	//設定綁定的物件
        return marker;
    }

    /**
     * 畫線
     */
    public void drawPolyLine(ArrayList<LatLng> latLngList, int color, int width) {
        PolylineOptions lineOptions = new PolylineOptions();	//畫線設定

        lineOptions.color(color);						//定義顏色
        lineOptions.width(width);						//定義寬度

        lineOptions.addAll(latLngList);					//加入座標

        // Each call adds a separate polyline, which stays on the map until removeAllMarkers clears
        // it.
        map.addPolyline(lineOptions);					//畫上地圖
    }

    /**
     * 清除地圖上所有物件並重設Marker對應表
     */
    public void removeAllMarkers() {
        map.clear();
        // A new table replaces the old one rather than clearing it, so a reference a caller took
        // to the previous markerHashMap keeps its old entries.
        markerHashMap = new HashMap<Marker, Object>();
    }
}
