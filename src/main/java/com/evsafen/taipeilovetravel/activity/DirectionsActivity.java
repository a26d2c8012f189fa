/*
 * Shows the route options held in DataSource.currentDirectionsList under a header naming the start
 * and end locations, sizes the AdMob banner by the number of routes, and opens StepsActivity for
 * the tapped route. DataSource.fromLocation, toLocation and currentDirectionsList must be set
 * before this screen starts.
 */
package com.evsafen.taipeilovetravel.activity;

import android.widget.TextView;

import com.evsafen.activity.JieListActivity;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.adapter.DirectionsListAdapter;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.util.JiePassObject;

/**
 * 路線規劃
 */
public class DirectionsActivity extends JieListActivity {

	private DirectionsListAdapter adapter = null;

	@Override
	protected void initView(JiePassObject passObject) {
		super.initView(passObject);
		titleTextView.setText("建議路線");
		replaceListHeaderView(R.layout.query_directions_list_header_layout);
		TextView descTextView = getTextView(listHeaderView, R.id.descTextView);
		descTextView.setText(DataSource.fromLocation.name + " ► "
				+ DataSource.toLocation.name);
		adapter = new DirectionsListAdapter(this, listView,
				R.layout.directions_cell_layout);
		adapter.dataList = DataSource.currentDirectionsList;
		listView.setAdapter(adapter);

		// Two or fewer routes leave room for a taller banner (250), more routes get 100;
		// bannerSize is set before showAdMobBanner is called.
		if (adapter.dataList.size() <= 2) {
			bannerSize = 250;
		} else {
			bannerSize = 100;
		}
		showAdMobBanner();
	}

	/**
	 * The first int of passObject is the tapped row position, passed unchanged to StepsActivity.
	 */
	public void clickItem(JiePassObject passObject) {
		int position = passObject.getInt(0);
		openActivity(StepsActivity.class, position);
	}

}
