/*
 * Holds a search result row's text view in the row's tag, so the view is looked up only once.
 */
package buba.electric.mobileelectrician.pro.search;

import android.widget.TextView;

class ResultViewHolder {
	TextView text;
}
