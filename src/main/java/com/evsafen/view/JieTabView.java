/*
 * Shows up to five tabs from one inflated layout, reusing containers named tabLayout1 to
 * tabLayout5 and hiding any beyond the item count. setTabItem builds the list of visible tabs,
 * rounds the outer ends and selects the first. selectedTab recolours every listed tab so only the
 * chosen one appears filled. addClickListener wires only the tabs in the current list, tagging
 * each with its index so a touch selects it and the click callback receives the same index.
 */
package com.evsafen.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieResource;

import java.util.ArrayList;

/**
 * Tab元件
 */
public class JieTabView extends RelativeLayout {

    private JieActivity activity = null;				//活動物件

    private ArrayList<LinearLayout> tabLayoutList = null;
    private RelativeLayout tabLayout = null;
    /**
     * Eight values read as x/y radius pairs per corner, starting top-left and going clockwise, so
     * the first tab rounds only its left corners and rightRadius only the right ones.
     */
    private float[] leftRadius  = {10, 10, 0, 0, 0, 0, 10, 10};
    private float[] rightRadius = {0, 0, 10, 10, 10, 10, 0, 0};

    /**
     * 建構子
     */
    public JieTabView(JieActivity activity, String... tabItems) {
        super(activity);				//執行父類別建構子
        this.activity = activity;		//設定活動

        //初始化Tab的Layout
        this.tabLayout = (RelativeLayout) activity.getLayoutInflater(R.layout.jie_tab_layout);
        addView(this.tabLayout);

        setTabItem(tabItems);
    }

    /**
     * 設定Tab Items
     */
    public void setTabItem(String... tabItems) {
        // A fresh list on each call drops tabs from an earlier setTabItem, keeping list index i
        // equal to item i and to name suffix i+1.
        this.tabLayoutList = new ArrayList<LinearLayout>();			//初始化 LinearLayout

        for(int i = 0; i < 5; i++) {		//最多五個
            LinearLayout layout = this.activity.getLinearLayout(this.tabLayout, JieResource.getIdByName("tabLayout"+(i+1)));	//初始化tab的Layout

            if(i < tabItems.length) {										//需使用的Item
                layout.setVisibility(View.VISIBLE);							//顯示此Layout
                TextView textView = this.activity.getTextView(layout, JieResource.getIdByName("tabTextView"+(i+1)));
                textView.setText(tabItems[i]);								//設定名稱

                // The first-item check comes first, so a single tab gets the left-rounded shape;
                // with three items, 0 is left-rounded, 2 is right-rounded and 1 is square.
                if(i == 0) {															//第一個
                    layout.setBackgroundDrawable(JieResource.getRadiusDrawable(leftRadius, 0, 3, JieColor.whiteColor()));
                } else if(i == tabItems.length - 1) {									//最後一個
                    layout.setBackgroundDrawable(JieResource.getRadiusDrawable(rightRadius, 0, 3, JieColor.whiteColor()));
                } else {																//中間
                    layout.setBackgroundDrawable(JieResource.getRadiusDrawable(0, 0, 3, JieColor.whiteColor()));
                }

                tabLayoutList.add(layout);									//新增到陣列
            } else {
                layout.setVisibility(View.GONE);
            }
        }

        // With no items the list is empty, and selecting changes nothing.
        selectedTab(0);														//預設為第一個
    }

    /**
     * 加入點擊事件
     */
    public void addClickListener(String onTabClick) {
        for(int i = 0; i < this.tabLayoutList.size(); i++) {												//所有目前存在的Item
            LinearLayout layout = this.tabLayoutList.get(i);
            layout.setTag(i);																				//設定Tag
            this.activity.addClickListener(layout, onTabClick, i);											//AddClickListener

            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag holds the Integer index set above; any touch action, not only a
                    // completed tap, selects the tab, and returning false still lets the click
                    // callback fire.
                    selectedTab(Integer.parseInt(v.getTag().toString()));									//設定觸碰的Tab
                    return false;
                }
            });

        }
    }

    /**
     * 選定第幾個Tab
     */
    public void selectedTab(int position) {
        for(int i = 0; i < this.tabLayoutList.size(); i++) {												//所有目前存在的Item
            LinearLayout layout = this.tabLayoutList.get(i);												//tab item layout
            // The cast relies on setTabItem having given each listed tab a GradientDrawable
            // background; setColor then changes that fill in place.
            GradientDrawable shape = (GradientDrawable)layout.getBackground();								//取得背景圖形
            TextView textView = this.activity.getTextView(layout, JieResource.getIdByName("tabTextView"+(i+1)));

            // A position outside the list matches no tab, so every tab is shown as unselected.
            if(i == position) {																				//被選之Tab
                textView.setTextColor(JieResource.getColor(R.color.main_color));
                shape.setColor(JieResource.getColor(R.color.white_color));
            } else {
                textView.setTextColor(JieResource.getColor(R.color.white_color));
                shape.setColor(Color.TRANSPARENT);

            }
        }
    }

}
