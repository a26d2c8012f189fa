/*
 * Formats today's date and compares two date strings by one pattern in the default locale. Each
 * call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.evsafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JieDateTools {

	/**
	 * 取得今天日期字串
	 * */
	public static String getTodayString(String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
	}

	/**
	 * 比較日期：date1晚於date2時回傳true，無法解析時回傳false
	 * */
	public static boolean compareDate(String date1, String date2, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		try {
			// after is strict, so equal dates give false, the same result as text that cannot be
			// parsed.
			return dateFormat.parse(date1).after(dateFormat.parse(date2));
		} catch (ParseException error) {
			JiePrint.printError("JieDateTools.compareDate", error);
			return false;
		}
	}
}
