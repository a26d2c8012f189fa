/*
 * Lists location search results with a map icon, a name and an address. A tap stores the chosen
 * Location in DataSource as the route origin or destination, with searchIndex deciding which, and
 * then closes the activity.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Location;
import com.evsafen.view.JieCellView;

public class SearchLocationListAdapter extends JieListAdapter
{
	//0出發點 1到達點
	public int searchIndex = 0;
	
	
	public SearchLocationListAdapter(JieActivity activity, ListView listView)
	{
		super(activity, listView);
	}
	
	
	@Override
	public View getView(int i, View aView, ViewGroup viewGroup)
	{
		JieCellView cellView = (JieCellView)super.getView(i, aView, viewGroup);
		Location location = (Location)dataList.get(i);
		
		cellView.iconImageView.setImageResource(R.drawable.map_icon);
		cellView.titleTextView.setText(location.name);
		cellView.descTextView.setText(location.address);
		// Value and arrow are hidden on every bind because location rows show only a name and an
		// address.
		cellView.valueTextView.setVisibility(JieCellView.GONE);
		cellView.arrowImageView.setVisibility(JieCellView.GONE);
		
		return cellView;
	}
	
	//點選到地點
	protected void clickItem(int index)
	{
		super.clickItem(index);
		Location location = (Location)dataList.get(index);
		
		if(searchIndex == 0)
		{
			// Choosing the origin leaves locationData untouched.
			DataSource.fromLocation = location;
		}
		else
		{
			DataSource.toLocation = location;
			
			// Choosing the destination also resets locationData, so afterward it holds exactly one
			// entry, the new destination.
			DataSource.locationData.clear();
			DataSource.locationData.add(DataSource.toLocation);
		}
		
		// Closing returns to the previous screen, which can read the new endpoint from DataSource.
		activity.finish();
	}
}
