/*
 * Shows and hides a loading overlay on the current JieActivity's cover layout, keeping the view
 * and the isShow flag in static state.
 */
package com.evsafen.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;

public class JieProgress {

	private static JieProgress sharedInstance = new JieProgress();
	private static View loadingView = null;

	public static boolean isShow = false;

	public static void show() {

		// 建立讀取畫面
		loadingView = JieActivity.activity.getLayoutInflater(R.layout.jie_loading_layout);

		// 將讀取畫面加入至全螢幕覆蓋物件
		JieActivity.activity.coverLayout.addView(loadingView);

		// 設定顯示
		sharedInstance.isShow = true;
	}

	public static void hide() {
		// 嘗試從父元件中移除讀取畫面
		try {
			RelativeLayout layout = (RelativeLayout) loadingView.getParent();
			layout.removeView(loadingView);
		} catch (Exception e) {
		}

		// 設定顯示
		sharedInstance.isShow = false;
	}
}
