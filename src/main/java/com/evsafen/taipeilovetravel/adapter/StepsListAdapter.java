/*
 * Displays a route as a vertical list: row 0 is the start address, rows 1..n are the route's
 * steps, and the last row is the end address, so the list has n + 2 rows. directions must be
 * assigned before the list asks for its count or rows. getView and clickItem use the same position
 * mapping. Taps are forwarded to StepsActivity, either as a step or as the from/to location held
 * by DataSource.
 */
package com.evsafen.taipeilovetravel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evsafen.activity.JieActivity;
import com.evsafen.adapter.JieListAdapter;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.StepsActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.taipeilovetravel.vo.Directions;
import com.evsafen.taipeilovetravel.vo.Steps;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieResource;
import com.evsafen.view.JieCellView;

public class StepsListAdapter extends JieListAdapter {

	/**
	 * Read by every callback without a null check, so it must be set before the adapter is
	 * attached or refreshed.
	 */
	public Directions directions = null;

	public StepsListAdapter(JieActivity activity, ListView listView, int cellLayoutResourceId) {
		super(activity, listView, cellLayoutResourceId);
	}

	@Override
	public int getCount() {
		// The two extra rows are the start and end rows. For example, 3 steps give 5 rows, at
		// positions 0 to 4.
		return directions.stepsList.size() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JieCellView jieCellView = (JieCellView) super.getView(position, convertView, parent);

		RelativeLayout topLineLayout = activity.getRelativeLayout(jieCellView, R.id.topLineLayout);
		RelativeLayout downLineLayout = activity.getRelativeLayout(jieCellView, R.id.downLineLayout);

		// The top line layout is hidden only on the first row, so nothing is drawn above the start
		// row.
		if (position == 0) {
			topLineLayout.setVisibility(View.INVISIBLE);
		} else {
			topLineLayout.setVisibility(View.VISIBLE);
		}

		// size() + 1 is the last position. With 3 steps that is position 4, the end row, whose
		// bottom line layout is hidden.
		if (position == directions.stepsList.size() + 2 - 1) {
			downLineLayout.setVisibility(View.INVISIBLE);
		} else {
			downLineLayout.setVisibility(View.VISIBLE);
		}

		if ((position != 0) && (position != (directions.stepsList.size() + 2 - 1))) {
			jieCellView.arrowImageView.setVisibility(View.VISIBLE);

			// Middle rows are offset by one because of the start row, so position 2 shows
			// stepsList.get(1).
			Steps steps = directions.stepsList.get(position - 1);

			jieCellView.iconImageView.setImageResource(DataSource.getStepDrawableResourceId(steps));
			jieCellView.iconImageView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, DataSource.getBusIconBackgroundColor(DataSource.getStepLine(steps))));

			String title = DataSource.getStepLine(steps);
			String desc = steps.desc;

			// Transit steps get a fixed prefix on the line name, and a second description line of
			// the form "departure ► arrival".
			if (steps.mode.equals("TRANSIT")) {
				title = "搭乘" + title;
				desc = steps.desc + "\n" + steps.departureStop + " ► " + steps.arrivalStop;
			}

			// The bracketed number is the list position, which equals the step's 1-based index.
			// For example, the second step reads "[2].<title> (<distance>，約<time>)".
			jieCellView.titleTextView.setText("[" + position + "]." + title + " (" + steps.distance + "，約" + steps.time + ")");
			jieCellView.descTextView.setText(desc);
		} else {
			jieCellView.arrowImageView.setVisibility(View.INVISIBLE);
			jieCellView.iconImageView.setImageResource(R.drawable.jie_map_icon);
			jieCellView.iconImageView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.blueColor()));

			if (position == 0) {
				jieCellView.titleTextView.setText("出發地點");
				jieCellView.descTextView.setText(directions.startAddress);
			} else {
				jieCellView.titleTextView.setText("到達地點");
				jieCellView.descTextView.setText(directions.endAddress);
			}
		}

		return jieCellView;
	}

	@Override
	protected void clickItem(int position) {
		super.clickItem(position);

		// Uses the same mapping as getView: the middle rows open the step, row 0 opens
		// DataSource.fromLocation, and the last row opens DataSource.toLocation.
		if ((position != 0) && (position != (directions.stepsList.size() + 2 - 1))) {
			Steps steps = directions.stepsList.get(position - 1);
			((StepsActivity) activity).stepsAction(steps);
		} else {
			if (position == 0) {
				((StepsActivity) activity).locationAction(DataSource.fromLocation);
			} else {
				((StepsActivity) activity).locationAction(DataSource.toLocation);
			}
		}
	}

}
