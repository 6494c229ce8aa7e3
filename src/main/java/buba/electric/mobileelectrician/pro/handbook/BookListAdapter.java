/*
 * Builds each row of the books list from a list of strings. Every row is inflated fresh from
 * handlist_row and shows the string as its title. The icon is a special folder when the string
 * equals the hand_other_name resource, and a document otherwise.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

public class BookListAdapter extends ArrayAdapter {

	private Context context;
	private List items;

	public BookListAdapter(Context context, int layoutResId, List objects) {

		super(context, layoutResId, objects);

		this.context = context;
		this.items = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused, so every call inflates a new row.
		View rowView = inflater.inflate(R.layout.handlist_row, parent, false);

		TextView textName = (TextView) rowView.findViewById(R.id.booktitle);

		ImageView card_icon = (ImageView) rowView.findViewById(R.id.hand_sd_Icon);

		// Elements must be Strings; any other type fails the cast here.
		if (((String) items.get(position)).equals(
				context.getResources()
						.getString(R.string.hand_other_name))) {
			card_icon.setImageResource(R.drawable.ic_folder_special);
		} else {
			card_icon.setImageResource(R.drawable.ic_description);
		}

		textName.setText((CharSequence) items.get(position));

		return rowView;
	}

}
