/*
 * Static parsers that turn fetched text into value objects. Directions JSON becomes Directions
 * with a decoded polyline and per-step Steps. Geocoding-style JSON results become Location
 * entries. Scraped HTML becomes a Place list and per-place details. loadPlaceData is the only
 * method that touches shared state: it builds or refreshes DataSource.sharedInstance.placeList
 * from a bundled string resource, and it computes distances from a given point.
 */
package com.evsafen.taipeilovetravel.data;

import com.google.android.gms.maps.model.LatLng;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.vo.Directions;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePrint;
import com.evsafen.util.JieResource;
import com.evsafen.util.JieStringTools;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DataParser {

	/**
	 * Returns an empty list when the text has no "routes" key. The routes value is turned back
	 * into JSON text and parsed again as an array.
	 */
	public static ArrayList<Directions> parseDirectionsList(String dataString) {
		ArrayList<Directions> directionsList = new ArrayList<Directions>();

		if (dataString.indexOf("routes") != -1) {
			JSONObject jsonObject = (JSONObject) JSONValue.parse(dataString);
			String routes = jsonObject.get("routes").toString();
			JSONArray routesArray = (JSONArray) JSONValue.parse(routes);

			for (int i = 0; i < routesArray.size(); i++) {
				JSONObject route = (JSONObject) routesArray.get(i);
				Directions directions = new Directions();

				// The polyline and legs lookups sit outside any try, so a route missing them
				// throws out of the method.
				String points = ((JSONObject) route.get("overview_polyline")).get("points").toString();
				directions.pointList = decodePointList(points);

				// Only the first leg of each route is read.
				JSONObject leg = (JSONObject) ((JSONArray) JSONValue.parse(route.get("legs").toString())).get(0);

				// Each group of fields is parsed in its own try, so a missing key leaves only that
				// group at its default and parsing goes on.
				try {
					directions.departureTime = ((JSONObject) leg.get("departure_time")).get("text").toString();
					directions.arrivalTime = ((JSONObject) leg.get("arrival_time")).get("text").toString();
				} catch (Exception e) {
				}

				try {
					// Spaces are stripped from the duration text, as they are below for step
					// distance and duration.
					directions.totalTime = ((JSONObject) leg.get("duration")).get("text").toString().replace(" ", "");
				} catch (Exception e) {
				}

				try {
					directions.startAddress = leg.get("start_address").toString();
					directions.endAddress = leg.get("end_address").toString();
				} catch (Exception e) {
				}

				try {
					directions.startLat = Double.parseDouble(((JSONObject) leg.get("start_location")).get("lat").toString());
					directions.startLng = Double.parseDouble(((JSONObject) leg.get("start_location")).get("lng").toString());
				} catch (Exception e) {
				}

				try {
					directions.endLat = Double.parseDouble(((JSONObject) leg.get("end_location")).get("lat").toString());
					directions.endLng = Double.parseDouble(((JSONObject) leg.get("end_location")).get("lng").toString());
				} catch (Exception e) {
				}

				JSONArray steps = (JSONArray) JSONValue.parse(leg.get("steps").toString());

				for (int j = 0; j < steps.size(); j++) {
					JSONObject step = (JSONObject) steps.get(j);
					Steps stepsVO = new Steps();

					try {
						stepsVO.desc = step.get("html_instructions").toString();
						// Two fixed words and every space are removed from the instruction text.
						stepsVO.desc = stepsVO.desc.replace("地下鐵", "").replace("巴士", "").replace(" ", "");
					} catch (Exception e) {
					}

					try {
						stepsVO.mode = step.get("travel_mode").toString();
					} catch (Exception e) {
					}

					try {
						stepsVO.distance = ((JSONObject) step.get("distance")).get("text").toString().replace(" ", "");
					} catch (Exception e) {
					}

					try {
						stepsVO.time = ((JSONObject) step.get("duration")).get("text").toString().replace(" ", "");
					} catch (Exception e) {
					}

					try {
						JSONObject startLocation = (JSONObject) step.get("start_location");

						stepsVO.startLat = Double.parseDouble(startLocation.get("lat").toString());
						stepsVO.startLng = Double.parseDouble(startLocation.get("lng").toString());
					} catch (Exception e) {
					}

					try {
						JSONObject endLocation = (JSONObject) step.get("end_location");

						stepsVO.endLat = Double.parseDouble(endLocation.get("lat").toString());
						stepsVO.endLng = Double.parseDouble(endLocation.get("lng").toString());
					} catch (Exception e) {
					}

					// Transit-only details (vehicle type, line, stops) are read only for steps
					// whose mode is TRANSIT.
					if (stepsVO.mode.equals("TRANSIT")) {
						JSONObject transitDetails = (JSONObject) step.get("transit_details");

						try {
							stepsVO.type = ((JSONObject) ((JSONObject) transitDetails.get("line")).get("vehicle")).get("type").toString();
						} catch (Exception e) {
						}

						try {
							// Uses the long name when the short name is missing or empty.
							Object shortName = ((JSONObject) transitDetails.get("line")).get("short_name");
							stepsVO.line = shortName == null ? "" : shortName.toString();

							if (stepsVO.line.equals("")) {
								stepsVO.line = ((JSONObject) transitDetails.get("line")).get("name").toString();
							}
						} catch (Exception e) {
						}

						try {
							// For subway lines, both fixed words are first removed and then one is
							// put back as a prefix. This way the line name carries that prefix
							// exactly once, whether or not the source already had it.
							if (stepsVO.type.equals("SUBWAY")) {
								stepsVO.line = stepsVO.line.replace("台北", "").replace("捷運", "");
								stepsVO.line = "捷運" + stepsVO.line;
							}
						} catch (Exception e) {
						}

						try {
							stepsVO.departureStop = ((JSONObject) transitDetails.get("departure_stop")).get("name").toString();
							// Spaces are removed from the arrival stop name but not from the
							// departure stop name.
							stepsVO.arrivalStop = ((JSONObject) transitDetails.get("arrival_stop")).get("name").toString().replace(" ", "");
						} catch (Exception e) {
						}
					}

					directions.stepsList.add(stepsVO);
				}

				directionsList.add(directions);
			}
		}

		return directionsList;
	}

	/**
	 * Method to decode polyline points
	 **/

	private static ArrayList<LatLng> decodePointList(String encodeString) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encodeString.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;

			do {
				// Example: 'A' is 65, so b = 2. It is below 0x20, so the run ends with result 2.
				b = encodeString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);

			// result 2 has its low bit clear, so it decodes to 2 >> 1 = 1, which is 0.00001
			// degrees. An odd result is negated with ~ instead.
			int dLat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			// lat and lng are running sums, so each point is relative to the one before it.
			lat += dLat;

			shift = 0;
			result = 0;

			do {
				b = encodeString.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);

			int dLng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dLng;

			LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
			poly.add(p);
		}

		return poly;
	}

	/**
	 * Returns an empty list when there is no "results" key. Unlike the directions parser, this
	 * uses no try blocks, so any missing key throws out of the method.
	 */
	public static ArrayList<Location> parseSearchLocationList(String dataString) {
		ArrayList<Location> locationList = new ArrayList<Location>();

		if (dataString.indexOf("results") != -1) {
			JSONObject jsonObject = (JSONObject) JSONValue.parse(dataString);

			JSONArray results = (JSONArray) JSONValue.parse(jsonObject.get("results").toString());

			for (int i = 0; i < results.size(); i++) {
				JSONObject result = (JSONObject) results.get(i);
				Location location = new Location();

				// The display name is the long_name of the first address component.
				location.name = ((JSONObject) ((JSONArray) JSONValue.parse(result.get("address_components").toString())).get(0)).get("long_name").toString();
				location.address = result.get("formatted_address").toString();

				location.lat = Double.parseDouble(((JSONObject) ((JSONObject) result.get("geometry")).get("location")).get("lat").toString());
				location.lng = Double.parseDouble(((JSONObject) ((JSONObject) result.get("geometry")).get("location")).get("lng").toString());

				// Results whose name equals this fixed literal are dropped.
				if (!location.name.equals("台灣")) {
					locationList.add(location);
				}
			}
		}

		return locationList;
	}

	/**
	 * Walks the HTML one property_title block at a time. Each pass takes the anchor text as the
	 * name, the href appended to a fixed site prefix as the url, and the number between two fixed
	 * phrases as the rank.
	 */
	public static ArrayList<Place> parsePlaceList(String dataString) {
		ArrayList<Place> placeList = new ArrayList<Place>();

		String subString = JieStringTools.substringFrom(dataString, "<div class=\"property_title\">");

		while (subString.indexOf("<div class=\"property_title\">") != -1) {
			String string = JieStringTools.substringAfterFromTo(subString, "<div class=\"property_title\">", "</a>");

			Place place = new Place();
			place.name = JieStringTools.substringAfterFrom(string, ">");
			place.url = "http://www.tripadvisor.com.tw" + JieStringTools.substringAfterFromTo(string, "<a href=\"", "\"");
			// The rank is searched in the whole remaining text rather than only this block's
			// snippet. Spaces are removed before parsing, and a non-numeric value throws
			// NumberFormatException.
			place.rank = Integer.parseInt(JieStringTools.substringAfterFromTo(subString, "排名第", "的觀光").replace(" ", ""));

			// Names containing "(" are skipped.
			if (place.name.indexOf("(") == -1) {
				JiePrint.println(place.name);
				JiePrint.println(place.url);
				JiePrint.println(place.rank);

				placeList.add(place);
			}

			// Advances past this entry's ranking div. The loop ends once no property_title marker
			// remains in the rest.
			subString = JieStringTools.substringAfterFrom(subString, "<div class=\"popRanking wrap \">");
		}

		return placeList;
	}

	/**
	 * Fills and returns the same place object passed in.
	 */
	public static Place parsePlaceData(String dataString, Place place) {
		// Coordinates come from the map URL's center parameter in the form "lat,lng". If it is
		// absent or lacks a comma, parsing or indexing throws.
		String string = JieStringTools.substringAfterFromTo(dataString, "channel=ta.desktop&center=", "&");
		String[] strings = string.split(",");

		place.lat = Double.parseDouble(strings[0]);
		place.lng = Double.parseDouble(strings[1]);

		if (dataString.indexOf("卓越獎") != -1) {
			place.level = 1;
		}

		// This check runs after the first one, so a page with both phrases ends at level 2.
		if (dataString.indexOf("獎獲得者") != -1) {
			place.level = 2;
		}

		// Country, city and address each take the text after the class name up to </span>, then
		// keep the part after the tag's closing '>'.
		if (dataString.indexOf("country-name") != -1) {
			place.country = JieStringTools.substringAfterFromTo(dataString, "country-name", "</span>");
			place.country = JieStringTools.substringAfterFrom(place.country, ">");
		}

		if (dataString.indexOf("locality") != -1) {
			place.city = JieStringTools.substringAfterFromTo(dataString, "locality", "</span>");
			place.city = JieStringTools.substringAfterFrom(place.city, ">");
		}

		if (dataString.indexOf("street-address") != -1) {
			place.address = JieStringTools.substringAfterFromTo(dataString, "street-address", "</span>");
			place.address = JieStringTools.substringAfterFrom(place.address, ">");
		}

		if (dataString.indexOf("phoneNumber") != -1) {
			place.phone = JieStringTools.substringAfterFromTo(dataString, "phoneNumber", "</div>");
			place.phone = JieStringTools.substringAfterFrom(place.phone, ">");
			place.phone = place.phone.replace("電話號碼： ", "").replace(" ", "");
		}

		// Each pass appends one "days hours" line and then cuts dataString past the hours span, so
		// the next pass finds the next pair.
		while (dataString.indexOf("<span class=\"days\">") != -1 && dataString.indexOf("<span class=\"hours\">") != -1) {
			place.open += JieStringTools.removeNextLine(JieStringTools.substringAfterFromTo(dataString, "<span class=\"days\">", "</span>"));
			place.open += " " + JieStringTools.removeNextLine(JieStringTools.substringAfterFromTo(dataString, "<span class=\"hours\">", "</span>")) + "\n";

			dataString = JieStringTools.substringAfterFrom(dataString, "<span class=\"hours\">");
		}

		// Runs on the text left after the hours loop, so the visit-time marker is found only if it
		// appears after the last hours span.
		if (dataString.indexOf("<b>建議的造訪時間:</b>") != -1) {
			place.time = JieStringTools.substringAfterFromTo(dataString, "<b>建議的造訪時間:</b>", "</div>");
		}

		JiePrint.println(place.name);
		JiePrint.println(place.lat);
		JiePrint.println(place.lng);
		JiePrint.println(place.country);
		JiePrint.println(place.city);
		JiePrint.println(place.address);
		JiePrint.println(place.phone);
		JiePrint.println(place.open);
		JiePrint.println(place.time);
		JiePrint.println(place.level);
		JiePrint.println("--------------------------");

		return place;
	}

	/**
	 * Builds the shared place list once from the bundled resource and computes each place's
	 * distance from lat/lng. Later calls keep the list and only recompute dis for each entry.
	 */
	public static void loadPlaceData(double lat, double lng) {
		if (DataSource.sharedInstance.placeList == null) {
			DataSource.sharedInstance.placeList = new ArrayList<Place>();

			String dataString = JieResource.getString(R.string.place_data);

			// The resource is a series of [place]…[/place] blocks. Each field is read from the
			// first matching tag in the remaining text, which lies in the current block because
			// earlier blocks have already been cut off.
			while (dataString.indexOf("[place]") != -1) {
				String string = dataString;

				Place place = new Place();
				place.address = JieStringTools.substringAfterFromTo(string, "[address]", "[/address]");
				place.cc = JieStringTools.substringAfterFromTo(string, "[cc]", "[/cc]");
				place.city = JieStringTools.substringAfterFromTo(string, "[city]", "[/city]");
				place.country = JieStringTools.substringAfterFromTo(string, "[country]", "[/country]");
				// level, rank, lat and lng must be numeric, or parsing throws partway and leaves
				// the shared list partly filled.
				place.level = Integer.parseInt(JieStringTools.substringAfterFromTo(string, "[level]", "[/level]"));
				place.name = JieStringTools.substringAfterFromTo(string, "[name]", "[/name]");
				place.open = JieStringTools.substringAfterFromTo(string, "[open]", "[/open]");
				place.phone = JieStringTools.substringAfterFromTo(string, "[phone]", "[/phone]");
				place.photographer = JieStringTools.substringAfterFromTo(string, "[photographer]", "[/photographer]");
				place.pic = JieStringTools.substringAfterFromTo(string, "[pic]", "[/pic]");
				place.rank = Integer.parseInt(JieStringTools.substringAfterFromTo(string, "[rank]", "[/rank]"));
				place.source = JieStringTools.substringAfterFromTo(string, "[source]", "[/source]");
				place.time = JieStringTools.substringAfterFromTo(string, "[time]", "[/time]");
				place.url = JieStringTools.substringAfterFromTo(string, "[url]", "[/url]");
				place.wiki = JieStringTools.substringAfterFromTo(string, "[wiki]", "[/wiki]");

				place.lat = Double.parseDouble(JieStringTools.substringAfterFromTo(string, "[lat]", "[/lat]"));
				place.lng = Double.parseDouble(JieStringTools.substringAfterFromTo(string, "[lng]", "[/lng]"));

				place.dis = JieLocationTools.getDistanceBetween(lat, lng, place.lat, place.lng);

				DataSource.sharedInstance.placeList.add(place);

				// Drops the block just read, so the loop ends after the last [place].
				dataString = JieStringTools.substringAfterFrom(dataString, "[/place]");
			}
		} else {
			// Only the distances change here, and the order of the list is kept.
			for (int i = 0; i < DataSource.sharedInstance.placeList.size(); i++) {
				DataSource.sharedInstance.placeList.get(i).dis = JieLocationTools.getDistanceBetween(lat, lng, DataSource.sharedInstance.placeList.get(i).lat, DataSource.sharedInstance.placeList.get(i).lng);
			}
		}
	}

}
