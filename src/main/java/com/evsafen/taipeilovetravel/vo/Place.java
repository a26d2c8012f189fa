/*
 * Plain mutable record for one listed place: name, link, rank, contact and opening details,
 * coordinates, picture credit fields and a distance value dis.
 */
package com.evsafen.taipeilovetravel.vo;

public class Place {
	public String name = "";
	public String url = "";
	public int rank = 0;
	public String country = "";
	public String city = "";
	public String address = "";
	public String phone = "";
	public String open = "";
	public String time = "";
	public double lat;
	public double lng;
	public int level = 0;
	public String wiki = "";
	public String pic = "";
	public String source = "";
	public String photographer = "";
	public String cc = "";
	public double dis = 0.0;
}
