/*
 * Lists the places saved in DataSource.loveData and sizes the AdMob banner by how many there are.
 * The list is reread on every resume, and the first toolbar icon hands deletion to the adapter's
 * checkDelete.
 */
package com.evsafen.taipeilovetravel.activity;

import com.evsafen.activity.JieListActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.LoveListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JiePassObject;

/**
 * 最愛景點
 */
public class LoveActivity extends JieListActivity {

	private LoveListAdapter adapter = null;

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		loadAdMobInterstitial();
		titleTextView.setText("最愛景點");
		iconImageView1.setImageResource(R.drawable.jie_love_delete_icon);
		adapter = new LoveListAdapter(this, listView, R.layout.place_cell_layout);
		adapter.dataList = DataSource.loveData.getObjectList(Place.class);
		adapter.defaultLayoutId = R.layout.love_list_footer_layout;
		listView.setAdapter(adapter);

		checkBannerSize();
	}

	@Override
	public void clickIcon1() {
		adapter.checkDelete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// loveData is shared, so the list is read again here to pick up places added or removed
		// while this screen was paused.
		adapter.dataList = DataSource.loveData.getObjectList(Place.class);
		adapter.notifyDataSetChanged();
		checkBannerSize();
	}

	/**
	 * List size sets the banner height: 0 to 3 places give 250, exactly 4 gives 100, 5 or more
	 * give 50. The banner is re-shown only when the height changes, so resuming twice with 3
	 * places reloads it once.
	 */
	private void checkBannerSize() {
		if (adapter.dataList.size() <= 3) {
			if (bannerSize != 250) {
				bannerSize = 250;
				showAdMobBanner();
			}
		} else if (adapter.dataList.size() <= 4) {
			if (bannerSize != 100) {
				bannerSize = 100;
				showAdMobBanner();
			}
		} else {
			if (bannerSize != 50) {
				bannerSize = 50;
				showAdMobBanner();
			}
		}
	}

}
