/*
 * Static helpers that launch other apps through intents (browser, Facebook, Play store, maps,
 * mail, share, dialer), read app metadata, check connectivity, and run a remote version check and
 * an exit flow. Every call goes through the static context JieActivity.context. Dialog, HTTP and
 * timer results come back by name: confirmComment, getConfigResult, forceUpdateApp, updateApp,
 * confirmExit and exitApp are passed as strings to JieAlert, JieHttpClient and JieTimer with
 * sharedInstance as the observer, so their names and parameters must match those strings.
 * checkVersion and showExit store the calling activity in that shared instance for the later
 * callbacks.
 */
package com.evsafen.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.evsafen.activity.JieADActivity;
import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EvsaFenTools {
	/**
	 * Filled from the remote config in getConfigResult; while it is empty, openFbComment falls
	 * back to a mail draft.
	 */
	public static String fbCommentID = "";

	/**
	 * The single instance handed out as observer, so every callback lands on it and shares its
	 * activity, exitMode and timer.
	 */
	private static EvsaFenTools sharedInstance = new EvsaFenTools();

	/**
	 * Set by checkVersion and showExit; getConfigResult, confirmExit and exitApp read it, so they
	 * depend on one of those having run first.
	 */
	private JieActivity activity;

	/**
	 * True once an exit interstitial has been shown; checkExit then leaves the app instead of
	 * loading another ad, and exitApp clears it.
	 */
	public boolean exitMode = false;
	private JieTimer timer = null;

	public static void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) JieActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("label", text);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * A package with no launch intent, or any failure while starting it, lands in the catch and
	 * opens the package's store page instead.
	 */
	public static void openApp(String packageName) {
		try {
			JieActivity.context.startActivity(JieActivity.context.getPackageManager().getLaunchIntentForPackage(packageName));
		} catch (Exception e) {
			openGooglePlay(packageName);
		}
	}

	public static void openURL(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		JieActivity.context.startActivity(browserIntent);
	}

	public static void openFanPage() {
		openFacebook("100000000000000");
	}

	public static void openFacebook(String fbID) {
		try {
			JieActivity.context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		
			if (fbID.indexOf("_") == -1) {
				// page
				openURL("fb://page/" + fbID);
			} else {
				// post
				openURL("fb://post/" + fbID);
			}

		} catch (Exception e) {
			openURL("https://www.facebook.com/" + fbID);
		}
	}

	public static void openGooglePlay(String packageName) {
		try {
			JieActivity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			JieActivity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
					+ packageName)));
		}
	}

	/**
	 * The route starts at whatever JieLocationTools.lat and lng hold at call time and ends at the
	 * given point.
	 */
	public static void openGoogleMap(double lat, double lng) {
		// saddr->起點座標 daddr->終點座標
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + JieLocationTools.lat
				+ "," + JieLocationTools.lng + "&daddr=" + lat + "," + lng));
		JieActivity.context.startActivity(intent);
	}

	public static void openMail(String email, String title, String intentTitle) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
		// Subject takes the form "AppName v1.2 - title", built from the app name and installed
		// version name.
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getAppName() + " v" + getAppVersionName() + " - " + title);
		JieActivity.context.startActivity(Intent.createChooser(emailIntent, intentTitle));
	}

	public static void openStreetView(double lat, double lng) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=" + lat + "," + lng));
			JieActivity.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Used when no app handles the google.streetview scheme; opens a static Street View
			// image URL in the browser instead.
			openURL("http://maps.googleapis.com/maps/api/streetview?size=400x400&location=" + lat + "," + lng);
		}
	}

	public static void shareText(String text, String intentTitle) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.setType("text/plain");
		JieActivity.context.startActivity(Intent.createChooser(sendIntent, intentTitle));
	}

	public static void shareImage(Bitmap bitmap, String intentTitle) {
		// The bitmap is first inserted into the media store to obtain a Uri the receiving app can
		// read, so each share adds a new image entry there.
		String path = MediaStore.Images.Media.insertImage(JieActivity.context.getContentResolver(), bitmap, null, null);
		Uri bmpUri = Uri.parse(path);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		sendIntent.setType("image/jpeg");
		JieActivity.context.startActivity(Intent.createChooser(sendIntent, intentTitle));
	}

	public static void call(String phone) {
		// ACTION_CALL places the call directly without the dialer confirming, which requires the
		// CALL_PHONE permission.
		Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		JieActivity.context.startActivity(call);
	}

	public static String getAppName() {
		return JieResource.getString(R.string.app_name);
	}

	public static String getAppVersionName() {
		// Stays empty when the package lookup fails.
		String appVersionName = "";

		try {
			appVersionName = JieActivity.context.getPackageManager().getPackageInfo(JieActivity.context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			JiePrint.printError("EvsaFenTools.getAppVersionName", e);
		}

		return appVersionName;
	}

	public static int getAppVersionCode() {
		// Stays 0 when the lookup fails, so any remote version of 1 or more then counts as newer
		// in getConfigResult.
		int appVersionCode = 0;

		try {
			appVersionCode = JieActivity.context.getPackageManager().getPackageInfo(JieActivity.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			JiePrint.printError("EvsaFenTools.getAppVersion", e);
		}

		return appVersionCode;
	}

	/**
	 * Returns false, and shows a toast, only when neither wifi nor mobile reports itself
	 * available.
	 */
	public static boolean checkNetwork() {
		boolean isConnected = true;
		ConnectivityManager connectivity = (ConnectivityManager) JieActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// a device without wifi or mobile radio reports null for that type
		if ((wifi == null || !wifi.isAvailable()) && (mobile == null || !mobile.isAvailable())) {
			JieAlert.showTip("目前沒有網路連線！");
			isConnected = false;
		}
		return isConnected;
	}

	/**
	 * Negative button ("問題與建議") reports 0 and positive ("好評與鼓勵") reports 1 to confirmComment.
	 */
	public static void showComment() {
		JieAlert.showConfirm(sharedInstance, "給予評價", "您珍貴的評價將會讓APP更好用!", "問題與建議", "好評與鼓勵", "confirmComment",
				new Object[0]);
	}

	public void confirmComment(Object data) {
		// 0 sends feedback; any other value opens this app's store page.
		int index = Integer.parseInt(data.toString());
		if (index == 0) {
			openFbComment();
		} else {
			openGooglePlay(JieActivity.context.getPackageName());
		}
	}

	/**
	 * Facebook is used only when the config supplied an ID and the Facebook app is installed;
	 * every other case opens a mail draft.
	 */
	public static void openFbComment() {
		if (!fbCommentID.equals("")) {
			try {
				JieActivity.context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
				openFacebook(fbCommentID);
			} catch (Exception e) {
				openMail("feedback@mail.example", "問題與建議", "寫信給Alex");
			}
		} else {
			openMail("feedback@mail.example", "問題與建議", "寫信給Alex");
		}
	}

	public static void checkVersion(JieActivity activity) {
		checkVersion(activity, null);
	}

	public static void checkVersion(JieActivity activity, String callback) {
		// Stores the activity so getConfigResult can switch to its UI thread; the HTTP response is
		// delivered to getConfigResult on sharedInstance.
		sharedInstance.activity = activity;

		JieHttpClient httpClient = new JieHttpClient(sharedInstance);
		httpClient.GET(JieResource.getString(R.string.config_url), "getConfigResult");
	}

	public void getConfigResult(Object result) {
		try {
			// A response without a <config> block is ignored; inside it, settings are simple
			// <tag>value</tag> pairs read by getSettingString.
			if (result.toString().indexOf("<config>") != -1) {
				final String configData = JieStringTools.substringAfterFromTo(result.toString(), "<config>", "</config>");

				// Reading the settings and showing dialogs happen on the UI thread of the activity
				// stored by checkVersion.
				sharedInstance.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						fbCommentID = getSettingString(configData, "fbCommentID");

						int force = getSettingInt(configData, "forceUpdate");
						String packageName = getSettingString(configData, "package");
						String message = getSettingString(configData, "message");

						int newVersionCode = getSettingInt(configData, "version");
						int appVersionCode = getAppVersionCode();

						// Example: remote version 12 against installed 11 shows a dialog; with
						// forceUpdate 1 it is the single-button dialog whose OK runs
						// forceUpdateApp, otherwise a confirm whose result goes to updateApp.
						if (newVersionCode > appVersionCode) {
							if (force == 1) {
								JieAlert.show(sharedInstance, "發現重大更新版本", "舊版本已無法使用，請先前往更新", "forceUpdateApp", packageName);
							} else {
								JieAlert.showConfirm(sharedInstance, "發現更新版本", "是否前往更新？\n(強烈建議您更新)", "下次提醒", "立即更新", "updateApp",
										packageName);
							}
						} else {
							JiePrint.println("目前已是最新版本：" + appVersionCode);
							JiePrint.println("fbCommentID = " + fbCommentID);
						}

						// The config message is shown whatever the version outcome, as long as it
						// is not empty.
						if (!message.equals("")) {
							JieAlert.show(message);
						}
					}
				});
			}
		} catch (Exception e) {
			JiePrint.printError("EvsaFenTools.getConfigResult", e);
		}
	}

	public static String getSettingString(String settingData, String tag) {
		// Builds "<tag>" and "</tag>" and returns what JieStringTools.substringAfterFromTo gives
		// for the text between them.
		return JieStringTools.substringAfterFromTo(settingData, "<" + tag + ">", "</" + tag + ">");
	}

	public static int getSettingInt(String settingData, String tag) {
		// Integer.parseInt throws NumberFormatException when the tag's text is not a decimal
		// integer, including empty text.
		return Integer.parseInt(getSettingString(settingData, tag));
	}

	public void forceUpdateApp(JiePassObject passObject) {
		// Index 0 of the pass object holds the package name given to JieAlert.show in
		// getConfigResult; the app finishes right after opening the store.
		openGooglePlay(passObject.getString(0));
		JieActivity.activity.finish();
	}

	public void updateApp(Object data, JiePassObject passObject) {
		// 1 comes from the positive "立即更新" button; 0 ("下次提醒") does nothing.
		if (Integer.parseInt(data.toString()) == 1) {
			openGooglePlay(passObject.getString(0));
		}
	}

	/**
	 * Logs, for each signing certificate, the Base64 text of its SHA-1 digest; every failure is
	 * only logged.
	 */
	public static void printHashKey() {
		try {
			PackageInfo info = JieActivity.context.getPackageManager().getPackageInfo(JieActivity.context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String KeyResult = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				JiePrint.println("EvsaFenTools.printHashKey = " + KeyResult);
			}
		} catch (PackageManager.NameNotFoundException e) {
			JiePrint.printError("EvsaFenTools.printHashKey", e);
		} catch (NoSuchAlgorithmException e) {
			JiePrint.printError("EvsaFenTools.printHashKey", e);
		} catch (Exception e) {
			JiePrint.printError("EvsaFenTools.printHashKey", e);
		}
	}

	public static void showExit(JieADActivity activity) {
		sharedInstance.activity = activity;
		// Items 0 to 2 map to rating, feedback and exit; the list is cancelable, and cancelling
		// reports -1 to confirmExit.
		JieAlert.showItems(sharedInstance, "confirmExit", true, "離開" + getAppName() + "？", new String[] { "給予好評與鼓勵", "我有問題與建議",
				"離開" + getAppName() });

	}

	public void confirmExit(Object data) {
		int index = Integer.parseInt(data.toString());

		// Cases 2 and -1 both exit: if the interstitial is shown, exitMode defers finishing to
		// checkExit, otherwise the activity finishes at once. The cast holds because showExit
		// stores a JieADActivity.
		switch (index) {
		case 0:
			openGooglePlay(JieActivity.context.getPackageName());
			break;
		case 1:
			openFbComment();
			break;
		case -1:
		case 2:
			if (((JieADActivity) sharedInstance.activity).showAdMobExitInterstitial()) {
				sharedInstance.exitMode = true;
			} else {
				JieActivity.activity.finish();
			}
			break;
		}
	}

	/**
	 * With exitMode set, shows progress and a tip and starts a JieTimer that calls exitApp, but
	 * only in portrait; in other orientations it does nothing. Without exitMode it loads the exit
	 * interstitial ahead of time.
	 */
	public static void checkExit(JieADActivity activity) {
		if (sharedInstance.exitMode) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				JieProgress.show();
				JieAlert.showTip("正在離開中...");

				sharedInstance.timer = new JieTimer(sharedInstance);
				sharedInstance.timer.start(1.0, "exitApp");
			}
		} else {
			activity.loadAdMobExitInterstitial();
		}
	}

	/**
	 * Stops the timer, clears exitMode so a later checkExit won't repeat the exit, then finishes
	 * the activity stored by showExit.
	 */
	public void exitApp(Object obj) {
		timer.stop();
		exitMode = false;
		activity.finish();
	}
}
