/*
 * Shows a fixed list of five extra options and runs the matching action when one is tapped. The
 * row index, stored as each cell's tag, selects the case in clickItem.
 */
package com.evsafen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.view.JieCellView;

public class JieMoreListAdapter extends JieListAdapter {

	// declare local attributes
	private String[] itemArray = { "給予評價", "問題回報", "好用按個讚", "推薦給好友", "更多Demo Apps" };

	// constructor
	public JieMoreListAdapter(JieActivity activity, ListView listView, int cellId) {
		super(activity, listView, cellId);
	}

	/* list adapter methods Implementation */

	@Override
	public int getCount() {
		return itemArray.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JieCellView view = (JieCellView) super.getView(position, convertView, parent);
		view.titleTextView.setText(itemArray[position]);
		view.setTag(position);
		return view;
	}

	/* click event processing */

	// click item event
	@Override
	protected void clickItem(View view) {
		// The tag holds the Integer position set in getView, which is read back through its text.
		int position = activity.parseInt(view.getTag().toString());
		super.clickItem(position);
		String data;
		switch (position) {
		case 0:
			EvsaFenTools.showComment();
			break;
		case 1:
			EvsaFenTools.openFbComment();
			break;
		case 2:
			EvsaFenTools.openFanPage();
			break;
		case 3:
			// Builds a store listing link for this app from its package name and shares it as
			// text.
			String packageName = JieActivity.context.getPackageName();
			data = "https://play.google.com/store/apps/details?id="
					+ packageName;
			EvsaFenTools.shareText(data, "推薦『" + EvsaFenTools.getAppName() + "』給好朋友們!");
			break;
		case 4:
			EvsaFenTools.openURL("market://search?q=pub:Demo Apps");
			break;
		}
	}

}
