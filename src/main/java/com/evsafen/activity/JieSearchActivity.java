/*
 * Abstract list screen with a JieSearchView in the header layout. The search view calls searching
 * and searchComplete by name with an Object. Those methods pass the text on to the subclass's
 * abstract String versions, then scroll the list back to its first row.
 */
package com.evsafen.activity;

import android.view.WindowManager;

import com.evsafen.jielib.R;
import com.evsafen.util.JiePassObject;
import com.evsafen.view.JieSearchView;

public abstract class JieSearchActivity extends JieListActivity {
    protected JieSearchView searchView = null;

    //region initView
    @Override
    protected void initView(JiePassObject data) {
        super.initView(data);

        searchView = new JieSearchView(this);
        headerLayout.addView(searchView);
        replaceListHeaderView(R.layout.jie_tab_or_search_list_header_layout);

        // These names must match the public Object overloads below, which the search view invokes.
        searchView.addSearchListener("searching", "searchComplete");
    }
    //endregion

    protected abstract void searching(String text);
    protected abstract void searchComplete(String text);

    public void disableInitOpenKeyBoard() {
        // Keeps the soft keyboard hidden when the window first opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void searching(Object data) {
        searching(data.toString());
        // Runs after the subclass has updated its results, so the list shows them from the top.
        listView.setSelection(0);
    }

    public void searchComplete(Object data) {
        searchComplete(data.toString());
        listView.setSelection(0);
    }
}
