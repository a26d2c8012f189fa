/*
 * Builds a fixed five-item menu from an inflated layout, finding each item's container, icon and
 * label by the names menuLayout, menuImageView and menuTextView with suffixes 1 to 5. Index i in
 * menuLayoutList always matches suffix i+1, which lets the setters and the click wiring address an
 * item by a 0-based position. Each item reports its position to one named activity callback and
 * highlights itself while pressed.
 */
package com.evsafen.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieResource;

import java.util.ArrayList;

/**
 * 實作5個按鈕的Menu
 */
public class JieMenuView extends RelativeLayout {

    private JieActivity activity = null;				//活動物件

    private ArrayList<LinearLayout> menuLayoutList = new ArrayList<LinearLayout>();	//Menu的Layout

    /**
     * 建構子
     */
    public JieMenuView(JieActivity activity) {
        super(activity);				//執行父類別建構子
        this.activity = activity;		//設定活動

        //初始化Menu的Layout
        RelativeLayout menuLayout = (RelativeLayout) activity.getLayoutInflater(R.layout.jie_menu_layout);	//初始化menu layout
        addView(menuLayout);			//新增menuLayout到此元件

        // The list is filled in order, so position 0 is menuLayout1 and position 4 is menuLayout5.
        for(int i = 0; i < 5; i++) {	//照順序加入Menu(固定5個)
            LinearLayout layout = activity.getLinearLayout(menuLayout, JieResource.getIdByName("menuLayout"+(i+1)));
            menuLayoutList.add(layout);
        }

    }

    /*********************************************** Public Function ***********************************************/

    /**
     * 設定Menu圖示(R.drawable. 為基礎)
     */
    public void setMenuIcon(int... drawables) {
        for(int i = 0; i < 5; i++) {
            // Fewer values than items leave the remaining items unchanged, and values past the
            // fifth are ignored; for example, three drawables set items 0 to 2 only.
            if(i <= drawables.length - 1) {		//防止設定數量比menu要少
                activity.getImageView(menuLayoutList.get(i),
                        JieResource.getIdByName("menuImageView"+(i+1))).setImageResource(drawables[i]);
            }
        }
    }

    /**
     * 設定Menu標題
     */
    public void setMenuLabel(String... texts) {
        for(int i = 0; i < 5; i++) {
            if(i <= texts.length - 1) {			//防止設定數量比menu要少
                activity.getTextView(menuLayoutList.get(i),
                        JieResource.getIdByName("menuTextView"+(i+1))).setText(texts[i]);
            }
        }
    }

    /**
     * 設定單一Menu圖示(R.drawable. 為基礎)
     */
    public void setMenuIcon(int drawable, int position) {
        // position must be 0 to 4; any other value makes menuLayoutList.get throw
        // IndexOutOfBoundsException.
        activity.getImageView(menuLayoutList.get(position),
                JieResource.getIdByName("menuImageView"+(position+1))).setImageResource(drawable);
    }

    /**
     * 設定單一Menu標題
     */
    public void setMenuLabel(String text, int position) {
        activity.getTextView(menuLayoutList.get(position),
                JieResource.getIdByName("menuTextView"+(position+1))).setText(text);
    }

    /**
     * 加入點擊Menu事件，從0開始，依序到4
     */
    public void addClickListener(String callback) {
        for(int i = 0; i < 5; i++) {
            // The index is the passed object, so the single callback receives 0 for the first item
            // through 4 for the last.
            activity.addClickListener(menuLayoutList.get(i), callback, i);	//點擊事件
            setOnTouchListener(menuLayoutList.get(i));						//觸碰事件
        }
    }

    /*********************************************** Private Function ***********************************************/

    /**
     * Menu觸碰事件
     */
    private void setOnTouchListener(final LinearLayout menuLayout) {
        menuLayout.setOnTouchListener(new View.OnTouchListener() {		//觸碰事件
            @Override
            public boolean onTouch(View view, MotionEvent event) {		//觸碰事件
                // A press draws a rounded menu_color background and a release removes it, giving
                // touch feedback apart from the click handling.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    menuLayout.setBackgroundDrawable(JieResource.getRadiusDrawable(20,				//設定Layout背景
                            JieResource.getColor(R.color.menu_color)));
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    menuLayout.setBackgroundDrawable(null);
                }

                // Returning false leaves the event unconsumed, so the layout's own handling still
                // runs and the click listener can fire.
                return false;		//允許執行上層觸碰事件
            }
        });
    }
}
