package com.evsafen.taipeilovetravel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app: org.apache.http comes from httpclient, not from the few old
 * classes of that package that android-all holds; the stand-in server (stubserver) stays outside
 * the sandbox, so one server serves the whole JVM.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
				.doNotAcquirePackage("stubserver")
				.build();
	}
}
