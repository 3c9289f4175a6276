/*
 * Abstract list adapter over a fixed list of options. getView takes the option at the position,
 * looks up its variant through ItemContext.getVariant and hands both to the subclass's createView.
 * The context, inflater and country are read from ItemContext once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import print.io.beans.Country;
import print.io.beans.productvariants.Option;
import print.io.beans.productvariants.ProductVariant;

/**
 * Rows of a product's options, each shown with the variant that holds it.
 */
abstract class BaseOptionAdapter extends BaseAdapter {

	protected final ItemContext itemContext;
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final Country country;
	protected final List<Option> options;
	/**
	 * A row is at least half the display wide.
	 */
	protected final int minItemWidth;
	protected final BitmapFactory.Options loaderParams = new BitmapFactory.Options();

	BaseOptionAdapter(ItemContext itemContext, List<Option> options, String titleSuffix) {
		this.itemContext = itemContext;
		this.context = itemContext.getContext();
		this.inflater = LayoutInflater.from(context);
		this.country = itemContext.getCountry();
		this.options = options;
		// Integer division of the display width, so both 1080 and 1081 pixels give 540.
		this.minItemWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
	}

	/**
	 * The variant is null when no variant in the ItemContext holds an option with this ID and
	 * value.
	 */
	protected abstract View createView(ViewGroup parent, Option option, ProductVariant variant);

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Option getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so an ID names the same option only while the options
		// list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Option option = getItem(position);
		return createView(parent, option, itemContext.getVariant(option));
	}
}
