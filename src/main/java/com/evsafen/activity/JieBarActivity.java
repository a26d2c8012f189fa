/*
 * Adds a toolbar on top of the ad screen. After base setup, a bar layout is inflated into
 * barLayout, its icons and title are looked up, and each icon is bound to a public method by name.
 * Subclasses change toolbar behaviour by overriding those methods. By default, the icon and back
 * button finish the screen, the first right icon opens JieMoreActivity and the other two do
 * nothing.
 */
package com.evsafen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.jielib.R;
import com.evsafen.util.JiePassObject;

/**
 * 工具列活性套件
 */
public class JieBarActivity extends JieADActivity {

	// 工具列參數
	public View barView = null; // 工具列版面物件
	public ImageView iconImageView = null; // 圖示影像物件
	public ImageView backImageView = null; // 返回按鈕影像物件
	public TextView titleTextView = null; // 標題文字方塊物件
	public ImageView iconImageView1 = null; // 右方圖標影像物件
	public ImageView iconImageView2 = null; // 右方圖標影像物件
	public ImageView iconImageView3 = null; // 右方圖標影像物件

	/** 初始化方法 */
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		// 載入工具列
		barView = getLayoutInflater(R.layout.jie_bar_layout);
		// Must be added before the lookups below, because the id-only getters search the screen's
		// attached views and would return null for the detached bar.
		barLayout.addView(barView);

		// 取得版面設定
		iconImageView = getImageView(R.id.iconImageView);
		backImageView = getImageView(R.id.backImageView);
		titleTextView = getTextView(R.id.titleTextView);
		iconImageView1 = getImageView(R.id.iconImageView1);
		iconImageView2 = getImageView(R.id.iconImageView2);
		iconImageView3 = getImageView(R.id.iconImageView3);

		// 綁定監聽方法
		addClickListener(iconImageView, "clickIcon");
		addClickListener(backImageView, "clickBack");
		addClickListener(iconImageView1, "clickIcon1");
		addClickListener(iconImageView2, "clickIcon2");
		addClickListener(iconImageView3, "clickIcon3");

	}

	/** 點擊圖示方法 */
	public void clickIcon() {
		finish(); // 結束活動
	}

	/** 按下返回按鈕 */
	public void clickBack() {
		finish(); // 結束活動
	}

	/** 點擊右方圖示1方法 */
	public void clickIcon1() {
		openActivity(JieMoreActivity.class);
	}

	/** 點擊右方圖示2方法 */
	public void clickIcon2() {
	}

	/** 點擊右方圖示3方法 */
	public void clickIcon3() {
	}

}
