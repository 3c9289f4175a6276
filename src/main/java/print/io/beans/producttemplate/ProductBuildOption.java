/*
 * One way to build a product, given as its printable spaces; ProductTemplateRepository always
 * gives it a single SpaceResponse.
 */
package print.io.beans.producttemplate;

import java.io.Serializable;
import java.util.List;

public class ProductBuildOption implements Serializable {

	private final List<SpaceResponse> spaceResponses;

	public ProductBuildOption(List<SpaceResponse> spaceResponses) {
		this.spaceResponses = spaceResponses;
	}

	public List<SpaceResponse> getSpaceResponses() {
		return spaceResponses;
	}
}
