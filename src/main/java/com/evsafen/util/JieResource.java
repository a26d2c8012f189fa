/*
 * Looks up app resources and builds rounded-rectangle backgrounds; every lookup goes through the
 * static JieActivity.context, which must be set before any call.
 */
package com.evsafen.util;

import android.graphics.drawable.GradientDrawable;

import com.evsafen.activity.JieActivity;

public class JieResource {

	/**
	 * 取得指定strings.xml內的字串
	 * */
	public static String getString(int resid) {
		return JieActivity.context.getResources().getString(resid);
	}

	/**
	 * 取得指定的顏色資源
	 * */
	public static int getColor(int resid) {
		return JieActivity.context.getResources().getColor(resid);
	}

	/**
	 * 取得Id resource資源by名稱
	 * */
	public static int getIdByName(String name) {
		// getIdentifier returns 0 when no resource of that name and type exists in the app's
		// package; the same holds for the string and drawable lookups below.
		int id = JieActivity.context.getResources().getIdentifier(name, "id", JieActivity.context.getPackageName());
		return id;
	}

	/**
	 * 取得置於strings.xml的字串資源by名稱
	 * */
	public static int getStringIdByName(String name) {
		int id = JieActivity.context.getResources().getIdentifier(name, "string", JieActivity.context.getPackageName());
		return id;
	}

	/**
	 * 取得圖像資源ID by名稱
	 * */
	public static int getDrawableIdByName(String name) {
		int id = JieActivity.context.getResources().getIdentifier(name, "drawable", JieActivity.context.getPackageName());
		return id;
	}

	public static GradientDrawable getRadiusDrawable(int radius, int backgroundColor) {
		// Passing 0 for both stroke values means no border is drawn.
		return getRadiusDrawable(radius, backgroundColor, 0, 0);
	}

	public static GradientDrawable getRadiusDrawable(int radius, int backgroundColor, int strokeSize, int strokeColor) {

		// 建立GradientDrawable
		GradientDrawable rectDrawable = new GradientDrawable();

		// 設定圓角大小
		rectDrawable.setCornerRadius(radius);

		// 設定背景顏色
		if (backgroundColor != 0) {
			// A color of 0 is read as "not set", so fully transparent black can't be chosen as a
			// fill; the stroke check below works the same way.
			rectDrawable.setColor(backgroundColor);
		}

		// 設定外框與顏色
		if (strokeColor != 0) {
			// strokeSize takes effect only when strokeColor is nonzero, so a width with color 0
			// gives no border.
			rectDrawable.setStroke(strokeSize, strokeColor);
		}

		return rectDrawable;
	}

	public static GradientDrawable getRadiusDrawable(float[] radius, int backgroundColor) {
		return getRadiusDrawable(radius, backgroundColor, 0, 0);
	}

	public static GradientDrawable getRadiusDrawable(float[] radius, int backgroundColor, int strokeSize, int strokeColor) {

		// 建立GradientDrawable
		GradientDrawable rectDrawable = new GradientDrawable();

		// 設定圓角大小
		rectDrawable.setCornerRadii(radius);

		// 設定背景顏色
		if (backgroundColor != 0) {
			rectDrawable.setColor(backgroundColor);
		}

		// 設定外框與顏色
		if (strokeColor != 0) {
			rectDrawable.setStroke(strokeSize, strokeColor);
		}

		return rectDrawable;
	}
}
