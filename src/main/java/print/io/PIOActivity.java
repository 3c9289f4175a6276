/*
 * Builds the SDK screen as a single ListView. It reads the restored PIOConfig and picks the
 * product the host app set, or else the first available one. It gets that product's template
 * through ProductRecipes and ProductTemplateRepository and collects the first option of every
 * variant. The options and the variants go to ItemContext, whose adapter maps each row back to its
 * variant by option ID and value.
 */
package print.io;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import print.io.beans.producttemplate.ProductTemplate;
import print.io.beans.productvariants.Option;
import print.io.beans.productvariants.ProductVariant;
import print.io.piopublic.ProductType;

import unnamed.ItemContext;
import unnamed.ProductRecipes;
import unnamed.ProductTemplateRepository;

/**
 * The SDK's screen: the frame sizes of the product, one row a variant.
 */
public class PIOActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PIOConfig config = PIO.getRestoredPIOConfig(this);
		// With no product from the app, the first entry of getAvailableProducts is used; by
		// default that is FRAMED_PRINTS, the first ProductType.
		ProductType product = config.getProductFromApp() != null
				? config.getProductFromApp()
				: config.getAvailableProducts().get(0);
		ProductTemplate template = ProductTemplateRepository.instance.getTemplate(ProductRecipes.getRecipeId(product));

		// The size option comes first in each variant.
		List<Option> sizes = new ArrayList<>();
		// One row per variant in template order, so two variants sharing a size give two equal
		// rows, and both resolve to the first such variant in ItemContext.getVariant.
		for (ProductVariant variant : template.getVariants()) {
			sizes.add(variant.getOptions().get(0));
		}

		ListView listView = new ListView(this);
		listView.setId(android.R.id.list);
		listView.setAdapter(new ItemContext(this, template.getVariants()).createCouchAdapter(sizes, getString(R.string.frame)));
		setContentView(listView);
	}
}
