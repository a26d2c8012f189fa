/*
 * Builds the home screen: a list header with the current city, today's date, a weather tip and two
 * circles that count up to today's high temperature and rain chance, above a MainListAdapter
 * wrapped by JieAd2ictionAdapter. Weather loads asynchronously: while updateWearher is set,
 * onResume requests a tip and the 36-hour forecast through JieWeatherTools, naming
 * getWeatherTipResult and get36HourWeatherListResult as callbacks. The forecast callback stores
 * jieWeather for the selected city, clears the flag and animates both circles on the UI thread.
 * Opening the city picker sets the flag again, so the next resume reloads weather.
 */
package com.evsafen.taipeilovetravel.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.activity.JieCitySelectorActivity;
import com.evsafen.activity.JieMainActivity;
import com.evsafen.adapter.JieAd2ictionAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.MainListAdapter;
import com.evsafen.taipeilovetravel.data.DataParser;
import com.evsafen.util.JieAlert;
import com.evsafen.util.JieAnimation;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieDateTools;
import com.evsafen.util.JieLayoutTools;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieResource;
import com.evsafen.util.JieTextCounter;
import com.evsafen.util.JieWeatherTools;
import com.evsafen.vo.JieWeather;

import java.util.ArrayList;

/**
 * 主畫面首頁活動
 */
public class MainActivity extends JieMainActivity {

	/**
	 * True until a forecast arrives; set again when the city picker opens so the following
	 * onResume refetches weather.
	 */
	private boolean updateWearher = true;
	/**
	 * Weather for JieCitySelectorActivity.defaultSelectedCity; null until
	 * get36HourWeatherListResult runs, and showTemperature and showRain read it.
	 */
	private JieWeather jieWeather = null;

	private TextView locationTextView = null;
	private RelativeLayout temperatureCircleLayout = null;
	private TextView weatherTextView = null;
	private ImageView weatherImageView = null;
	private TextView dateTextView = null;
	private TextView temperatureTextView = null;
	private RelativeLayout rainCircleLayout = null;
	private TextView rainTextView = null;

	private JieAd2ictionAdapter adAdapter = null;
	private MainListAdapter adapter = null;

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		loadAdMobInterstitial();
		JieLocationTools.getLocation();
		// Any exception from the city lookup is swallowed, leaving defaultSelectedCity unchanged.
		try {
			JieCitySelectorActivity.defaultSelectedCity = JieLocationTools
					.getCurrentTaiwanCityLocation().city;
		} catch (Exception e) {
		}
		iconImageView1.setImageResource(R.drawable.jie_search_icon);

		replaceListHeaderView(R.layout.main_list_header_layout);

		// Each circle stacks two rounded drawables in mainColor with white edges: the temperature
		// pair uses 80/1 dp and 70/5 dp, and the rain pair uses 60/1 dp and 50/5 dp.
		RelativeLayout temperatureBgCircleLayout = getRelativeLayout(
				listHeaderView, R.id.temperatureBgCircleLayout);
		temperatureBgCircleLayout.setBackgroundDrawable(JieResource
				.getRadiusDrawable((int) JieLayoutTools.dipToPx(80),
						JieColor.mainColor(),
						(int) JieLayoutTools.dipToPx(1), JieColor.whiteColor()));
		temperatureCircleLayout = getRelativeLayout(listHeaderView,
				R.id.temperatureCircleLayout);
		temperatureCircleLayout.setBackgroundDrawable(JieResource
				.getRadiusDrawable((int) JieLayoutTools.dipToPx(70),
						JieColor.mainColor(),
						(int) JieLayoutTools.dipToPx(5), JieColor.whiteColor()));
		// Tapping the circle calls showTemperature with a pass object carrying 1, so it shows the
		// detail tip that the automatic refresh with null omits.
		addClickListener(temperatureCircleLayout, "showTemperature", 1);

		RelativeLayout rainBgCircleLayout = getRelativeLayout(listHeaderView,
				R.id.rainBgCircleLayout);
		rainBgCircleLayout
				.setBackgroundDrawable(JieResource.getRadiusDrawable(
						(int) JieLayoutTools.dipToPx(60), JieColor.mainColor(),
						(int) JieLayoutTools.dipToPx(1), JieColor.whiteColor()));
		rainCircleLayout = getRelativeLayout(listHeaderView,
				R.id.rainCircleLayout);
		rainCircleLayout.setBackgroundDrawable(JieResource.getRadiusDrawable(
				(int) JieLayoutTools.dipToPx(50), JieColor.mainColor(),
				(int) JieLayoutTools.dipToPx(5), JieColor.whiteColor()));
		addClickListener(rainCircleLayout, "showRain", 1);

		LinearLayout locationLayout = getLinearLayout(listHeaderView,
				R.id.locationLayout);
		addClickListener(locationLayout, "clickLocation");
		locationTextView = getTextView(listHeaderView, R.id.locationTextView);
		weatherTextView = getTextView(listHeaderView, R.id.weatherTextView);
		weatherImageView = getImageView(listHeaderView, R.id.weatherImageView);

		dateTextView = getTextView(listHeaderView, R.id.dateTextView);
		temperatureTextView = getTextView(listHeaderView,
				R.id.temperatureTextView);
		rainTextView = getTextView(listHeaderView, R.id.rainTextView);
		dateTextView.setText(JieDateTools.getTodayString("yyyy/MM/dd EEEE"));

		TextView queryTextView = getTextView(listHeaderView,
				R.id.queryTextView);
		// These radius and border values are raw numbers, not converted with dipToPx like the
		// circles above.
		queryTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(25,
				JieColor.menuColor(), 5, JieColor.whiteColor()));
		addClickListener(queryTextView, "clickQuery");

		adapter = new MainListAdapter(this, listView);

		// The ListView shows the wrapper, not MainListAdapter itself; ad positions come from
		// getAdPosition(11, 15).
		adAdapter = new JieAd2ictionAdapter(this, adapter,
				JieAd2ictionAdapter.getAdPosition(11, 15));
		adAdapter.setMainCell();

		listView.setAdapter(adAdapter);
		adAdapter.loadAds();

		// Place data is loaded for the coordinates JieLocationTools holds after the getLocation
		// call at the start of this method.
		DataParser.loadPlaceData(JieLocationTools.lat, JieLocationTools.lng);
	}

	public void clickLocation() {
		openActivity(JieCitySelectorActivity.class);
		// The new city is read from defaultSelectedCity in onResume when this screen returns.
		updateWearher = true;
	}

	@SuppressWarnings("unchecked")
	public void getWeatherTipResult(Object object) {
		final ArrayList<String> tipList = (ArrayList<String>) object;

		if (tipList.size() > 0) {
			final String tip = tipList.get(0);
			runOnUiThread(new Runnable() {
				public void run() {
					weatherTextView.setText(tip);
				}
			});
		}
	}

	/**
	 * The object argument is not read; the weather is taken from JieWeatherTools for the current
	 * default city. Exceptions while displaying it are swallowed inside the UI runnable.
	 */
	public void get36HourWeatherListResult(Object object) {
		updateWearher = false;
		jieWeather = JieWeatherTools
				.getWeather(JieCitySelectorActivity.defaultSelectedCity);
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					showTemperature(null);
					showRain(null);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * The icon name is built from the weather's icon number, so number 3 gives jie_weather_icon3.
	 * The counter runs at speed 20 when the high is under 20 and at 10 otherwise. With a null
	 * passObject, as in the automatic refresh, no tip is shown.
	 */
	public void showTemperature(JiePassObject passObject) {
		String iconName = "jie_weather_icon"
				+ JieWeatherTools.getIconNum(jieWeather.getWx());
		weatherImageView.setImageResource(JieResource
				.getDrawableIdByName(iconName));
		JieAnimation.alpha(temperatureCircleLayout, 0f, 1f, 0.5);
		int maxT = parseInt(jieWeather.getMaxT());
		int speed = 10;
		if (maxT < 20) {
			speed = 20;
		}
		new JieTextCounter(temperatureTextView, maxT, "", "℃", speed);
		if (passObject != null) {
			JieAlert.showTip("今日氣溫：" + jieWeather.getMinT() + "℃ - "
					+ jieWeather.getMaxT() + "℃ " + jieWeather.getCi());
		}
	}

	/**
	 * Follows the same pattern for rain chance: speed 8 below 50 and 4 from 50 up, with the tip
	 * shown only on a tap.
	 */
	public void showRain(JiePassObject passObject) {
		JieAnimation.alpha(rainCircleLayout, 0f, 1f, 0.5);
		int pop = parseInt(jieWeather.getPop());
		int speed = 4;
		if (pop < 50) {
			speed = 8;
		}
		new JieTextCounter(rainTextView, pop, "", "%", speed);
		if (passObject != null) {
			JieAlert.showTip("降雨機率：" + jieWeather.getPop() + "% "
					+ jieWeather.getWx());
		}
	}

	public void clickQuery() {
		openActivity(PlaceActivity.class);
		showAdMobInterstitial();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fields are reset to placeholders and two asynchronous requests are sent. The flag is
		// cleared only when the forecast callback runs, so a resume before then sends the requests
		// again.
		if (updateWearher) {
			locationTextView.setText(JieCitySelectorActivity.defaultSelectedCity);
			weatherTextView.setText("正在載入天氣資訊中...");
			temperatureTextView.setText("-");
			rainTextView.setText("-");
			JieWeatherTools.getWeatherTip(this,
					JieCitySelectorActivity.defaultSelectedCity,
					"getWeatherTipResult");
			JieWeatherTools.get36HourWeatherList(this,
					"get36HourWeatherListResult");
		}

		// adapter and adAdapter are both set in initView; ads are reloaded on every resume after
		// that.
		if (adapter != null) {
			adAdapter.loadAds();
		}
	}

	@Override
	public void clickIcon1() {
		openActivity(SearchActivity.class);
	}

}
