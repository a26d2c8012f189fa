/*
 * Shows one place, taken as the first object of the pass object. It places a map marker at the
 * place's coordinates, builds a list of info rows from its non-empty fields plus fixed rows, and
 * adds a footer with a photo, its credit line and service and report buttons. The service button
 * opens a three-item chooser whose result returns to selectItem, which opens street view, a map
 * app or QueryDirectionsActivity based on the item text. The toolbar icon toggles the place in
 * DataSource.loveData, and onResume redraws that icon because the favourites are shared.
 */
package com.evsafen.taipeilovetravel.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.activity.JieMapListActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.PlaceDetailListAdapter;
import com.evsafen.taipeilovetravel.adapter.PlaceDetailMapAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieAlert;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieResource;
import com.evsafen.view.JieImageView;

import java.util.ArrayList;

/**
 * 景點詳細
 */
public class PlaceDetailActivity extends JieMapListActivity {

	private Place place = null;

	private PlaceDetailMapAdapter mapAdapter = null;
	private PlaceDetailListAdapter listAdapter = null;

	/**
	 * selectItem matches these entries by their text, so changing an entry here needs the same
	 * change there.
	 */
	private String[] itemArray = { "前往路線規劃", "啟動地圖導航", "啟動街景服務" };

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		loadAdMobInterstitial();
		place = (Place) passObject.getObject(0, Place.class);
		titleTextView.setText(place.name);

		// Optional rows are added only when their field is non-empty, so with every optional field
		// empty the list holds the five fixed rows plus the distance row.
		ArrayList<String> dataList = new ArrayList<String>();

		if (!place.address.equals("")) {
			dataList.add("地址：" + place.city + place.address);
		}
		dataList.add("景點詳細介紹");
		dataList.add("相關遊記搜尋");
		dataList.add("更多照片搜尋");
		dataList.add("線上訂房查詢");
		dataList.add("周邊景點探索");
		if (!place.open.equals("")) {
			// Only a label is added for opening hours, not the value of place.open.
			dataList.add("開放時間");
		}
		if (!place.time.equals("")) {
			dataList.add("建議參觀時間：" + place.time);
		}
		if (!place.phone.equals("")) {
			dataList.add("電話：" + place.phone);
		}

		double dis = JieLocationTools.getDistanceFromUser(place.lat, place.lng);
		// A distance of 10 or less also gets a walking-time string; above that, for example 12.5,
		// only the distance string is shown.
		if (dis <= 10) {
			dataList.add("距離：" + JieLocationTools.getDistanceString(dis) + " "
					+ JieLocationTools.getWalkTimeString(dis));
		} else {
			dataList.add("距離：" + JieLocationTools.getDistanceString(dis));
		}

		listAdapter = new PlaceDetailListAdapter(this, listView);
		listAdapter.dataList = dataList;
		listAdapter.place = place;
		listView.setAdapter(listAdapter);

		mapAdapter = new PlaceDetailMapAdapter(this, mapView);
		mapView.addMarker(R.drawable.map_icon, place.lat, place.lng, place);
		moveMapWithOffsetLat(place.lat, place.lng, true);

		iconImageView1.setImageResource(R.drawable.jie_love_add_icon);

		replaceListFooterView(R.layout.place_detail_list_footer_layout);
		TextView serviceTextView = getTextView(listFooterView,
				R.id.serviceTextView);
		serviceTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(20,
				JieColor.greenColor()));
		addClickListener(serviceTextView, "clickService");

		TextView reportTextView = getTextView(listFooterView,
				R.id.reportTextView);
		reportTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(20,
				JieColor.orangeColor()));
		addClickListener(reportTextView, "clickReport");

		RelativeLayout iconBoardLayout = getRelativeLayout(listFooterView,
				R.id.iconBoardLayout);
		iconBoardLayout.setBackgroundDrawable(JieResource.getRadiusDrawable(10,
				0, 5, JieColor.mainColor()));

		RelativeLayout iconImageLayout = getRelativeLayout(listFooterView,
				R.id.iconImageLayout);
		JieImageView iconImageView = new JieImageView(this, ImageView.ScaleType.FIT_XY);
		iconImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iconImageLayout.addView(iconImageView);
		iconImageView.setImageURL(place.pic);
		// Tapping the photo opens place.source through openSource.
		addClickListener(iconImageView, "openSource", place);

		TextView sourceTextView = getTextView(listFooterView,
				R.id.sourceTextView);
		// The credit line has three cases. A source containing wikipedia gets a fixed CC BY-SA 3.0
		// credit and openCC type 3. Otherwise, a named photographer gets a 2.0 credit built from
		// place.cc and openCC type 2 with the place. Otherwise, the raw source is shown with no
		// click handler.
		if (place.source.indexOf("wikipedia") != -1) {
			sourceTextView.setText("圖片來源：Wikipedia (CC BY-SA 3.0)");
			addClickListener(sourceTextView, "openCC", 3);
		} else if (!place.photographer.equals("")) {
			sourceTextView.setText("圖片來源：" + place.photographer + " (CC "
					+ place.cc + " 2.0)");
			addClickListener(sourceTextView, "openCC", 2, place);
		} else {
			sourceTextView.setText("圖片來源：" + place.source);
		}
	}

	public void clickService() {
		JieAlert.showItems(this, "selectItem", true, place.name, itemArray);
	}

	public void clickReport() {
		EvsaFenTools.openFbComment();
	}

	/**
	 * Type 3 opens the fixed BY-SA 3.0 licence page. Any other type reads the place at index 1 and
	 * builds the 2.0 licence path from place.cc in lower case, so BY-NC becomes by-nc.
	 */
	public void openCC(JiePassObject passObject) {
		int type = passObject.getInt(0);
		if (type == 3) {
			EvsaFenTools.openURL("http://creativecommons.org/licenses/by-sa/3.0/");
		} else {
			Place place = (Place) passObject.getObject(1, Place.class);
			EvsaFenTools.openURL("https://creativecommons.org/licenses/"
					+ place.cc.toLowerCase() + "/2.0/");
		}
	}

	public void openSource(JiePassObject passObject) {
		Place place = (Place) passObject.getObject(0, Place.class);
		EvsaFenTools.openURL(place.source);
	}

	public void selectItem(Object object) {
		// The object is parsed as an index into itemArray, and a negative value is ignored.
		int index = parseInt(object);
		if (index >= 0) {
			String item = itemArray[index];
			if (item.equals("啟動街景服務")) {
				EvsaFenTools.openStreetView(place.lat, place.lng);
			} else if (item.equals("前往路線規劃")) {
				// The destination for QueryDirectionsActivity is a new Location copied from the
				// place's name and coordinates.
				Location location = new Location();
				location.name = place.name;
				location.lat = place.lat;
				location.lng = place.lng;
				openActivity(QueryDirectionsActivity.class, location);
			} else if (item.equals("啟動地圖導航")) {
				EvsaFenTools.openGoogleMap(place.lat, place.lng);
			}
		}
	}

	@Override
	public void clickIcon1() {
		// Places not in the favourites are added and show the check icon; places already there are
		// removed and show the add icon. Only the removal also shows an interstitial.
		if (!DataSource.loveData.checkInData(place)) {
			iconImageView1.setImageResource(R.drawable.jie_love_check_icon);
			DataSource.loveData.add(place);
			JieAlert.showTip("已加入最愛景點");
		} else {
			iconImageView1.setImageResource(R.drawable.jie_love_add_icon);
			DataSource.loveData.remove(place);
			JieAlert.showTip("已取消最愛景點");
			showAdMobInterstitial();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkLoveImage();
	}

	/**
	 * The icon is chosen from the current membership, since loveData is shared and may change
	 * while this screen is paused.
	 */
	private void checkLoveImage() {
		if (!DataSource.loveData.checkInData(place)) {
			iconImageView1.setImageResource(R.drawable.jie_love_add_icon);
		} else {
			iconImageView1.setImageResource(R.drawable.jie_love_check_icon);
		}
	}
}
