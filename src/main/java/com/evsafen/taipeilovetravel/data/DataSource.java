/*
 * Serves place lists, geocoded locations and transit directions to activities through named
 * events, plus helpers that turn a directions step into an icon, a line label and a badge color.
 * Each API method stores the calling activity on the shared instance and registers the caller's
 * handler name for a fixed event. Place queries filter and sort in memory and dispatch at once.
 * Location and direction queries send an HTTP GET whose reply comes back to getHttpResult, which
 * parses it and dispatches on whichever activity made the latest call.
 */
package com.evsafen.taipeilovetravel.data;

import com.evsafen.activity.JieActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.vo.Directions;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.util.JieArrayTools;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieHttpClient;
import com.evsafen.util.JieLocalData;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class DataSource {
	/**
	 * Single instance that is the HTTP callback target and holds the current activity and the
	 * place list that the static methods read.
	 */
	public static DataSource sharedInstance = new DataSource();
	
	private static String GET_NEAR_PLACE_LIST_EVENT = "getNearPlaceListEvent";
	private static String SEARCH_PLACE_LIST_EVENT = "searchPlaceListEvent";
	private static String GET_SEARCH_LOCATION_LIST_EVENT = "getSearchLocationListEvent";
	private static String GET_DIRECTIONS_LIST_EVENT = "getDirectionsListEvent";
	
	public static JieLocalData loveData = new JieLocalData("love_data");
	public static JieLocalData locationData = new JieLocalData("location_data");
	
	public static Location fromLocation = null;
	public static Location toLocation = null;
	
	public static ArrayList<Directions> currentDirectionsList = null;
	
	public static String hotelURL = "http://dreamstore.info/redirect.php?k=" +
			"YOUR_AFFILIATE_KEY&uid1=&uid2=&uid3=&uid4=&uid5=";
	
	private JieActivity activity = null;
	/**
	 * Read by both place queries right after DataParser.loadPlaceData and iterated without a null
	 * check, so it must be set by then.
	 */
	public ArrayList<Place> placeList = null;

	public DataSource(){
		
	}
	
	//////////////////////////////////////////////////////////////////////////
	//
	//
	//  ---------------------------- API ------------------------------------
	//
	//
	//////////////////////////////////////////////////////////////////////////
	
	public static void getNearPlaceList(JieActivity activity
			, double lat, double lng, int level, int page, String eventFunction){
		sharedInstance.activity = activity;
		activity.addEventListener(GET_NEAR_PLACE_LIST_EVENT, eventFunction);
		
		DataParser.loadPlaceData(lat, lng);
		
		ArrayList<Place> placeList = new ArrayList<Place>();
		
		for(int i=0; i<sharedInstance.placeList.size(); i++){
			Place place = sharedInstance.placeList.get(i);
			
			// Matches are taken in list order before sorting, 50 a page: page N keeps the 50 after
			// the first N x 50 matches in placeList order, not necessarily the 50 nearest.
			if(placeList.size() < (page + 1) * 50){
				if(place.level >= level){
					// Level 0 adds a distance limit: only places with dis of 10 or less count,
					// while any higher level takes every place at or above that level regardless
					// of distance.
					if(level == 0){
						if(place.dis <= 10){
							placeList.add(place);
						}					
					}else{
						placeList.add(place);
					}				
				}				
			}			
		}	
		// Example: with only 70 matches collected for page 1 the slice is 50 to 70, leaving 20;
		// for page 2 the start is min(100, 70) = 70, giving an empty list rather than an
		// exception.
		placeList = new ArrayList<Place>(placeList.subList(Math.min(page * 50, placeList.size()), placeList.size()));
		
		// sort
		placeList = (ArrayList<Place>)JieArrayTools.bubbleOrderList("dis", placeList);
		
		activity.dispatchEvent(GET_NEAR_PLACE_LIST_EVENT, placeList);
	}
	
	public static void searchPlaceList(JieActivity activity
			, String keyword, String eventFunction){
		sharedInstance.activity = activity;
		activity.addEventListener(SEARCH_PLACE_LIST_EVENT, eventFunction);
		
		DataParser.loadPlaceData(JieLocationTools.lat
				, JieLocationTools.lng);
		
		ArrayList<Place> placeList = new ArrayList<Place>();
		
		
		for(int i=0; i<sharedInstance.placeList.size(); i++){
			Place place = sharedInstance.placeList.get(i);
			// Case-sensitive substring match on name or address; collection stops at the first 50
			// matches in list order, and only those are then sorted by distance.
			if((place.name.indexOf(keyword) != -1 || place.address.indexOf(keyword) != -1)
					&& placeList.size() < 50){
				placeList.add(place);
			}			
		}
		
		// sort
		placeList = (ArrayList<Place>)JieArrayTools.bubbleOrderList("dis", placeList);
		
		activity.dispatchEvent(SEARCH_PLACE_LIST_EVENT, placeList);
	}
	
	/**
	 * Geocodes the keyword with the Google Geocoding API; the parsed locations
	 * are dispatched to eventFunction.
	 * @param activity
	 * @param keyword
	 * @param eventFunction
	 */
	public static void getSearchLocationList(JieActivity activity, String keyword, String eventFunction){
		sharedInstance.activity = activity;
		activity.addEventListener(GET_SEARCH_LOCATION_LIST_EVENT, eventFunction);
		
		String url = "";
		try {
			// UTF-8 is a charset every Java platform must support, so the catch does not run in
			// practice; results are limited to Taiwan and returned in Traditional Chinese.
			url = "https://maps.googleapis.com/maps/api/geocode/json?" +
					"address=" + URLEncoder.encode(keyword, "UTF-8") + "&sensor=false&components=country:tw&language=zh-TW";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		JieHttpClient httpClient = new JieHttpClient(sharedInstance);
		// The reply goes to getHttpResult on the shared instance, with the event name as the
		// passed value that picks the parser.
		httpClient.GET(url, "getHttpResult", GET_SEARCH_LOCATION_LIST_EVENT);
	}
	
	public static void getDirectionsList(JieActivity activity, Location originLocation, Location destineLocation, String eventFunction){
		sharedInstance.activity = activity;
		activity.addEventListener(GET_DIRECTIONS_LIST_EVENT, eventFunction);
		
		// departure_time takes whole seconds since the epoch, hence millis divided by 1000;
		// alternatives=true asks for several transit routes.
		int time = (int)(System.currentTimeMillis() / 1000);
		String url = "https://maps.googleapis.com/maps/api/directions/json?" +
				"origin=" + originLocation.lat + "," + originLocation.lng 
				+ "&destination=" + destineLocation.lat + "," + destineLocation.lng + "&" +
						"departure_time=" + time + "&mode=transit&alternatives=true";
		
		HashMap<String, String> headerMaps = new HashMap<String, String>();
		headerMaps.put("accept-language", "zh-TW,zh;q=0.8,en-US;q=0.6,en;q=0.4,zh-CN;q=0.2,pt;q=0.2,ja;q=0.2");
		
		JieHttpClient httpClient = new JieHttpClient(sharedInstance);
		httpClient.GET(url, headerMaps, "getHttpResult", GET_DIRECTIONS_LIST_EVENT);
	}
	
	// The pass object carries the event name the request was made for
	public void getHttpResult(Object result, JiePassObject passObject){
		// An event name matching neither branch dispatches nothing.
		String eventName = passObject.getString(0);
		if(eventName.equals(GET_SEARCH_LOCATION_LIST_EVENT)){
			ArrayList<Location> searchLocationList = DataParser.parseSearchLocationList(result.toString());
			activity.dispatchEvent(GET_SEARCH_LOCATION_LIST_EVENT, searchLocationList);
		}else if(eventName.equals(GET_DIRECTIONS_LIST_EVENT)){
			DataSource.currentDirectionsList = DataParser.parseDirectionsList(result.toString());
			// No payload is sent: handlers read DataSource.currentDirectionsList, which stays set
			// until the next directions reply replaces it.
			activity.dispatchEvent(GET_DIRECTIONS_LIST_EVENT);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////
	//
	//
	//  ---------------------------- UTIL -----------------------------------
	//
	//
	//////////////////////////////////////////////////////////////////////////
	
	public static int getStepDrawableResourceId(Steps steps){
		// 0 is returned for any mode other than TRANSIT or WALKING, and every non-bus transit type
		// shares the train icon.
		int resourceID = 0;
		if(steps.mode.equals("TRANSIT")){
			if(steps.type.equals("BUS")){
				resourceID = R.drawable.jie_bus_icon;
			}else{
				resourceID = R.drawable.jie_train_icon;
			}
		}else if(steps.mode.equals("WALKING")){
			resourceID = R.drawable.jie_walking_icon;
		}
		return resourceID;
	}
	
	/**
	 * Produces the label that getBusIconBackgroundColor colors: heavy rail becomes 高鐵 (high-speed
	 * rail) when the line name contains it and 台鐵 otherwise, walking becomes 步行 and unknown modes
	 * 其他.
	 */
	public static String getStepLine(Steps steps){
		String line = "";
		if(steps.mode.equals("TRANSIT")){
			if(steps.type.equals("BUS")){
				line = steps.line;
			}else if(steps.type.equals("SUBWAY")){
				line = steps.line;
			}else if(steps.type.equals("HEAVY_RAIL")){
				if(steps.line.indexOf("高鐵") != -1){
					line = "高鐵";
				}else{
					line = "台鐵";
				}				
			}else{
				line = steps.line;
			}
		}else if(steps.mode.equals("WALKING")){
			line = "步行";
		}else{
			line = "其他";
		}
		return line;
	}

	public static int getBusIconBackgroundColor(String line){
		int resultColor = JieColor.grayColor();
		
		// The first matching test wins, so color words in the line name are checked before named
		// lines; for example 紅2 gives red, 台鐵 gives green, 板南線 gives blue, and a name matching
		// nothing stays gray.
		if(line.indexOf("藍") != -1){
			resultColor = JieColor.deepBlueColor();
		}else if(line.indexOf("紅") != -1){
			resultColor = JieColor.redColor();
		}else if(line.indexOf("橘") != -1){
			resultColor = JieColor.orangeColor();
		}else if(line.indexOf("綠") != -1){
			resultColor = JieColor.deepGreenColor();
		}else if(line.indexOf("棕") != -1){
			resultColor = JieColor.brownColor();
		}else if(line.indexOf("高鐵") != -1){
			resultColor = JieColor.orangeColor();
		}else if(line.indexOf("台鐵") != -1){
			resultColor = JieColor.greenColor();
		}else if(line.indexOf("文湖線") != -1){
			resultColor = JieColor.brownColor();
		}else if(line.indexOf("板南線") != -1){
			resultColor = JieColor.blueColor();
		}else if(line.indexOf("淡水線") != -1){
			resultColor = JieColor.redColor();
		}else if(line.indexOf("信義線") != -1){
			resultColor = JieColor.redColor();
		}else if(line.indexOf("新莊線") != -1){
			resultColor = JieColor.orangeColor();
		}else if(line.indexOf("松山") != -1){
			resultColor = JieColor.deepGreenColor();
		}		
		
		return resultColor;
	}
	
	
}
