/*
 * Shows Taiwan's city list in the inherited list view under a fixed toolbar title, with rows
 * supplied by JieLocationSelectorAdapter.
 */
package com.evsafen.activity;

import com.evsafen.adapter.JieLocationSelectorAdapter;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JiePassObject;

/**
 * 縣市選擇活動套件
 */
public class JieCitySelectorActivity extends JieListActivity {

	// 縣市選擇器參數
	public static String defaultSelectedCity = "臺北市"; // 預設選擇臺北市
	private JieLocationSelectorAdapter adapter = null; // 選擇器適配器物件

	/** 初始化方法 */
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		// 設定標題
		titleTextView.setText("請選擇地區");

		// 初始化地區選擇器適配器
		adapter = new JieLocationSelectorAdapter(this, listView);
		// The data is set before setAdapter so the first layout already has rows.
		adapter.dataList = JieLocationTools.getTaiwanCityList();
		listView.setAdapter(adapter);

	}

}
