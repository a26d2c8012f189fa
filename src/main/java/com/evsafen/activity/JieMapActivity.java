/*
 * Puts a JieMapView into the background layout under the toolbar and styles the map's
 * user-location button with a rounded main-colour background. Tapping that button calls
 * clickUserLocation by name, and the moveMap overloads forward to the view.
 */
package com.evsafen.activity;

import android.widget.ImageView;

import com.evsafen.jielib.R;
import com.evsafen.util.JieColor;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieResource;
import com.evsafen.view.JieMapView;

/**
 * 地圖頁面活動
 */
public class JieMapActivity extends JieBarActivity {

	// 地圖參數
	public JieMapView mapView = null; // 地圖視圖物件
	public ImageView userLocationImageView = null; // 使用者位置影像視圖

	/** 初始化方法 */
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		// 載入地圖視圖物件
		mapView = new JieMapView(this);
		backgroundLayout.addView(mapView);

		// 取得視圖物件
		userLocationImageView = getImageView(mapView, R.id.userLocationiImageView);
		userLocationImageView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.mainColor()));
		addClickListener(userLocationImageView, "clickUserLocation");

	}

	/** 移動地圖 */
	public void moveMap(double latitude, double longitude, boolean animated) {
		mapView.moveMap(latitude, longitude, animated);
	}

	/** 移動地圖 */
	public void moveMap(double latitude, double longitude, float zoomLevel, boolean animated) {
		mapView.moveMap(latitude, longitude, zoomLevel, animated);
	}

	/** 點擊使用者目前位置 */
	public void clickUserLocation() {
		// Calls getMapUserLocation twice, once for each coordinate, and keeps the current zoom by
		// using the three-argument overload.
		mapView.moveMap(mapView.getMapUserLocation().latitude, mapView.getMapUserLocation().longitude, true);
	}

}
