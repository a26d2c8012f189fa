/*
 * Base screen for the app. onCreate sets a shared layout, records the screen in static fields and
 * then calls initView; subclasses override initView and call super first, so the layout fields are
 * filled before they use them. Click and broadcast callbacks are named by string and found with
 * Class.getMethod on the runtime class. Such a callback must therefore be a public method that
 * takes no argument or one JiePassObject. Event names sit in one static list shared by every
 * instance, while each instance keeps its own receivers so onDestroy can unregister them.
 * Navigation helpers pack values into intents through JiePassObject.
 */
package com.evsafen.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsafen.jielib.R;
import com.evsafen.util.JieArrayTools;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JiePrint;
import com.evsafen.util.JieProgress;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活動套件
 */
public class JieActivity extends Activity {

	// 優先參數
	public static Context context = null; // 上下文物件
	/**
	 * Set in onCreate and onResume, so it points to whichever screen was created or resumed most
	 * recently.
	 */
	public static JieActivity activity = null; // 活動物件
	/**
	 * Shared by all screens; addEventListener ignores a name already in it, so only one screen at
	 * a time can wait on a given event.
	 */
	private static ArrayList<String> eventNameList = new ArrayList<String>(); // 廣播事件名稱
	/**
	 * Maps each event name this screen registered to its receiver, so that onDestroy and the
	 * one-shot receivers can unregister it.
	 */
	private HashMap<String, BroadcastReceiver> receiverMap = new HashMap<String, BroadcastReceiver>(); // 本活動等待中的廣播接收器

	// 版面物件
	public RelativeLayout mainLayout = null; // 主版面物件
	public RelativeLayout backgroundLayout = null; // 背景版面物件
	public RelativeLayout barLayout = null; // 工具列版面物件
	public RelativeLayout headerLayout = null; // 內容標頭版面物件
	public RelativeLayout bodyLayout = null; // 內容主體版面物件
	public RelativeLayout footerLayout = null; // 內容結尾版面物件
	public RelativeLayout coverLayout = null; // 覆蓋版面物件
	public LinearLayout adLayout = null; // 廣告版面物件

	/** 生命週期：建立 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView so that subclasses using the static activity field during setup,
		// such as the main screens' version check, see this screen.
		context = this;
		activity = this;

		// Must come before initView, whose findViewById lookups search this content view.
		setContentView(R.layout.jie_activity); // 設定版面

		JiePassObject passObject = new JiePassObject(getIntent());

		// 初始化
		initView(passObject);
	}

	/** 生命週期：回復 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resuming a screen makes it the current one again after another screen replaced the
		// static fields.
		context = this;
		activity = this;
	}

	/** 生命週期：銷毀 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners still waiting are released with their names, so a later screen can listen again.
		for (String eventName : receiverMap.keySet()) {
			unregisterReceiver(receiverMap.get(eventName));
			eventNameList.remove(eventName);
		}
	}

	/** 初始化方法 */
	protected void initView(JiePassObject passObject) {
		// Each cast assumes the id names a view of that type in the shared layout; a mismatch
		// throws ClassCastException.
		mainLayout = getRelativeLayout(R.id.mainLayout);
		backgroundLayout = getRelativeLayout(R.id.backgroundLayout);
		barLayout = getRelativeLayout(R.id.barLayout);
		headerLayout = getRelativeLayout(R.id.headerLayout);
		bodyLayout = getRelativeLayout(R.id.bodyLayout);
		footerLayout = getRelativeLayout(R.id.footerLayout);
		coverLayout = getRelativeLayout(R.id.coverLayout);
		adLayout = getLinearLayout(R.id.adLayout);
	}

	/** 取得LayoutInflater物件 */
	public View getLayoutInflater(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the view is not attached; the caller must add it to a
		// layout.
		View layout = inflater.inflate(layoutId, null);
		return layout;
	}

	/** 取得LinearLayout物件 */
	public LinearLayout getLinearLayout(int layoutId) {
		// Returns null if the id is not in this screen's current view tree.
		return (LinearLayout) findViewById(layoutId);
	}

	/** 取得RelativeLayout物件 */
	public RelativeLayout getRelativeLayout(int layoutId) {
		return (RelativeLayout) findViewById(layoutId);
	}

	/** 取得TextView物件 */
	public TextView getTextView(int textViewId) {
		return (TextView) findViewById(textViewId);
	}

	/** 取得EditText物件 */
	public EditText getEditText(int editTextId) {
		return (EditText) findViewById(editTextId);
	}

	/** 取得ImageView物件 */
	public ImageView getImageView(int imageViewId) {
		return (ImageView) findViewById(imageViewId);
	}

	/** 取得LinearLayout物件 */
	public LinearLayout getLinearLayout(View layout, int layoutId) {
		// Searches only inside the given view, so it works on inflated views that are not attached
		// yet.
		return (LinearLayout) layout.findViewById(layoutId);
	}

	/** 取得RelativeLayout物件 */
	public RelativeLayout getRelativeLayout(View layout, int layoutId) {
		return (RelativeLayout) layout.findViewById(layoutId);
	}

	/** 取得TextView物件 */
	public TextView getTextView(View layout, int textViewId) {
		return (TextView) layout.findViewById(textViewId);
	}

	/** 取得EditText物件 */
	public EditText getEditText(View layout, int editTextId) {
		return (EditText) layout.findViewById(editTextId);
	}

	/** 取得ImageView物件 */
	public ImageView getImageView(View layout, int imageViewId) {
		return (ImageView) layout.findViewById(imageViewId);
	}

	/** 輸出訊息內容 */
	public static void println(Object data) {
		JiePrint.println(data);
	}

	/** 輸出陣列內容 */
	public static void printArray(Object[] arrays) {
		JiePrint.printArray(arrays);
	}

	/** 輸出錯誤內容 */
	public static void printError(String subject, Exception error) {
		JiePrint.printError(subject, error);
	}

	/** 輸出陣列內容 */
	public static void printArrayList(ArrayList<String> arrays) {
		JiePrint.printArrayList(arrays);
	}

	/** 設定按鈕點擊監聽器 */
	public void addClickListener(final View view, final String callback, final Object... passObjects) {
		// The callback is looked up on every click, so a subclass override of that name is the one
		// that runs.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Method method = null;
					// Without extra objects the zero-argument form is called; otherwise the extras
					// are packed into a new JiePassObject for the one-argument form. For example,
					// addClickListener(v, "open", 5) needs a public open(JiePassObject).
					if (passObjects.length == 0) {
						method = JieActivity.this.getClass().getMethod(callback);
						method.invoke(JieActivity.this);
					} else {
						JiePassObject passObject = new JiePassObject(new Intent());
						passObject.setPassObjects(passObjects);
						method = JieActivity.this.getClass().getMethod(callback, JiePassObject.class);
						method.invoke(JieActivity.this, passObject);
					}
				} catch (NoSuchMethodException error) {
					// Errors are only logged, so a misspelled or non-public callback fails without
					// any visible effect beyond the log.
					printError("JieActivity.addClickListener", error);
				} catch (InvocationTargetException error) {
					printError("JieActivity.addClickListener", error);
				} catch (IllegalAccessException error) {
					printError("JieActivity.addClickListener", error);
				}
			}
		});
		// Returning false leaves the event unconsumed, so the view's own handling and the click
		// listener above still run.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The view dims to half opacity while pressed, and both release and cancel
					// restore full opacity.
					view.setAlpha((float) 0.5);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setAlpha(1);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					view.setAlpha(1);
				}
				return false;
			}
		});
	}

	/** 加入事件監聽 */
	public void addEventListener(final String eventName, final String callback) {
		// A name already waiting is silently ignored, even when the callback or the screen
		// differs.
		if (JieArrayTools.checkInArray(eventName, eventNameList) == false) {
			eventNameList.add(eventName);
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					try {
						Method method = null;
						// The presence of extra "0" is taken to mean values were passed, which
						// selects the one-argument callback form.
						// The callback runs on the activity that registered the receiver, whatever
						// context the host hands to onReceive.
						if (intent.hasExtra("0")) {
							// 有參數
							method = JieActivity.this.getClass().getMethod(callback, JiePassObject.class);
							JiePassObject passObject = new JiePassObject(intent);
							method.invoke(JieActivity.this, passObject);
						} else {
							// 無參數
							method = JieActivity.this.getClass().getMethod(callback);
							method.invoke(JieActivity.this);
						}
						// The listener is one-shot. If the callback throws, this line is skipped,
						// so the receiver and the name stay until this screen is destroyed.
						unregisterReceiver(this);
						eventNameList.remove(eventName);
						receiverMap.remove(eventName);
					} catch (NoSuchMethodException error) {
						printError("JieActivity.addClickListener", error);
					} catch (InvocationTargetException error) {
						printError("JieActivity.addClickListener", error);
					} catch (IllegalAccessException error) {
						printError("JieActivity.addClickListener", error);
					} catch (Exception error) {
						printError("JieActivity.addClickListener", error);
					}
				}
			};
			// The filter matches only the action equal to eventName, which dispatchEvent sets.
			registerReceiver(receiver, new IntentFilter(eventName));
			// Kept so that the receiver can remove itself after firing and onDestroy can release
			// it.
			receiverMap.put(eventName, receiver);
		}
	}

	/** 廣播事件 */
	public void dispatchEvent(String eventName, Object... passValues) {
		// The broadcast reaches every registered receiver for this action, including listeners of
		// other screens.
		JiePassObject passObject = new JiePassObject(new Intent());
		passObject.setPassObjects(passValues); // 設定傳遞值
		passObject.intent.setAction(eventName);
		this.sendBroadcast(passObject.intent);
	}

	/** 開啟另一個活動 */
	public void openActivity(Class<?> activityClass, Object... passObjects) {
		// The intent is built on the application context but started from this screen.
		Intent intent = new Intent(getApplicationContext(), activityClass);
		JiePassObject passObject = new JiePassObject(intent);
		passObject.setPassObjects(passObjects);
		startActivity(passObject.intent);
	}

	/** 開啟另一個活動（無動畫） */
	public void openActivityWithoutAnimation(Class<?> activityClass, Object... passObjects) {
		Intent intent = new Intent(getApplicationContext(), activityClass);
		// setFlags replaces any flags set earlier rather than adding to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		JiePassObject passObject = new JiePassObject(intent);
		passObject.setPassObjects(passObjects);
		startActivity(passObject.intent);
	}

	/** 返回另外一個活動 */
	public void backActivity(Class<?> activityClass, Object... passValues) {
		Intent intent = new Intent(getApplicationContext(), activityClass);
		// If the target is already in the task, the screens above it are finished and the existing
		// instance receives the intent instead of a new one being created.
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		intent.setFlags(flags);
		JiePassObject passObject = new JiePassObject(intent);
		passObject.setPassObjects(passValues); // 設定傳遞值
		startActivity(passObject.intent);
	}

	/** 字串轉換整數 */
	public int parseInt(Object value) {
		// Goes through toString, so both the Integer 5 and the string "5" work; null input throws
		// NullPointerException, and text that is not a number throws NumberFormatException.
		return Integer.parseInt(value.toString());
	}

	/** 字串轉換浮點數 */
	public float parseFloat(Object value) {
		return Float.parseFloat(value.toString());
	}

	/** 字串轉換雙精度浮點數 */
	public double parseDouble(Object value) {
		return Double.parseDouble(value.toString());
	}

	/** 隱藏物件 */
	public void hideViews(View... views) {
		for (View view : views) {
			setVisible(view, false);
		}
	}

	/** 設定顯示或隱藏物件 */
	public void setVisible(View view, boolean visible) {
		if (visible == true) {
			view.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the view's space in the layout; setGone below releases it.
			view.setVisibility(View.INVISIBLE);
		}
	}

	/** 設定位置不保留隱藏 */
	public void setGone(View view) {
		view.setVisibility(View.GONE);
	}

	/** 覆寫返回鍵 */
	@Override
	public void onBackPressed() {
		// While JieProgress.isShow is true, the back key is swallowed.
		if (JieProgress.isShow == false) {
			super.onBackPressed();
		}
	}

}
