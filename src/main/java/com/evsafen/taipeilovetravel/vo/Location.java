/*
 * Holds a named address with coordinates; fields default to empty or zero.
 */
package com.evsafen.taipeilovetravel.vo;

public class Location {
	public String name = "";
	public String address = "";
	public double lat = 0.0f;
	public double lng = 0.0f;
}
