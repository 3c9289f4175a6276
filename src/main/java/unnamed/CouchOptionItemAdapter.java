package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import print.io.PIO;
import print.io.R;
import print.io.beans.CountryCode;
import print.io.beans.productvariants.Option;
import print.io.beans.productvariants.ProductVariant;
import print.io.imageloader.MyImageView;
import print.io.piopublic.ScreenVersion;

class CouchOptionItemAdapter extends BaseOptionAdapter {
	private int	layoutResId;
	
	public CouchOptionItemAdapter(ItemContext ctx, List<Option> objects, String titleSuffix) {
		super(ctx, objects, titleSuffix);
		// The layout is chosen once, from the details screen version at construction.
		if (PIO.getRestoredPIOConfig(ctx.getContext()).getProductDetailsScreenVersion() == ScreenVersion.V_1) {
			layoutResId = R.layout.item_custom_step_couch_item;			
		} else {
			layoutResId = R.layout.item_custom_step_couch_item_v2;
		}
	}
	
	private void bindPrintSizeLabel(boolean isUSCountry, Option option, View convertView, int textViewId) {
		StringBuilder printSizeBuilder = new StringBuilder();
		// The text is the option's size value in inches or cm, followed by the print string, for
		// example "8x10 " plus that string.
		printSizeBuilder.append(isUSCountry ? option.getValue() : option.getCmValue()).append(" ");
		printSizeBuilder.append(context.getString(R.string.print));
		TextView printSizeView = (TextView) convertView.findViewById(textViewId);
		printSizeView.setVisibility(View.VISIBLE);
		printSizeView.setText(printSizeBuilder.toString());
	}
	
	/**
	 * Parses the two size elements from a string like "8x10" or "12.5x13.2 in".
	 * @param sizeArg size string in the format described above
	 * @return float array of size 2 holding the two parsed dimensions.
	 * @throws NumberFormatException
	 */
	private float[] parseSize(String sizeArg) throws NumberFormatException {
		// Text after the first space, the unit, is dropped. For example, "12.5x13.2 in" gives
		// {12.5, 13.2}.
		String sizeOnly = sizeArg.split(" ")[0];
		String[] dimensions = sizeOnly.split("x");
		return new float[] { Float.valueOf(dimensions[0]), Float.valueOf(dimensions[1]) };
	}
	
	/**
	 * Parses first number occurrence from given value.
	 * eg. 8.5 cm, max 15 1232 12, 655 asad sa, 21.5
	 * @param value Value to retrieve first number from
	 * @return first number occurrence or 0.0f if no occurrence.
	 */
	private float parseFirstFloat(String value) {
		float result = 0.0f;
		// Returns the first token that parses as a float. For example, "max 15 1232" gives 15,
		// "21.5" gives 21.5, and no number gives 0.
		for (String token : value.split(" ")) {
			boolean isNumber = true;
			float tokenValue = 0.0F;
			try {
				tokenValue = Float.valueOf(token);
			} catch (NumberFormatException e) {
				//ignore
				isNumber = false;
			}
			
			if (isNumber) {
				result = tokenValue;
				break;
			}
		}
		
		return result;
	}

	@Override
	protected View createView(ViewGroup parent, Option option, ProductVariant variant) {
		View convertView = inflater.inflate(layoutResId, parent, false);

		convertView.setMinimumWidth(minItemWidth);
		
		// Inch values are used for the US, and also whenever the option has no cm value.
		boolean isUSCountry = CountryCode.US.equalsCode(country.getCode())
				|| StringUtils.isEmpty(option.getCmValue());
		
		MyImageView img = (MyImageView) convertView.findViewById(R.id.imageview_image);
		ImageLoader.load(context, option.getImageUrl(), img,
				R.drawable.placeholder_three_dots, loaderParams, null);

		if (variant != null) {
			TextView priceTV = (TextView) convertView.findViewById(R.id.textview_price);
			priceTV.setText(variant.getPriceInfo().getFormattedPrice());
			priceTV.setVisibility(View.VISIBLE);
		}

		final int titleViewId = R.id.textview_title;
		try {
			String productSizeArg = isUSCountry
					? option.getValue()
					: option.getCmValue(); // eg: "8x10" or "12.5x13.2 in"
			float[] productSize = parseSize(productSizeArg);
			float finalSize[] = null;
			
			float borderThick = 0.0f;
			// Defaults when there is no variant or it has no matching option: border 0, frame 3 in or 7.5 cm.
			float frameThick = isUSCountry ? 3.0F : 7.5F; //3 inches, about 7.5 cm
			
			// Options with the two matching IDs override border and frame thickness; a later match
			// overwrites an earlier one.
			for (Option dependentOption : variant != null ? variant.getOptions() : Collections.<Option>emptyList()) {
				if ("0d408d36ab9d4da5aa7d338f3bf0a6f1".equalsIgnoreCase(dependentOption.getOptionId())) {
					borderThick = parseFirstFloat(isUSCountry ? dependentOption.getValue() : dependentOption.getCmValue());
				} else if ("7e30a2f0c9b74a93a675758161e08daf".equalsIgnoreCase(dependentOption.getOptionId())) {
					frameThick = parseFirstFloat(isUSCountry ? dependentOption.getValue() : dependentOption.getCmValue());
				}
			}

			//add both sides of border and frame
			finalSize = new float[] { productSize[0] + 2*borderThick + 2*frameThick,
						  			  productSize[1] + 2*borderThick + 2*frameThick };
			
			
			StringBuilder finalSizeBuilder = new StringBuilder();
			finalSizeBuilder.append(FormatUtils.formatNumber(finalSize[0])).append("x");
			finalSizeBuilder.append(FormatUtils.formatNumber(finalSize[1])).append(" ");
			
			//append size unit (eg. in or cm) if present in original model
			String[] rawSizeTokens = isUSCountry ? option.getValue().split(" ") : option.getCmValue().split(" ");
			// The unit is the second token if present, for example "in ".
			String sizeUnit = rawSizeTokens.length > 1 ? rawSizeTokens[1] + " " : "";
			finalSizeBuilder.append(sizeUnit);
			
			//append "frame" word
			finalSizeBuilder.append(context.getString(R.string.frame));
			
			//Set final label of product
			TextView sizeLabel = (TextView) convertView.findViewById(titleViewId);
			sizeLabel.setText(finalSizeBuilder.toString());
			
			//show the print size in the subtitle
			bindPrintSizeLabel(isUSCountry, option, convertView, R.id.textview_subtitle);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// On a parse failure, the title shows the size-plus-print text instead, and the
			// subtitle is left as the layout defines it.
			bindPrintSizeLabel(isUSCountry, option, convertView, titleViewId);
		}

		return convertView;
	}
	
}
