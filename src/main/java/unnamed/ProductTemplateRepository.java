/*
 * Single shared repository. getTemplate checks CacheManager and, on a miss, parses the whole
 * bundled JSON file and caches a template for every recipe in it before looking again. The file is
 * an object keyed by recipe ID. Each entry has a space with width and height and a variants array.
 * Each variant carries a price and an options array of id and value, with optional cmValue and
 * imageUrl.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import print.io.beans.producttemplate.ProductBuildOption;
import print.io.beans.producttemplate.ProductTemplate;
import print.io.beans.producttemplate.SpaceResponse;
import print.io.beans.productvariants.Option;
import print.io.beans.productvariants.PriceInfo;
import print.io.beans.productvariants.ProductVariant;

/**
 * Product templates, parsed from the SDK's bundled data file and kept in {@link CacheManager}.
 */
public class ProductTemplateRepository {

	public static final ProductTemplateRepository instance = new ProductTemplateRepository();

	private static final Logger logger = new Logger(ProductTemplateRepository.class);

	private static final String DATA_FILE = "/print/io/product_templates.json";

	private ProductTemplateRepository() {}

	/**
	 * @return the template of the recipe, {@code null} if there is none.
	 */
	public synchronized ProductTemplate getTemplate(String recipeId) {
		// Synchronized, so misses parse the file one at a time; a recipe absent from the file
		// misses on every call and rereads the file each time.
		if (CacheManager.get(recipeId) == null) {
			try {
				// A JSONException partway through leaves the recipes stored before it cached, and
				// the method still returns whatever CacheManager holds.
				loadTemplates();
			} catch (JSONException e) {
				logger.error("Failed to read product templates: " + e);
			}
		}
		return CacheManager.get(recipeId);
	}

	private void loadTemplates() throws JSONException {
		Scanner scanner = new Scanner(getClass().getResourceAsStream(DATA_FILE), "UTF-8");
		// The \A delimiter matches only at the start of input, so next returns the whole file as
		// one token.
		JSONObject data = new JSONObject(scanner.useDelimiter("\\A").next());
		scanner.close();
		Iterator<String> recipeIds = data.keys();
		while (recipeIds.hasNext()) {
			String recipeId = recipeIds.next();
			JSONObject template = data.getJSONObject(recipeId);

			// Each product is built one way, with one space.
			JSONObject space = template.getJSONObject("space");
			ProductBuildOption buildOption = new ProductBuildOption(
					Collections.singletonList(new SpaceResponse(space.getInt("width"), space.getInt("height"))));

			List<ProductVariant> variants = new ArrayList<>();
			JSONArray jsonVariants = template.getJSONArray("variants");
			for (int i = 0; i < jsonVariants.length(); i++) {
				JSONObject variant = jsonVariants.getJSONObject(i);
				List<Option> options = new ArrayList<>();
				JSONArray jsonOptions = variant.getJSONArray("options");
				for (int j = 0; j < jsonOptions.length(); j++) {
					JSONObject option = jsonOptions.getJSONObject(j);
					// optString with a null default leaves cmValue and imageUrl null when their
					// keys are absent, while getString throws when id or value is missing.
					options.add(new Option(option.getString("id"), option.getString("value"),
							option.optString("cmValue", null), option.optString("imageUrl", null)));
				}
				variants.add(new ProductVariant(new PriceInfo(variant.getString("price")), options));
			}

			CacheManager.put(recipeId, new ProductTemplate(Collections.singletonList(buildOption), variants));
		}
		logger.info("Product templates loaded.");
	}
}
