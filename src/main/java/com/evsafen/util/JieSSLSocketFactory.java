/*
 * Gives a DefaultHttpClient whose https scheme on port 443 goes through this SSLSocketFactory
 * subclass. The subclass is built over a TLS SSLContext that getSSLSocketHttpClient sets up. The
 * constructor only hands that context and a hostname verifier to the superclass.
 */
package com.evsafen.util;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 接受伺服器憑證原樣的SSLSocketFactory
 */
public class JieSSLSocketFactory extends SSLSocketFactory {

	public JieSSLSocketFactory(SSLContext sslContext) {
		super(sslContext, SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
	}

	/**
	 * 取得https經由此factory的DefaultHttpClient
	 * */
	public static DefaultHttpClient getSSLSocketHttpClient() {
		// The client is made before the TLS setup, so it is returned even when that setup throws.
		// In that case the registration below has not happened.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			// register replaces any https scheme the registry already held, so the client's https
			// requests on port 443 use this factory.
			httpClient.getConnectionManager().getSchemeRegistry()
					.register(new Scheme("https", 443, new JieSSLSocketFactory(sslContext)));
		} catch (NoSuchAlgorithmException error) {
			JiePrint.printError("JieSSLSocketFactory.getSSLSocketHttpClient", error);
		} catch (KeyManagementException error) {
			JiePrint.printError("JieSSLSocketFactory.getSSLSocketHttpClient", error);
		}
		return httpClient;
	}
}
