/*
 * Fetches weather forecasts as XML over HTTP and turns them into lists for a caller. Each static
 * request creates an instance holding the observer and callback name and gives it to
 * JieHttpClient, with getHttpResult as the reply method and an event name as a tag. getHttpResult
 * uses that tag to choose a parser, then invokes the callback through JieFunction. The 36-hour
 * result is also kept in a static list that getWeather searches, so getWeather works only after
 * that request has finished.
 */
package com.evsafen.util;

import com.evsafen.vo.JieWeather;

import java.util.ArrayList;

public class JieWeatherTools {

	/**
	 * Shared by all instances; stays null until a 36-hour response has been parsed.
	 */
	private static ArrayList<JieWeather> jieWeatherList = null;
	private static String GET_36_HOUR_WEATHER_EVENT = "get36HourWeatherEvent";
	private static String GET_WEATHER_TIP_EVENT = "getWeatherTipEvent";

	private Object observer = null;
	private String callback = "";

	/**
	 * The checks run in order and the first match wins. Text containing both the rain and sunny
	 * words gives 8 even if it also names a thunderstorm. "Cloudy then sunny" must be tested
	 * before plain cloudy and sunny because it contains both words. Text matching no keyword keeps
	 * the default 5.
	 */
	public static int getIconNum(String wx) {
		// 設定圖示編號
		int num = 5;

		// 判斷Wx
		if (wx.indexOf("雨") != -1 && wx.indexOf("晴") != -1) {
			// 晴雨
			num = 8;
		} else if (wx.indexOf("雷陣雨") != -1) {
			// 雷陣雨
			num = 7;
		} else if (wx.indexOf("雨") != -1) {
			// 雨
			num = 6;
		} else if (wx.indexOf("多雲時晴") != -1) {
			// 多雲時晴
			num = 5;
		} else if (wx.indexOf("晴時多雲") != -1) {
			// 晴時多雲
			num = 4;
		} else if (wx.indexOf("陰") != -1) {
			// 陰
			num = 3;
		} else if (wx.indexOf("多雲") != -1) {
			// 多雲
			num = 2;
		} else if (wx.indexOf("晴") != -1) {
			// 晴
			num = 1;
		}

		return num;
	}

	public static void get36HourWeatherList(Object observer, String callback) {

		JieWeatherTools weather = new JieWeatherTools();
		weather.observer = observer;
		weather.callback = callback;
		// The HTTP reply goes to this instance, not to the observer; the event name passed to GET
		// comes back to getHttpResult as index 0 of its JiePassObject.
		JieHttpClient httpClient = new JieHttpClient(weather);

		// GET網址
		String urlString = "http://opendata.cwb.gov.tw/opendata/MFC/F-C0032-001.xml";

		// 執行GET動作
		httpClient.GET(urlString, "getHttpResult", GET_36_HOUR_WEATHER_EVENT);
	}

	public static void getWeatherTip(Object observer, String location, String callback) {

		JieWeatherTools weather = new JieWeatherTools();
		weather.observer = observer;
		weather.callback = callback;
		JieHttpClient httpClient = new JieHttpClient(weather);

		// GET網址，依地區替換[id]
		String urlString = "http://opendata.cwb.gov.tw/opendata/MFC/[id].xml";

		// Each listed city or county name maps to its own dataset id; a name not listed leaves the
		// [id] placeholder in the address, and the request is still sent.
		if (location.equals("臺北市")) {
			urlString = urlString.replace("[id]", "F-C0032-009");
		} else if (location.equals("新北市")) {
			urlString = urlString.replace("[id]", "F-C0032-010");
		} else if (location.equals("基隆市")) {
			urlString = urlString.replace("[id]", "F-C0032-011");
		} else if (location.equals("花蓮縣")) {
			urlString = urlString.replace("[id]", "F-C0032-012");
		} else if (location.equals("宜蘭縣")) {
			urlString = urlString.replace("[id]", "F-C0032-013");
		} else if (location.equals("金門縣")) {
			urlString = urlString.replace("[id]", "F-C0032-014");
		} else if (location.equals("澎湖縣")) {
			urlString = urlString.replace("[id]", "F-C0032-015");
		} else if (location.equals("臺南市")) {
			urlString = urlString.replace("[id]", "F-C0032-016");
		} else if (location.equals("高雄市")) {
			urlString = urlString.replace("[id]", "F-C0032-017");
		} else if (location.equals("嘉義縣")) {
			urlString = urlString.replace("[id]", "F-C0032-018");
		} else if (location.equals("嘉義市")) {
			urlString = urlString.replace("[id]", "F-C0032-019");
		} else if (location.equals("苗栗縣")) {
			urlString = urlString.replace("[id]", "F-C0032-020");
		} else if (location.equals("臺中市")) {
			urlString = urlString.replace("[id]", "F-C0032-021");
		} else if (location.equals("桃園市")) {
			urlString = urlString.replace("[id]", "F-C0032-022");
		} else if (location.equals("新竹縣")) {
			urlString = urlString.replace("[id]", "F-C0032-023");
		} else if (location.equals("新竹市")) {
			urlString = urlString.replace("[id]", "F-C0032-024");
		} else if (location.equals("屏東縣")) {
			urlString = urlString.replace("[id]", "F-C0032-025");
		} else if (location.equals("南投縣")) {
			urlString = urlString.replace("[id]", "F-C0032-026");
		} else if (location.equals("臺東縣")) {
			urlString = urlString.replace("[id]", "F-C0032-027");
		} else if (location.equals("彰化縣")) {
			urlString = urlString.replace("[id]", "F-C0032-028");
		} else if (location.equals("雲林縣")) {
			urlString = urlString.replace("[id]", "F-C0032-029");
		} else if (location.equals("連江縣")) {
			urlString = urlString.replace("[id]", "F-C0032-030");
		}

		// 執行GET動作
		httpClient.GET(urlString, "getHttpResult", GET_WEATHER_TIP_EVENT);

	}

	public static JieWeather getWeather(String location) {
		JieWeather jieWeather = null;

		// Throws NullPointerException if no 36-hour list has been stored yet, and returns null
		// when no entry has exactly this location name.
		for (JieWeather w : jieWeatherList) {
			if (w.location.equals(location)) {
				jieWeather = w;
				break;
			}
		}
		return jieWeather;
	}

	public void getHttpResult(Object result, JiePassObject passObject) {

		String identifier = passObject.getString(0);

		if (identifier.equals(GET_36_HOUR_WEATHER_EVENT)) {
			// A parse error, or an error thrown by the callback, is swallowed, so a failed request
			// does not notify the observer.
			try {
				jieWeatherList = parse36HourWeatherList(result.toString());
				JieFunction.call(observer, jieWeatherList, callback);
			} catch (Exception e) {
			}
		} else if (identifier.equals(GET_WEATHER_TIP_EVENT)) {
			try {
				ArrayList<String> tipList = parseWeatherTipList(result.toString());
				JieFunction.call(observer, tipList, callback);
			} catch (Exception e) {
			}
		}

	}

	private ArrayList<String> parseWeatherTipList(String result) {
		ArrayList<String> tipList = new ArrayList<String>();

		// Each pass takes the text between the first opening and closing parameterValue tags, then
		// drops everything through that closing tag, so the loop ends when no opening tag remains.
		// For example, "<parameterValue>A</parameterValue><parameterValue>B</parameterValue>"
		// gives ["A", "B"].
		while (result.indexOf("<parameterValue>") != -1) {
			String tip = JieStringTools.substringAfterFromTo(result, "<parameterValue>", "</parameterValue>");
			tipList.add(tip);
			result = JieStringTools.substringAfterFrom(result, "</parameterValue>");
		}

		return tipList;
	}

	private ArrayList<JieWeather> parse36HourWeatherList(String result) {
		ArrayList<JieWeather> jieWeatherList = new ArrayList<JieWeather>();

		// 如果有location
		if (result.indexOf("<location>") != -1) {

			// 用location把文字拆開
			String locationDataArray[] = result.split("<location>");

			// Splitting on <location> gives one piece per location, plus a leading piece of text
			// before the first one, which is skipped unless it holds a locationName.
			for (String locationData : locationDataArray) {

				// 如果有顯示locationName
				if (locationData.indexOf("<locationName>") != -1) {

					JieWeather jieWeather = new JieWeather();

					// 讀取locationName
					jieWeather.location = JieStringTools.substringAfterFromTo(locationData, "<locationName>", "</locationName>");

					// 用elementName把文字拆開
					if (locationData.indexOf("<elementName>") != -1) {
						String elementDataArray[] = locationData.split("<elementName>");

						for (String elementData : elementDataArray) {

							if (elementData.indexOf("</elementName>") != -1) {

								// Each piece after the split starts with one element's name,
								// ending at </elementName>; pieces without that closing tag are
								// skipped.
								String element = JieStringTools.substringTo(elementData, "</elementName>");

								// 用time把文字拆開
								String timeDataArray[] = elementData.split("<time>");

								// Splitting on <time> gives one piece per forecast period, and
								// only pieces holding a parameterName add a value, in document
								// order.
								for (String timeData : timeDataArray) {

									// 如果有顯示parameterName
									if (timeData.indexOf("<parameterName>") != -1) {

										String param = JieStringTools.substringAfterFromTo(timeData, "<parameterName>",
												"</parameterName>");

										if (element.equals("Wx")) {

											String startTime = JieStringTools.substringAfterFromTo(timeData, "<startTime>",
													"</startTime>");
											String endTime = JieStringTools.substringAfterFromTo(timeData, "<endTime>",
													"</endTime>");
											// A time such as "YYYY-MM-DDThh:mm:ss+hh:mm" is cut at
											// the first "+", then each "-" becomes "/" and each
											// "T" a space, giving "YYYY/MM/DD hh:mm:ss".
											startTime = JieStringTools.substringTo(startTime, "+").replace("-", "/")
													.replace("T", " ");
											endTime = JieStringTools.substringTo(endTime, "+").replace("-", "/")
													.replace("T", " ");

											jieWeather.startTimeList.add(startTime);
											jieWeather.endTimeList.add(endTime);
											// Wx fills the start, end and description lists
											// together, so they stay aligned by index. The other
											// element lists line up with them only when every
											// element has the same number of time pieces, and
											// element names other than these five are ignored.
											jieWeather.wxList.add(param);
										} else if (element.equals("MaxT")) {
											jieWeather.maxTList.add(param);
										} else if (element.equals("MinT")) {
											jieWeather.minTList.add(param);
										} else if (element.equals("CI")) {
											jieWeather.ciList.add(param);
										} else if (element.equals("PoP")) {
											jieWeather.popList.add(param);
										}
									}
								}
							}
						}
					}

					// A location is added even without elementName data, in which case its lists
					// stay empty.
					jieWeatherList.add(jieWeather);
				}
			}
		}

		return jieWeatherList;
	}
}
