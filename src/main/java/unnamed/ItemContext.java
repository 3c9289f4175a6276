/*
 * Bundles a Context, a Country and one product's variants for its option adapters.
 * BaseOptionAdapter reads the context and country and maps each option row to a variant through
 * getVariant. createCouchAdapter builds the CouchOptionItemAdapter that PIOActivity shows.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Locale;

import print.io.PIO;
import print.io.beans.Country;
import print.io.beans.productvariants.Option;
import print.io.beans.productvariants.ProductVariant;

/**
 * What the option rows of one product are shown with.
 */
public class ItemContext {

	private final Context context;
	private final Country country;
	private final List<ProductVariant> variants;

	public ItemContext(Context context, List<ProductVariant> variants) {
		this.context = context;
		this.variants = variants;
		String countryCode = PIO.getRestoredPIOConfig(context).getCountryCode();
		// An empty or missing configured code falls back to the default locale's country, such as
		// "US" for en_US.
		country = new Country(StringUtils.isNotEmpty(countryCode) ? countryCode : Locale.getDefault().getCountry());
	}

	public Context getContext() {
		return context;
	}

	public Country getCountry() {
		return country;
	}

	/**
	 * @return the first variant that holds an option with the option's ID and value, {@code null} if none does.
	 */
	public ProductVariant getVariant(Option option) {
		// A linear scan over every option of every variant, in list order.
		for (ProductVariant variant : variants) {
			for (Option variantOption : variant.getOptions()) {
				if (variantOption.getOptionId().equals(option.getOptionId())
						&& variantOption.getValue().equals(option.getValue())) {
					return variant;
				}
			}
		}
		return null;
	}

	public BaseAdapter createCouchAdapter(List<Option> options, String titleSuffix) {
		return new CouchOptionItemAdapter(this, options, titleSuffix);
	}
}
