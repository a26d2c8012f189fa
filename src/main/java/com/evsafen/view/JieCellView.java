/*
 * Wraps an inflated row layout in a RelativeLayout and looks up its icon, title, description,
 * value, arrow and delete views by id through the activity. The delete area starts hidden, and its
 * label gets a red rounded background. The value label can later be turned into a rounded button
 * whose clicks go to a named activity callback.
 */
package com.evsafen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieLayoutTools;
import com.evsafen.util.JieResource;

/**
 * Cell的元件，用來設計列表的UI
 */
public class JieCellView extends RelativeLayout {

    private JieActivity activity = null;				//活動物件

    public View contentView = null;						//內容容器
    public ImageView iconImageView = null;				//圖示
    public TextView titleTextView = null;				//標題
    public TextView valueTextView = null;				//值
    public TextView deleteTextView = null;				//靠右刪除
    public ImageView arrowImageView = null;				//箭頭圖示
    public RelativeLayout deleteLayout = null;			//整個刪除容器

    public TextView descTextView = null;				//描述文字

    /**
     * 建構子
     */
    public JieCellView(JieActivity activity, View contentView) {
        super(activity);				//執行父類別建構子

        this.activity = activity;		//設定活動物件
        this.contentView = contentView;	//設定內容容器

        addView(this.contentView);		//新增此內容容器到此元件

        this.iconImageView 		= activity.getImageView(contentView, R.id.iconImageView);
        this.titleTextView 		= activity.getTextView(contentView, R.id.titleTextView);
        this.descTextView 		= activity.getTextView(contentView, R.id.descTextView);
        this.valueTextView 		= activity.getTextView(contentView, R.id.valueTextView);
        this.arrowImageView 	= activity.getImageView(contentView, R.id.arrowImageVIew);
        this.deleteLayout 		= activity.getRelativeLayout(contentView, R.id.deleteLayout);
        this.deleteTextView 	= activity.getTextView(contentView, R.id.deleteTextView);

        // Each null check skips a view the lookup did not return, so layouts without a delete area
        // still build; the delete area stays hidden until a caller makes it visible.
        if(deleteLayout != null) deleteLayout.setVisibility(View.GONE);
        // The corner radius is 15 dp converted to pixels, so the rounding looks the same across
        // screen densities.
        if(deleteTextView != null) deleteTextView.setBackgroundDrawable(
                JieResource.getRadiusDrawable((int)JieLayoutTools.dipToPx(15), JieColor.redColor()));
    }

    /*********************************************** Public Function ***********************************************/

    /**
     * 設定值為按鈕物件
     */
    public void setValueTextViewToButton(int color, String callbackFunction, Object... passObjects) {
        this.valueTextView.setBackgroundDrawable(JieResource.getRadiusDrawable(10, color));
        // The passed objects travel with the callback name to the activity's click handling, so
        // each cell can hand its own data to a shared callback.
        this.activity.addClickListener(this.valueTextView, callbackFunction, passObjects);
    }
}
