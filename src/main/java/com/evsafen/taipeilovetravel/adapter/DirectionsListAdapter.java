/*
 * Renders each planned route as a list row titled with its 1-based number and total time, and
 * fills a horizontal strip inside the row with one small cell per step. Each step cell gets an
 * icon and a rounded background color that DataSource picks from the step's line, plus a trailing
 * arrow on every step but the final one. Row data comes from dataList in the JieListAdapter base,
 * and each step cell is wired to the activity's "clickItem" handler with the route index.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Directions;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.util.JieResource;
import com.evsafen.view.JieCellView;

public class DirectionsListAdapter extends JieListAdapter
{
	public DirectionsListAdapter(JieActivity activity, ListView listView, int cellResId)
	{
		super(activity, listView, cellResId);
	}
	
	@Override
	public View getView(int i, View aView, ViewGroup viewGroup)
	{
		JieCellView cellView = (JieCellView)super.getView(i, aView, viewGroup);
		Directions directions = (Directions)dataList.get(i);
		// The index is shown 1-based, so row 0 reads "路線1 (約" followed by totalTime and ")".
		cellView.titleTextView.setText("路線" + (i + 1) + " (約" + directions.totalTime + ")");
		
		LinearLayout scrollLayout = activity.getLinearLayout(cellView, R.id.scrollLayout);
		// Rows may be recycled views, so the strip is emptied before refilling; without this, step
		// cells from a previous route would pile up behind the new ones.
		scrollLayout.removeAllViews();
		
		for(int j = 0; j < directions.stepsList.size(); j++)
		{
			Steps steps = directions.stepsList.get(j);
			View scrollCellView = activity.getLayoutInflater(R.layout.directions_scroll_cell_layout);
			ImageView iconImageView = activity.getImageView(scrollCellView, R.id.iconImageView);
			ImageView arrowImageView = activity.getImageView(scrollCellView, R.id.arrowImageView);
			TextView titleTextView = activity.getTextView(scrollCellView, R.id.titleTextView);
			
			iconImageView.setImageResource(DataSource.getStepDrawableResourceId(steps));
			iconImageView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, DataSource.getBusIconBackgroundColor(DataSource.getStepLine(steps))));
			
			scrollLayout.addView(scrollCellView);
			
			// The arrow links a step to the next one, so only the last step hides it; with 3
			// steps, j=0 and j=1 show arrows and j=2 hides its arrow.
			if(j < directions.stepsList.size() - 1)
				arrowImageView.setVisibility(JieCellView.VISIBLE);
			else
				arrowImageView.setVisibility(JieCellView.GONE);
			
			titleTextView.setText(DataSource.getStepLine(steps));
			
			//點路線的詳細資訊
			RelativeLayout clickLayout = activity.getRelativeLayout(scrollCellView, R.id.clickLayout);
			// Passes the route index i, not the step index j, so a tap anywhere in the strip
			// reports the route as a whole.
			activity.addClickListener(clickLayout, "clickItem", i);
		}
		
		return cellView;
	}
}
