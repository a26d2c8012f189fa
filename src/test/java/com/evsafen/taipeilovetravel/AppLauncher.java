/*
 * Runs as a JUnit test only to print the home screen, and it asserts nothing. It starts
 * StubServer, grants the manifest permissions, builds MainActivity and waits for the app's
 * background work. It then prints the title, the six header texts and the title and description of
 * each menu row.
 */
package com.evsafen.taipeilovetravel;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.view.JieCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Starts the stand-in server (stubs/server) and the app in its host, Robolectric, as the launcher
 * would, and prints the home screen:
 * mvn test -Dtest=AppLauncher
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// Started before the activity is built, so requests made during startup have a server to
		// reach.
		StubServer.start();
		AppTestSupport.grantManifestPermissions();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// settle waits for the loaders and the main looper, so the texts printed below are the
		// loaded ones.
		AppTestSupport.settle();

		System.out.println("== " + activity.titleTextView.getText());
		for (int id : new int[] { R.id.locationTextView, R.id.dateTextView, R.id.weatherTextView,
				R.id.temperatureTextView, R.id.rainTextView, R.id.queryTextView }) {
			System.out.println(((TextView) activity.listHeaderView.findViewById(id)).getText());
		}
		ListAdapter adapter = activity.listView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, activity.listView);
			// Views in the list that are not JieCellView, such as the list header, are skipped.
			if (row instanceof JieCellView) {
				JieCellView cell = (JieCellView) row;
				System.out.println("- " + cell.titleTextView.getText() + " / " + cell.descTextView.getText());
			}
		}
	}
}
