/*
 * Cuts substrings between marker strings and strips unwanted text. Each cut uses the first
 * occurrence of a marker, and the variants differ only in whether the from and to markers are
 * kept.
 */
package com.evsafen.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JieStringTools {

	/**
	 * 取from字串的後一段字串到指定to字串為止
	 * */
	public static String substringFromTo(String input, String from, String to) {
		String targetString = input;

		// 截取from之後的字串
		int start = targetString.indexOf(from);
		// If from is absent, start is -1 and substring throws StringIndexOutOfBoundsException.
		// With input "a<b>c</b>d", from "<b>" and to "</b>", this method keeps "<b>c", while the
		// After, AfterIncludeTo and IncludeTo variants give "c", "c</b>" and "<b>c</b>".
		targetString = targetString.substring(start);

		// 再截取至to為止的字串
		int end = targetString.indexOf(to);
		// The to marker is searched only from where from starts, so a to appearing earlier in the
		// input does not end the cut; a missing to gives end -1 and substring throws.
		targetString = targetString.substring(0, end);

		return targetString;
	}

	/**
	 * 取from字串之後一段字串到指定to字串為止(from不包含)
	 * */
	public static String substringAfterFromTo(String input, String from, String to) {
		String targetString = input;

		// 截取from之後的字串
		int start = targetString.indexOf(from);
		// Skipping from.length() characters drops the marker itself from the result.
		targetString = targetString.substring(start + from.length());

		// 再截取至to為止的字串
		int end = targetString.indexOf(to);
		targetString = targetString.substring(0, end);

		return targetString;
	}

	/**
	 * 取from字串之後一段字串到指定to字串為止
	 * */
	public static String substringAfterFromIncludeTo(String input, String from, String to) {
		String targetString = input;

		// 截取from之後的字串
		int start = targetString.indexOf(from);
		targetString = targetString.substring(start + from.length());

		// 再截取至to為止的字串
		int end = targetString.indexOf(to);
		// Adding to.length() keeps the to marker at the end of the result.
		targetString = targetString.substring(0, end + to.length());

		return targetString;
	}

	/**
	 * 取from字串的後一段字串到指定to字串為止
	 * */
	public static String substringFromIncludeTo(String input, String from, String to) {
		String targetString = input;

		// 截取from之後的字串
		int start = targetString.indexOf(from);
		targetString = targetString.substring(start);

		// 再截取至to為止的字串
		int end = targetString.indexOf(to);
		targetString = targetString.substring(0, end + to.length());

		return targetString;
	}

	/**
	 * 取from字串之後的子字串(from不包含)
	 * */
	public static String substringAfterFrom(String input, String from) {
		String targetString = input;

		// 截取from之後的字串
		int start = targetString.indexOf(from);
		targetString = targetString.substring(start + from.length());

		return targetString;
	}

	/**
	 * 取from字串的後之子字串
	 * */
	public static String substringFrom(String input, String from) {
		String targetString = input;

		// 截取from之後的字串
		int start = targetString.indexOf(from);
		targetString = targetString.substring(start);

		return targetString;
	}

	/**
	 * 取至to字串為止的子字串
	 * */
	public static String substringTo(String input, String to) {
		String targetString = input;

		// 截取至to為止的字串
		int end = targetString.indexOf(to);
		targetString = targetString.substring(0, end);

		return targetString;
	}

	/**
	 * 取至to字串為止的子字串(含to字串)
	 * */
	public static String substringIncludeTo(String input, String to) {
		String targetString = input;

		// 截取至to為止的字串
		int end = targetString.indexOf(to);
		targetString = targetString.substring(0, end + to.length());

		return targetString;
	}

	/**
	 * 把換行符號移除
	 * */
	public static String removeNextLine(String string) {
		// Each \n and \r is removed separately, so a \r\n pair disappears entirely.
		return string.replaceAll("\n|\r", "");
	}

	/**
	 * 把所有指定字串移除
	 * */
	public static String removeStrings(String string, String[] keyArray) {
		String targetString = string;
		for (String key : keyArray) {
			// Keys are removed in array order, so an earlier removal can join text that a later
			// key then matches: "abc" with keys "b" and "ac" becomes nothing.
			targetString = targetString.replace(key, "");
		}
		return targetString;
	}

	/**
	 * 移除HTML標籤
	 * */
	public static String removeHTMLTag(String string) {
		String targetString = string;
		// The lazy .*? ends each match at the first >, so "<b>x</b>" becomes "x"; since . does not
		// match line breaks, a tag split across lines is kept.
		targetString = targetString.replaceAll("\\<.*?>", "");
		return targetString;
	}

	/**
	 * 檢查字串是否為數字
	 * */
	public static boolean isNumeric(String string) {
		String targetString = string;

		// matches() requires the whole string to be digits, so "-1" and "1.5" return false.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(targetString);

		return isNum.matches();
	}
}
