/*
 * Base list adapter that the other adapters extend. It attaches click and scroll listeners to the
 * given ListView and turns them into overridable hooks. Cells are JieCellView objects inflated
 * from layoutId and reused through convertView, and subclasses fill them after calling
 * super.getView. dataList must be set before the list asks for a count. When defaultLayoutId is
 * non-zero, notifyDataSetChanged switches the activity's footer between listFooterLayoutId and
 * that empty-state layout.
 */
package com.evsafen.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.activity.JieListActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieLayoutTools;
import com.evsafen.view.JieCellView;

import java.util.ArrayList;

/*
JieListAdapter 的控制.
1. 可點選 item.
2. scrolling.
3. 自動加入 footer void.
*/
public class JieListAdapter extends BaseAdapter {
    public JieActivity activity;
    public ListView listView;
    public int layoutId = 0;
    /**
     * 0 turns off the empty-state footer swap. When it is set, the activity must be a
     * JieListActivity.
     */
    public int defaultLayoutId = 0;

    /**
     * getCount and notifyDataSetChanged read its size directly, so it must be assigned before the
     * list queries the adapter.
     */
    public ArrayList<?> dataList;

    //region initView
    public JieListAdapter(JieActivity activity, ListView listView) {
        // Uses the shared jie_cell_layout cell.
        initView(activity, listView, R.layout.jie_cell_layout);
    }

    public JieListAdapter(JieActivity activity, ListView listView, int layoutId) {
        initView(activity, listView, layoutId);
    }

    private void initView(JieActivity activity, final ListView listView, int layoutId) {
        this.activity = activity;
        this.listView = listView;
        this.layoutId = layoutId;

        // These listeners replace any click or scroll listener already set on this ListView.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to turn a ListView position, where the header comes first, into a
                // data index. Both overloads are called, first with the index and then with the
                // row view.
                clickItem(position - 1);
                clickItem(view);
            }
        });

        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Compares the first visible position and the top child's offset with the values
                // saved on the previous state change.
                int position = listView.getFirstVisiblePosition();
                int offset = 0;

                View v = listView.getChildAt(0);
                if (v != null) {
                    offset = v.getTop();
                }

                // For example, position 3 to 5 calls scrollUp, and the same position 3 with the
                // top moving from -40 to -10 also calls scrollUp. Anything else, including no
                // movement, calls scrollDown.
                if ((tmpPosition < position) || ((tmpPosition == position) && (tmpOffset < offset))) {
                    JieListAdapter.this.scrollUp();
                } else {
                    JieListAdapter.this.scrollDown();
                }

                // Saved for the next state change. Both start at 0.
                tmpPosition = position;
                tmpOffset = offset;

                //已經滑到底部
                if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
                    // Fires when the adapter's last position is visible and the last child's
                    // bottom is inside the list. The count comes from the list's adapter, so it
                    // includes header and footer rows.
                    JieListAdapter.this.scrollBotton();
                }

                //已經停止捲動
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Every check here runs on scroll state changes only, because onScroll is
                    // empty.
                    JieListAdapter.this.scrollStop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
    //endregion

    //region listView
    //關閉 listView itemClick
    public void removeItemClickListener() {
        listView.setOnItemClickListener(null);
    }

    //region override
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up through getItem or getItemId; subclasses read dataList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this method.
        JieCellView cell = (JieCellView)convertView;
        if (cell == null) {
            cell = new JieCellView(activity, activity.getLayoutInflater(layoutId));
        }
        return cell;
    }

    protected void clickItem(int position) {}
    protected void clickItem(View view) {}
    //listView 滑動
    protected void scrollUp() {}
    protected void scrollDown() {}
    protected void scrollBotton() {}
    protected void scrollStop() {}
    //endregion

    public void notifyDataSetChanged() {
        // The list is notified first, then the footer is chosen from the current dataList size.
        super.notifyDataSetChanged();

        if (defaultLayoutId != 0) {
            JieListActivity listActivity = (JieListActivity) activity;

            //空白畫面
            if (dataList.size() > 0) {
                // For example, three items show the normal footer, while an empty list shows the
                // defaultLayoutId layout.
                listActivity.replaceListFooterView(listFooterLayoutId);
            } else {
                listActivity.replaceListFooterView(defaultLayoutId);
            }
        }
    }
    //endregion

    //region clickItem
    public void setSelection(int position) {
        // Places the row half the list's height below the top, so it sits near the middle.
        listView.setSelectionFromTop(position, JieLayoutTools.getDispalyHeight(listView) / 2);
    }

    public void disableClickItem() {
        listView.setOnItemClickListener(null);
        // A transparent selector removes the pressed-row highlight along with the click handling.
        listView.setSelector(new ColorDrawable(JieColor.transparentColor()));
    }
    //endregion

    //region scroll
    private float tmpPosition ;
    private float tmpOffset ;
    //endregion

    //region footer
    public int listFooterLayoutId = R.layout.jie_list_footer_layout;
    //endregion
}
