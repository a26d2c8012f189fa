/*
 * Renders place search results with the shared PlaceListAdapter.getPlaceView row, and opens the
 * detail screen for the tapped place. There is no paging here, so the list shows only what has
 * been put in dataList.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.view.JieCellView;

public class SearchListAdapter extends JieListAdapter
{
	public SearchListAdapter(JieActivity activity, ListView listView, int cellResId)
	{
		super(activity, listView, cellResId);
	}
	
	
	@Override
	public View getView(int i, View aView, ViewGroup viewGroup)
	{
		JieCellView cellView = (JieCellView)super.getView(i, aView, viewGroup);
		Place place = (Place)dataList.get(i);
		
		return PlaceListAdapter.getPlaceView(activity, cellView, place);
	}
	
	//點選到景點
	protected void clickItem(int index)
	{
		super.clickItem(index);
		Place place = (Place)dataList.get(index);
		activity.openActivity(PlaceDetailActivity.class, place);
	}
}
