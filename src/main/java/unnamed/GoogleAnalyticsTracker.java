/*
 * Turns SDK analytics events into Google Analytics Measurement Protocol hits and posts them over
 * HTTP, but only when the restored config's environment is LIVE. The three track methods all pass
 * through sendEvent. It joins app-level query parameters with per-event parameters chosen by the
 * event's concrete type, then writes the result as the POST body with a user-agent header. The
 * user agent and app parameters are built lazily on first use and cached on the instance. Network
 * errors are printed and swallowed, so a failed hit does not reach the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import print.io.PIO;
import print.io.analytics.ActionEvent;
import print.io.analytics.AnalyticsTracker;
import print.io.analytics.BaseEvent;
import print.io.analytics.ScreenViewEvent;
import print.io.analytics.TransactionEvent;
import print.io.piopublic.Environment;

class GoogleAnalyticsTracker implements AnalyticsTracker {
	
	private static final long serialVersionUID = -7833913956603355639L;
	
	/**
	 * Marked transient so these caches are left out of serialization; after deserialization they
	 * are null and get rebuilt on the next send.
	 */
	private transient String userAgent;
	private transient String queryParams;
	
	public GoogleAnalyticsTracker() {}
	
	private String getUserAgent() {
		if (userAgent == null) {
			userAgent = formatUserAgent(
					"GoogleAnalytics", // Application Name
					"3.0", // Application Version
					Build.VERSION.RELEASE, // Android OS Version
					Locale.getDefault().toString(), // Language
					Build.MODEL, // Phone Model
					Build.ID // Android Build
					);
		}
		
		return userAgent;
	}
	
	@SuppressLint("DefaultLocale")
	private String getQueryParams(Context context) {
		// Built once per instance, so later calls ignore the passed context. Building from an
		// empty Uri yields text like "?v=1&an=..."; substring(1) strips the leading "?" so the
		// result can be joined with "&".
		if (queryParams == null) {
			String appName = context.getPackageName();
			String appInstaller = 
					context.getPackageManager().getInstallerPackageName(appName);
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		    // Width comes first, then height. For example, a 1080-wide, 1920-tall display gives
		    // "1080x1920".
		    String screenResolution = String.format("%dx%d",
		    		displayMetrics.widthPixels, displayMetrics.heightPixels);
			
			queryParams = Uri.parse("").buildUpon()
					.appendQueryParameter("v", "1") // protocol version
					.appendQueryParameter("tid", "UA-00000000-0") // tracking ID
					.appendQueryParameter("an", appName)
					.appendQueryParameter("av", PIO.getVersion())
					.appendQueryParameter("aid", appName)
					.appendQueryParameter("aiid", appInstaller)
					.appendQueryParameter("ul", Locale.getDefault().toString())
					.appendQueryParameter("sr", screenResolution)
					.build().toString().substring(1);
		}
		
		return queryParams;
	}
	
	private static String formatUserAgent(String appName, String appVersion,
			String osVersion, String language, String deviceModel, String buildId) {
		// For example, release "4.4", locale "en_US", model "X1" and build "ABC" give
		// "GoogleAnalytics/3.0 (Linux; U; Android 4.4; en_US; X1 Build/ABC)".
		return String.format("%s/%s (Linux; U; Android %s; %s; %s Build/%s)", appName,
				appVersion, osVersion, language, deviceModel, buildId);
	}
	
	/**
	 * The client ID always comes first. The event's type picks the hit type and its fields, and an
	 * event of any other type sends only "cid". As above, substring(1) drops the leading "?".
	 */
	private static String buildEventParams(BaseEvent baseEvent) {
		Builder eventParamsBuilder = Uri.parse("").buildUpon()
				.appendQueryParameter("cid", baseEvent.getAnonymousId()); // client ID
		
		if (baseEvent instanceof ScreenViewEvent) {
			ScreenViewEvent screenViewEvent = (ScreenViewEvent) baseEvent;
			eventParamsBuilder.appendQueryParameter("t", "screenview");
			eventParamsBuilder.appendQueryParameter("cd", screenViewEvent.getScreenName());
		} else if (baseEvent instanceof ActionEvent) {
			ActionEvent actionEvent = (ActionEvent) baseEvent;
			eventParamsBuilder.appendQueryParameter("t", "event");
			eventParamsBuilder.appendQueryParameter("ec", actionEvent.getCategory());
			eventParamsBuilder.appendQueryParameter("ea", actionEvent.getAction());
			// Label and value are optional for action events and are omitted when null rather than
			// sent empty.
			if (actionEvent.getLabel() != null) {
				eventParamsBuilder.appendQueryParameter("el", actionEvent.getLabel());
			}
			if (actionEvent.getValue() != null) {
				eventParamsBuilder.appendQueryParameter("ev", Integer.toString(actionEvent.getValue()));
			}
		} else if (baseEvent instanceof TransactionEvent) {
			TransactionEvent transactionEvent = (TransactionEvent) baseEvent;
			eventParamsBuilder.appendQueryParameter("t", "transaction");
			eventParamsBuilder.appendQueryParameter("ti", transactionEvent.getTransactionId());
			eventParamsBuilder.appendQueryParameter("tr",
					Double.toString(transactionEvent.getTransactionRevenue()));
			eventParamsBuilder.appendQueryParameter("cu", transactionEvent.getCurrencyCode());
			eventParamsBuilder.appendQueryParameter("ta", transactionEvent.getTransactionAffiliation());
			// Coupon codes are comma-joined, so a list of "A" and "B" is sent as "A,B".
			eventParamsBuilder.appendQueryParameter("tcc", 
					TextUtils.join(",", transactionEvent.getCouponCodes()));
		}
		
		return eventParamsBuilder.build().toString().substring(1);
	}
	
	public void sendEvent(Context context, BaseEvent baseEvent) {
		
		// Events raised in any environment other than LIVE are dropped without a request.
		if (PIO.getRestoredPIOConfig(context).getEnvironment() == Environment.LIVE) {
			HttpURLConnection urlConnection = null;
			try {
				// Both halves have had their "?" stripped, so "&" joins them into a single
				// form-encoded body.
				String hitParams = getQueryParams(context) + "&" + buildEventParams(baseEvent);
				
				urlConnection = (HttpURLConnection) new URL("http://www.google-analytics.com/collect").openConnection();
				urlConnection.setRequestProperty("User-Agent", getUserAgent());
				urlConnection.setDoOutput(true);
				urlConnection.connect();
				DataOutputStream sendPost = new DataOutputStream(urlConnection.getOutputStream());
				sendPost.writeBytes(hitParams);
				sendPost.flush();
				sendPost.close();
				// Reading the response code makes the connection finish the request and read the
				// reply; the value itself is not checked.
				urlConnection.getResponseCode();
		      } catch (MalformedURLException e) {
		        e.printStackTrace();
		      } catch (IOException e) {
		        e.printStackTrace();
		      } finally {
		        // Disconnects in every case, including after a failed write, so the connection is
		        // not left open.
		        if(urlConnection != null)
		          urlConnection.disconnect();
		      }
		}
	}

	@Override
	public void trackAction(Context context, ActionEvent actionEvent) {
		sendEvent(context, actionEvent);
	}

	@Override
	public void trackScreen(Context context, ScreenViewEvent screenViewEvent) {
		sendEvent(context, screenViewEvent);
	}

	@Override
	public void trackTransaction(Context context, TransactionEvent transactionEvent) {
		sendEvent(context, transactionEvent);
	}
}
