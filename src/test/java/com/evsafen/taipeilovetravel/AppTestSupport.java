package com.evsafen.taipeilovetravel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests and the launcher share: the install's permissions and waiting for the app's
 * background work (JieLoader loads, JieTextCounter counts, the image loader's tasks) and the main
 * looper to settle.
 */
public class AppTestSupport {

	public static void grantManifestPermissions() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		String[] permissions = application.getPackageManager().getPackageInfo(application.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(application).grantPermissions(permissions);
	}

	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// what a thread posts before it ends is still queued when it is seen gone; what the main
		// looper runs may start another thread
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while ((loading() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
	}

	private static boolean loading() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement element : stack) {
				if (element.getClassName().startsWith("com.evsafen.util.JieLoader")
						|| element.getClassName().startsWith("com.evsafen.util.JieTextCounter")
						|| element.getClassName().startsWith("com.nostra13.universalimageloader")) {
					return true;
				}
			}
		}
		return false;
	}
}
