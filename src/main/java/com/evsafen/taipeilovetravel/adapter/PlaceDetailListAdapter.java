/*
 * Lists the detail lines of one place as string rows, picking each row's icon and its click action
 * by searching the row text for fixed Chinese labels. Every click first recenters the detail
 * activity's map on the place, then opens a URL, shows an alert, asks to place a call, or opens
 * the map screen. A call goes through a confirm dialog that comes back to confirmCall.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.activity.PlaceMapActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieAlert;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.view.JieCellView;

public class PlaceDetailListAdapter extends JieListAdapter
{
	/**
	 * Must be assigned by the owner before any row is clicked, because clickItem and confirmCall
	 * read its coordinates, links, hours and phone.
	 */
	public Place place = null;
	
	public PlaceDetailListAdapter(JieActivity activity, ListView listView)
	{
		super(activity, listView);
	}
	
	
	@Override
	public View getView(int i, View aView, ViewGroup viewGroup)
	{
		JieCellView cellView = (JieCellView)super.getView(i, aView, viewGroup);
		String data = dataList.get(i).toString();
		cellView.titleTextView.setText(data);
		// Each bind first hides the description, arrow and value, and only the branches for
		// tappable links turn the arrow back on, so a recycled row never keeps an arrow from its
		// previous text.
		activity.setGone(cellView.descTextView);
		activity.setGone(cellView.arrowImageView);
		activity.setGone(cellView.valueTextView);
		
		// 景點地址
		if(data.indexOf("地址：") != -1)
		{
			cellView.iconImageView.setImageResource(R.drawable.map_icon);
		}
		// 景點詳細介紹
		else if(data.indexOf("景點詳細介紹") != -1)
		{
			activity.setVisible(cellView.arrowImageView, true);
			cellView.iconImageView.setImageResource(R.drawable.jie_doc_yellow_icon);
		}
		// 景點旅遊記搜尋
		else if(data.indexOf("相關遊記搜尋") != -1)
		{
			activity.setVisible(cellView.arrowImageView, true);
			cellView.iconImageView.setImageResource(R.drawable.jie_note_deep_blue_icon);
		}
		// 景點開放時間
		else if(data.indexOf("開放時間") != -1)
		{
			activity.setVisible(cellView.arrowImageView, true);
			cellView.iconImageView.setImageResource(R.drawable.jie_date_blue_icon);
		}
		// 景點 Google 圖片搜尋
		else if(data.indexOf("更多照片搜尋") != -1)
		{
			activity.setVisible(cellView.arrowImageView, true);
			cellView.iconImageView.setImageResource(R.drawable.jie_photo_pink_icon);
		}
		// 景點電話
		else if(data.indexOf("電話") != -1)
		{
			cellView.iconImageView.setImageResource(R.drawable.jie_phone_blue_icon);
		}
		// 景點建議參觀時間
		else if(data.indexOf("建議參觀時間") != -1)
		{
			cellView.iconImageView.setImageResource(R.drawable.jie_time_orange_icon);
		}
		// 線上訂房查詢
		else if(data.indexOf("線上訂房查詢") != -1)
		{
			activity.setVisible(cellView.arrowImageView, true);
			cellView.iconImageView.setImageResource(R.drawable.jie_search_purple_icon);
		}
		// 周邊景點探索
		else if(data.indexOf("周邊景點探索") != -1)
		{
			activity.setVisible(cellView.arrowImageView, true);
			cellView.iconImageView.setImageResource(R.drawable.jie_pin_red_icon);
		}
		// 距離
		else if(data.indexOf("距離：") != -1)
		{
			cellView.iconImageView.setImageResource(R.drawable.jie_pointer_green_icon);
		}
		
		return cellView;
	}
	
	//點選到項目
	protected void clickItem(int index)
	{
		super.clickItem(index);
		String data = dataList.get(index).toString();
		((PlaceDetailActivity)activity).moveMapWithOffsetLat(place.lat, place.lng, true);
		
		// 景點地址
		if(data.indexOf("地址：") != -1)
		{
			((PlaceDetailActivity)activity).clickService();
		}
		// 景點詳細介紹
		else if(data.indexOf("景點詳細介紹") != -1)
		{
			//若沒有 Wiki 網址則以景點名稱開啟維基百科
			if(!place.wiki.equals(""))
				EvsaFenTools.openURL(place.wiki);
			else
				EvsaFenTools.openURL("https://zh.wikipedia.org/wiki/" + place.name);
		}
		// 景點旅遊記搜尋
		else if(data.indexOf("相關遊記搜尋") != -1)
		{
			// The query is a site filter followed by the city and the name, joined with '+', which
			// a URL reads as spaces.
			EvsaFenTools.openURL("https://www.google.com.tw/search?q=site%3Apixnet.net+" + place.city + "+" + place.name);
		}
		// 景點 Google 圖片搜尋
		else if(data.indexOf("更多照片搜尋") != -1)
		{
			// An image search for the city and name, with the remaining query parameters passed as
			// fixed text.
			EvsaFenTools.openURL("https://www.google.com.tw/search?q=" + place.city + "+" + place.name + "&es_sm=119&source=lnms&tbm=isch&sa=X&ei=MyyZVbSjH9Tq8AXDwZLQDA&ved=0CAoQ_AUoAw&biw=1271&bih=682");
		}
		// 景點開放時間
		else if(data.indexOf("開放時間") != -1)
		{
			JieAlert.show("開放時間", place.open);
		}
		// 景點電話
		else if(data.indexOf("電話") != -1)
		{
			// The dialog calls this adapter back by the method name "confirmCall", so renaming
			// that method breaks the call path.
			JieAlert.showConfirm(this, "確定要撥出電話嗎？", "confirmCall");
		}
		// 景點飯店查詢
		else if(data.indexOf("線上訂房查詢") != -1)
		{
			EvsaFenTools.openURL(DataSource.hotelURL);
		}
		// 周邊景點探索
		else if(data.indexOf("周邊景點探索") != -1)
		{
			activity.openActivity(PlaceMapActivity.class, place.lat, place.lng);
		}
		// 距離
		else if(data.indexOf("距離：") != -1)
		{
			((PlaceDetailActivity)activity).clickService();
		}
	}
	
	/**
	 * Only a dialog result of 1 dials place.phone; any other value returns without calling.
	 */
	public void confirmCall(Object object)
	{
		if(activity.parseInt(object) == 1)
		{
			EvsaFenTools.call(place.phone);
		}
	}
}
