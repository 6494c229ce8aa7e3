/*
 * Renders bookmark rows from a list of BookmarkEntry objects. Each row is inflated fresh from
 * hand_row and shows the name, with the location below it in magenta. Row 0 carries the add icon
 * unless mode is 3.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

class BookmarkListAdapter extends ArrayAdapter {
	private Context context;
	private List items;
	int layoutResId;
	int mode;

	public BookmarkListAdapter(Context context, int layoutResId, List objects, int mode) {
		super(context, layoutResId, objects);

		this.context = context;
		this.layoutResId = layoutResId;
		this.items = objects;
		this.mode = mode;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.hand_row, parent, false);

		TextView textBookName = (TextView) rowView.findViewById(R.id.name_bookmark);
		TextView textBookAddr = (TextView) rowView.findViewById(R.id.name_location);
		textBookAddr.setTextColor(Color.MAGENTA);

		ImageView card_Icon = (ImageView) rowView.findViewById(R.id.imgIcon);

		// Position 0 is the add entry in every mode except 3. For example, in mode 1 row 0 shows
		// ic_add, while in mode 3 row 0 shows ic_bookmark like the others.
		if ((position == 0) && (mode != 3)) {
			card_Icon.setImageResource(R.drawable.ic_add);

		} else {
			card_Icon.setImageResource(R.drawable.ic_bookmark);
		}

		// Elements must be BookmarkEntry; any other type fails the cast.
		textBookName.setText(((BookmarkEntry) items.get(position)).getName());
		textBookAddr.setText(((BookmarkEntry) items.get(position)).getLocation());

		return rowView;
	}
}
