/*
 * Process-wide map from recipe ID to product template, shared by all threads. Clearing it makes
 * ProductTemplateRepository parse the data again on the next miss. A null ID or template throws,
 * because ConcurrentHashMap rejects nulls.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import print.io.beans.producttemplate.ProductTemplate;

public class CacheManager {

	private static final Map<String, ProductTemplate> templates = new ConcurrentHashMap<>();

	public static ProductTemplate get(String recipeId) {
		return templates.get(recipeId);
	}

	public static void put(String recipeId, ProductTemplate template) {
		templates.put(recipeId, template);
	}

	public static void clear() {
		templates.clear();
	}
}
