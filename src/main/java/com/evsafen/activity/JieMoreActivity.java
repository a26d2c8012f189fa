/*
 * Shows an app information page. The title shows the app name and version, and the header shows a
 * tappable logo and the library version. The list uses JieMoreListAdapter wrapped in
 * JieAd2ictionAdapter, so native ads are placed among the rows. Tapping the logo or the first icon
 * opens the fan page, and ads are loaded in initView and again on every resume.
 */
package com.evsafen.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.adapter.JieAd2ictionAdapter;
import com.evsafen.adapter.JieMoreListAdapter;
import com.evsafen.jielib.R;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieResource;

public class JieMoreActivity extends JieListActivity {
    private JieAd2ictionAdapter adAdapter = null;
    private JieMoreListAdapter adapter = null;

    //region initView
    @Override
    protected void initView(JiePassObject data) {
        super.initView(data);

        titleTextView.setText(EvsaFenTools.getAppName() + " v" + EvsaFenTools.getAppVersionName());//app title

        replaceListHeaderView(R.layout.jie_more_list_header_layout);

        ImageView logoImageView = getImageView(listHeaderView, R.id.logoImageView);
        addClickListener(logoImageView, "clickLogo");
        TextView versionTextView = getTextView(listHeaderView, R.id.versionTextView);
        versionTextView.setText("by JieUI Android v" + JieResource.getString(R.string.jie_ui_version));

        iconImageView1.setImageResource(R.drawable.jie_like_icon);

        adapter = new JieMoreListAdapter(this, listView, R.layout.jie_more_cell_layout);

        // getAdPosition(4, 10) places the first ad at position 4 and then repeats ads with an
        // interval of 10 positions.
        adAdapter = new JieAd2ictionAdapter(this, adapter, JieAd2ictionAdapter.getAdPosition(4, 10));
        // The renderer is registered before the adapter is attached and before ads are requested.
        adAdapter.setMoreCell();
        listView.setAdapter(adAdapter);
        adAdapter.loadAds();
    }
    //endregion

    //region action
    public void clickLogo() {
        EvsaFenTools.openFanPage();
    }

    @Override
    public void clickIcon1() {
        EvsaFenTools.openFanPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // adapter is assigned in initView just before adAdapter, so this skips the reload only
        // when initView has not run.
        if (adapter != null) {
            adAdapter.loadAds();
        }
    }
    //endregion
}
