/*
 * Puts a map inside the list header and lets the user switch between a short map strip and a map
 * that fills the screen. initView replaces the parent's list with one that lets its single header
 * decide on touch interception. It then starts location lookup, loads the map header layout,
 * inserts a JieMapView beneath the header's buttons and wires those buttons by method name. Every
 * camera move adds offsetLat to the target latitude. clickZoom changes offsetLat, the map height,
 * the map padding and the button margin together, and isZooming blocks further taps until
 * zoomComplete runs after a delay.
 */
package com.evsafen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.evsafen.jielib.R;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieFunction;
import com.evsafen.util.JieLayoutTools;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieResource;
import com.evsafen.view.JieMapView;

public class JieMapListActivity extends JieListActivity {
    /**
     * Header container that holds the map. clickZoom replaces its layout params to make the map
     * full-screen or 245dp tall.
     */
    private RelativeLayout mapLayout = null;
    private int mapInitHeight = 0;
    /**
     * Set at the start of a zoom switch and cleared only by zoomComplete, so taps during the delay
     * are ignored.
     */
    private boolean isZooming = false;

    public JieMapView mapView = null;
    public ImageView userLocationImageView = null;
    public ImageView zoomImageView = null;
    /**
     * True while the map fills the screen; it picks which branch the next clickZoom takes.
     */
    public boolean isZoom = false;
    /**
     * Added to every latitude sent to the camera by this class. It starts equal to
     * zoomOutOffsetLat, and clickZoom switches it to zoomInOffsetLat or back.
     */
    public double offsetLat = 0.006;
    public double zoomInOffsetLat = 0.001;
    public double zoomOutOffsetLat = 0.006;
    /**
     * Added once to the current centre's latitude when the mode switches. For example, a centre at
     * 25.0 zooming in moves to 24.9945 at level 16, and zooming out moves to 25.007 at level 14.
     */
    public double offsetZoomIn = -0.0055;
    public double offsetZoomOut = 0.007;
    /**
     * Value in dip, used only when zoomed in. It is added to the ad layout's measured height for
     * both the map's bottom padding and the zoom button's margin.
     */
    public int bottomPadding = 0;

    @Override
    protected void initView(JiePassObject data) {
        super.initView(data);

        // The parent's list gives way to this one.
        backgroundLayout.removeView(listView);
        // When a header is set, onInterceptTouchEvent returns whatever the header's own
        // onTouchEvent returns, so the header decides whether the list steals the gesture.
        listView = new ListView(this) {
            private View headerView;

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return headerView != null ? headerView.onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
            }

            @Override
            public void addHeaderView(View v, Object data, boolean isSelectable) {
                // keep only one header view
                if (headerView != null) {
                    removeHeaderView(headerView);
                }

                // Remembered so that interception always goes to the most recently added header.
                headerView = v;
                super.addHeaderView(v, data, isSelectable);
            }
        };

        backgroundLayout.addView(listView);

        // Both are added as not selectable, so tapping them does not count as a row selection.
        listView.addHeaderView(listHeaderView, null, false);
        listView.addFooterView(listFooterView, null, false);

        //開始定位
        JieLocationTools.getLocation();

        //替換 Header Layout
        replaceListHeaderView(R.layout.jie_map_list_header_layout);

        /*
        Init mapView
         */
        mapLayout = getRelativeLayout(listHeaderView, R.id.mapLayout);

        // Added at index 0 so that it is drawn first, underneath the location and zoom buttons in
        // mapLayout.
        mapView = new JieMapView(this);
        mapLayout.addView(mapView, 0);

        // Measured only after the map is inserted, so the reading includes the map view.
        mapInitHeight = JieLayoutTools.getDispalyHeight(mapLayout);

        //region init buttons

        userLocationImageView = getImageView(listHeaderView, R.id.userLocationiImageView);
        zoomImageView = getImageView(listHeaderView, R.id.zoomImageView);

        userLocationImageView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.mainColor()));
        zoomImageView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.mainColor()));

        // addClickListener binds by method name, so renaming clickUserLocation or clickZoom means
        // changing these strings as well.
        addClickListener(userLocationImageView, "clickUserLocation");
        addClickListener(zoomImageView, "clickZoom");

        //endregion
    }

    //移動地圖
    public void moveMapWithOffsetLat(double lat, double lon, boolean animated) {
        // With the default offsetLat of 0.006, a request for latitude 25.0 moves the camera to
        // 25.006.
        mapView.moveMap(offsetLat + lat, lon, animated);
    }

    //移動地圖
    public void moveMapWithOffsetLat(double lat, double lon, float zoom, boolean animated) {
        mapView.moveMap(offsetLat + lat, lon, zoom, animated);
    }

    public void clickUserLocation() {
        // Uses the map's own user-location reading rather than the location tools, with the same
        // offsetLat shift as the other moves.
        mapView.moveMap(mapView.getMapUserLocation().latitude + offsetLat, mapView.getMapUserLocation().longitude, true);
    }

    public void clickZoom() {
        // Scrolls back to the first row so the header holding the map is on screen before it is
        // resized.
        listView.setSelection(0);//移動到最上方

        if (!isZooming) {
            isZooming = true;

            //地圖中心點
            LatLng centerPoint = mapView.getMapCenterPoint();

            //region 地圖放大
            if (! isZoom) {
                // Switched first, so any moves made while zoomed in use the smaller shift.
                offsetLat = zoomInOffsetLat;

                //整個地圖翻開, 佔滿螢幕
                mapLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        JieLayoutTools.getScreenDisplayHeight() - JieLayoutTools.getStatusBarHeight()));

                //重新定位 地圖中心點
                mapView.moveMap(centerPoint.latitude + offsetZoomIn, centerPoint.longitude, 16f, true);

                //底層 padding 往上移動
                mapView.map.setPadding(0, 0, 0, (int) JieLayoutTools.dipToPx(bottomPadding) + adLayout.getMeasuredHeight());

                //下方按鈕 往上移動
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)zoomImageView.getLayoutParams();
                // With bottomPadding 0, the margin is 15dp in pixels plus the ad layout's height,
                // which keeps the button above the ad area.
                lp.bottomMargin = (int)JieLayoutTools.dipToPx(bottomPadding + 15) + adLayout.getMeasuredHeight();
                zoomImageView.setLayoutParams(lp);

                //當前已經地圖放大
                isZoom = true;

                //更換按鈕圖示
                zoomImageView.setImageResource(R.drawable.jie_zoom_in_icon);
            }
            //endregion 地圖放大

            //region 地圖縮小
            else {
                // Restores the larger shift used by the short map strip.
                offsetLat = zoomOutOffsetLat;

                //更改 Layout 高度
                mapLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) (JieLayoutTools.dipToPx(245))));

                //重新定位 地圖中心點
                mapView.moveMap(centerPoint.latitude + offsetZoomOut, centerPoint.longitude, 14f, true);

                //底層 padding 往下移動
                mapView.map.setPadding(0, 0, 0, 0);

                //下方按鈕 往下移動
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)zoomImageView.getLayoutParams();
                // Back to a plain 15dp, because the map's padding is reset to zero in this mode.
                lp.bottomMargin = (int)JieLayoutTools.dipToPx(15);
                zoomImageView.setLayoutParams(lp);

                //當前已經地圖縮小
                isZoom = false;

                //更換按鈕圖示
                zoomImageView.setImageResource(R.drawable.jie_zoom_out_icon);
            }
        //endregion 地圖縮小

            JieFunction.delayCall(this, "zoomComplete", 1.2);
        }
    }

    /**
     * Called by name through the delayed call at the end of clickZoom; it re-enables zoom
     * switching.
     */
    public void zoomComplete() {
        isZooming = false;
    }
}
