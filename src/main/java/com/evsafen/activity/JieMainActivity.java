/*
 * Abstract base for a main screen. It hides the back button, puts a Facebook icon in the second
 * right slot and starts a version check with the name of checkVersionResult, an empty hook for
 * subclasses. Back presses and resumes are passed to EvsaFenTools for the exit flow.
 */
package com.evsafen.activity;

import android.view.View;

import com.evsafen.jielib.R;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.util.JiePassObject;

/**
 * 主頁面活動
 */
public abstract class JieMainActivity extends JieListActivity {

	/** 初始化方法 */
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject); // 初始化
		EvsaFenTools.checkVersion(activity, "checkVersionResult");
		backImageView.setVisibility(View.GONE);
		iconImageView2.setImageResource(R.drawable.jie_facebook_icon);
	}

	/** 檢查結果 */
	public void checkVersionResult(Object parseConfig) {
	}

	/** 點擊圖示方法 */
	@Override
	public void clickIcon() {
		// Overrides the default finish, so the main screen stays open.
		openActivity(JieMoreActivity.class);
	}

	/** 點擊臉書方法 */
	@Override
	public void clickIcon2() {
		EvsaFenTools.openFanPage();
	}

	/** 結束確認 */
	@Override
	public void onBackPressed() {
		// Does not call super, so the back key never closes this screen directly.
		EvsaFenTools.showExit(this);
	}

	/** 恢復事件 */
	@Override
	protected void onResume() {
		super.onResume();
		EvsaFenTools.checkExit(this);
	}

}
