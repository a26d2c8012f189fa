/*
 * Checks the version check MainActivity runs at launch against the config document from
 * StubServer, and every branch of EvsaFenTools.getConfigResult. getConfigResult compares the
 * served version with the installed one, 1 as these tests show, and shows an update dialog, a
 * message dialog, both or neither. It also stores the served fbCommentID in a static field.
 * Dialogs are read through ShadowDialog, and clicks are followed by an idle of the main looper so
 * their handlers have run before any assertion.
 */
package com.evsafen.taipeilovetravel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.util.EvsaFenTools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The version check at launch through the stand-in server's config document, and the
 * branches of EvsaFenTools.getConfigResult.
 */
@RunWith(AppTestRunner.class)
public class VersionCheckTest {

	/**
	 * The store page that both the forced and the optional update open.
	 */
	private static final String STORE = "market://details?id=com.evsafen.taipeilovetravel";

	@Test
	public void newerForcedVersionAsksToUpdateShowsTheMessageAndKeepsTheFeedbackId() throws Exception {
		StubServer.start("src/test/resources/services/update");
		AppTestSupport.grantManifestPermissions();
		// Clearing the static ID first proves the value asserted below comes from this launch's
		// config.
		EvsaFenTools.fbCommentID = "";
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();

		assertEquals("100000000000000_200", EvsaFenTools.fbCommentID);
		// Both dialogs are up, and the untitled message dialog is the later one.
		assertEquals("[: 新版加入夜市景點, 發現重大更新版本: 舊版本已無法使用，請先前往更新]", shownDialogs().toString());
		click(dialog("發現重大更新版本"), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(STORE, nextStarted().getDataString());
		// The forced update both opens the store and finishes the home screen.
		assertTrue(home.isFinishing());
	}

	@Test
	public void configResultUpdatesOnlyForAHigherVersionAndShowsAnyMessage() throws Exception {
		StubServer.start();
		AppTestSupport.grantManifestPermissions();
		// Launching home before building the tools gives the dialogs below a screen.
		Robolectric.buildActivity(MainActivity.class).setup();
		AppTestSupport.settle();
		EvsaFenTools tools = new EvsaFenTools();
		// Forgets the launch's dialogs and intents so only getConfigResult's own output is
		// checked.
		ShadowDialog.reset();
		while (nextStarted() != null) {
		}

		// optional update: 立即更新 opens the store, 下次提醒 does not
		tools.getConfigResult(config(2, 0, ""));
		assertEquals("[發現更新版本: 是否前往更新？\n(強烈建議您更新)]", shownDialogs().toString());
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(nextStarted());
		tools.getConfigResult(config(3, 0, ""));
		click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(STORE, nextStarted().getDataString());

		// same version: no dialog, unless there is a message; no config block: nothing at all
		ShadowDialog.reset();
		// A force flag on the same version shows nothing, and text without a config block is
		// ignored.
		tools.getConfigResult(config(1, 1, ""));
		tools.getConfigResult("404");
		assertEquals("[]", shownDialogs().toString());
		tools.getConfigResult(config(1, 0, "颱風期間請注意安全"));
		assertEquals("[: 颱風期間請注意安全]", shownDialogs().toString());
		// The ID is taken from each config read, here "fb_1".
		assertEquals("fb_1", EvsaFenTools.fbCommentID);
	}

	/**
	 * Builds a config document for the installed package with the given version, force flag and
	 * message.
	 */
	private static String config(int version, int force, String message) {
		return "<config><version>" + version + "</version><forceUpdate>" + force + "</forceUpdate><package>"
				+ "com.evsafen.taipeilovetravel</package><message>" + message + "</message><fbCommentID>fb_1</fbCommentID></config>";
	}

	/** The shown dialogs as "title: message", the latest first. */
	private static List<String> shownDialogs() {
		// Inserting at 0 reverses ShadowDialog's shown order, and isShowing leaves out dialogs
		// already dismissed.
		List<String> texts = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				texts.add(0, shadow.getTitle() + ": " + shadow.getMessage());
			}
		}
		return texts;
	}

	/**
	 * Returns the first shown AlertDialog with exactly this title, and fails the test when there
	 * is none.
	 */
	private static AlertDialog dialog(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				return (AlertDialog) dialog;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Performs the button's click, then idles the main looper so the click's posted work has run
	 * when the caller asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the oldest recorded activity start, or null when the queue is empty.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
