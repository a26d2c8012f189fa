/*
 * Performs HTTP GET and POST requests with the Apache HTTP client and returns results to an
 * observer by callback name. Each public GET, GET_FILE and POST overload creates a JieLoader whose
 * load() runs the matching blocking request method and whose loadComplete() passes the result
 * through JieFunction.call. The blocking methods build a new client per request and store it in
 * httpClient, which getCookie later reads, so cookie reads must follow a request. The encoding and
 * ssl fields are read when a request runs and shape decoding and client choice.
 */
package com.evsafen.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 連線工具類別
 */
public class JieHttpClient {

    private Object observer = null;
    /**
     * Charset for decoding non-gzip GET bodies and POST responses; it affects neither the gzip
     * path nor how POST parameters are encoded.
     */
    public String encoding = "utf-8";
    /**
     * When true, GET and POST take their client from JieSSLSocketFactory instead of a plain
     * DefaultHttpClient; GET_FILE ignores it.
     */
    public boolean ssl = false;

    private Object[] passObjects;
    /**
     * Replaced on every request, so after overlapping requests it holds whichever client was set
     * last.
     */
    private DefaultHttpClient httpClient;

    public JieHttpClient(Object observer) {
        this.observer = observer;
    }

    /**
     * Http GET
     * @param url 網址
     * @param callback observer function callback
     * @param passObjects 回呼方法參數物件(可省略)
     */
    public void GET(final String url, final String callback, Object... passObjects) {
        this.passObjects = passObjects;
        new JieLoader() {

            public String result = "";

            public void load() {
                // Two arguments with null select the fixed-arity private GET over this varargs
                // overload, so the request goes out with no extra headers.
                result = GET(url, null);
            }

            public void loadComplete() {
                // The callback receives the result string as its Object argument; any passObjects
                // arrive wrapped in a JiePassObject as a second argument.
                JieFunction.call(observer, result, callback, passObjects);
            }
        };
    }

    /**
     * Http GET
     * @param url 網址
     * @param headersMap request headers
     * @param callback observer function callback
     * @param passObjects 回呼方法參數物件(可省略)
     */
    public void GET(final String url, final HashMap<String, String> headersMap, final String callback, Object... passObjects) {
        this.passObjects = passObjects;
        new JieLoader() {

            public String result = "";

            public void load() {
                result = GET(url, headersMap);
            }

            public void loadComplete() {
                JieFunction.call(observer, result, callback, passObjects);
            }
        };
    }

    /**
     * Http GET Fatch InputStream
     * @param url 網址
     * @param callback observer function callback
     * @param passObjects 回呼方法參數物件(可省略)
     */
    public void GET_FILE(final String url, final String callback, Object... passObjects) {
        GET_FILE(url, null, callback, passObjects);
    }

    /**
     * Http GET Fatch InputStream
     * @param url 網址
     * @param headersMap request headers
     * @param callback observer function callback
     * @param passObjects 回呼方法參數物件(可省略)
     */
    public void GET_FILE(final String url, final HashMap<String, String> headersMap, final String callback, Object... passObjects) {
        this.passObjects = passObjects;
        new JieLoader() {

            public InputStream result = null;

            public void load() {
                // The stream is null when the status is not 200 or the request throws, so the
                // callback has to handle null.
                result = GET_FILE(url, headersMap);
            }

            public void loadComplete() {
                JieFunction.call(observer, result, callback, passObjects);
            }
        };
    }

    /**
     * Http POST
     * @param url 網址
     * @param paramsMap POST 參數
     * @param callback observer function callback
     * @param passObjects 回呼方法參數物件(可省略)
     */
    public void POST(final String url, final HashMap<String, String> paramsMap, final String callback, Object... passObjects) {
        // Delegates with null headers, so only the form parameters are sent.
        POST(url, null, paramsMap, callback, passObjects);
    }

    /**
     * Http POST
     * @param url 網址
     * @param headersMap request headers
     * @param paramsMap POST 參數
     * @param callback observer function callback
     * @param passObjects 回呼方法參數物件(可省略)
     */
    public void POST(final String url, final HashMap<String, String> headersMap, final HashMap<String, String> paramsMap, final String callback, Object... passObjects) {
        this.passObjects = passObjects;
        new JieLoader() {

            public String result = "";

            public void load() {
                result = POST(url, headersMap, paramsMap);
            }

            public void loadComplete() {
                JieFunction.call(observer, result, callback, passObjects);
            }
        };
    }

    /**
     * Http GET參數，for non-ui thread
     * @param url 網址
     * @param headersMap request headers
     * @return
     */
    private String GET(String url, HashMap<String, String> headersMap) {
        // The result is the decoded body on status 200, the status code as text (for example
        // "404") on any other status, and the literal "Error" when building, sending or reading
        // throws.
        String result = "";
        HttpGet get = new HttpGet(url);
        try {
            if (headersMap != null) {
                for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                    get.setHeader(entry.getKey(), entry.getValue());
                }
            }

            if (ssl) {
                httpClient = JieSSLSocketFactory.getSSLSocketHttpClient();
            }
            else {
                httpClient = new DefaultHttpClient();
            }
            // Only GET installs this handler; it logs each Location header and then defers to the
            // default redirect decision, so redirects are still followed as usual.
            httpClient.setRedirectHandler(new DefaultRedirectHandler() {
                @Override
                public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
                    JiePrint.println("JieHttpClient.GET redirect = " + Arrays.toString(response.getHeaders("Location")));

                    return super.getLocationURI(response, context);
                }
            });
            HttpResponse httpResponse = httpClient.execute(get);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // A body marked with Content-Encoding gzip is unpacked by hand as UTF-8, ignoring
                // the encoding field; any other body is decoded with encoding.
                if (httpResponse.getEntity().getContentEncoding() != null &&
                        "gzip".equalsIgnoreCase(httpResponse.getEntity().getContentEncoding().getValue())) {
                    result = uncompressInputStream(httpResponse.getEntity().getContent());
                }
                else {
                    result = EntityUtils.toString(httpResponse.getEntity(), encoding);
                }
            }
            else {
                JiePrint.println("[JieHttpClient.GET] status code = " + httpResponse.getStatusLine().getStatusCode());

                result = ""+httpResponse.getStatusLine().getStatusCode();
            }
        }
        catch(Exception e) {
            JiePrint.printError("JieHttpClient.GET", e);
            result = "Error";
        }
        return result;
    }

    /**
     * @param url 網址
     * @param headersMap request headers
     * @return
     */
    public InputStream GET_FILE(String url, HashMap<String, String> headersMap) {
        // Blocking call that returns the response body stream itself on status 200 and null
        // otherwise, logging the status or exception; it uses a plain DefaultHttpClient with no
        // redirect logging.
        InputStream result = null;
        HttpGet get = new HttpGet(url);

        try {
            if (headersMap != null) {
                for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                    get.setHeader(entry.getKey(), entry.getValue());
                }
            }

            httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(get);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = httpResponse.getEntity().getContent();
            }
            else {
                JiePrint.println("[JieHttpClient.GET] status code = " + httpResponse.getStatusLine().getStatusCode());
            }
        }
        catch(Exception e) {
            JiePrint.printError("JieHttpClient.GET_FILE", e);
        }
        return result;
    }

    /**
     * Http POST參數，for non-ui thread
     * @param url 網址
     * @param headersMap request headers
     * @param paramsMap POST 參數
     * @return
     */
    private String POST(String url, HashMap<String, String> headersMap, HashMap<String, String> paramsMap) {
        String result = "";
        HttpPost post = new HttpPost(url);
        try {
            if (headersMap != null) {
                for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                    post.setHeader(entry.getKey(), entry.getValue());
                }
            }

            // Parameters are sent as a form-urlencoded body encoded as UTF-8; with a null map the
            // POST has no body.
            if (paramsMap != null) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }

                HttpEntity httpEntity = new UrlEncodedFormEntity(params, "utf-8");
                post.setEntity(httpEntity);
            }

            if (ssl) {
                httpClient = JieSSLSocketFactory.getSSLSocketHttpClient();
            }
            else {
                httpClient = new DefaultHttpClient();
            }

            HttpResponse httpResponse = httpClient.execute(post);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Unlike GET, the POST response is decoded with encoding without any gzip check.
                result = EntityUtils.toString(httpResponse.getEntity(), encoding);
            }
            else {
                JiePrint.println("[JieHttpClient.GET] status code = " + httpResponse.getStatusLine().getStatusCode());

                result = ""+httpResponse.getStatusLine().getStatusCode();
            }
        }
        catch(Exception e) {
            JiePrint.printError("JieHttpClient.POST", e);
            result = "Error";
        }
        return result;
    }

    /**
     * Get cookie
     * @return
     */
    public String getCookie() {
        // httpClient is set only by the request methods, so this must follow a request; it joins
        // the last client's cookies as name=value; pairs, for example a=1;b=2;, skipping any with
        // an empty name or value.
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String cookieName = cookie.getName();
            String cookieValue = cookie.getValue();
            if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                sb.append(cookieName + "=");
                sb.append(cookieValue + ";");
            }
        }
        return sb.toString();
    }

    /**
     * Splits a query-style string with no URL decoding: "a=1&b&c=2=3" gives a to 1, b to an empty
     * string and c to 2, since only the text between the first and second = is kept; a repeated
     * key keeps its last value.
     */
    public static HashMap<String, String> parseParamsMap(String postString) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramDataArray = postString.split("&");

        String[] dataArray;
        String key;
        String value;
        for (String s : paramDataArray) {
            dataArray = s.split("=");
            key = dataArray[0];
            value = "";
            if (dataArray.length>1) {
                value = dataArray[1];
            }

            paramsMap.put(key, value);
        }
        return paramsMap;
    }

    /**
     * GZip 解壓縮 Stream
     * @param inputStream input stream
     * @return decompress String
     */
    private String uncompressInputStream(InputStream inputStream){
        // Reads the gzip stream line by line as UTF-8 and ends every line with a newline, so a
        // body of "a\r\nb" becomes "a\nb\n"; read errors are printed and whatever was read so far
        // is returned.
        StringBuilder value = new StringBuilder();

        GZIPInputStream gzipInputStream = null;
        InputStreamReader reader = null;
        BufferedReader in = null;

        try {
            try {
                gzipInputStream = new GZIPInputStream(inputStream);
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            try {
                reader = new InputStreamReader(gzipInputStream, "UTF-8");
            }
            catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            in = new BufferedReader(reader);
            String read;
            try {
                while ((read = in.readLine()) != null) {
                    value.append(read + "\n");
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        finally {
            try {
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        return value.toString();
    }

    /**
     * Clears the WebView cookie store, not the cookies held by httpClient. From API 22 on,
     * removeAllCookies and flush do it directly; older versions go through CookieSyncManager,
     * which syncs around the removal so it is persisted.
     */
    public static void clearAllCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

}
