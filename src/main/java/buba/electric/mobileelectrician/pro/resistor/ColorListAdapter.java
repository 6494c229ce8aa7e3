package buba.electric.mobileelectrician.pro.resistor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Rows of the pop-up colour list of the decode screen: one colour swatch per drawable id, in the
 * order of the table, so the clicked position is the index into the matching band tables.
 */
class ColorListAdapter extends BaseAdapter {

	private Context context;
	private int[] colors;

	ColorListAdapter(Context context, int[] colors) {
		this.context = context;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		// A null table gives an empty list.
		return colors == null ? 0 : colors.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable id itself, boxed.
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView row;
		// Any recycled ImageView is reused as it is. Only new rows get the scale type and the
		// fixed height.
		if (convertView instanceof ImageView) {
			row = (ImageView) convertView;
		} else {
			row = new ImageView(context);
			row.setScaleType(ImageView.ScaleType.FIT_XY);
			// 28 dp in pixels, e.g. 84 at density 3.
			int height = (int) (28 * context.getResources().getDisplayMetrics().density);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		}
		row.setImageResource(colors[position]);
		return row;
	}
}
