/*
 * Adds swipe-to-delete to JieListAdapter. A touch listener on the list compares the finger's x at
 * press and release: a left swipe of more than 50 pixels marks that row as deleteIndex, and a
 * right swipe clears the mark. getView shows a cell's deleteLayout when delete mode is on or when
 * the row is the marked one, and tapping that area calls deleteItem. Each change to delete or
 * deleteIndex calls notifyDataSetChanged, so visible rows are rebound with the new state.
 */
package com.evsafen.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evsafen.activity.JieActivity;
import com.evsafen.util.JieAnimation;
import com.evsafen.view.JieCellView;

public class JieDeleteListAdapter extends JieListAdapter {
    /**
     * When true, every row shows its delete area. checkDelete toggles it.
     */
    public boolean delete = false;
    /**
     * -1 means no row is marked. Values are data indices, one less than the ListView position.
     */
    public int deleteIndex = -1;

    //region initView
    public JieDeleteListAdapter(JieActivity activity, ListView listView, int layoutId) {
        super(activity, listView, layoutId);

        this.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Shifted by one to match data indices, as the base click handler does. A touch
                // that misses every row gives -1 from pointToPosition, so -2 here.
                int cellIndex = listView.pointToPosition(x, y) - 1;//會 -1

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        historicX = event.getX();
                        historicY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // For example, pressing at x 300 and releasing at 200 gives -100, which is
                        // below -50, so the row is marked. Returning true keeps the list from also
                        // treating the release as a tap.
                        if (event.getX() - historicX < -DELTA) {
                            setDeleteIndex(cellIndex);
                            return true;

                        } else if (event.getX() - historicX > DELTA) {
                            setDeleteIndex(-1);
                            return true;
                        }
                        break;

                    default:
                        break;
                }

                // Press, move and small releases are passed on, so scrolling and row taps still
                // work.
                return false;
            }
        });
    }
    //endregion

    //region override
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JieCellView cell = (JieCellView)super.getView(position, convertView, parent);

        //region delete
        if (cell.deleteLayout != null) {
            // In delete mode every bound row fades its delete area in over 0.5.
            if (! delete) {
                cell.deleteLayout.setVisibility(View.GONE);
            } else {
                cell.deleteLayout.setVisibility(View.VISIBLE);
                JieAnimation.alpha(cell.deleteLayout, 0f, 1f, 0.5);
            }

            // The swiped row shows its delete area even when delete mode is off.
            if (position == deleteIndex) {
                cell.deleteLayout.setVisibility(View.VISIBLE);
                JieAnimation.alpha(cell.deleteLayout, 0f, 1f, 0.5);
            }

            // Set again on every bind, because a recycled cell would otherwise keep the listener
            // for its old position.
            cell.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(position);
                }
            });
        }
        //endregion

        return cell;
    }

    @Override
    protected void clickItem(int position) {
        super.clickItem(position);
        // Tapping a row clears any mark and leaves delete mode.
        deleteIndex = -1;
        setDelete(false);
    }

    //刪除
    protected void deleteItem(int position) {
        // Subclasses override this to remove the item; this base body only clears the mark.
        deleteIndex = -1;
    }
    //endregion

    //region function
    public void checkDelete() {
        if (delete) {
            //關閉刪除
            setDelete(false);
        } else {
            //開啟刪除
            setDelete(true);
        }
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
        deleteIndex = -1;
        // Calling notifyDataSetChanged here also updates the empty-state footer in JieListAdapter.
        notifyDataSetChanged();
    }

    public void setDeleteIndex(int index) {
        this.deleteIndex = index;
        notifyDataSetChanged();
    }
    //endregion

    //region Swipe
    private float historicX = Float.NaN, historicY = Float.NaN;
    /**
     * Compared with raw event x values, so the threshold is 50 pixels rather than dip.
     */
    private static final int DELTA = 50;
    //endregion
}
