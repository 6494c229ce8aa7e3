/*
 * Array adapter for the help topic list. Each row shows the item's text next to a fixed help icon.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

class HelpRowAdapter extends ArrayAdapter {

    private Context context;
    private List items;
    final HelpContainerFragment container;

    /**
     * The first argument is kept as the container fragment. The second is the Context, which is
     * given to the superclass and later used to get the layout inflater.
     */
    public HelpRowAdapter(HelpContainerFragment context,
                          Context textViewResourceId, int resource, List objects) {
        super(textViewResourceId, resource, objects);
        this.container = context;
        this.context = textViewResourceId;
        // items is the same list the superclass was given. ArrayAdapter keeps that list, so the
        // clear() and add() calls in ImageClickListener change what items.get(i) returns.
        this.items = objects;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {

        // A new row is inflated on every call, and the passed-in view v is not reused.
        LayoutInflater li = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View sublist = li.inflate(R.layout.help_list_row, parent, false);
        TextView sublistText = (TextView) sublist.findViewById(R.id.title_help);
        ImageView sublistIcon = (ImageView) sublist.findViewById(R.id.helpIcon);

        sublistText.setText((CharSequence) items.get(i));
        sublistIcon.setImageResource(R.drawable.ic_menu_help);

        return sublist;
    }
}
