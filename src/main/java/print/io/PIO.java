package print.io;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import print.io.beans.OrderInfo;
import print.io.beans.cart.ShoppingCart;
import print.io.beans.producttemplate.ProductBuildOption;
import print.io.beans.producttemplate.Space;
import print.io.photosource.PhotoSource;
import print.io.piopublic.Environment;
import print.io.piopublic.ProductType;
import print.io.piopublic.Screen;
import print.io.piopublic.ScreenVersion;

import unnamed.AppInitializer;
import unnamed.CacheManager;
import unnamed.ConfigStore;
import unnamed.ImageCache;
import unnamed.Logger;
import unnamed.ObjectUtils;
import unnamed.OrderStore;
import unnamed.PreloadTask;
import unnamed.PreviewRenderer;
import unnamed.ProductRecipes;
import unnamed.ProductTemplateRepository;
import unnamed.ResourceCache;
import unnamed.SdkBootstrap;
import unnamed.ServiceStarter;
import unnamed.ShippingAddressStore;
import unnamed.ShoppingCartStore;
import unnamed.StringUtils;

/**
 * Main class of PIO SDK.
 */
public class PIO {
	
	private final static Logger logger = new Logger(PIO.class);
	
	/**
	 * The PIOConfig for launch, may be {@code null}
	 */
	private static PIOConfig config;
	
	/**
	 * Validates passed PIOConfig.
	 * 
	 * @param config - PIOConfig to be validated.
	 * @see PIOException
	 * @return PIOException with description if PIOConfig is not valid, otherwise {@code null}
	 */
	private static PIOException validateConfig(Context context, PIOConfig config) {

		// Checks run in order and return the first failure instead of throwing. The steps before a
		// failure may already have edited the passed config, for example by stripping nulls. A
		// passing config can also be edited: photo sources are cut to six, the environment
		// defaults to LIVE, and products may be narrowed for V2 screens.
		String clientActivityName = config.getHostAppActivity();
		if (clientActivityName != null
				&& ObjectUtils.resolveActivity(context, clientActivityName) == null) {
			return new PIOException("HostAppActivity not found. Make sure that the Activity name was set correctly, "
					+ "and that the Activity [" + clientActivityName
					+ "] is declared in the Manifest.");
		}
		
		// Nulls are stripped before the payment-option emptiness check below, so a list holding
		// only nulls counts as empty there.
		if(ObjectUtils.removeNulls(config.getAvailableProducts())){
			logger.info("null objects have been removed from set of available products.");
		}
		
		if(ObjectUtils.removeNulls(config.getPhotoSources())){
			logger.info("null objects have been removed from set of available photo sources.");
		}
		
		if(ObjectUtils.removeNulls(config.getPaymentOptions())){
			logger.info("null objects have been removed from set of available payment options.");
		}
		
		if(ObjectUtils.removeNulls(config.getImageUris())){
			logger.info("null objects have been removed from passed in images.");
		}
		
		// App must set a recipe ID.
		if (StringUtils.isEmpty(config.getRecipeID())) {
			return new PIOException("Application must set recipe ID.");
		}
		
		// Only 2-letter country codes allowed.
		if (StringUtils.isNotEmpty(config.getCountryCode())) {
			// Only the length is checked, not the characters, so "12" passes and "USA" fails.
			if (config.getCountryCode().length() != 2) {
				return new PIOException("Country code must be 2 letters.");
			}
		}
		// Only 3-letter currency codes allowed.
		if (StringUtils.isNotEmpty(config.getCurrencyCode())) {
			if (config.getCurrencyCode().length() != 3) {
				return new PIOException("Currency code must be 3 letters.");
			}
		}
		
		// Ensure products from app is one of supported set of available products.
		if (config.getProductFromApp() != null) {
			// The product from the app is compared against the available list after nulls were
			// stripped from it.
			if (!config.getAvailableProducts().contains(config.getProductFromApp())) {
				return new PIOException("Product " + config.getProductFromApp().name() + " is not supported.");
			}
		}
		
		// Ensure Screens are disable ready.
		if (ObjectUtils.isNotEmpty(config.getDisabledScreens())) {
			for (Screen disScreen : config.getDisabledScreens()) {
				if (!disScreen.isDisableReady()) {
					return new PIOException("Screen " + disScreen + " can not be disabled.");
				}
			}
		}
		
		// Ensure retail discount percentage is between 0-99.
		if (config.getRetailDiscountPercent() != null) {
			// Both bounds are inclusive: 0 and 99 pass, 99.5 fails.
			if (config.getRetailDiscountPercent() < 0.0f || config.getRetailDiscountPercent() > 99.0f) {
				return new PIOException("Retail discount percentage must be in range [0-99].");
			}
		}
		
		// Ensure jumpToScreen supports jumping.
		if (config.getJumpToScreen() != null) {
			
			Screen jumpToScreen = config.getJumpToScreen();
			// The navigate-back screen is only validated when a jump-to screen is set; otherwise
			// it is not checked here.
			Screen navBackToScreen = config.getNavigateBackScreen();
			
			// Ensure jumpToScreen supports jumping.
			if (!jumpToScreen.isJumpToScreenEnabled()) {
				return new PIOException("Screen " + config.getJumpToScreen() + " does not support 'jump to' functionality.");
			}
			
			// Ensure jumpToScreen is not disabled.
			if (ObjectUtils.contains(config.getDisabledScreens(), jumpToScreen)) {
				return new PIOException("'Jump to' screen " + jumpToScreen + " must not be disabled.");
			}
			
			// Ensure navBackToScreen, if set, is not disabled.
			if (navBackToScreen != null) {
				// Ensure navBackToScreen is not same as jumpToScreen.
				if (navBackToScreen == config.getJumpToScreen()) {
					// Screen values are compared by identity.
					return new PIOException("Navigate back screen must be different then 'jump to' screen.");
				}
				
				if (ObjectUtils.contains(config.getDisabledScreens(), navBackToScreen)) {
					return new PIOException("Navigate back screen " + navBackToScreen + " must not be disabled.");
				}
				
				if (!navBackToScreen.isJumpToScreenEnabled()) {
					return new PIOException("Navigate back to screen must support 'jump to' functionality.");
				}
			}
		}		
		
		
		// At least one payment option must be present.
		if(ObjectUtils.isEmpty(config.getPaymentOptions())) {
			return new PIOException("No payment options were defined.");
		}
		
		// Warn if photo sources are disabled and no images were passed.
		if(config.isPhotosourcesDisabled())
			if(ObjectUtils.isEmpty(config.getImageUris()))
				logger.warn("Photosources are disabled and no images were passed to the SDK.");
		
		// Only 6 photo sources are supported by SDK, any more will be excluded.
		if(config.getPhotoSources() != null){
			// Keeps the first six entries in their original order and installs a new list. For
			// example, eight sources become sources 0 to 5.
			if (config.getPhotoSources().size() > 6) {
				List<PhotoSource> photoSources = new ArrayList<PhotoSource>(6);
				for (int i = 0; i < 6; i++) {
					photoSources.add(config.getPhotoSources().get(i));
				}
				config.setPhotoSources(photoSources);
				logger.warn("SDK allows up to 6 photo sources. Only first 6 photo sources will be used.");
			}
		}
		
		// Defaulting happens after every failing check but the V2 product one below.
		if(config.getEnvironment() == null){
			config.setEnvironment(Environment.LIVE);
			logger.warn("Environment not set. Using LIVE environment...");
		}
			
		// Filtering applies only when a V2 screen is used and a product image URL is set. The
		// resulting list can be empty if none of the products are V2 products.
		if (config.getProductsScreenVersion() == ScreenVersion.V_2
				|| config.getProductDetailsScreenVersion() == ScreenVersion.V_2) {
			if (StringUtils.isNotEmpty(config.getScreenProductImageUrl())) {
				// With V2 screens and a product image URL set,
				// keep only the available products that V2 screens support.

				List<?> v2ProductTypes = ProductRecipes.getV2Products();
				List<ProductType> supportedProducts = new ArrayList<ProductType>();

				for (ProductType product : config.getAvailableProducts()) {
					if (v2ProductTypes.contains(product)) {
						supportedProducts.add(product);
					}
				}

				// The list is replaced only when something was dropped. For example, 5 available
				// and 3 V2-supported logs "2 ... omitted".
				if (supportedProducts.size() != config.getAvailableProducts().size()) {
					if (config.getProductFromApp() != null && !supportedProducts.contains(config.getProductFromApp())) {
						return new PIOException("Product " + config.getProductFromApp().name() + " is not supported.");
					}
					int productsRemoved = config.getAvailableProducts().size() - supportedProducts.size();
					config.setAvailableProducts(supportedProducts);
					logger.warn(productsRemoved
							+ " unsupported product(s) by V2 screeens have been omitted from list of available products.");
				}
			}
		}
		
		// A null result means the config is valid.
		return null;
	}
	
	/**
	 * Checks to ensure device is running Android API level 14 or higher before launching PIO.
	 * 
	 * @param c
	 *            - Activity Context.
	 * @return TRUE if device is supported; FALSE otherwise.
	 */
	private static boolean isDeviceSupported(Context c) {
		// API level 14 is Android 4.0. The dialog needs an Activity context. Returning false makes
		// start() log an error and return without throwing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setMessage("We are sorry but your phone does not support Print.IO SDK, please update to Android 4.0 or above");
			builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			return false;
		} else {
			return true;
		}
	}	
	
	/**
	 * Initialize the SDK before starting the SDK.
	 * 
	 * @param context - Context to initialize with.
	 */
	private static void initialize(Context context) {

		// run() is called directly, so preloading finishes on the calling thread before bootstrap,
		// services and the initializer registration.
		new PreloadTask(context).run();
		
		SdkBootstrap.init(context);
		
		ServiceStarter.start(context);
		
		ObjectUtils.register(new AppInitializer(context));
	}
	
	/**
	 * Stores the PIOConfig and logs whether it was stored.
	 * 
	 * @param context - Context to use.
	 */
	private static void storeConfig(Context context) {
		// A failed save is only logged; setConfig still keeps the new config in memory.
		boolean stored = ConfigStore.save(context, config, true);
		logger.info("PIO config stored: " + (stored ? "successfully" : "unsuccessfully"));
	}
	
	/**
	 * @return PIOConfig.
	 */
	public static PIOConfig getConfig() {
		return config;
	}

	/**
	 * Clear any stored shipping addresses for current user.
	 * @param context  context used for access the shipping address store
	 */
	public static void clearShippingAddresses(Context context) {
		// Stores an empty list rather than deleting the stored entry.
		ShippingAddressStore.saveAddresses(context, new ArrayList<>(0));
	}

	/**
	 * Return a {@link Bitmap} of the passed image printed on the product.
	 * 
	 * @param context
	 *            - Context to use.
	 * @param pt
	 *            - Passed in image will simulate printing on this product.
	 * @param resource
	 *            - Image to simulate printing on the specified ProductType.
	 * @param padding
	 * @return Bitmap of passed in image simulating printing on the specified ProductType, or null if an error occurred.
	 */
	public static Bitmap createProductPreviewImage(Context context, ProductType pt, Bitmap resource, int padding) {
		// Uses the first build option and its first space of the product's template. Any
		// exception, such as a missing template, empty lists or a render failure, yields null.
		try {
			String recipeID = ProductRecipes.getRecipeId(pt);
			ProductBuildOption buildOption = ProductTemplateRepository.instance
					.getTemplate(recipeID).getOptions().get(0);
			Space space = new Space(buildOption.getSpaceResponses().get(0));
			return PreviewRenderer.renderPreview(context, space, resource, padding, padding);
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Deserializes the PIO config that was previously stored.
	 * 
	 * @param context 
	 * 			Application Context
	 */
	private static void restoreConfig(Context context) {
		PIOConfig storedConfig = ConfigStore.load(context);
		// A failed load keeps the current in-memory config instead of clearing it.
		if (storedConfig != null) {
			config = storedConfig;
		}
		logger.info("PIO config restored: " + (config != null ? "successfully" : "unsuccessfully"));
	}
	
	/**
	 * Free all possible resources allocated to SDK.
	 */
	public static void freeMemory() {
		CacheManager.clear();
		ImageCache.clear();
		Logger.reset();
		ResourceCache.clear();
	}
	
	/**
	 * @param context - Context to use.
	 * @return An OrderInfo with information of last order placed with the given PIOConfig. {@code null} if no such order
	 *         was placed.
	 */
	public static OrderInfo getLastOrder(Context context) {
		return OrderStore.getLastOrder(context);
	}
	
	/**
	 * Deserializes the last used PIOConfig. Note that the state of the PIOConfig may have changed since it was set
	 * via {@link PIO#setConfig(Context, PIOConfig)}. 
	 * @param context
	 * 			Application Context
	 * @return PIOConfig - the config that was set in the last successful call to {@link PIO#setConfig(Context, PIOConfig)}
	 */
	public static PIOConfig getRestoredPIOConfig(Context context) {
		// The in-memory config wins; storage is read only when none is held, for example after a
		// process restart. The result can still be null.
		if (config == null) {
			restoreConfig(context);
		}
		return config;
	}

	/**
	 * Reads a {@link ShoppingCart} from persistent storage.
	 * 
	 * @param context
	 *            Application Context
	 * @return {@link ShoppingCart} with latest version of the persistent data.
	 */
	public static ShoppingCart getShoppingCart(Context context) {
		return ShoppingCartStore.load(context);
	}
	
	/**
	 * @return PIO SDK version.
	 */
	public static String getVersion() {
		return "3.3.11";
	}
	
	/**
	 * Sets PIO config.
	 * 
	 * @param pioConfig
	 *            - Config to be set.
	 * @param context - Context to use.
	 * @throws PIOException - If the PIOConfig is not valid.
	 */
	public static void setConfig(Context context, PIOConfig pioConfig) throws PIOException {
		if (pioConfig == null) {
			throw new PIOException("Failed to set PIO SDK Config. PIOConfig can not be null.");
		} else {
			PIOException pioException = validateConfig(context, pioConfig);
			if (pioException != null) {
				// An invalid config also drops the previous in-memory one, so start() fails until
				// a valid config is set.
				config = null;
				logger.error("Failed to set PIO SDK Config. PIOConfig is not valid.");
				throw pioException;
			} else {
				// The old config is read from storage before the new one is saved over it, so the
				// comparison is against the previously stored config.
				final PIOConfig oldConfig = ConfigStore.load(context);
				config = pioConfig;
				storeConfig(context);

				// Clear caches if a config was stored before and the environment,
				// the all-products-and-variants flag or the recipe ID has changed.
				if (oldConfig != null) {
					boolean shouldClearCache = false;
					// Any one of the three differences triggers the clear. Only CacheManager is
					// cleared here, not the image or resource caches.
					shouldClearCache = config.getEnvironment() != oldConfig.getEnvironment() || shouldClearCache;
					shouldClearCache = config.isAllProductsAndVariants() != oldConfig.isAllProductsAndVariants()
							|| shouldClearCache;
					shouldClearCache = !config.getRecipeID().equals(oldConfig.getRecipeID()) || shouldClearCache;
					if (shouldClearCache) {
						logger.info("Caches will be cleared as launch configuration has changed.");
						CacheManager.clear();
					}
				}
			}
		}
	}
	
	/**
	 * Writes a passed in {@link ShoppingCart} to persistent storage, replacing any existing data in it.
	 * 
	 * @param context
	 *            Application Context
	 * @param cart
	 *            {@link ShoppingCart} to write to persistent storage.
	 */
	public static void setShoppingCart(Context context, ShoppingCart cart) {
		ShoppingCartStore.save(context, cart);
	}
	
	/**
	 * Launches PIO using implicitly passed in Context.
	 * 
	 * @param context - Context to use.
	 * @throws PIOException - If context is null or if PIOConfig is not set.
	 */
	public static void start(Context context) throws PIOException {
		if (context != null) {
			if (config == null) {
				// Fail if PIO is not configured.
				throw new PIOException("Failed to start PIO SDK. PIOConfig is not set.");
			}
			
			// The logger is reset on every start, before the device check.
			Logger.reset();
			
			// An unsupported device is logged and the method returns without throwing.
			if (!isDeviceSupported(context)) {
				logger.error("Failed to start PIO SDK. PIO SDK is not supported on Android version "
					+ Build.VERSION.SDK_INT + ".");
			} else {
				logger.info("Preparing PIO SDK for start.");
				initialize(context);
				
				context.startActivity(new Intent(context, PIOActivity.class));
				
				logger.info("PIO SDK is starting...");
				logger.info("Using " + config.getEnvironment() + " environment.");
			}
		} else {
			throw new PIOException("Failed to start PIO SDK. Context can not be null.");
		}
	}
}
