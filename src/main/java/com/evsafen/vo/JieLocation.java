/*
 * Mutable record of a named place, its coordinates and a distance value.
 */
package com.evsafen.vo;

public class JieLocation {
	public String name = "";
	public String city = "";
	public String address = "";
	public double lat = 0;
	public double lng = 0;
	public double dis = 0;
}
