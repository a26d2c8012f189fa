/*
 * Abstract list screen with a JieTabView in the header layout. setTabItem fills the tabs and binds
 * taps by name to clickTab(JiePassObject), which hands the index in slot 0 to the subclass's
 * clickTab(int).
 */
package com.evsafen.activity;

import com.evsafen.jielib.R;
import com.evsafen.util.JiePassObject;
import com.evsafen.view.JieTabView;

public abstract class JieTabActivity extends JieListActivity {
    public JieTabView tabView = null;

    //region initView
    @Override
    protected void initView(JiePassObject data) {
        super.initView(data);

        tabView = new JieTabView(this);
        headerLayout.addView(tabView);
        replaceListHeaderView(R.layout.jie_tab_or_search_list_header_layout);
    }
    //endregion

    //region clickTab
    public void setTabItem(String ...tabItem) {
        // tabView is created in initView, so this must be called after initView.
        tabView.setTabItem(tabItem);
        tabView.addClickListener("clickTab");
    }

    public void clickTab(JiePassObject data) {
        // Slot 0 of the passed object holds the tapped tab's index.
        clickTab(data.getInt(0));
    }

    protected abstract void clickTab(int currentIndex);
    //endregion
}
