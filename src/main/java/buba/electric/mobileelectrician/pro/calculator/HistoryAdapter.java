/*
 * Draws each history row from the entry at that position, showing the expression, the result and
 * either the stored date or a "today" label. A new find_history_row view is inflated for every
 * call.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

class HistoryAdapter extends ArrayAdapter {

    private Context context;
    final CalculatorHistory history;
    int rowLayout;
    private List items;

    public HistoryAdapter(CalculatorHistory history, Context context, final int rowLayout, final List items) {
        super(context, rowLayout, items);
        this.history = history;
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.find_history_row, parent, false);

        final TextView filename = (TextView) v.findViewById(R.id.word_history);
        final TextView description = (TextView) v.findViewById(R.id.title_history);
        final TextView dat = (TextView) v.findViewById(R.id.word_data);
        
		final Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		// The day/month/year text with two-digit day and month is compared as a string to the
		// stored date, so only dates saved in this exact format can show as today.
		final String monthDay = today.format("%d/%m/%Y");
		if ( monthDay.equals(((HistoryEntry) this.items.get(position)).getDate()) )
			dat.setText(this.history.getResources().getString(R.string.calculator_history_today));
		else
			dat.setText(((HistoryEntry) this.items.get(position)).getDate());
		
        filename.setText(((HistoryEntry) this.items.get(position)).getExpression());
        description.setText(((HistoryEntry) this.items.get(position)).getResult());

        return v;
    }
}
