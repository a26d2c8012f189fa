/*
 * Writes values to the Android debug log under the tag "JiePrint", one entry per value; the array,
 * list, error and object helpers all pass through println.
 */
package com.evsafen.util;

import android.util.Log;

import java.util.ArrayList;

public class JiePrint {

	/**
	 * 輸出字串
	 * */
	public static void println(Object obj) {
		// A null is logged as the text "null" rather than by calling toString on it.
		if (obj == null) {
			Log.d("JiePrint", "null");
		} else {
			Log.d("JiePrint", obj.toString());
		}
	}

	/**
	 * 輸出array內容
	 * */
	public static void printArray(Object[] objArr) {
		for (Object obj : objArr) {
			println(obj);
		}
	}

	/**
	 * 輸出ArrayList的內容
	 * */
	public static void printArrayList(ArrayList<String> list) {
		for (String obj : list) {
			println(obj);
		}
	}

	/**
	 * 輸出錯誤訊息
	 * */
	public static void printError(String message, Exception error) {
		println("[" + message + "] " + error.getClass().getName() + " = " + error.getMessage());
	}

	/**
	 * 輸出物件的內容
	 * */
	public static void printObject(Object obj) {
		String keyArray[] = JieObjectTools.getKeyArray(obj);
		for (String key : keyArray) {
			// Concatenating with "" turns a null field value into "null" before it is logged.
			String value = "" + JieObjectTools.getValueByKey(key, obj);
			println(key + " = " + value);
		}
	}
}
