/*
 * Checks the analytics hits the SDK sends. An HttpServer on a free loopback port acts as the JVM's
 * HTTP proxy, turns each request body into query parameters and queues it for the test. One test
 * starts PIOActivity in LIVE and reads the screen-view hit. The other drives
 * GoogleAnalyticsTracker directly and shows that switching to STAGING stops hits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import print.io.PIO;
import print.io.PIOActivity;
import print.io.PIOTest;
import print.io.analytics.ActionEvent;
import print.io.analytics.TransactionEvent;
import print.io.piopublic.Environment;

/**
 * Hits reach a server on loopback through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	/**
	 * The server thread fills this queue and the test thread drains it, hence a blocking queue.
	 */
	private final BlockingQueue<Uri> hits = new LinkedBlockingQueue<Uri>();
	private final HttpServer server;
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	public AnalyticsTest() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The "?" prefix lets Uri.parse read the form-encoded body as a query, so
			// getQueryParameter decodes each field; the \A delimiter makes next return the whole
			// body.
			hits.add(Uri.parse("?" + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// From here on, plain-HTTP requests that use the JVM's default proxy settings reach this
		// server whatever host they name.
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		server.stop(0);
	}

	private Uri nextHit() throws InterruptedException {
		// Waits up to ten seconds for the background sender and returns null on timeout, after
		// which the first getQueryParameter throws.
		return hits.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void liveStartSendsScreenView() throws Exception {
		PIO.setConfig(host, PIOTest.hostConfig("recipe"));
		PIO.start(host);
		Robolectric.buildActivity(PIOActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		Uri hit = nextHit();
		assertEquals("1", hit.getQueryParameter("v"));
		assertEquals("screenview", hit.getQueryParameter("t"));
		assertEquals("PIOActivity", hit.getQueryParameter("cd"));
		// init returns the stored ID once one exists, so the hit must carry the same client ID.
		assertEquals(SdkBootstrap.init(host), hit.getQueryParameter("cid"));
		DisplayMetrics display = host.getResources().getDisplayMetrics();
		// The screen resolution is sent as width x height in pixels.
		assertEquals(display.widthPixels + "x" + display.heightPixels, hit.getQueryParameter("sr"));
	}

	@Test
	public void actionAndTransactionHitsAreSentInLiveOnly() throws Exception {
		PIO.setConfig(host, PIOTest.hostConfig("recipe"));
		GoogleAnalyticsTracker tracker = new GoogleAnalyticsTracker();
		tracker.trackAction(host, new ActionEvent("client", "cart", "add", null, null));
		Uri action = nextHit();
		assertEquals("add", action.getQueryParameter("ea"));
		// A null label and value leave el and ev out of the hit entirely.
		assertNull(action.getQueryParameter("el"));
		assertNull(action.getQueryParameter("ev"));

		tracker.trackTransaction(host, new TransactionEvent("client", "order-1", 39.99, "USD", "store",
				Arrays.asList("SPRING", "FRAME10")));
		// The coupon codes are joined with commas, in list order.
		assertEquals("SPRING,FRAME10", nextHit().getQueryParameter("tcc"));

		// Changing the environment on the held config affects the very next track call.
		PIO.getConfig().setEnvironment(Environment.STAGING);
		tracker.trackAction(host, new ActionEvent("client", "cart", "add", "frame", 1));
		// poll without a timeout returns null at once when no hit is queued.
		assertNull(hits.poll());
	}
}
