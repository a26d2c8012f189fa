/*
 * Crawls a paged attractions listing and enriches each place one request at a time by chaining
 * HTTP callbacks: a listing page is parsed into currentPlaceList, then each place is fetched for
 * details, then searched for an image, and next moves to the following place or, after the last,
 * to the next page until totalPage pages are done. Progress lives in the static count (page) and
 * placeListCount (place within the page), so only one chain can run at a time.
 */
package com.evsafen.taipeilovetravel.data;

import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieHttpClient;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JiePrint;
import com.evsafen.util.JieStringTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DataUpdater {
	private static String placeURL = "http://www.tripadvisor.com.tw/AttractionsAjax-g1432365-Activities-oa[PAGE]-Xinbei.html";
	/**
	 * Pages are 30 places apart: count 0 requests offset oa0, count 2 requests oa60, and the last
	 * of 14 pages requests oa390.
	 */
	private static int totalPage = 14;
	
	private static int count = 0;
	private static int placeListCount = 0;
	private static ArrayList<Place> currentPlaceList;
	
	private static DataUpdater sharedInstance = new DataUpdater();
	
	public DataUpdater(){
		
	}
	
	public static void start(){
		// Only the instance is replaced; the static count is not reset, so the crawl begins from
		// whatever page count holds.
		sharedInstance = new DataUpdater();
		sharedInstance.getPlaceList();
	}
	
	private void getPlaceList(){
		String url = placeURL.replace("[PAGE]", count*30+"");
		JiePrint.println("======================= Page : " + count + " ================");
		JiePrint.println(url);
		
		JieHttpClient httpClient = new JieHttpClient(this);
		httpClient.GET(url, "getPlaceListReuslt");
	}
	
	public void getPlaceListReuslt(Object result){
		DataUpdater.currentPlaceList = DataParser.parsePlaceList(result.toString());
		
		placeListCount = 0;
		
		// At least one parsed place is needed, since index 0 is read at once; placeListCount is
		// reset so next walks this page from its start.
		getPlaceData(currentPlaceList.get(placeListCount));
	}
	
	private void getPlaceData(Place place){
		JieHttpClient httpClient = new JieHttpClient(this);
		httpClient.GET(place.url, "getPlaceDataReuslt");
	}
	
	public void getPlaceDataReuslt(Object result) {
		// The place is found through placeListCount, which holds because next advances it only
		// after the previous place's image reply.
		Place place = DataParser.parsePlaceData(result.toString()
				, currentPlaceList.get(placeListCount));
		
		getPlacePic(place);
	}
	
	private void getPlacePic(Place place){
		String url = "";
		try {
			url = "https://www.google.com.tw/search?q=site:wikipedia.org+" + URLEncoder.encode(place.name, "UTF-8") + "&es_sm=119&source=lnms&tbm=isch&sa=X&ei=KBGYVeyHJ43r8AXGiYKACA&ved=0CAkQ_AUoAg&biw=1271&bih=682";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		JiePrint.println(url);
		
		JieHttpClient httpClient = new JieHttpClient(this);
		// The place travels in the pass object so the image reply knows which place to update.
		httpClient.GET(url, "getPlacePicReuslt", place);
	}
	
	public void getPlacePicReuslt(Object result, JiePassObject passObject) {
		Place place = (Place) passObject.getObject(0, Place.class);
		
		// The first result's source link and image URL, read as printPlacePicURLReuslt reads them
		String data = JieStringTools.substringAfterFrom(result.toString()
				, "<div id=\"center_col\">");
		place.source = URLDecoder.decode(JieStringTools.substringAfterFromTo(data, "<a href=\"/url?q=", "&"));
		place.pic = JieStringTools.substringAfterFromTo(data, "src=\"", "\"");
		
		JiePrint.println(place.source);
		JiePrint.println(place.pic);
		
		next();
	}
	
	private void next(){
		placeListCount++;
		if(placeListCount < currentPlaceList.size()){
			getPlaceData(currentPlaceList.get(placeListCount));
		}else{
			count++;
			if(count < totalPage){
				getPlaceList();
			}else{
				JiePrint.println("Complete");
			}
		}
	}
	
	public static void printPlacePicURL(String name){
		sharedInstance = new DataUpdater();
		
		String url = "";
		try {
			url = "https://www.google.com.tw/search?q=site:wikipedia.org+" + URLEncoder.encode(name, "UTF-8") + "&es_sm=119&source=lnms&tbm=isch&sa=X&ei=KBGYVeyHJ43r8AXGiYKACA&ved=0CAkQ_AUoAg&biw=1271&bih=682";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		JiePrint.println(url);
		
		JieHttpClient httpClient = new JieHttpClient(sharedInstance);
		httpClient.GET(url, "printPlacePicURLReuslt");
	}
	
	public void printPlacePicURLReuslt(Object result) {
		
		String data = JieStringTools.substringAfterFrom(result.toString()
				, "<div id=\"center_col\">");
		String base = "";
		// Prints each result's source link and image URL
		while(data.indexOf("src=\"") != -1){
			base = JieStringTools.substringAfterFromTo(data, "<a href=\"/url?q=", "&");
			base = URLDecoder.decode(base);
			
			JiePrint.println(base);
			
			base = JieStringTools.substringAfterFromTo(data, "src=\"", "\"");
			JiePrint.println(base);
			// Cutting data after the image URL just printed makes the next pass find the following
			// result; the loop ends once no src attribute remains.
			data = JieStringTools.substringAfterFrom(data, base);
		}
	}
}
