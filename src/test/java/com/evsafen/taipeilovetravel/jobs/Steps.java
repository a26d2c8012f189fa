package com.evsafen.taipeilovetravel.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.data.DataSource;
import com.evsafen.util.JieLocationTools;
import com.evsafen.view.JieCellView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * What the job tests share: start the app, open the screen a tap asked for, read, tap and search.
 */
public class Steps {

	/** Starts the app; with no fix given to the device, its position is Taipei Main Station. */
	public static ActivityController<MainActivity> home() throws Exception {
		AppTestSupport.grantManifestPermissions();
		JieLocationTools.lat = 0;
		JieLocationTools.lng = 0;
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		AppTestSupport.settle();
		// the bundled places, parsed afresh
		DataSource.sharedInstance.placeList = null;
		return home;
	}

	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen the last tap started, which must be of the given class. */
	public static <T extends Activity> T follow(Class<T> screen) throws Exception {
		Intent intent = next();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		AppTestSupport.settle();
		return activity;
	}

	public static JieCellView row(ListView list, int index) {
		return (JieCellView) list.getAdapter().getView(index + 1, null, list);
	}

	/** Whether a place's row or detail footer shows the stand-in server's picture at the address. */
	public static boolean showsPicture(View view, String url) {
		return showsPicture((ImageView) ((ViewGroup) view.findViewById(R.id.iconImageLayout)).getChildAt(0), url);
	}

	/** Whether the image view shows the stand-in server's picture at the address. */
	public static boolean showsPicture(ImageView image, String url) {
		Bitmap served = BitmapFactory.decodeFile(StubServer.DEFAULT_ROOT + "/" + url.substring(url.indexOf("://") + 3));
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(served);
	}

	public static void tap(ListView list, int index) throws Exception {
		list.performItemClick(row(list, index), index + 1, 0);
		AppTestSupport.settle();
	}

	/** Taps the row whose title is the given one. */
	public static void tapRow(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
			JieCellView cell = row(list, i);
			if (cell.titleTextView.getText().toString().equals(title)) {
				list.performItemClick(cell, i + 1, 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	public static ArrayList<String> titles(ListView list) {
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
			titles.add(row(list, i).titleTextView.getText().toString());
		}
		return titles;
	}

	/** Types the keyword into the search box and presses Enter. */
	public static void search(Activity activity, String keyword) throws Exception {
		EditText field = (EditText) activity.findViewById(R.id.searchEditText);
		field.setText(keyword);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		AppTestSupport.settle();
	}
}
