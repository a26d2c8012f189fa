/*
 * Plain holder for one route result: start and end times, addresses and coordinates, its ordered
 * Steps and the LatLng points of its path, all defaulting to empty or zero.
 */
package com.evsafen.taipeilovetravel.vo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Directions {
	public String departureTime = "";
	public String arrivalTime = "";
	public String totalTime = "";
	public String startAddress = "";
	public String endAddress = "";
	public double startLat = 0.0;
	public double startLng = 0.0;
	public double endLat = 0.0;
	public double endLng = 0.0;
	public ArrayList<Steps> stepsList = new ArrayList<Steps>();
	public ArrayList<LatLng> pointList = new ArrayList<LatLng>();
}
