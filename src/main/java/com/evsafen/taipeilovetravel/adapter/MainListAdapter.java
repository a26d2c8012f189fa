/*
 * Builds the home menu from three fixed entries that each open an activity (favorites, map
 * exploring, route planning), followed by the entries that addMoreMenu and getServerMenu supply.
 * openFunction has an empty body, so any menu item routed through it does nothing here.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieMainListAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.LoveActivity;
import com.evsafen.taipeilovetravel.activity.PlaceMapActivity;
import com.evsafen.taipeilovetravel.activity.QueryDirectionsActivity;
import com.evsafen.vo.JieMenu;

public class MainListAdapter extends JieMainListAdapter
{
	public MainListAdapter(JieActivity activity, ListView listView)
	{
		super(activity, listView);
		addActivityMenu("我的最愛", "最愛景點一鍵收藏，再次查詢省時快速", R.drawable.jie_love_pink_icon, LoveActivity.class);
		addActivityMenu("探索地圖", "移動地圖中心定位探索附近旅遊景點", R.drawable.jie_map_green_icon, PlaceMapActivity.class);
		addActivityMenu("路線規劃", "交通工具搭乘建議路經自動規劃系統", R.drawable.jie_route_yellow_icon, QueryDirectionsActivity.class);
		addMoreMenu();
		getServerMenu();
	}
	
	
	@Override
	public void openFunction(JieMenu aMenu)
	{}
}
