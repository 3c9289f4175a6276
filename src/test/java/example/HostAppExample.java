/*
 * Drives the SDK the way a host app would, under Robolectric. HostActivity builds a config for
 * framed prints and posters with credit-card payment in staging, then calls PIO.setConfig and
 * PIO.start. startSdk creates the host with a country extra, takes the intent PIO.start fired and
 * builds PIOActivity from it. rows reads each list row's title, subtitle and price through text.
 * PIOTest reuses startSdk, rows and text.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import print.io.PIO;
import print.io.PIOActivity;
import print.io.PIOConfig;
import print.io.PIOException;
import print.io.R;
import print.io.piopublic.Environment;
import print.io.piopublic.PaymentOption;
import print.io.piopublic.ProductType;

/**
 * The host app's part: a plain Activity sets a config and starts the SDK; the rows of the started
 * PIOActivity are printed. Run: {@code mvn -B -q test -Dtest=HostAppExample}
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

	/**
	 * Starts the SDK for framed prints in the country of its intent.
	 */
	public static class HostActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			PIOConfig config = new PIOConfig();
			config.setRecipeID("example-recipe");
			// The country comes from the intent so startSdk can reuse one activity class per
			// country; without the extra it is null.
			config.setCountryCode(getIntent().getStringExtra("country"));
			config.setEnvironment(Environment.STAGING);
			config.setAvailableProducts(new ArrayList<>(Arrays.asList(ProductType.FRAMED_PRINTS, ProductType.POSTERS)));
			config.setPaymentOptions(new ArrayList<>(Arrays.asList(PaymentOption.CREDIT_CARD)));
			try {
				PIO.setConfig(this, config);
				PIO.start(this);
			} catch (PIOException e) {
				// Wrapping the checked exception makes a refused config fail activity setup
				// instead of going unnoticed.
				throw new IllegalStateException(e);
			}
		}
	}

	public static PIOActivity startSdk(String country) {
		Activity host = Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("country", country))
				.setup().get();
		// getNextStartedActivity returns the intent that PIO.start launched from the host, so
		// PIOActivity starts exactly as the SDK asked.
		return Robolectric.buildActivity(PIOActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * @return each row as "title | subtitle | price".
	 */
	public static List<String> rows(Activity activity) {
		ListView list = activity.findViewById(android.R.id.list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the convertView makes the adapter create a fresh row for every
			// position, so no row reuses another's views.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.textview_title) + " | " + text(row, R.id.textview_subtitle) + " | "
					+ text(row, R.id.textview_price));
		}
		return rows;
	}

	@Test
	public void printRows() {
		// Each country runs a separate host and PIOActivity, so the second run starts from its own
		// intent.
		for (String country : new String[] { "US", "DE" }) {
			System.out.println("Framed prints in " + country + ":");
			for (String row : rows(startSdk(country))) {
				System.out.println("  " + row);
			}
		}
	}
}
