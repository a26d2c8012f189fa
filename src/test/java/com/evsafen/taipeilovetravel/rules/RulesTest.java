/*
 * Checks the place rules that need no server. The bundled place data is parsed once and then only
 * has its distances updated. DataSource picks near places by level, distance and 50-row pages, and
 * searches by name or address. The file also checks distance texts and the nearest-city lookup,
 * the object-to-text and saved-data round trips, and bubbleOrderList's ordering. Each test works
 * on the shared statics (DataSource.sharedInstance, JieLocationTools.lat/lng, JieActivity.context)
 * and sets the ones it reads before calling.
 */
package com.evsafen.taipeilovetravel.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evsafen.activity.JieActivity;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.data.DataParser;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieArrayTools;
import com.evsafen.util.JieLocalData;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JieObjectTools;
import com.evsafen.util.JiePassObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the place jobs rest on: the bundled data's parser, DataSource's selection, distances,
 * the nearest city, saved data and sorting.
 */
@RunWith(AppTestRunner.class)
public class RulesTest {

	/** A screen that keeps what DataSource hands it. */
	public static class Receiver extends JieActivity {
		/**
		 * Filled by result each time DataSource answers, so the loop in the near-places test reads
		 * it after every settle.
		 */
		public ArrayList<Place> places;

		@SuppressWarnings("unchecked")
		public void result(JiePassObject passObject) {
			// DataSource calls this by the name passed as its last argument, "result", with the
			// list in slot 0 of the pass object.
			places = (ArrayList<Place>) passObject.getObjectArrayList(0, Place.class);
		}
	}

	/**
	 * The reference position for the distances: it is the origin of the parsed distances and of
	 * the synthetic places' latitude offsets.
	 */
	private static final double LAT = 25.046254, LNG = 121.517532;

	/**
	 * Every place shares the longitude LNG, so its distance from (LAT, LNG) depends only on its
	 * latitude: 0.001° of latitude is about 0.111 km.
	 */
	private static Place place(String name, String address, int level, double lat) {
		Place place = new Place();
		place.name = name;
		place.address = address;
		place.level = level;
		place.lat = lat;
		place.lng = LNG;
		return place;
	}

	/**
	 * Gives "count: names" so one string can be matched on both ends, e.g. a, b gives "2: a b" and
	 * an empty list gives "0:".
	 */
	private static String names(ArrayList<Place> places) {
		StringBuilder names = new StringBuilder();
		for (Place place : places) {
			names.append(place.name).append(' ');
		}
		return places.size() + ": " + names.toString().trim();
	}

	@Before
	public void setUp() {
		// Runs before each test so the library code that reads JieActivity's static context has
		// the application.
		JieActivity.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void placeDataIsParsedOnceThenOnlyDistancesChange() {
		// Clearing the shared list makes loadPlaceData parse the bundled data instead of reusing a
		// list from an earlier test.
		DataSource.sharedInstance.placeList = null;
		DataParser.loadPlaceData(LAT, LNG);
		ArrayList<Place> places = DataSource.sharedInstance.placeList;
		assertEquals(15, places.size());
		Place museum = places.get(2);
		assertEquals("國立故宮博物院|台灣|臺北市|士林區至善路二段221號|2|3|2-3 小時|02-2881-2021|25.1024|121.5485|",
				museum.name + "|" + museum.country + "|" + museum.city + "|" + museum.address + "|" + museum.level + "|" + museum.rank + "|"
						+ museum.time + "|" + museum.phone + "|" + museum.lat + "|" + museum.lng + "|" + museum.photographer);
		assertEquals("週二 - 週日 09:00 - 17:00\n週一 休館", museum.open);
		assertEquals("https://zh.wikipedia.org/wiki/國立故宮博物院", museum.wiki);
		assertTrue(museum.pic.startsWith("https://upload.wikimedia.org/") && museum.source.contains("wikipedia"));
		// The distance from (LAT, LNG) is filled in during parsing, here about 6.98 km.
		assertEquals(6.98, museum.dis, 0.01);
		Place ximen = places.get(5);
		// Fields the data leaves out (open, phone, wiki) come back as empty strings, not null, so
		// the concatenation shows "||".
		assertEquals("西門町|Taipei Walker|BY-SA|||", ximen.name + "|" + ximen.photographer + "|" + ximen.cc + "|"
				+ ximen.open + "|" + ximen.phone + "|" + ximen.wiki);

		// A second load from another position keeps the same list and objects and only recomputes
		// dis: 0.01° of latitude north of the museum is 0.01 × 111.19 ≈ 1.11 km.
		DataParser.loadPlaceData(museum.lat + 0.01, museum.lng);
		assertSame(places, DataSource.sharedInstance.placeList);
		assertEquals(1.11, museum.dis, 0.01);
	}

	@Test
	public void nearPlacesFollowLevelDistanceAndPageAndSearchMatchesNameOrAddress() throws Exception {
		Receiver receiver = Robolectric.buildActivity(Receiver.class).setup().get();
		// p0 is the farthest (13.3 km), p119 the nearest; p31 on are within 10 km; levels go 0, 1, 2
		ArrayList<Place> all = new ArrayList<Place>();
		for (int i = 0; i < 120; i++) {
			// Place p_i lies about 0.111 × (120 − i) km away, so p31 is about 9.9 km away and p30
			// just over 10 km.
			all.add(place("p" + i, (i % 2 == 0 ? "中正區" : "萬華區") + i + "號", i % 3, LAT + 0.001 * (120 - i)));
		}
		DataSource.sharedInstance.placeList = all;
		// The traced rules are as follows. Level 0 takes any level within 10 km, which is
		// p31–p119: 89 places, split 50 + 39. Level 1 takes levels 1 and 2 at any distance: 80
		// places, split 50 + 30, with page 0 holding p1…p74. Level 2 takes level 2 only: 40
		// places. A page past the last match gives an empty list.
		String[] expected = {
				// level, page: a page holds the next 50 matches in list order, sorted nearest first
				"0,0", "50: p80 p79", "p31", "0,1", "39: p119 p118", "p81", "0,2", "0:", "",
				"1,0", "50: p74 p73", "p2 p1", "1,1", "30: p119 p118", "p76", "1,2", "0:", "",
				"2,0", "40: p119 p116", "p2", "2,1", "0:", "" };
		for (int i = 0; i < expected.length; i += 3) {
			String[] levelPage = expected[i].split(",");
			DataSource.getNearPlaceList(receiver, LAT, LNG, Integer.parseInt(levelPage[0]),
					Integer.parseInt(levelPage[1]), "result");
			AppTestSupport.settle();
			String names = names(receiver.places);
			assertTrue(expected[i] + " gave " + names,
					names.startsWith(expected[i + 1]) && names.endsWith(expected[i + 2]));
		}

		// Search results are ordered by distance from this position, so it is set before
		// searching.
		JieLocationTools.lat = LAT;
		JieLocationTools.lng = LNG;
		// "p11" matches p11 and p110–p119. "萬華區1號" matches only p1's address, since "萬華區11號" does
		// not contain it. Matching is case-sensitive, so "P1" finds nothing. "p" matches all 120
		// but returns only the first 50 in list order (p0–p49), nearest first, so p49 leads.
		String[] searches = { "p11", "11: p119 p118 p117 p116 p115 p114 p113 p112 p111 p110 p11",
				"萬華區1號", "1: p1", "P1", "0:", "p", "50: p49" };
		for (int i = 0; i < searches.length; i += 2) {
			DataSource.searchPlaceList(receiver, searches[i], "result");
			AppTestSupport.settle();
			assertTrue(searches[i] + " gave " + names(receiver.places), names(receiver.places).startsWith(searches[i + 1]));
		}
	}

	@Test
	public void distancesTheirTextsAndTheNearestCity() {
		// One degree of longitude on the equator is about 111.19 km, and the next assertion shows
		// the result does not depend on argument order.
		assertEquals(111.19, JieLocationTools.getDistanceBetween(0, 0, 0, 1), 0.01);
		assertEquals(JieLocationTools.getDistanceBetween(LAT, LNG, 25.1, 121.6),
				JieLocationTools.getDistanceBetween(25.1, 121.6, LAT, LNG), 1e-9);
		// Below 1 km the text is in metres with one decimal. From 1 to 10 km inclusive it is in
		// kilometres with two decimals (3.456 rounds to 3.46). Past 10 km a fixed text is used.
		assertEquals("約250.0公尺", JieLocationTools.getDistanceString(0.25));
		assertEquals("約1.00公里", JieLocationTools.getDistanceString(1));
		assertEquals("約3.46公里", JieLocationTools.getDistanceString(3.456));
		assertEquals("約10.00公里", JieLocationTools.getDistanceString(10));
		assertEquals("大於10公里", JieLocationTools.getDistanceString(10.01));
		assertEquals("(步行37分鐘)", JieLocationTools.getWalkTimeString(2.5));

		// The lookup picks among 22 cities.
		assertEquals(22, JieLocationTools.getTaiwanCityList().size());
		double[][] points = { { 24.43, 118.32 }, { 25.13, 121.74 }, { 25.17, 121.44 }, { 23.57, 119.58 } };
		String[] cities = { "金門縣金城鎮", "基隆市仁愛區", "新北市淡水區", "澎湖縣馬公市" };
		for (int i = 0; i < points.length; i++) {
			JieLocationTools.lat = points[i][0];
			JieLocationTools.lng = points[i][1];
			// getCurrentTaiwanCityLocation reads the static JieLocationTools.lat/lng set just
			// above, so each point changes its answer.
			assertEquals(cities[i], JieLocationTools.getCurrentTaiwanCityLocation().city
					+ JieLocationTools.getCurrentTaiwanCityLocation().name);
		}
	}

	@Test
	public void savedDataObjectTextAndPassObjectsRoundTrip() {
		Place place = place("象山步道", "信義區信義路五段150巷", 0, 25.0272);
		place.rank = 90;
		place.dis = 5.76;
		// A full round trip keeps each field. phone, never set, reads back as an empty string.
		Place back = (Place) JieObjectTools.stringToObject(JieObjectTools.objectToString(place), Place.class);
		assertEquals("象山步道|信義區信義路五段150巷|90|25.0272|121.517532|5.76|", back.name + "|" + back.address + "|"
				+ back.rank + "|" + back.lat + "|" + back.lng + "|" + back.dis + "|" + back.phone);
		back = (Place) JieObjectTools.stringToObject(
				JieObjectTools.objectToStringByKey(place, new String[] { "name", "rank" }), Place.class);
		assertEquals("象山步道||90|0.0", back.name + "|" + back.address + "|" + back.rank + "|" + back.lat);

		// A store named "rules_data" that starts empty here and is written through on each add and
		// remove.
		JieLocalData data = new JieLocalData("rules_data");
		assertEquals(0, data.size());
		data.add(place);
		data.add("plain text");
		// A second instance with the same name sees both entries, whether an object or plain text.
		JieLocalData reread = new JieLocalData("rules_data");
		assertEquals(2, reread.size());
		assertTrue(reread.checkInData(place) && reread.checkInData("plain text"));
		assertEquals("象山步道", ((Place) reread.getObjectList(Place.class).get(0)).name);
		reread.remove(place);
		// The removal is seen by a fresh instance, leaving only the text entry.
		assertEquals("[plain text]", new JieLocalData("rules_data").getStringList().toString());

		JiePassObject pass = new JiePassObject(new Intent());
		// Boxed Integer, Float and Double arrays are passed as one Object[], and each is read back
		// by its index with the typed getter.
		pass.setPassObjects(new Object[] { new Integer[] { 1, 2 }, new Float[] { 1.5f }, new Double[] { 2.5 } });
		assertEquals("[1, 2] [1.5] [2.5]", Arrays.toString(pass.getIntArray(0)) + " " + Arrays.toString(pass.getFloatArray(1))
				+ " " + Arrays.toString(pass.getDoubleArray(2)));
	}

	@Test
	public void bubbleOrderListSortsByTheKeyKeepingTies() {
		ArrayList<Place> places = new ArrayList<Place>();
		double[] distances = { 3, 1, 2, 1 };
		for (int i = 0; i < distances.length; i++) {
			places.add(place("abcd".substring(i, i + 1), "", 0, 0));
			places.get(i).dis = distances[i];
		}
		// The list is sorted in place and returned. Ascending by dis, the tied b and d (both 1)
		// keep their order.
		assertSame(places, JieArrayTools.bubbleOrderList("dis", places));
		assertEquals("4: b d c a", names(places));
		// With false the order is descending. From b d c a the result is a c d b, so the tied pair
		// comes out as d b.
		JieArrayTools.bubbleOrderList("dis", places, false);
		assertEquals("4: a c d b", names(places));
	}
}
