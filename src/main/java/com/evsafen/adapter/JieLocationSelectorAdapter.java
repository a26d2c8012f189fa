/*
 * Lists dataList entries by their text with a map icon, and hides the description, arrow and value
 * views. Tapping a row stores that text in JieCitySelectorActivity.defaultSelectedCity and closes
 * the current activity.
 */
package com.evsafen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.activity.JieCitySelectorActivity;
import com.evsafen.jielib.R;
import com.evsafen.view.JieCellView;

public class JieLocationSelectorAdapter extends JieListAdapter {
    //region initView
    public JieLocationSelectorAdapter(JieActivity activity, ListView listView) {
        // Uses the default jie_cell_layout cell from the base adapter.
        super(activity, listView);
    }
    //endregion

    //region override
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JieCellView cell = (JieCellView)super.getView(position, convertView, parent);

        cell.iconImageView.setImageResource(R.drawable.jie_map_green_icon);
        // Each item's toString is both the label shown here and the value stored on tap.
        cell.titleTextView.setText(dataList.get(position).toString());
        activity.setGone(cell.descTextView);
        activity.hideViews(cell.arrowImageView, cell.valueTextView);

        return cell;
    }

    protected void clickItem(int position) {
        super.clickItem(position);
        // position is already a data index, because the base click handler subtracts one. The
        // value is written to a static field, so it remains after finish closes this screen.
        JieCitySelectorActivity.defaultSelectedCity = dataList.get(position).toString();
        activity.finish();
    }
    //endregion
}
