/*
 * Bar screen that inflates a web layout into backgroundLayout. It fills the web layout's header
 * and footer slots with the default list header and footer layouts. replaceWebHeaderView and
 * replaceWebFooterView swap either view for another layout, and a layoutId of 0 only removes the
 * current view.
 */
package com.evsafen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evsafen.jielib.R;
import com.evsafen.util.JiePassObject;

public class JieWebActivity extends JieBarActivity {
    public WebView webView = null;
    public RelativeLayout webHeaderLayout = null;
    public View webHeaderView = null;
    public RelativeLayout webFooterLayout = null;
    public View webFooterView = null;

    //region initView
    @Override
    protected void initView(JiePassObject data) {
        super.initView(data);

        View webLayout = getLayoutInflater(R.layout.jie_web_layout);
        backgroundLayout.addView(webLayout);

        // Only looked up here. No settings or URL are applied in this class.
        webView = (WebView)webLayout.findViewById(R.id.webView);

        webHeaderLayout = getRelativeLayout(webLayout, R.id.webHeaderLayout);
        webHeaderView = getLayoutInflater(R.layout.jie_list_header_layout);
        webHeaderLayout.addView(webHeaderView);

        webFooterLayout = getRelativeLayout(webLayout, R.id.webFooterLayout);
        webFooterView = getLayoutInflater(R.layout.jie_list_footer_layout);
        webFooterLayout.addView(webFooterView);
    }
    //endregion

    //region header/footer setting
    public void replaceWebHeaderView(int layoutId) {
        webHeaderLayout.removeView(webHeaderView);
        // With 0, the header slot is left empty, but webHeaderView still refers to the removed
        // view.
        if (layoutId != 0) {
            webHeaderView = getLayoutInflater(layoutId);
            webHeaderLayout.addView(webHeaderView);
        }
    }

    public void replaceWebFooterView(int layoutId) {
        webFooterLayout.removeView(webFooterView);
        // Same rule as the header: 0 leaves the footer slot empty.
        if (layoutId != 0) {
            webFooterView = getLayoutInflater(layoutId);
            webFooterLayout.addView(webFooterView);
        }
    }
    //endregion
}
