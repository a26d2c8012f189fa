/*
 * Animates a TextView counting up from 0 toward total, shown as st + number + ed. A background
 * thread steps the count and posts each text change to the view's UI thread.
 */
package com.evsafen.util;

import android.widget.TextView;

public class JieTextCounter {

	private volatile int counter = 0;
	private int total = 0;

	public JieTextCounter(final TextView textView, final int total, final String st, final String ed, final int speed) {
		this.total = total;

		textView.setText(st + counter + ed);
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The loop makes total steps, each after a sleep of speed milliseconds, so total
				// 100 at speed 20 takes about two seconds.
				while (counter < total) {

					try {
						Thread.sleep(speed);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					textView.post(new Runnable() {
						@Override
						public void run() {
							// counter is read when this runs on the UI thread, not when it was
							// posted, which is why the field is volatile.
							textView.setText(st + counter + ed);
						}
					});
					counter++;
				}
			}

		}).start();

	}

	public static void count(TextView textView, int total, String st, String ed, int speed) {
		new JieTextCounter(textView, total, st, ed, speed);
	}

	public static void countPercentage(TextView textView, int total, int speed) {
		new JieTextCounter(textView, total, "", "%", speed);
	}
}
