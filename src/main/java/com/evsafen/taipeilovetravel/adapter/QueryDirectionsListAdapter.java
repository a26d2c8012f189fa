/*
 * Shows the two endpoints of a route query, origin and destination, as a fixed two-row list.
 * Tapping a row opens SearchLocationActivity with that row's index, so the search screen knows
 * which endpoint to set.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.activity.SearchLocationActivity;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.view.JieCellView;

public class QueryDirectionsListAdapter extends JieListAdapter
{
	/**
	 * Both must be non-null before the list draws, since getView reads their names directly; an
	 * empty name shows the placeholder "設定地點".
	 */
	public Location fromLocation = null;
	public Location toLocation = null;
	
	
	public QueryDirectionsListAdapter(JieActivity activity, ListView listView, int cellResId)
	{
		super(activity, listView, cellResId);
	}
	
	public int getCount()
	{
		// Always two rows, whatever dataList holds: row 0 is the origin and row 1 the destination.
		return 2;
	}
	
	
	@Override
	public View getView(int i, View aView, ViewGroup viewGroup)
	{
		JieCellView cellView = (JieCellView)super.getView(i, aView, viewGroup);
		
		if(i == 0)
		{
			cellView.titleTextView.setText("出發地點");
			cellView.valueTextView.setText(fromLocation.name.equals("") ? "設定地點" : fromLocation.name);
		}
		else
		{
			cellView.titleTextView.setText("到達地點");
			cellView.valueTextView.setText(toLocation.name.equals("") ? "設定地點" : toLocation.name);
		}
		
		return cellView;
	}
	
	protected void clickItem(int index)
	{
		super.clickItem(index);
		// Passes the row index on, following the same 0 for origin and 1 for destination
		// convention as searchIndex in SearchLocationListAdapter.
		activity.openActivity(SearchLocationActivity.class, index);
	}
}
