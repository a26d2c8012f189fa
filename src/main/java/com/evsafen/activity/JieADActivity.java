/*
 * Adds ads to the base screen: a banner is loaded into the ad container as soon as the layout is
 * set up, and two interstitials are loaded on demand. Each ad kind runs the same cycle. A load
 * method builds the ad and its request, and the SDK listener reports the result to a matching
 * completion method. After a failure, that method starts a new load until its own counter reaches
 * 3. The exit interstitial also keeps a flag that blocks a fresh load while a loaded one has not
 * been shown, and each show method returns whether an ad was actually displayed.
 */
package com.evsafen.activity;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evsafen.jielib.R;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieResource;

/**
 * 廣告排版活性套件
 */
public class JieADActivity extends JieActivity {

	// 廣告設定變數
	public String adMobBannerID = ""; // 橫幅廣告編號
	/**
	 * Replaced by a new view on every showAdMobBanner call, retries included, so it always refers
	 * to the latest attempt.
	 */
	public AdView adMobBanner = null; // 橫幅廣告物件
	/**
	 * Not reset anywhere in this class, so the three retries are spread over the whole life of the
	 * screen, not per load.
	 */
	public int adMobBannerRetryCount = 0; // 橫幅廣告重試次數
	/**
	 * Height in dp. 100 and 250 pick their own ad size below; 50 and any other value take the smart
	 * banner, and only the container height follows the value.
	 */
	public int bannerSize = 50; // 尺寸大小
	// 插頁廣告設定變數
	public String adMobInterstitialID = ""; // 插頁廣告編號
	/**
	 * Null until loadAdMobInterstitial runs; showAdMobInterstitial relies on its catch block for
	 * that case.
	 */
	public InterstitialAd adMobInterstitial = null; // 插頁廣告物件
	public int adMobInterstitialRetryCount = 0; // 插頁廣告重試次數
	/**
	 * Rebuilt only when the flag below allows it, so a loaded exit ad is kept until it is shown.
	 */
	public InterstitialAd adMobExitInterstitial = null; // 結束畫面插頁廣告物件
	public int adMobExitInterstitialRetryCount = 0; // 結束畫面插頁廣告重試次數
	/**
	 * Starts true so the first loadAdMobExitInterstitial call goes ahead; a successful load sets
	 * it false, and showing the ad sets it true again.
	 */
	private boolean adMobExitInterstitialShowed = true; // 結束畫面廣告是否已顯示

	/** 初始化方法 */
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject); // 初始化

		// Must run after super.initView, because showAdMobBanner resizes and fills adLayout, which
		// only exists once the base layout is looked up.
		showAdMobBanner();

	}

	/** 顯示橫幅廣告 */
	public void showAdMobBanner() {
		// The unit ID is read from a string resource on every attempt.
		adMobBannerID = JieResource.getString(R.string.admob_banner_id);
		adMobBanner = new AdView(this);
		// 設定尺寸
		if (bannerSize == 50) {
			adMobBanner.setAdSize(AdSize.SMART_BANNER);
		} else if (bannerSize == 100) {
			adMobBanner.setAdSize(AdSize.LARGE_BANNER);
		} else if (bannerSize == 250) {
			adMobBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
		} else {
			adMobBanner.setAdSize(AdSize.SMART_BANNER);
		}
		// The container height follows bannerSize even when the ad size falls back to the smart
		// banner.
		ViewGroup.LayoutParams params = adLayout.getLayoutParams();
		float density = this.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with one extra dp; for example, bannerSize 100 at density 2.0
		// gives (100 + 1) * 2 = 202 px.
		params.height = (int) ((bannerSize + 1) * density);
		adLayout.setLayoutParams(params);
		// 設定廣告編號
		adMobBanner.setAdUnitId(adMobBannerID);
		AdRequest request = new AdRequest.Builder().build();
		adMobBanner.loadAd(request);
		// 廣告監聽器
		adMobBanner.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Clears any banner from an earlier attempt so the container holds only the view
				// that just loaded.
				adLayout.removeAllViews();
				adLayout.addView(adMobBanner);
				loadAdMobBannerComplete(true);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Failures go to loadAdMobBannerComplete, which decides whether to try again.
				loadAdMobBannerComplete(false);
			}
		});
	}

	/** 顯示橫幅廣告結束時方法 */
	public void loadAdMobBannerComplete(boolean isSuccess) {
		// A success needs nothing more here, because the listener has already placed the view.
		if (isSuccess == false) {
			// Counter values 0, 1 and 2 start a reload, so there are at most four attempts: after
			// the third retry fails, only the log line runs.
			if (adMobBannerRetryCount < 3) {
				// 再試一次
				showAdMobBanner();
				adMobBannerRetryCount++;
				println("JieADActivity.showAdMobBanner = 載入失敗，正在重試：" + adMobBannerRetryCount);
			} else {
				// 回報錯誤
				println("JieADActivity.showAdMobBanner = 載入失敗");
			}
		}
	}

	/** 準備插頁廣告 */
	public void loadAdMobInterstitial() {
		// Uses the same resource-based ID lookup as the banner; a new InterstitialAd replaces the
		// previous object on each call.
		adMobInterstitialID = JieResource.getString(R.string.admob_interstitial_id);
		adMobInterstitial = new InterstitialAd(this);
		adMobInterstitial.setAdUnitId(adMobInterstitialID);
		AdRequest request = new AdRequest.Builder().build();
		adMobInterstitial.loadAd(request);
		adMobInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				loadAdMobInterstitialComplete(true);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				loadAdMobInterstitialComplete(false);
			}
		});
	}

	/** 插頁廣告載入結束後方法 */
	public void loadAdMobInterstitialComplete(boolean isSuccess) {
		if (isSuccess == false) {
			// Same limit as the banner: three reloads, then only a log line.
			if (adMobInterstitialRetryCount < 3) {
				// 再試一次
				loadAdMobInterstitial();
				adMobInterstitialRetryCount++;
				println("JieADActivity.showAdMobInterstitial = 載入失敗，正在重試：" + adMobInterstitialRetryCount);
			} else {
				// 回報錯誤
				println("JieADActivity.showAdMobInterstitial = 載入失敗");
			}
		}
	}

	/** 顯示廣告物件 */
	public boolean showAdMobInterstitial() {
		// Stays false unless the ad is loaded and show() is called.
		boolean isShow = false;
		try {
			// If loadAdMobInterstitial was never called, the field is null; the resulting
			// NullPointerException is caught below and false is returned.
			isShow = adMobInterstitial.isLoaded();
			if (isShow) {
				adMobInterstitial.show(); // 顯示廣告
			}
		} catch (Exception error) {
			// 廣告尚未讀取
		}
		return isShow;
	}

	/** 準備結束畫面插頁廣告 */
	public void loadAdMobExitInterstitial() {
		// Skips the load while a loaded exit ad is still waiting to be shown.
		if (adMobExitInterstitialShowed) {
			adMobInterstitialID = JieResource.getString(R.string.admob_interstitial_id);
			adMobExitInterstitial = new InterstitialAd(this);
			adMobExitInterstitial.setAdUnitId(adMobInterstitialID);
			AdRequest request = new AdRequest.Builder().build();
			adMobExitInterstitial.loadAd(request);
			adMobExitInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					loadAdMobExitInterstitialComplete(true);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					loadAdMobExitInterstitialComplete(false);
				}
			});
		}
	}

	/** 結束畫面插頁廣告載入結束後方法 */
	public void loadAdMobExitInterstitialComplete(boolean isSuccess) {
		// On success, the else branch clears the shown flag so later loads are skipped until the
		// ad is displayed.
		if (isSuccess == false) {
			// 載入失敗
			if (adMobExitInterstitialRetryCount < 3) {
				// 再試一次
				loadAdMobExitInterstitial();
				adMobExitInterstitialRetryCount++;
				println("JieADActivity.showAdMobExitInterstitial = 載入失敗，正在重試：" + adMobExitInterstitialRetryCount);
			} else {
				// 回報錯誤
				println("JieADActivity.showAdMobExitInterstitial = 載入失敗");
			}
		} else {
			// 載入成功
			adMobExitInterstitialShowed = false;
		}
	}

	/** 顯示結束畫面插頁廣告物件 */
	public boolean showAdMobExitInterstitial() {
		boolean isShow = false;
		try {
			// A null ad before any load is caught by the catch block, giving false.
			isShow = adMobExitInterstitial.isLoaded();
			if (isShow) {
				adMobExitInterstitial.show(); // 顯示廣告
				// Lets the next loadAdMobExitInterstitial call fetch a fresh ad.
				adMobExitInterstitialShowed = true;
			}
		} catch (Exception error) {
			// 廣告尚未讀取
		}
		return isShow;
	}

}
