/*
 * Turns dp into pixels and reads screen and status bar sizes. Every call except getDispalyHeight
 * goes through the resources of the static JieActivity.context, so that context must be set first.
 */
package com.evsafen.util;

import android.util.DisplayMetrics;
import android.view.View;

import com.evsafen.activity.JieActivity;

public class JieLayoutTools {

	private static DisplayMetrics getDisplayMetrics() {
		return JieActivity.context.getResources().getDisplayMetrics();
	}

	/**
	 * dp轉換px，依螢幕密度
	 * */
	public static float dipToPx(float dip) {
		// The result is not rounded: at density 2.0, 16 dp gives 32.0 px.
		return dip * getDisplayMetrics().density;
	}

	/**
	 * 取得物件目前顯示的高度
	 * */
	public static int getDispalyHeight(View view) {
		return view.getHeight();
	}

	/**
	 * 取得螢幕高度
	 * */
	public static int getScreenDisplayHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * 取得狀態列高度，系統沒有提供時為0
	 * */
	public static int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension by name. An id of 0 means no such
		// resource, so the method returns 0.
		int resourceId = JieActivity.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return JieActivity.context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
