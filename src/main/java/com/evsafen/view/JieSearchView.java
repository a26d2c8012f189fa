/*
 * Inflates a search bar with a white rounded background and an EditText, then reports its text to
 * named activity callbacks through JieFunction.call. Every edit sends the full current text to the
 * searching callback for live search. When a completion callback is given, pressing Enter sends
 * the text to it and hides the soft keyboard.
 */
package com.evsafen.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evsafen.activity.JieActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieColor;
import com.evsafen.util.JieFunction;
import com.evsafen.util.JieResource;

/**
 * 搜尋處理View
 */
public class JieSearchView extends RelativeLayout {

    private JieActivity activity = null;			//活動物件

    public EditText searchEditText = null;			//搜尋編輯區

    /**
     * 建構子
     */
    public JieSearchView(JieActivity activity) {
        super(activity);				//執行父類別建構子
        this.activity = activity;		//設定活動

        RelativeLayout searchLayout = (RelativeLayout) activity.getLayoutInflater(R.layout.jie_search_layout);	//初始化搜尋的Layout
        addView(searchLayout);			//新增到此元件

        RelativeLayout backgroundLayout = this.activity.getRelativeLayout(searchLayout, R.id.backgroundLayout);

        backgroundLayout.setBackgroundDrawable(JieResource.getRadiusDrawable(10, JieColor.whiteColor()));

        //搜尋區
        this.searchEditText = this.activity.getEditText(searchLayout, R.id.searchEditText);
        this.searchEditText.setBackgroundDrawable(null);
        this.searchEditText.setHint("請輸入搜尋關鍵字");		//初始文字
    }

    /*********************************************** Public Function ***********************************************/

    /**
     * 加入搜尋事件
     */
    public void addSearchListener(final String searchingCallback) {
        // Passing null skips the Enter handling, so only live search is wired.
        addSearchListener(searchingCallback, null);
    }

    /**
     * 加入搜尋事件
     */
    @SuppressWarnings("rawtypes")
    public void addSearchListener(final String searchingCallback, final String completeCallback) {
        // addTextChangedListener adds rather than replaces, so calling addSearchListener twice
        // makes each edit fire both searching callbacks.
        this.searchEditText.addTextChangedListener(new TextWatcher() {		//使用TextWatcher實現即時搜尋，每一次打字後會執行
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @SuppressWarnings("unchecked")
            @Override
            public void afterTextChanged(Editable s) {	//每次編輯後，觸發此事件
                // Reads the field's text rather than s; after the edit both hold the same content,
                // which is an empty string when the field is cleared.
                JieFunction.call(activity, searchEditText.getText().toString(), searchingCallback);
            }
        });

        if(completeCallback != null) {
            this.searchEditText.setOnKeyListener(new View.OnKeyListener() {	//按enter處理事件
                @SuppressWarnings("unchecked")
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean flag = false;

                    // Only the key-down of Enter is handled, so the callback runs once per press;
                    // the matching key-up returns false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {	//按下enter
                        JieFunction.call(activity, searchEditText.getText().toString(), completeCallback);
                        hideKeyboard();
                        // Returning true consumes the key-down, so the EditText's default Enter
                        // action does not run.
                        flag = true;											//不執行原預設動作
                    }

                    return flag;
                }
            });
        }
    }

    /**
     * 隱藏鍵盤功能
     */
    public void hideKeyboard() {
        // Hiding needs the focused view's window token; with no focused view the method does
        // nothing.
        View view = activity.getCurrentFocus();	//目前焦點View

        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it open.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
