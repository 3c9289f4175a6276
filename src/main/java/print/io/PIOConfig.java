/*
 * Serializable set of launch settings with plain getters and setters and no other logic.
 * ConfigStore.save writes it as Base64 text into SharedPreferences and ConfigStore.load reads it
 * back. Code such as PIOActivity, ItemContext and PreloadTask reads it through
 * PIO.getRestoredPIOConfig. New instances offer all products, empty lists and V_1 screen versions;
 * every other field starts null or false.
 */
package print.io;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import print.io.photosource.PhotoSource;
import print.io.piopublic.Environment;
import print.io.piopublic.PaymentOption;
import print.io.piopublic.ProductType;
import print.io.piopublic.Screen;
import print.io.piopublic.ScreenVersion;

/**
 * Launch configuration a host app passes to {@link PIO#setConfig}.
 */
public class PIOConfig implements Serializable {

	/**
	 * Fixed, so a stored config still deserializes after compatible changes to this class;
	 * changing it makes ConfigStore.load log the failure and return null for configs stored
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String hostAppActivity;
	private String recipeID;
	private String countryCode;
	private String currencyCode;
	private String screenProductImageUrl;
	/**
	 * Every ProductType in declaration order, copied into an ArrayList so it can be changed;
	 * PIOActivity falls back to its first entry and PreloadTask loads a template for each entry.
	 */
	private List<ProductType> availableProducts = new ArrayList<>(Arrays.asList(ProductType.values()));
	/**
	 * Setters store the given list itself, and that list must be serializable; if it is not,
	 * ConfigStore.save logs the failure and returns false.
	 */
	private List<PhotoSource> photoSources = new ArrayList<>();
	private List<PaymentOption> paymentOptions = new ArrayList<>();
	private List<String> imageUris = new ArrayList<>();
	private List<Screen> disabledScreens = new ArrayList<>();
	/**
	 * Null means the app set no product; PIOActivity then uses the first available product.
	 */
	private ProductType productFromApp;
	private Screen jumpToScreen;
	private Screen navigateBackScreen;
	/**
	 * Boxed, so it stays null until set, unlike the primitive flags below that start false.
	 */
	private Float retailDiscountPercent;
	private boolean photosourcesDisabled;
	private boolean allProductsAndVariants;
	private Environment environment;
	/**
	 * Both screen versions start at V_1; ProductRecipes.getV2Products lists the products that V2
	 * screens support.
	 */
	private ScreenVersion productsScreenVersion = ScreenVersion.V_1;
	private ScreenVersion productDetailsScreenVersion = ScreenVersion.V_1;

	public String getHostAppActivity() {
		return hostAppActivity;
	}

	public void setHostAppActivity(String hostAppActivity) {
		this.hostAppActivity = hostAppActivity;
	}

	public String getRecipeID() {
		return recipeID;
	}

	public void setRecipeID(String recipeID) {
		this.recipeID = recipeID;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getScreenProductImageUrl() {
		return screenProductImageUrl;
	}

	public void setScreenProductImageUrl(String screenProductImageUrl) {
		this.screenProductImageUrl = screenProductImageUrl;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing entries here changes this
	 * configuration and what is saved next.
	 */
	public List<ProductType> getAvailableProducts() {
		return availableProducts;
	}

	public void setAvailableProducts(List<ProductType> availableProducts) {
		this.availableProducts = availableProducts;
	}

	public List<PhotoSource> getPhotoSources() {
		return photoSources;
	}

	public void setPhotoSources(List<PhotoSource> photoSources) {
		this.photoSources = photoSources;
	}

	public List<PaymentOption> getPaymentOptions() {
		return paymentOptions;
	}

	public void setPaymentOptions(List<PaymentOption> paymentOptions) {
		this.paymentOptions = paymentOptions;
	}

	public List<String> getImageUris() {
		return imageUris;
	}

	public void setImageUris(List<String> imageUris) {
		this.imageUris = imageUris;
	}

	public List<Screen> getDisabledScreens() {
		return disabledScreens;
	}

	public void setDisabledScreens(List<Screen> disabledScreens) {
		this.disabledScreens = disabledScreens;
	}

	public ProductType getProductFromApp() {
		return productFromApp;
	}

	public void setProductFromApp(ProductType productFromApp) {
		this.productFromApp = productFromApp;
	}

	public Screen getJumpToScreen() {
		return jumpToScreen;
	}

	public void setJumpToScreen(Screen jumpToScreen) {
		this.jumpToScreen = jumpToScreen;
	}

	public Screen getNavigateBackScreen() {
		return navigateBackScreen;
	}

	public void setNavigateBackScreen(Screen navigateBackScreen) {
		this.navigateBackScreen = navigateBackScreen;
	}

	public Float getRetailDiscountPercent() {
		return retailDiscountPercent;
	}

	public void setRetailDiscountPercent(Float retailDiscountPercent) {
		this.retailDiscountPercent = retailDiscountPercent;
	}

	public boolean isPhotosourcesDisabled() {
		return photosourcesDisabled;
	}

	public void setPhotosourcesDisabled(boolean photosourcesDisabled) {
		this.photosourcesDisabled = photosourcesDisabled;
	}

	public boolean isAllProductsAndVariants() {
		return allProductsAndVariants;
	}

	public void setAllProductsAndVariants(boolean allProductsAndVariants) {
		this.allProductsAndVariants = allProductsAndVariants;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public ScreenVersion getProductsScreenVersion() {
		return productsScreenVersion;
	}

	public void setProductsScreenVersion(ScreenVersion productsScreenVersion) {
		this.productsScreenVersion = productsScreenVersion;
	}

	public ScreenVersion getProductDetailsScreenVersion() {
		return productDetailsScreenVersion;
	}

	public void setProductDetailsScreenVersion(ScreenVersion productDetailsScreenVersion) {
		this.productDetailsScreenVersion = productDetailsScreenVersion;
	}
}
