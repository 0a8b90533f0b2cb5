/*
 * Resolves the device's province and city from its IP on a background thread and reports the
 * result through IpLocator.handler. It queries ipServiceUrl first. If that returns a non-200
 * status or a JSON "status" other than 1, it queries sinaIpServiceUrl instead. Each lookup that
 * completes without an exception posts message 6 carrying "province&city&causeCode". If no
 * location was resolved, including after any exception, the finally block also posts message 7
 * carrying only the cause code.
 */
package com.mivaro.statistics.tools;

import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationLookupThread extends Thread {
	LocationLookupThread(IpLocator ipLocator) {
		this.locator = ipLocator;
	}
	
	final IpLocator locator;

	@Override
	public final void run() {
		int isSuccess = 0;
		String causeCode = null;
		String url;
		// StatisticsService.awaitInit() is called before the client is created, so no request is
		// built until it returns.
		StatisticsService.awaitInit();
		HttpClient client = new DefaultHttpClient();
		// Both the connect timeout and the read timeout are 20000 ms, and they apply to each of
		// the up to two requests.
		client.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		try {
			String province = null;
			String city = null;
			// The ip parameter is appended only when a non-empty value is configured.
			if (!TextUtils.isEmpty(locator.userIp)) {
				// With a configured userIp, the primary URL becomes ipServiceUrl followed by
				// "?ip=" and the IP; otherwise the bare ipServiceUrl is queried.
				url = (new StringBuilder()).append(
						locator.ipServiceUrl)
						.append("?ip=").append(locator.userIp)
						.toString();
			} else {
				url = locator.ipServiceUrl;
			}
			HttpUriRequest request = new HttpGet(url);
			HttpResponse httpResponse = client.execute(request);
			int code = httpResponse.getStatusLine().getStatusCode();
			causeCode = Integer.toString(code);
			JSONObject jo;
			if (code == 200) {
				String responseBody = EntityUtils.toString(httpResponse
						.getEntity());
				jo = new JSONObject(responseBody);
				// The primary service reports success with status 1 and returns provinceName and
				// cityName; any other status switches to the fallback service.
				if (jo.getInt("status") != 1) {
					if (!TextUtils.isEmpty(locator.userIp)) {
						// The fallback appends the IP with "&" rather than "?", so
						// sinaIpServiceUrl must already contain a query string for ip to arrive as
						// a parameter.
						url = (new StringBuilder())
								.append(locator.sinaIpServiceUrl)
								.append("&ip=")
								.append(locator.userIp).toString();
					} else {
						url = locator.sinaIpServiceUrl;
					}
					request = new HttpGet(url);
					httpResponse = client.execute(request);
					code = httpResponse.getStatusLine().getStatusCode();
					causeCode = Integer.toString(code);
					if (code == 200) {
						responseBody = EntityUtils.toString(httpResponse
								.getEntity());
						jo = new JSONObject(responseBody);
						// The fallback reports success with ret 1; causeCode "2" marks a fallback
						// result, and "1" marks a primary one.
						if (jo.getInt("ret") == 1) {
							isSuccess = 1;
							province = jo.getString("province");
							city = jo.getString("city");
							causeCode = "2";
						} else {
							province = null;
							city = null;
							// Cause codes on this path: "107" means the fallback answered but
							// rejected the lookup, and "197" means the fallback returned a non-200
							// status.
							causeCode = "107";
							isSuccess = 0;
						}
					} else {
						city = null;
						province = null;
						causeCode = "197";
						isSuccess = 0;
					}
				} else {
					isSuccess = 1;
					province = IpLocator.stripProvinceSuffix(
							jo.getString("provinceName"));
					city = IpLocator.toFullCityName(jo.getString("cityName"));
					causeCode = "1";
				}
			} else {
				// A non-200 from the primary goes straight to the fallback, which is handled the
				// same way as the status != 1 case.
				if (!TextUtils.isEmpty(locator.userIp)) {
					url = (new StringBuilder())
							.append(locator.sinaIpServiceUrl).append(
									"&ip=").append(locator.userIp)
							.toString();
				} else {
					url = locator.sinaIpServiceUrl;
				}
				request = new HttpGet(url);
				HttpResponse response = client.execute(request);
				code = response.getStatusLine().getStatusCode();
				causeCode = Integer.toString(code);
				if (code == 200) {
					String content = EntityUtils.toString(response.getEntity());
					JSONObject json = new JSONObject(content);
					if (json.getInt("ret") == 1) {
						isSuccess = 1;
						province = IpLocator.stripProvinceSuffix(
								json.getString("province"));
						city = IpLocator.toFullCityName(json.getString("city"));
						causeCode = "2";
					} else {
						province = null;
						city = null;
						causeCode = "107";
						isSuccess = 0;
					}
				} else {
					province = null;
					city = null;
					causeCode = "197";
					isSuccess = 0;
				}
			}
			Message msg = new Message();
			// Unresolved fields are null, and StringBuilder.append writes null as the text "null",
			// so a rejected fallback sends "null&null&107".
			msg.obj = (new StringBuilder()).append(province)
					.append("&").append(city).append("&")
					.append(causeCode).toString();
			msg.what = 6;
			locator.handler.sendMessage(msg);
			Logger2.debug((new StringBuilder())
					.append("MyLocationManager province ").append(province)
					.append(" city ").append(city).append(" causecode ")
					.append(causeCode).append(" url ").append(url)
					.toString());
			// On success the method returns here; finally still runs, but it skips message 7
			// because isSuccess is 1.
			if (isSuccess != 0)
				return;
		} catch (ClientProtocolException ex) {
			isSuccess = 0;
			causeCode = "104";
		} catch (IOException ex) {
			isSuccess = 0;
			// Cause codes: 101 for an unknown host, 103 for a read timeout, 102 for a connect
			// timeout, and 199 for any other I/O failure.
			if ((ex instanceof UnknownHostException)) {
				causeCode = "101";
			} else if ((ex instanceof SocketTimeoutException)) {
				causeCode = "103";
			} else if ((ex instanceof ConnectTimeoutException)) {
				causeCode = "102";
			} else {
				causeCode = "199";
			}
		} catch (JSONException ex) {
			// A missing key or a malformed body gives "198", and so does any other exception
			// caught below.
			isSuccess = 0;
			causeCode = "198";
		} catch (Exception ex) {
			isSuccess = 0;
			causeCode = "198";
		} finally {
			// report the failure cause when no location was resolved
			if (isSuccess == 0) {
				// After a non-exception failure, message 6 has already gone out, so the handler
				// receives both 6 and 7 for the same lookup.
				Message msg = new Message();
				msg.obj = causeCode;
				msg.what = 7;
				locator.handler.sendMessage(msg);
			}
		}
	}
}
