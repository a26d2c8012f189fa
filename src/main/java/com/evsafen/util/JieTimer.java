package com.evsafen.util;

import java.util.Timer;
import java.util.TimerTask;

public class JieTimer {

	private Object observer = null;
	private Timer timer = new Timer();

	public int currentRoop = 0;
	public double eachTime = 1;

	public JieTimer(Object observer) {
		this.observer = observer;
	}

	public void start(double eachTime, final String callback, final Object... passObjects) {
		currentRoop = 0;
		// A started or stopped timer gives way to a new one, so only this task runs.
		stop();
		timer = new Timer();
		// Delay and period are eachTime seconds truncated to whole milliseconds, e.g. 0.5 gives
		// 500. The callback runs on the Timer thread, with currentRoop starting at 1.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				currentRoop++;
				JieFunction.call(observer, currentRoop, callback, passObjects);
			}
		}, (int) (eachTime * 1000), (int) (eachTime * 1000));
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
	}
}
