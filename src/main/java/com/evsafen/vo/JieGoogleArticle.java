/*
 * Mutable holder for an article's title, description and link, none null by default.
 */
package com.evsafen.vo;

public class JieGoogleArticle {
	public String title = "";
	public String desc = "";
	public String url = "";

}
