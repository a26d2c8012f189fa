/*
 * Checks how the home screen's menu rows come from the menu document served by StubServer and how
 * each row type opens. The first test reads the row titles, empties Robolectric's queue of started
 * activities, then taps rows and inspects the next started intent or the choice dialog. The second
 * test drives JieMainListAdapter.getMenuResult directly to pin which items it adds and where.
 */
package com.evsafen.taipeilovetravel.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.evsafen.adapter.JieMainListAdapter;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.jobs.Steps;
import com.evsafen.view.JieCellView;
import com.evsafen.vo.JieMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The menu items of the stand-in server's menu document on the home screen, and the
 * enable rule of JieMainListAdapter.getMenuResult.
 */
@RunWith(AppTestRunner.class)
public class ServerMenuTest {

	@Test
	public void enabledServerItemsJoinTheMenuAndOpenByType() throws Exception {
		// The default server answers the menu request that the home screen makes at launch.
		StubServer.start();
		AppTestSupport.grantManifestPermissions();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();

		List<String> titles = new ArrayList<>();
		ListAdapter adapter = home.listView.getAdapter();
		// Only JieCellView rows carry a title, so rows of any other view type are skipped.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, home.listView);
			if (row instanceof JieCellView) {
				titles.add(((JieCellView) row).titleTextView.getText().toString());
			}
		}
		assertEquals("[我的最愛, 探索地圖, 路線規劃, 旅遊指南, 交通查詢, 粉絲專頁, 更多功能]", titles.toString());
		// Drains the intents started during launch so each nextStarted below returns the intent of
		// the tap just made.
		while (nextStarted() != null) {
		}

		Steps.tapRow(home.listView, "旅遊指南");
		assertView("http://app.example/taipei/guide.html", nextStarted());
		Steps.tapRow(home.listView, "粉絲專頁");
		assertView("https://www.facebook.com/100000000000000", nextStarted());

		// "捷運#=#com.example.metro#&#公車#=#com.example.bus": a choice, the chosen app or else its store page
		Steps.tapRow(home.listView, "交通查詢");
		ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("交通查詢 [捷運, 公車]", choice.getTitle() + " " + Arrays.toString(choice.getItems()));
		// The item index is zero-based, so 1 picks 公車. Idling the main looper runs the work the
		// click posts before the next intent is read.
		choice.clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The result is the store page for com.example.bus.
		assertView("market://details?id=com.example.bus", nextStarted());
	}

	@Test
	public void onlyItemsEnabledWithOneAreAddedBeforeTheMoreItem() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// openFunction is made a no-op so the adapter can be filled without any row opening a
		// screen.
		JieMainListAdapter adapter = new JieMainListAdapter(home, home.listView) {
			@Override
			public void openFunction(JieMenu menu) {
			}
		};
		// The "more" item is added first, yet the assertion shows it stays last, so server items
		// are inserted before it.
		adapter.addMoreMenu();
		// Text without a menu block adds nothing and does not fail.
		adapter.getMenuResult("no menu here");
		adapter.getMenuResult("<menu>" + item(1, "甲") + item(0, "乙") + item(2, "丙") + item(1, "丁") + "</menu>");

		List<String> titles = new ArrayList<>();
		for (JieMenu menu : adapter.menuList) {
			titles.add(menu.title + " " + menu.type + " " + menu.data);
		}
		// Only enable 1 counts: 乙 (0) and 丙 (2) are dropped, and 甲 and 丁 keep their document
		// order.
		assertEquals("[甲 url http://a.example/甲, 丁 url http://a.example/丁, 更多功能 activity ]", titles.toString());
	}

	/**
	 * Builds one item element with an empty icon address and a url whose data ends in the title,
	 * so each row can be traced back to its item.
	 */
	private static String item(int enable, String title) {
		return "<item><enable>" + enable + "</enable><iconURL></iconURL><title>" + title + "</title><desc>說明</desc>"
				+ "<type>url</type><data>http://a.example/" + title + "</data></item>";
	}

	/**
	 * Compares action and data in one string so a failure shows both.
	 */
	private static void assertView(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW + " " + url, intent.getAction() + " " + intent.getDataString());
	}

	/**
	 * Pops the oldest activity start recorded by the application's shadow, or null when none is
	 * left.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
