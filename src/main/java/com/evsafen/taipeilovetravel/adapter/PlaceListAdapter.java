/*
 * Shows nearby places as rows and loads further pages from DataSource when the list is scrolled to
 * the bottom. The fields page, isLoading and isLoadComplete drive paging: a bottom scroll starts a
 * request only when none is running and the end has not been reached. Results arrive through the
 * activity's "getNextNearPlaceListResult" callback, and no further page is requested until
 * something clears isLoading. The static getPlaceView builds the row layout that the favorites and
 * search lists reuse.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.PlaceDetailActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Place;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieLocationTools;
import com.evsafen.util.JieResource;
import com.evsafen.view.JieCellView;
import com.evsafen.view.JieImageView;

public class PlaceListAdapter extends JieListAdapter
{
	/**
	 * Forwarded unchanged with every page request.
	 */
	public int level = 0;
	//目前頁碼
	public int page = 0;
	//目前是否在讀取
	public boolean isLoading = false;
	//伺服器端是否已經沒有資料
	public boolean isLoadComplete = false;
	
	public PlaceListAdapter(JieActivity activity, ListView listView, int cellResId)
	{
		super(activity, listView, cellResId);
	}
	
	
	@Override
	public View getView(int i, View aView, ViewGroup viewGroup)
	{
		JieCellView cellView = (JieCellView)super.getView(i, aView, viewGroup);
		Place place = (Place)dataList.get(i);
		
		return getPlaceView(activity, cellView, place);
	}
	
	protected void scrollBotton()
	{
		// The guard keeps one request in flight and stops requests once isLoadComplete is set.
		// page is bumped before the request, so starting from 0 the first bottom scroll asks for
		// page 1.
		if(!isLoading && !isLoadComplete)
		{
			isLoading = true;
			page++;
			// Uses the user's position from JieLocationTools at the moment of the scroll, which
			// may differ from where earlier pages were queried.
			DataSource.getNearPlaceList(activity, JieLocationTools.lat, JieLocationTools.lng, level, page, "getNextNearPlaceListResult");
		}
	}
	
	//點選到景點
	protected void clickItem(int index)
	{
		super.clickItem(index);
		Place place = (Place)dataList.get(index);
		activity.openActivity(PlaceDetailActivity.class, place);
	}
	
	/**
	 * Static so other adapters can render a Place the same way without subclassing; it fills in
	 * and returns the cellView it is given.
	 */
	public static View getPlaceView(JieActivity activity, JieCellView cellView, Place place)
	{
		RelativeLayout iconBoardLayout = activity.getRelativeLayout(cellView, R.id.iconBoardLayout);
		iconBoardLayout.setBackgroundDrawable(JieResource.getRadiusDrawable(10, 0, 5, JieColor.mainColor()));
		RelativeLayout iconImageLayout = activity.getRelativeLayout(cellView, R.id.iconImageLayout);
		// The image layout is cleared and a fresh JieImageView is added on every bind, so a
		// recycled row never keeps the previous place's image view.
		iconImageLayout.removeAllViews();
		JieImageView iconImageView = new JieImageView(activity, ImageView.ScaleType.FIT_XY);
		// MATCH_PARENT in both directions makes the image fill its container in both width and height.
		iconImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iconImageLayout.addView(iconImageView);
		iconImageView.setImageURL(place.pic);
		cellView.titleTextView.setText(place.name);
		cellView.descTextView.setText(place.city + place.address);
		double dis = JieLocationTools.getDistanceFromUser(place.lat, place.lng);
		// Close places (dis of 10 or less) also show walking time; farther ones show distance
		// only.
		if(dis <= 10)
			cellView.valueTextView.setText("► 距離" + JieLocationTools.getDistanceString(dis) + " " + JieLocationTools.getWalkTimeString(dis));
		else
			cellView.valueTextView.setText("► 距離" + JieLocationTools.getDistanceString(dis));
		
		TextView levelTextView = activity.getTextView(cellView, R.id.levelTextView);
		// Badge rules: level 2 gives a red "必玩" badge and level 1 an orange "熱門" badge. Level 0 or
		// below falls back to rank, where a rank of 150 or lower shows a green "推薦" badge and any
		// other rank hides the badge.
		if(place.level > 0)
		{
			activity.setVisible(levelTextView, true);
			if(place.level == 2)
			{
				levelTextView.setText(" 必玩 ");
				levelTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.redColor()));
			}
			else if(place.level == 1)
			{
				levelTextView.setText(" 熱門 ");
				levelTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.orangeColor()));
			}
		}
		else
		{
			if(place.rank <= 150)
			{
				activity.setVisible(levelTextView, true);
				levelTextView.setText(" 推薦 ");
				levelTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.greenColor()));
			}
			else
			{
				levelTextView.setText("");
				activity.setVisible(levelTextView, false);
			}
		}
		
		return cellView;
	}
}
