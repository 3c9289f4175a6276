/*
 * Robolectric tests of the PIO entry points. They cover config validation and restoring,
 * template-cache clearing on a new recipe ID, the stored cart, addresses and last order,
 * freeMemory, preview bitmaps and the couch list rows. hostConfig builds the minimal valid config
 * that these tests and AnalyticsTest start from. assertRefused edits a fresh copy, expects
 * setConfig to throw with the exact message, and checks that PIO then holds no config.
 */
package print.io;

import static example.HostAppExample.rows;
import static example.HostAppExample.startSdk;
import static example.HostAppExample.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import print.io.beans.OrderInfo;
import print.io.beans.cart.ShoppingCart;
import print.io.beans.producttemplate.ProductTemplate;
import print.io.beans.productvariants.Option;
import print.io.beans.productvariants.PriceInfo;
import print.io.beans.productvariants.ProductVariant;
import print.io.photosource.PhotoSource;
import print.io.piopublic.Environment;
import print.io.piopublic.PaymentOption;
import print.io.piopublic.ProductType;
import print.io.piopublic.Screen;
import print.io.piopublic.ScreenVersion;
import unnamed.CacheManager;
import unnamed.ImageCache;
import unnamed.ItemContext;
import unnamed.Logger;
import unnamed.OrderStore;
import unnamed.ProductTemplateRepository;
import unnamed.ResourceCache;
import unnamed.ShippingAddressStore;

@RunWith(RobolectricTestRunner.class)
public class PIOTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Sets only the recipe ID, products and payment; every other field keeps PIOConfig's defaults,
	 * for setConfig to complete.
	 */
	public static PIOConfig hostConfig(String recipeId) {
		PIOConfig config = new PIOConfig();
		config.setRecipeID(recipeId);
		config.setAvailableProducts(new ArrayList<>(asList(ProductType.FRAMED_PRINTS, ProductType.POSTERS)));
		config.setPaymentOptions(new ArrayList<>(asList(PaymentOption.CREDIT_CARD)));
		return config;
	}

	private void assertRefused(String message, Consumer<PIOConfig> edit) {
		PIOConfig config = hostConfig("recipe");
		edit.accept(config);
		try {
			PIO.setConfig(context, config);
			// Reached only when setConfig accepts the edited config; fail throws an
			// AssertionError, which the PIOException catch does not catch.
			fail(message);
		} catch (PIOException e) {
			assertEquals(message, e.getMessage());
		}
		// A refused config leaves PIO with no held config, even when a valid one was set before.
		assertNull(PIO.getConfig());
	}

	@Test
	public void configIsRestoredFromStorage() throws PIOException {
		PIO.setConfig(context, hostConfig("recipe"));
		// A refused config drops the held one, as a new process starts without one.
		assertRefused("Application must set recipe ID.", config -> config.setRecipeID(""));
		// With no config held, this one is read back from storage, where the earlier accepted
		// setConfig put it, products included.
		PIOConfig restored = PIO.getRestoredPIOConfig(context);
		assertEquals("recipe", restored.getRecipeID());
		assertEquals(asList(ProductType.FRAMED_PRINTS, ProductType.POSTERS), restored.getAvailableProducts());
	}

	@Test
	public void invalidConfigsAreRefused() {
		// Messages are compared exactly, so rewording any validation message breaks these checks.
		assertRefused("Country code must be 2 letters.", config -> config.setCountryCode("USA"));
		assertRefused("Screen CUSTOMIZE can not be disabled.", config -> config.getDisabledScreens().add(Screen.CUSTOMIZE));
		// 99.5 is refused although it is below 100: only values from 0 to 99 pass.
		assertRefused("Retail discount percentage must be in range [0-99].", config -> config.setRetailDiscountPercent(99.5f));
		assertRefused("Screen CUSTOMIZE does not support 'jump to' functionality.",
				config -> config.setJumpToScreen(Screen.CUSTOMIZE));
		// A list whose only entry is null counts as having no payment options at all.
		assertRefused("No payment options were defined.", config -> config.getPaymentOptions().set(0, null));
	}

	@Test
	public void acceptedConfigIsCompleted() throws PIOException {
		PIOConfig config = hostConfig("recipe");
		// Every photo source is added twice; the assertion below shows which entries setConfig
		// keeps and in what order.
		config.getPhotoSources().addAll(asList(PhotoSource.values()));
		config.getPhotoSources().addAll(asList(PhotoSource.values()));
		config.setProductDetailsScreenVersion(ScreenVersion.V_2);
		config.setScreenProductImageUrl("file:///product.png");
		PIO.setConfig(context, config);
		assertEquals(asList(PhotoSource.PHONE, PhotoSource.FACEBOOK, PhotoSource.INSTAGRAM, PhotoSource.DROPBOX,
				PhotoSource.PHONE, PhotoSource.FACEBOOK), config.getPhotoSources());
		// No environment was set, and setConfig filled in LIVE.
		assertEquals(Environment.LIVE, config.getEnvironment());
		// Of the two products hostConfig sets, only FRAMED_PRINTS is left after setConfig.
		assertEquals(asList(ProductType.FRAMED_PRINTS), config.getAvailableProducts());
	}

	@Test
	public void changedRecipeIdClearsTemplateCache() throws PIOException {
		PIO.setConfig(context, hostConfig("recipe"));
		CacheManager.put("cached", new ProductTemplate(null, null));
		// Setting the same recipe ID again keeps the template cache; only the different ID below
		// clears it.
		PIO.setConfig(context, hostConfig("recipe"));
		assertNotNull(CacheManager.get("cached"));
		PIO.setConfig(context, hostConfig("other-recipe"));
		assertNull(CacheManager.get("cached"));
	}

	@Test
	public void shoppingCartIsStored() {
		// Before any save, the cart is an empty one rather than null.
		assertTrue(PIO.getShoppingCart(context).getItems().isEmpty());
		PIO.setShoppingCart(context, new ShoppingCart(asList(new ProductVariant(new PriceInfo("$39.99"), null))));
		assertEquals("$39.99", PIO.getShoppingCart(context).getItems().get(0).getPriceInfo().getFormattedPrice());
	}

	@Test
	public void clearShippingAddressesStoresAnEmptyList() {
		ShippingAddressStore.saveAddresses(context, asList("1 Main St"));
		PIO.clearShippingAddresses(context);
		// After clearing, the stored value is an empty list, not an absent one.
		assertEquals(Collections.emptyList(), ShippingAddressStore.loadAddresses(context));
	}

	@Test
	public void lastOrderIsTheStoredOne() {
		// With no order stored yet, the last order is null.
		assertNull(PIO.getLastOrder(context));
		OrderStore.saveLastOrder(context, new OrderInfo("order-1"));
		assertEquals("order-1", PIO.getLastOrder(context).getOrderId());
	}

	@Test
	public void freeMemoryEmptiesCachesAndLog() {
		CacheManager.put("recipe", new ProductTemplate(null, null));
		ImageCache.put("file:///image.png", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		Bitmap placeholder = ResourceCache.get(context, R.drawable.placeholder_three_dots);
		new Logger(PIOTest.class).info("kept");
		// One call empties the template, image and resource caches and the kept log lines.
		PIO.freeMemory();
		assertNull(CacheManager.get("recipe"));
		assertNull(ImageCache.get("file:///image.png"));
		// After freeMemory, ResourceCache decodes again, so the returned bitmap is a different
		// object.
		assertNotSame(placeholder, ResourceCache.get(context, R.drawable.placeholder_three_dots));
		assertTrue(Logger.getLines().isEmpty());
	}

	private static Bitmap image() {
		// 300x200: 50 px of green at each side, blue between.
		Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.GREEN);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(image).drawRect(50, 0, 250, 200, blue);
		return image;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void previewIsTheImageInsideWhitePadding() {
		// 400x500 framed print: the image is scaled by 2.5, its green sides cut off.
		Bitmap framed = PIO.createProductPreviewImage(context, ProductType.FRAMED_PRINTS, image(), 10);
		// The 400 px frame width plus 10 px of padding on each side gives 420; the height is 500 +
		// 2 × 10 = 520.
		assertEquals(420, framed.getWidth());
		assertEquals(520, framed.getHeight());
		// Column 9 is padding, and columns 10 and 409 are the first and last image columns.
		// Scaling 200 px of height to 500 makes the image 750 wide. Centring it crops (750 − 400)
		// / 2 = 175 px per side, past the 2.5 × 50 = 125 px green bands, so both edges are blue.
		assertEquals(Color.WHITE, framed.getPixel(9, 260));
		assertEquals(Color.BLUE, framed.getPixel(10, 260));
		assertEquals(Color.BLUE, framed.getPixel(409, 260));
		// Canvas wraps are 600x400, the image's ratio: all of it shows.
		Bitmap canvas = PIO.createProductPreviewImage(context, ProductType.CANVAS_WRAPS, image(), 10);
		assertEquals(620, canvas.getWidth());
		// x 10 is the image's first column, inside the 100 px scaled green band; y 210 is the
		// middle row, 10 + 400 / 2.
		assertEquals(Color.GREEN, canvas.getPixel(10, 210));
	}

	@Test
	public void noPreviewWithoutImageOrTemplate() {
		// A null image or a null product type gives null instead of throwing.
		assertNull(PIO.createProductPreviewImage(context, ProductType.POSTERS, null, 10));
		assertNull(PIO.createProductPreviewImage(context, null, image(), 10));
		// An unknown template name gives null.
		assertNull(ProductTemplateRepository.instance.getTemplate("unknown"));
		// Templates are read again from the data file after the cache is cleared.
		CacheManager.clear();
		assertNotNull(ProductTemplateRepository.instance.getTemplate("posters"));
	}

	@Test
	public void startShowsTheFrameSizesOfTheProduct() {
		// The frame size grows with the print: in the US rows, 8x10 in gains 5 in each way and
		// 11x14 in gains 8; DE rows show centimetres.
		assertEquals(asList("13x15 in frame | 8x10 in print | $39.99", "19x22 in frame | 11x14 in print | $59.99"),
				rows(startSdk("US")));
		assertEquals(asList("33x38 cm frame | 20x25 cm print | $39.99", "48x55 cm frame | 28x35 cm print | $59.99"),
				rows(startSdk("DE")));
	}

	private static View row(Activity activity, Option size, ProductVariant... variants) {
		// The couch adapter builds one row per size option and matches each option against the
		// given variants. Only row 0 is created here, into a throwaway ListView.
		return new ItemContext(activity, asList(variants)).createCouchAdapter(asList(size), "frame")
				.getView(0, null, new ListView(activity));
	}

	private static View row(Activity activity, String inches, String cm) {
		// The same Option object goes into the variant, so the row finds a variant that holds it.
		Option size = new Option("size", inches, cm, null);
		return row(activity, size, new ProductVariant(new PriceInfo("$1"), asList(size)));
	}

	@Test
	public void couchRowBranches() {
		Activity activity = startSdk("DE");
		// Without border and frame options the frame is 7.5 cm, or 3 in, on each side.
		assertEquals("60x75 cm frame", text(row(activity, "18x24 in", "45x60 cm"), R.id.textview_title));
		// Without a cm value, inches are used outside the US too.
		assertEquals("14x16 in frame", text(row(activity, "8x10 in", null), R.id.textview_title));
		// A size that does not parse puts the size and "print" in the title.
		View unparsed = row(activity, "large", "grand");
		// Neither value parses as a size; on a DE start the cm value "grand" is the one shown.
		assertEquals("grand print", text(unparsed, R.id.textview_title));
		// The default details-screen version gives a horizontal row; V_2 below gives a vertical
		// one.
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) unparsed).getOrientation());
		// An option that no variant holds gets the default frame.
		assertEquals("35x40 cm frame", text(row(activity, new Option("size", "8x10 in", "20x25 cm", null)), R.id.textview_title));
		// This edits the held config in place, so every row built after it in this test uses V_2.
		PIO.getConfig().setProductDetailsScreenVersion(ScreenVersion.V_2);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row(activity, "8x10 in", null)).getOrientation());
	}

	@Test
	public void startNeedsContextAndConfig() {
		try {
			PIO.start(null);
			fail();
		} catch (PIOException e) {
			assertEquals("Failed to start PIO SDK. Context can not be null.", e.getMessage());
		}
		// The refused config clears any held one, so the start below finds no config.
		assertRefused("Application must set recipe ID.", config -> config.setRecipeID(null));
		try {
			PIO.start(context);
			fail();
		} catch (PIOException e) {
			assertEquals("Failed to start PIO SDK. PIOConfig is not set.", e.getMessage());
		}
	}
}
