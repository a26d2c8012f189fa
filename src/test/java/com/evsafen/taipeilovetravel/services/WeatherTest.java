/*
 * Checks the weather on the home screen's header, served by StubServer: it shows the city at the
 * set position, follows the city selector, and shows a toast for each circle. The file also checks
 * JieWeatherTools' forecast and tip parsing, the chosen forecast period, and the icon number
 * picked from the weather words. The library answers through the methods named in each call,
 * gotWeather and gotTips, which store the results in this test's fields for the assertions to read
 * after a settle.
 */
package com.evsafen.taipeilovetravel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.activity.JieCitySelectorActivity;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.jobs.Steps;
import com.evsafen.util.JieDateTools;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JieWeatherTools;
import com.evsafen.vo.JieWeather;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The weather on the home screen, through the stand-in server; and the rules it rests on:
 * the forecast and tip parsing, the icon choice and the forecast period choice.
 */
@RunWith(AppTestRunner.class)
public class WeatherTest {

	/**
	 * Set by gotWeather, the callback get36HourWeatherList is given by name.
	 */
	public Object weatherResult;
	/**
	 * Set by gotTips. It is reset to null before the second tip call so that call's answer can be
	 * told apart.
	 */
	public Object tipResult;

	public void gotWeather(Object result) {
		weatherResult = result;
	}

	public void gotTips(Object result) {
		tipResult = result;
	}

	@Test
	public void homeShowsTheSelectedCitysWeatherAndFollowsTheCitySelector() throws Exception {
		StubServer.start();
		AppTestSupport.grantManifestPermissions();
		// This position places the home screen in 臺北市, the first city the header shows.
		JieLocationTools.lat = 25.046254;
		JieLocationTools.lng = 121.517532;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		AppTestSupport.settle();
		assertHeader(home, "臺北市", "臺北市今天多雲時晴，午後炎熱，外出請多補充水分。", "32℃", "20%", R.drawable.jie_weather_icon5);

		home.listHeaderView.findViewById(R.id.locationLayout).performClick();
		// Tapping the location opens the city selector, and its intent is used to build that
		// screen.
		Intent intent = shadowOf(home).getNextStartedActivity();
		JieCitySelectorActivity selector = Robolectric.buildActivity(JieCitySelectorActivity.class, intent).setup().get();
		Steps.tapRow(selector.listView, "新北市");
		assertTrue(selector.isFinishing());
		// Pausing and resuming home makes it show the city just picked, as the next assertion
		// checks.
		controller.pause().resume();
		AppTestSupport.settle();
		assertHeader(home, "新北市", "新北市今天有短暫陣雨，出門請攜帶雨具。", "29℃", "60%", R.drawable.jie_weather_icon6);

		home.listHeaderView.findViewById(R.id.temperatureCircleLayout).performClick();
		// The temperature circle shows the day's low–high range and comfort text from the
		// forecast.
		assertEquals("今日氣溫：24℃ - 29℃ 舒適", ShadowToast.getTextOfLatestToast());
		home.listHeaderView.findViewById(R.id.rainCircleLayout).performClick();
		assertEquals("降雨機率：60% 短暫陣雨", ShadowToast.getTextOfLatestToast());
	}


	private static void assertHeader(MainActivity home, String city, String tip, String temperature, String rain, int icon) {
		View header = home.listHeaderView;
		assertEquals(city, ((TextView) header.findViewById(R.id.locationTextView)).getText().toString());
		assertEquals(tip, ((TextView) header.findViewById(R.id.weatherTextView)).getText().toString());
		assertEquals(temperature, ((TextView) header.findViewById(R.id.temperatureTextView)).getText().toString());
		assertEquals(rain, ((TextView) header.findViewById(R.id.rainTextView)).getText().toString());
		// The icon is checked by the drawable resource it was created from, since the ImageView
		// holds only a drawable.
		assertEquals(icon, shadowOf(((ImageView) header.findViewById(R.id.weatherImageView)).getDrawable()).getCreatedFromResId());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void forecastAndTipDocumentsAreParsedPerCityAndPeriod() throws Exception {
		StubServer.start("src/test/resources/services/weather");
		JieWeatherTools.get36HourWeatherList(this, "gotWeather");
		JieWeatherTools.getWeatherTip(this, "基隆市", "gotTips");
		AppTestSupport.settle();

		JieWeather weather = JieWeatherTools.getWeather("基隆市");
		// The document holds two cities, and 基隆市 has two periods listed in document order.
		assertEquals(2, ((ArrayList<JieWeather>) weatherResult).size());
		assertEquals(Arrays.asList("2015/07/05 18:00:00", "2015/07/06 06:00:00"), weather.startTimeList);
		assertEquals(Arrays.asList("陰短暫雨", "晴時多雲"), weather.wxList);
		assertEquals(Arrays.asList("26", "31"), weather.maxTList);
		assertEquals(Arrays.asList("22", "25"), weather.minTList);
		assertEquals(Arrays.asList("舒適", "悶熱"), weather.ciList);
		assertEquals(Arrays.asList("70", "10"), weather.popList);
		// A city missing from the forecast document gives null.
		assertEquals(null, JieWeatherTools.getWeather("花蓮縣"));
		assertEquals(Arrays.asList("基隆市今天陰有短暫雨。", "明天起轉晴。"), tipResult);

		// a city without a tip document: the 404 answer gives no tips
		tipResult = null;
		JieWeatherTools.getWeatherTip(this, "花蓮縣", "gotTips");
		AppTestSupport.settle();
		// The 404 answer gives an empty list, not null.
		assertEquals(Arrays.asList(), tipResult);

		// the period whose end the time is past, the last one that is; none past: the first
		assertEquals("陰短暫雨", weather.getWx("2015/07/05 20:00:00"));
		assertEquals("陰短暫雨", weather.getWx("2015/07/06 07:00:00"));
		assertEquals("晴時多雲 31", weather.getWx("2015/07/06 19:00:00") + " " + weather.getMaxT("2015/07/06 19:00:00"));
		assertEquals("陰短暫雨", weather.getWx("not a time"));
		// compareDate is strict: equal times give false, so a time exactly on a boundary does not
		// count as past it.
		assertTrue(JieDateTools.compareDate("2015/07/06 06:00:01", "2015/07/06 06:00:00", "yyyy/MM/dd HH:mm:ss"));
		assertFalse(JieDateTools.compareDate("2015/07/06 06:00:00", "2015/07/06 06:00:00", "yyyy/MM/dd HH:mm:ss"));
	}

	@Test
	public void iconNumberFollowsTheWeatherWords() {
		// More specific phrases win over the words they contain: 晴午後雷陣雨 gives 8, not 7. 多雲時晴 and
		// 晴時多雲 differ by order (5 and 4). 起霧, which matches none of the other words, gives 5.
		String[] words = { "晴午後雷陣雨", "晴午後雨", "雷陣雨", "陰短暫雨", "多雲時晴", "晴時多雲", "陰", "多雲", "晴", "起霧" };
		int[] numbers = { 8, 8, 7, 6, 5, 4, 3, 2, 1, 5 };
		for (int i = 0; i < words.length; i++) {
			assertEquals(words[i], numbers[i], JieWeatherTools.getIconNum(words[i]));
		}
	}
}
