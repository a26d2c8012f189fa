/*
 * Opens JieMoreActivity with the intent that home's bar icon starts. It checks the title, the
 * version line and the five rows, then taps each row in turn and reads the intent it starts. Row
 * index i sits at list position i + 1, past the header. next idles the main looper before popping
 * the next started intent, so the work a click posted has run.
 */
package com.evsafen.taipeilovetravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.activity.JieMoreActivity;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.view.JieCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bar's app icon on home opens the more screen; its five rows rate, report, like, share and list apps. */
@RunWith(AppTestRunner.class)
public class MoreScreenTest {

	/**
	 * The market URI that the rating confirm's positive button opens.
	 */
	private static final String STORE = "market://details?id=com.evsafen.taipeilovetravel";

	private JieMoreActivity more;

	@Test
	public void appIconOpensMoreScreenAndEachRowActs() throws Exception {
		AppTestSupport.grantManifestPermissions();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();
		home.iconImageView.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(JieMoreActivity.class.getName(), intent.getComponent().getClassName());
		// Built with home's own intent, so the screen receives what home passed to it.
		more = Robolectric.buildActivity(JieMoreActivity.class, intent).setup().get();
		String name = more.getString(R.string.app_name);

		assertEquals(name + " v1.0", more.titleTextView.getText().toString());
		assertEquals("by JieUI Android v" + more.getString(R.string.jie_ui_version),
				((TextView) more.listHeaderView.findViewById(R.id.versionTextView)).getText().toString());
		String[] titles = { "給予評價", "問題回報", "好用按個讚", "推薦給好友", "更多Demo Apps" };
		// The adapter counts two more views than the five rows, the header among them.
		assertEquals(titles.length + 2, more.listView.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((JieCellView) row(i)).titleTextView.getText().toString());
		}

		// rate: a confirm whose right button opens the store and whose left one writes feedback
		tap(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("給予評價", shadowOf(dialog).getTitle().toString());
		assertEquals("好評與鼓勵", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(STORE, next().getDataString());
		tap(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertMail(next(), name);

		// Reporting has no confirm and starts the mail chooser directly.
		tap(1);
		assertMail(next(), name);

		tap(2);
		assertEquals("https://www.facebook.com/100000000000000", next().getDataString());

		// Recommending wraps an ACTION_SEND, carrying the store page as its text, in a chooser
		// whose title holds the app name.
		tap(3);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("推薦『" + name + "』給好朋友們!", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.evsafen.taipeilovetravel",
				share.getStringExtra(Intent.EXTRA_TEXT));

		tap(4);
		assertEquals("market://search?q=pub:Demo Apps", next().getDataString());

		// The first header icon opens the same page as the like row.
		more.iconImageView1.performClick();
		assertEquals("https://www.facebook.com/100000000000000", next().getDataString());
	}

	/**
	 * Checks a chooser around a mail intent. The recipient is the address after the scheme, and
	 * the subject is the app name and version followed by 問題與建議.
	 */
	private static void assertMail(Intent chooser, String name) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
		assertEquals(name + " v1.0 - 問題與建議", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private android.view.View row(int index) {
		ListView list = more.listView;
		// Position index + 1 skips the list header.
		return list.getAdapter().getView(index + 1, null, list);
	}

	private void tap(int index) {
		// Passes the same row view and position that the list would give for a real tap.
		more.listView.performItemClick(row(index), index + 1, 0);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call reads the next one.
	 */
	private Intent next() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(more).getNextStartedActivity();
	}
}
