/*
 * Plain holder for one step of a route: text for description, mode, distance, time, transit line
 * and stops, plus start and end coordinates.
 */
package com.evsafen.taipeilovetravel.vo;

public class Steps {
	public String desc = "";
	public String mode = "";
	public String distance = "";
	public String time = "";
	public String type = "";
	public String line = "";
	public String departureStop = "";
	public String arrivalStop = "";

	public double startLat = 0.0;
	public double startLng = 0.0;
	public double endLat = 0.0;
	public double endLng = 0.0;
}
