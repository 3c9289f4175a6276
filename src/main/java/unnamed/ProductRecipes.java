/*
 * Maps each ProductType to the recipe ID that keys the bundled templates and CacheManager.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import print.io.piopublic.ProductType;

/**
 * Product recipe IDs, the keys of the product templates.
 */
public class ProductRecipes {

	/**
	 * @return recipe ID of the product's template, for example "framed_prints".
	 */
	public static String getRecipeId(ProductType productType) {
		return productType.name().toLowerCase(Locale.US);
	}

	/**
	 * @return products that V2 screens support.
	 */
	public static List<ProductType> getV2Products() {
		return Arrays.asList(ProductType.FRAMED_PRINTS, ProductType.CANVAS_WRAPS);
	}
}
