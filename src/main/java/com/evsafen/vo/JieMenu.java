/*
 * Mutable menu entry holding display text, an icon given as a number or a URL, and a type string
 * that defaults to the function constant.
 */
package com.evsafen.vo;

public class JieMenu {

	public static String TYPE_ACTIVITY = "activity";
	public static String TYPE_FUNCTION = "function";
	public static String TYPE_URL = "url";
	public static String TYPE_APP = "app";
	public static String TYPE_FACEBOOK = "facebook";	
	
	public int position = 0;
	public int iconSource = 0;
	public String iconURL = "";
	public String title = "";
	public String desc = "";
	public String type = TYPE_FUNCTION;	
	public Class<?> act = null;
	public String data = "";

}
