/*
 * Shows saved favorite places as deletable rows, drawing each row with the shared
 * PlaceListAdapter.getPlaceView layout. A tap opens the place detail screen. A delete removes the
 * place from DataSource.loveData and then reloads dataList from that store, so the list mirrors
 * the saved favorites.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieDeleteListAdapter;
import com.evsafen.taipeilovetravel.activity.LoveActivity;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.view.JieCellView;

public class LoveListAdapter extends JieDeleteListAdapter
{
	public LoveListAdapter(JieActivity activity, ListView listView, int cellResId)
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
	
	/**
	 * Order matters here: the place is read from dataList before dataList is replaced by a fresh
	 * list from loveData, and notifyDataSetChanged then redraws from that list. The ad call
	 * afterward requires the hosting activity to be a LoveActivity, or the cast throws.
	 */
	protected void deleteItem(int index)
	{
		super.deleteItem(index);
		Place place = (Place)dataList.get(index);
		DataSource.loveData.remove(place);
		//將最愛資料真正刪除
		dataList = DataSource.loveData.getObjectList(Place.class);
		notifyDataSetChanged();
		((LoveActivity)activity).showAdMobInterstitial();
	}
}
