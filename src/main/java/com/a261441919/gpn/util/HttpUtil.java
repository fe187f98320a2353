/*
 * Performs blocking HTTP calls over Apache HttpClient and checks whether the device has
 * connectivity. get and post each send one request through a client built by createHttpClient. On
 * status 200 they return the body as a string, and they turn every other status or error into
 * HttpException. getHttpFileBytes does the same for raw bytes but returns null on any failure.
 * checkNetWorkStatus asks the system connectivity service, while checkURL waits on a latch for an
 * asynchronous DNS check and reports its result through the static value field.
 */
package com.a261441919.gpn.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.common.TCApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	private static HttpClient httpClient = null;

	/**
	 * Appends parms to url as a query string, each key and value URL-encoded as UTF-8; a null or
	 * empty map leaves url unchanged.
	 */
	public static String get(String url, Map<String, String> parms) {
		// Collects "&key=value" pairs in the map's key iteration order, so a HashMap gives no
		// fixed parameter order.
		String params = "";
		if (parms != null) {
			for (String key : parms.keySet()) {
				params += "&" + Uri.encode(key) + "=" + Uri.encode(parms.get(key));
			}
		}
		if (!params.equals("")) {
			// Only the first '&' becomes '?'. For example, {a=1, b=x y} builds "&a=1&b=x%20y", and
			// the url gains "?a=1&b=x%20y".
			url += params.replaceFirst("&", "?");
		}
		Api.eLog("-=-==",url);
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = getHttpClient().execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			response.getAllHeaders();
			// Any status other than 200, including other 2xx codes, ends in an HttpException that
			// carries the code.
			if (statusCode == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity());
			} else {
			    throw new HttpException(statusCode);
			}
		} catch (HttpException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new HttpException(e);
		}
	}

	public static String post(String url, Map<String, String> parms) {
		HttpPost httpPost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			if (parms != null) {
				for (String key : parms.keySet()) {
					nameValuePairs.add(new BasicNameValuePair(key, parms.get(key)));
				}
			}
			// The pairs are sent as a UTF-8 application/x-www-form-urlencoded body; a null map
			// gives an empty form body.
			UrlEncodedFormEntity paramsEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			httpPost.setEntity(paramsEntity);
			HttpResponse response = getHttpClient().execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity());
			} else {
			    Log.e("[UTIL]", "HTTP状态码异常[" + statusCode + "]");
			    throw new HttpException(statusCode);
			}
		} catch (HttpException e) {
			throw e;
		} catch (Exception e) {
			Log.e("[UTIL]", "HTTP调用异常", e);
			throw new HttpException(e);
		}
	}

	/**
	 * Builds a fresh HttpClient with its own thread-safe connection manager on every call; nothing
	 * is cached here.
	 */
	private static HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
		// Expect: 100-continue makes the client send the headers of an entity-bearing request such
		// as post first, then wait for the server's go-ahead before sending the body.
		HttpProtocolParams.setUseExpectContinue(params, true);
		// Both timeouts are in milliseconds. A connect or a silent read fails after 20 seconds,
		// and get and post turn that failure into HttpException.
		int CONNECTION_TIMEOUT = 20000;
		int SO_TIMEOUT = 20000;
		int SOCKET_BUFFER_SIZE = 8 * 1024;
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);

		HttpClientParams.setRedirecting(params, true);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Plain http URLs without an explicit port default to Api.port, while https defaults to
		// 443.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), Api.port));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		// These fallbacks apply when the package lookup fails, giving a user agent that ends in
		// "ver unknown(0)".
		String version = "unknown";
		int versionCode = 0;
		try {
			PackageInfo packageInfo = TCApplication.getApplication().getPackageManager().getPackageInfo(TCApplication.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
			versionCode = packageInfo.versionCode;
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// For example, versionName "1.2" and versionCode 5 give a user agent ending in "ver
		// 1.2(5)".
		HttpProtocolParams.setUserAgent(params, "imore client ver " + version + "(" + versionCode + ")");
		return new DefaultHttpClient(manager, params);
	}

	public static void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns a new client per call, so each request gets separate connections and its own
	 * settings.
	 */
	public static HttpClient getHttpClient() {
		return createHttpClient();
	}

	public static byte[] getHttpFileBytes(String httpurl) {
		// Returns null without making a request when httpurl is null or NetUtil reports no
		// network.
		if (httpurl != null && NetUtil.isNetworkAvailable()) {
			try {
				HttpGet httpGet = new HttpGet(httpurl);
				HttpResponse response = getHttpClient().execute(httpGet);
				// A non-200 status falls through to the null return. Any Throwable from the
				// request or from reading the body is swallowed with the same result.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return EntityUtils.toByteArray(response.getEntity());
				}
			} catch (Throwable e) {
			}
		}
		return null;
	}




	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, which counts as disconnected.
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnected()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	/**
	 * Shared result slot for checkURL. The callback writes it before countDown, and the await in
	 * checkURL makes that write visible to the waiting thread.
	 */
	private static boolean value;
	/**
	 * 判断是否可以访问因特网
	 *
	 */
	public static boolean checkURL(String s){
		// Waits for the DNS check on its thread, which logs its result and sets value.
		final CountDownLatch done = new CountDownLatch(1);
		// Probes a fixed address. The callback may run on another thread, which is why the latch
		// is needed.
		NetWorkUtils.isNetWorkAvailableOfDNS("http://www.baidu.com", new Comparable<Boolean>() {
			@Override
			public int compareTo(Boolean aBoolean) {
				value = aBoolean;
				done.countDown();
				if (aBoolean){
					Log.e("-=-=-=--=","设备访问Internet正常");
				}else{
					Log.e("-=-=-=--=","设备无法访问Internet");
				}
				return 0;
			}
		});
		try {
			// Blocks the calling thread, with no timeout, until the callback counts down.
			done.await();
		} catch (InterruptedException e) {
			// If the wait is interrupted, value still holds the previous check's result, or false
			// if no check has finished.
			e.printStackTrace();
		}
		return value;
	}

}
