/*
 * One product's data as ProductTemplateRepository parses it. It holds one build option and the
 * variants in the data file's order. CacheManager keeps it under its recipe ID, and PIOActivity
 * reads its variants.
 */
package print.io.beans.producttemplate;

import java.io.Serializable;
import java.util.List;

import print.io.beans.productvariants.ProductVariant;

public class ProductTemplate implements Serializable {

	private final List<ProductBuildOption> options;
	private final List<ProductVariant> variants;

	public ProductTemplate(List<ProductBuildOption> options, List<ProductVariant> variants) {
		this.options = options;
		this.variants = variants;
	}

	public List<ProductBuildOption> getOptions() {
		return options;
	}

	public List<ProductVariant> getVariants() {
		return variants;
	}
}
