/*
 * Asks ProductTemplateRepository for the template of each available product. The first miss parses
 * the whole data file, so later calls, PIOActivity's included, find their templates in
 * CacheManager.
 */
package unnamed;

import android.content.Context;

import print.io.PIO;
import print.io.piopublic.ProductType;

/**
 * Loads the templates of the configured products before the SDK's screens need them.
 */
public class PreloadTask implements Runnable {

	private final Context context;

	public PreloadTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		for (ProductType product : PIO.getRestoredPIOConfig(context).getAvailableProducts()) {
			ProductTemplateRepository.instance.getTemplate(ProductRecipes.getRecipeId(product));
		}
	}
}
