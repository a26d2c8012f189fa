/*
 * Keeps the device position in the static lat and lng fields and answers distance and nearest-area
 * questions against it. getLocation takes a last known fix from the network provider, or from GPS
 * if the network gave none, and registers a listener that updates the fields and then unregisters
 * itself. While both fields are zero, the default coordinates are used. When no provider is
 * enabled, a confirm dialog is shown whose callback can open the location settings. Area data is
 * parsed once from a JSON string resource.
 */
package com.evsafen.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;
import com.evsafen.vo.JieLocation;

import java.util.ArrayList;
import java.util.Collections;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class JieLocationTools {
	
	/**
	 * 目前經緯度
	 */
	public static double lat = 0 , lng = 0;
	
	/**
	 * 無法取得定位系統時預設經緯度
	 */
	public static double defaultLat = 25.046254, defaultLng = 121.517532;
	
	/**
	 * Filled on first use by getTaiwanCityLocationList and reused afterwards. If it is still
	 * empty, the next call parses the resource again.
	 */
	private static ArrayList<JieLocation> taiwanCityLocationList = new ArrayList<JieLocation>();
	
	/**
	 * Distinct city names, in the order they first appear in taiwanCityLocationList.
	 */
	private static ArrayList<String> taiwainCityList = new ArrayList<String>();
	
	private static JieLocationTools shareInstance = new JieLocationTools();
	
	private LocationManager locationManager = null;
	
	public static void getLocation(){
		shareInstance.stattGetLocation();
	}
	
	private void stattGetLocation(){
		try {
			
			locationManager = (LocationManager)JieActivity.context.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		    // 60 000 ms and 10 m are passed to requestLocationUpdates as the minimum time and
		    // distance between updates.
		    final long MIN_TIME_BW_UPDATES = 1000 * 60;
		    final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
		    
		    if(isGPSEnabled || isNetworkEnabled){
		    	
		    	Location location = null;
		    	
		    	if(isNetworkEnabled){
		    		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
		                    MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
		    		if (locationManager != null) {
		                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		                if (location != null) {
		                    lat = location.getLatitude();
		                    lng = location.getLongitude();
		                }
				    }
		    	}
		    	
		    	// GPS is consulted only when the network provider returned no last known fix, so a
		    	// network fix, however old, takes precedence.
		    	if(isGPSEnabled && location == null){
		    		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
		                    MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);
		    		if (locationManager != null) {
		                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		                if (location != null) {
		                    lat = location.getLatitude();
		                    lng = location.getLongitude();
		                }
				    }
		    	}
		    	
				JiePrint.println("JieLocation.stattGetLocation = " + lat + "," + lng);
		    	
		    }
		    else{
		    	
		    	JieAlert.showConfirm(this , "您尚未開啟定位功能" , "請先開啟定位功能，\n才能提供定位相關服務喔！" , "取消" , "前往開啟" , "confirmOpenLocationService");
		    	
		    }
		
			// Also runs after the dialog branch, so lat and lng are never left at 0,0 when this
			// method finishes normally.
			if(lat==0 && lng==0){
				lat = defaultLat;
				lng = defaultLng;
			}

		} catch (Exception e) {
			JiePrint.printError("JieLocation.stattGetLocation" , e);
		}
	}
	
	private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
        	if(location!=null){
				lat = location.getLatitude();
				lng = location.getLongitude();
			}
			else{
				if(lat==0 && lng==0){
					lat = defaultLat;
					lng = defaultLng;
				}
			}
			JiePrint.println("JieLocation.onLocationChanged = " + lat + "," + lng);
			// removeUpdates(this) drops the listener from both providers, so updates stop after
			// the first one delivered.
			locationManager.removeUpdates(this);
        }

        @Override
        public void onProviderDisabled(String provider) {
    
        }

        @Override
        public void onProviderEnabled(String provider) {
        
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        
    };
	
    public void confirmOpenLocationService(Object data){
    	
		// Opens the system location settings only when the dialog result parses to 1.
		if(JieActivity.activity.parseInt(data) == 1){
			Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			JieActivity.context.startActivity(myIntent);
		}
		
    }
    
    /**
     * 0.017453292519943295 converts degrees to radians. The square root gives the chord between
     * the points on a unit sphere, and 2R·asin(chord/2) turns it into arc length in metres.
     * Example: two points one degree of latitude apart on the same meridian give about 6371004 ×
     * 0.0174533 ≈ 111195 m, returned as about 111.2.
     */
    public static double getDistanceBetween(double fromLat , double fromLng , double toLat , double toLng){
    	
    	double radLat1 = fromLat * 0.017453292519943295;
    	double radLat2 = toLat * 0.017453292519943295;
    	double radLng1 = fromLng * 0.017453292519943295;
    	double radLng2 = toLng * 0.017453292519943295;
    	double earthRadius = 6371004;
    	
    	// 以弦長求兩點間的球面距離 (公里)
    	// 同一點時捨入誤差可能讓弦長平方略小於0，視為0
    	return 2.0 * earthRadius * Math.asin(Math.sqrt(Math.max(0, 2.0 - 2.0 * Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng1 - radLng2)
    			- 2.0 * Math.sin(radLat1) * Math.sin(radLat2))) / 2.0) / 1000.0;
    	
    }
    
    public static String getDistanceStringBetween(double fromLat , double fromLng , double toLat , double toLng){
    	
    	double dst = getDistanceBetween(fromLat , fromLng , toLat , toLng);
    	
    	return getDistanceString(dst);
    	
    }
    
    /**
     * Measures to the stored user position, which is the default point if no fix ever arrived.
     */
    public static double getDistanceFromUser(double lat , double lng){
    	
    	return getDistanceBetween(lat, lng, JieLocationTools.lat, JieLocationTools.lng);
    	
    }
    
    /**
     * Input is in kilometres. For example, 0.35 gives 約350.0公尺 and 2.5 gives 約2.50公里. Values of
     * exactly 1 and exactly 10 both use the kilometre form.
     */
    public static String getDistanceString(double dis){
    	
    	String str = "";
    	
    	if(dis > 10){
    		str = "大於10公里";
    	}
    	else if(dis < 1){
    		str = "約" + String.format("%1$.1f", dis*1000) + "公尺";
    	}
    	else{
    		str = "約" + String.format("%1$.2f", dis) + "公里";
    	}
    	
    	return str;
    	
    }
    
    /**
     * Assumes 15 minutes per kilometre and truncates: 2 km gives 30, and 0.35 km gives 5, since
     * 5.25 is cut down.
     */
    public static String getWalkTimeString(double dis){
    	
    	String str = "(步行" + (int)(dis * 15) + "分鐘)";
    	return str;
    	
    }
    
    /**
     * Each top-level item gives a city name and a data value, which is parsed again as its own
     * JSON array of area, lat and long entries. An entry with a missing key or an unparseable
     * number is skipped silently.
     */
    public static ArrayList<JieLocation> getTaiwanCityLocationList(){
    	
    	if(taiwanCityLocationList.size() == 0){
    		
    		String taiwainCityLocationData = JieResource.getString(R.string.taiwan_city_loaction_data);
    		
    		JSONArray jsonArray = (JSONArray)JSONValue.parse(taiwainCityLocationData);
    		
    		for(int i=0 ; i<jsonArray.size() ; i++){
    			
    			JSONObject jsonObject = (JSONObject)jsonArray.get(i);
    			String city = jsonObject.get("city").toString();
    			JSONArray dataJsonArray = (JSONArray)JSONValue.parse(jsonObject.get("data").toString());
    			
    			for(int j=0 ; j<dataJsonArray.size() ; j++){
    				
    				try {
    					
        				JSONObject cityJsonObject = (JSONObject)dataJsonArray.get(j);
        				
        				JieLocation loc = new JieLocation();
        				loc.name = cityJsonObject.get("area").toString();
        				loc.city = city;
        				loc.lat = Double.parseDouble(cityJsonObject.get("lat").toString());
        				loc.lng = Double.parseDouble(cityJsonObject.get("long").toString());
        				
        				taiwanCityLocationList.add(loc);
        				
					} catch (Exception e) {
						
					}
    				
    			}
    			
    		}
    		
    	}
    	
    	return taiwanCityLocationList;
    	
    }
    
    /**
     * Scans linearly for the area nearest the stored user position. On equal distances, indexOf
     * picks the first match. If the area list is empty, Collections.min throws
     * NoSuchElementException.
     */
    public static JieLocation getCurrentTaiwanCityLocation(){
    	
    	taiwanCityLocationList = getTaiwanCityLocationList();
    	
    	ArrayList<Double> disList = new ArrayList<Double>();
    	for(int i=0 ; i<taiwanCityLocationList.size() ; i++){
    		double dis = getDistanceFromUser(taiwanCityLocationList.get(i).lat, taiwanCityLocationList.get(i).lng);
    		disList.add(dis);
    	}
    	
    	int minIndex = disList.indexOf(Collections.min(disList));
    	JieLocation loc = taiwanCityLocationList.get(minIndex);
    	
    	return loc;
    	
    }
    
    /**
     * Built once from the area list, keeping only the first occurrence of each city name.
     */
    public static ArrayList<String> getTaiwanCityList(){
    	
    	taiwanCityLocationList = getTaiwanCityLocationList();
    	
    	if(taiwainCityList.size() == 0){
    		
    		ArrayList<String> tmpCityList = JieArrayTools.getStringListByKey("city", taiwanCityLocationList);
    		
    		for(String city : tmpCityList){
    			if(JieArrayTools.checkInArray(city, taiwainCityList) == false){
    				taiwainCityList.add(city);
    			}
    		}
    		
    	}
    	
    	return taiwainCityList;
    	
    }
    
}
