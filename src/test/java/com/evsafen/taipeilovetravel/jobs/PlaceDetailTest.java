/*
 * Drives the app from the home screen's first icon to the search screen, searches a keyword and
 * opens the first result's detail screen. It then checks each detail row, the footer's service
 * menu, the picture credit, the picture and the report link by the intent or dialog that each tap
 * produces. Each page or Steps.next call consumes the intent that the tap just before it started,
 * so taps and reads must stay paired in this order. StubServer is started first so that the
 * picture check can compare against the files it serves. The same search screen is reused for a
 * second place whose list has no hours, visit time or phone row.
 */
package com.evsafen.taipeilovetravel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.activity.PlaceMapActivity;
import com.evsafen.taipeilovetravel.activity.QueryDirectionsActivity;
import com.evsafen.taipeilovetravel.activity.SearchActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.util.EvsaFenTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * A place's detail rows and what each does, the service menu, the picture and its credit, the report.
 */
@RunWith(AppTestRunner.class)
public class PlaceDetailTest {

	/**
	 * The keyword must put the wanted place first, because index 0 is tapped; Steps.tap turns that
	 * index into adapter position 1, past the list header.
	 */
	private static PlaceDetailActivity open(SearchActivity search, String keyword) throws Exception {
		Steps.search(search, keyword);
		Steps.tap(search.listView, 0);
		return Steps.follow(PlaceDetailActivity.class);
	}

	/** The address of the page the last tap opened. */
	private static String page() {
		Intent intent = Steps.next();
		// When the tap started nothing, Steps.next gives null and this line throws a
		// NullPointerException rather than failing an assertion.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private static void click(PlaceDetailActivity detail, int id) throws Exception {
		// Footer views are not list rows, so they are found in listFooterView and clicked
		// directly; settle runs the posted work before the caller reads the started intent or the
		// dialog.
		detail.listFooterView.findViewById(id).performClick();
		AppTestSupport.settle();
	}

	private static AlertDialog serviceMenu(String place) {
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The menu's title is the place's own name, which need not be the searched keyword.
		assertEquals(place, shadowOf(menu).getTitle().toString());
		// Callers choose items by these indexes: route planning is 0, map navigation is 1 and
		// street view is 2.
		assertEquals("[前往路線規劃, 啟動地圖導航, 啟動街景服務]", java.util.Arrays.toString(shadowOf(menu).getItems()));
		return menu;
	}

	@Test
	public void rowsAndTheirActions() throws Exception {
		StubServer.start();
		EvsaFenTools.fbCommentID = "";
		Steps.home().get().iconImageView1.performClick();
		SearchActivity search = Steps.follow(SearchActivity.class);
		PlaceDetailActivity detail = open(search, "中正紀念堂");
		ListView list = detail.listView;
		assertEquals("中正紀念堂", detail.titleTextView.getText().toString());
		// A place with every field gives ten rows. The distance is measured from the position
		// Steps.home leaves, Taipei Main Station, which is also the saddr in the navigation link
		// below.
		assertEquals("[地址：臺北市中正區中山南路21號, 景點詳細介紹, 相關遊記搜尋, 更多照片搜尋, 線上訂房查詢, 周邊景點探索, 開放時間, "
				+ "建議參觀時間：1-2 小時, 電話：02-2343-1100, 距離：約1.35公里 (步行20分鐘)]", Steps.titles(list).toString());

		Steps.tap(list, 0);
		// Row 0, the address, opens the service menu, and item 1 opens a maps link from the device
		// position to the place.
		shadowOf(serviceMenu("中正紀念堂")).clickOnItem(1);
		assertEquals("http://maps.google.com/maps?saddr=25.046254,121.517532&daddr=25.0347,121.5218", page());
		Steps.tap(list, 1);
		assertEquals("https://zh.wikipedia.org/wiki/中正紀念堂", page());
		Steps.tap(list, 2);
		assertEquals("https://www.google.com.tw/search?q=site%3Apixnet.net+臺北市+中正紀念堂", page());
		Steps.tap(list, 3);
		// Only the part before the first & is compared.
		assertEquals(true, page().startsWith("https://www.google.com.tw/search?q=臺北市+中正紀念堂&"));
		Steps.tap(list, 4);
		assertEquals(DataSource.hotelURL, page());
		Steps.tap(list, 5);
		Intent map = Steps.next();
		// Row 5 starts the map screen with the place's latitude and longitude as double extras
		// keyed "0" and "1".
		assertEquals(PlaceMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(25.0347, map.getDoubleExtra("0", 0), 0);
		assertEquals(121.5218, map.getDoubleExtra("1", 0), 0);

		Steps.tap(list, 6);
		AlertDialog hours = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("開放時間", shadowOf(hours).getTitle().toString());
		assertEquals("週一 - 週日 09:00 - 18:00", shadowOf(hours).getMessage().toString());
		// Row 7, the visit time, is not tapped. Row 8 only asks first, and the ACTION_CALL intent
		// with the number as a tel URI is started only after the positive button is pressed.
		Steps.tap(list, 8);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("確定要撥出電話嗎？", shadowOf(call).getMessage().toString());
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		Intent dial = Steps.next();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:02-2343-1100", dial.getDataString());

		// The footer's service text opens the same menu as row 0. Item 0 starts
		// QueryDirectionsActivity with a string extra "0" naming the place, and item 2 opens
		// street view at the place's coordinates.
		click(detail, R.id.serviceTextView);
		shadowOf(serviceMenu("中正紀念堂")).clickOnItem(0);
		Intent route = Steps.next();
		assertEquals(QueryDirectionsActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(true, route.getStringExtra("0").contains("中正紀念堂"));
		click(detail, R.id.serviceTextView);
		shadowOf(serviceMenu("中正紀念堂")).clickOnItem(2);
		assertEquals("google.streetview:cbll=25.0347,121.5218", page());

		TextView credit = (TextView) detail.listFooterView.findViewById(R.id.sourceTextView);
		assertEquals("圖片來源：Wikipedia (CC BY-SA 3.0)", credit.getText().toString());
		// The credit line names the source and the licence, and tapping it opens that licence's
		// page.
		click(detail, R.id.sourceTextView);
		assertEquals("http://creativecommons.org/licenses/by-sa/3.0/", page());
		// The picture must already have loaded, since the check compares the shown bitmap with the
		// file StubServer keeps under the URL's host and path.
		assertTrue(Steps.showsPicture(detail.listFooterView, "https://upload.wikimedia.org/wikipedia/commons/thumb/3/3c/"
				+ "Chiang_Kai-shek_Memorial_Hall.jpg/320px-Chiang_Kai-shek_Memorial_Hall.jpg"));
		((RelativeLayout) detail.listFooterView.findViewById(R.id.iconImageLayout)).getChildAt(0).performClick();
		assertEquals("https://zh.wikipedia.org/wiki/File:Chiang_Kai-shek_Memorial_Hall.jpg", page());
		click(detail, R.id.reportTextView);
		// The report link starts a chooser, and the mail intent sits in its EXTRA_INTENT; the
		// recipient is the scheme-specific part of its data.
		Intent mail = Steps.next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());

		// a place with neither hours, time, phone nor wiki page, its picture by a photographer
		detail = open(search, "西門");
		// Without hours, time and phone only seven rows remain, so index 6 is now the distance
		// row, and it opens the service menu as well.
		assertEquals("[地址：臺北市萬華區峨眉街, 景點詳細介紹, 相關遊記搜尋, 更多照片搜尋, 線上訂房查詢, 周邊景點探索, 距離：約1.05公里 (步行15分鐘)]",
				Steps.titles(detail.listView).toString());
		Steps.tap(detail.listView, 6);
		serviceMenu("西門町");
		Steps.tap(detail.listView, 1);
		assertEquals("https://zh.wikipedia.org/wiki/西門町", page());
		credit = (TextView) detail.listFooterView.findViewById(R.id.sourceTextView);
		// A photographer's credit links licence version 2.0 rather than 3.0.
		assertEquals("圖片來源：Taipei Walker (CC BY-SA 2.0)", credit.getText().toString());
		click(detail, R.id.sourceTextView);
		assertEquals("https://creativecommons.org/licenses/by-sa/2.0/", page());
	}
}
