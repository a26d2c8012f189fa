/*
 * Adds a ListView that fills the background layout under the toolbar. The list gets a header and a
 * footer inflated from library layouts, and both can later be replaced by layout id.
 */
package com.evsafen.activity;

import android.view.View;
import android.widget.ListView;

import com.evsafen.jielib.R;
import com.evsafen.util.JiePassObject;

public class JieListActivity extends JieBarActivity {

	// 列表變數
	public View listHeaderView = null; // 列表標頭版面
	public ListView listView = null; // 列表物件
	public View listFooterView = null; // 列表結尾物件

	/** 初始化方法 */
	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);

		// 清單容器
		listHeaderView = getLayoutInflater(R.layout.jie_list_header_layout);
		listFooterView = getLayoutInflater(R.layout.jie_list_footer_layout);

		// 建立清單
		listView = new ListView(this);
		backgroundLayout.addView(listView);
		// The header and footer are added with isSelectable false, so taps on them are not treated
		// as item clicks.
		listView.addHeaderView(listHeaderView, null, false);
		listView.addFooterView(listFooterView, null, false);

	}

	/** 變更列表標頭視圖 */
	public void replaceListHeaderView(int layoutId) {
		// The old view is removed before the field is reassigned, because removal needs the same
		// instance that was added.
		listView.removeHeaderView(listHeaderView);
		listHeaderView = getLayoutInflater(layoutId);
		listView.addHeaderView(listHeaderView, null, false);
	}

	/** 變更列表頁尾視圖 */
	public void replaceListFooterView(int layoutId) {
		listView.removeFooterView(listFooterView);
		listFooterView = getLayoutInflater(layoutId);
		listView.addFooterView(listFooterView, null, false);
	}

}
