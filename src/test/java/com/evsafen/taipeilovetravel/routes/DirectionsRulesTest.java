package com.evsafen.taipeilovetravel.routes;

import static org.junit.Assert.assertEquals;

import com.evsafen.activity.JieActivity;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.data.DataParser;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Directions;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.util.JieColor;
import com.google.android.gms.maps.model.LatLng;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules route planning rests on: parsing the directions and geocoding answers, the polyline
 * decoding, and how a step's line, icon and colour are chosen.
 */
@RunWith(AppTestRunner.class)
public class DirectionsRulesTest {

	@Before
	public void setUp() {
		// DataSource's saved lists read their files through the context when first loaded
		JieActivity.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void parseDirectionsListReadsRoutesStepsAndLines() throws Exception {
		ArrayList<Directions> list = DataParser.parseDirectionsList(directions("transit"));
		assertEquals(2, list.size());

		Directions route = list.get(0);
		assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453)),
				route.pointList);
		assertEquals("上午9:00 上午9:40 40分鐘 台北車站 市政府",
				route.departureTime + " " + route.arrivalTime + " " + route.totalTime + " " + route.startAddress + " " + route.endAddress);
		assertEquals(121.5677, route.endLng, 0);
		assertEquals(5, route.stepsList.size());

		Steps walk = route.stepsList.get(0);
		assertEquals("步行到台北車站 WALKING 0.2公里 3分鐘", walk.desc + " " + walk.mode + " " + walk.distance + " " + walk.time);
		assertEquals(25.046, walk.endLat, 0);
		Steps subway = route.stepsList.get(1);
		// 地下鐵 and the spaces are dropped, the empty short name gives way to the name, and the
		// city and system words are taken out before the one 捷運 prefix.
		assertEquals("往南港展覽館 SUBWAY 捷運板南線 台北車站 市政府",
				subway.desc + " " + subway.type + " " + subway.line + " " + subway.departureStop + " " + subway.arrivalStop);
		Steps rail = route.stepsList.get(2);
		assertEquals("HEAVY_RAIL 區間車 台鐵", rail.type + " " + rail.line + " " + DataSource.getStepLine(rail));
		assertEquals("高鐵", DataSource.getStepLine(route.stepsList.get(3)));
		Steps bus = route.stepsList.get(4);
		assertEquals("往動物園 307 307", bus.desc + " " + bus.line + " " + DataSource.getStepLine(bus));

		// missing optional fields keep their defaults and keep the route and its steps
		Directions bare = list.get(1);
		assertEquals(0, bare.pointList.size());
		assertEquals("上午9:05|||||0.0", bare.departureTime + "|" + bare.arrivalTime + "|" + bare.totalTime + "|"
				+ bare.startAddress + "|" + bare.endAddress + "|" + bare.startLat);
		assertEquals(3, bare.stepsList.size());
		Steps noDetails = bare.stepsList.get(0);
		assertEquals("TRANSIT||||0.0", noDetails.mode + "|" + noDetails.type + "|" + noDetails.line + "|"
				+ noDetails.desc + "|" + noDetails.startLat);
		// no short name and no vehicle type: the name stays as it is
		assertEquals("台北捷運", bare.stepsList.get(1).line);
		assertEquals("", bare.stepsList.get(2).mode);

		assertEquals(0, DataParser.parseDirectionsList(directions("none")).size());
		assertEquals(0, DataParser.parseDirectionsList("{\"status\":\"REQUEST_DENIED\"}").size());
	}

	@Test
	public void parseSearchLocationListSkipsTaiwan() {
		ArrayList<Location> list = DataParser.parseSearchLocationList("""
				{"results":[
				 {"address_components":[{"long_name":"台灣"}],"formatted_address":"台灣","geometry":{"location":{"lat":23.7,"lng":120.9}}},
				 {"address_components":[{"long_name":"台北101"},{"long_name":"信義區"}],"formatted_address":"110台灣台北市信義區信義路五段7號",
				  "geometry":{"location":{"lat":25.0339,"lng":121.5645}}}],"status":"OK"}
				""");
		assertEquals(1, list.size());
		Location location = list.get(0);
		assertEquals("台北101 110台灣台北市信義區信義路五段7號", location.name + " " + location.address);
		assertEquals(25.0339, location.lat, 0);
		assertEquals(121.5645, location.lng, 0);
		assertEquals(0, DataParser.parseSearchLocationList("{\"status\":\"ZERO_RESULTS\"}").size());
	}

	@Test
	public void stepLineIconAndColour() {
		assertEquals("步行", DataSource.getStepLine(step("WALKING", "", "")));
		assertEquals("其他", DataSource.getStepLine(step("DRIVING", "", "")));
		assertEquals("捷運淡水線", DataSource.getStepLine(step("TRANSIT", "SUBWAY", "捷運淡水線")));
		assertEquals("貓空纜車", DataSource.getStepLine(step("TRANSIT", "GONDOLA_LIFT", "貓空纜車")));

		assertEquals(R.drawable.jie_bus_icon, DataSource.getStepDrawableResourceId(step("TRANSIT", "BUS", "307")));
		assertEquals(R.drawable.jie_train_icon, DataSource.getStepDrawableResourceId(step("TRANSIT", "SUBWAY", "")));
		assertEquals(R.drawable.jie_walking_icon, DataSource.getStepDrawableResourceId(step("WALKING", "", "")));
		assertEquals(0, DataSource.getStepDrawableResourceId(step("DRIVING", "", "")));

		// the first word found wins: 藍 before 板南線, 綠 before 松山
		String[] lines = { "板南線(藍)", "紅", "橘", "松山新店線(綠)", "棕", "高鐵", "台鐵", "文湖線", "板南線", "淡水線",
				"信義線", "新莊線", "松山", "307" };
		int[] colours = { JieColor.deepBlueColor(), JieColor.redColor(), JieColor.orangeColor(), JieColor.deepGreenColor(),
				JieColor.brownColor(), JieColor.orangeColor(), JieColor.greenColor(), JieColor.brownColor(), JieColor.blueColor(),
				JieColor.redColor(), JieColor.redColor(), JieColor.orangeColor(), JieColor.deepGreenColor(), JieColor.grayColor() };
		for (int i = 0; i < lines.length; i++) {
			assertEquals(lines[i], colours[i], DataSource.getBusIconBackgroundColor(lines[i]));
		}
	}

	/** The directions document of the test folder src/test/resources/routes/NAME, as the job tests serve it. */
	static String directions(String name) throws Exception {
		return Files.readString(Paths.get(RoutesJobTest.folder(name), "maps.googleapis.com/maps/api/directions/json"));
	}

	private static Steps step(String mode, String type, String line) {
		Steps steps = new Steps();
		steps.mode = mode;
		steps.type = type;
		steps.line = line;
		return steps;
	}
}
