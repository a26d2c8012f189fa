/*
 * Presses back on the home screen and checks the leave dialog: its title and its three items.
 * Rating starts a market intent. Feedback starts a chooser around a SENDTO mail and keeps the
 * activity running. The third item or cancelling the dialog finishes the activity. The helpers
 * build and settle a fresh home, send a full back press, and read the next started intent, each
 * after idling the main looper.
 */
package com.evsafen.taipeilovetravel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.evsafen.taipeilovetravel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Back on home offers rating, feedback and leaving; leaving (or dismissing the list) finishes the app. */
@RunWith(AppTestRunner.class)
public class LeavingTest {

	@Test
	public void backOnHomeOffersRateFeedbackAndLeave() throws Exception {
		MainActivity home = start();
		String name = home.getString(R.string.app_name);

		// getLatestAlertDialog returns the dialog this back press just showed, so each press is
		// checked on its own new dialog.
		AlertDialog dialog = back(home);
		assertEquals("離開" + name + "？", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new CharSequence[] { "給予好評與鼓勵", "我有問題與建議", "離開" + name }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("market://details?id=com.evsafen.taipeilovetravel", next(home).getDataString());

		shadowOf(back(home)).clickOnItem(1);
		Intent mail = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// Feedback leaves home running, so the same activity can take the next back press.
		assertFalse(home.isFinishing());

		shadowOf(back(home)).clickOnItem(2);
		assertTrue(home.isFinishing());

		// dismissing the list leaves as well
		home = start();
		// A fresh home is needed here because the first one is already finishing. The idle
		// afterwards runs what cancelling posted before isFinishing is read.
		back(home).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	private static MainActivity start() throws Exception {
		AppTestSupport.grantManifestPermissions();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();
		return home;
	}

	private static AlertDialog back(MainActivity home) {
		// A full press is sent, down and then up, and the looper is idled so the dialog is shown
		// before it is fetched.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling first lets a click's posted work start its activity before the shadow is asked for
	 * it.
	 */
	private static Intent next(MainActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivity();
	}
}
