/*
 * Sends a tapped history entry's expression back to the calling screen and closes the history.
 * Taps on the placeholder entry, which has an empty expression, are ignored.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final CalculatorHistory history;

    HistoryItemClickListener(final CalculatorHistory history) {
        this.history = history;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View v,final int position, final long id) {

        // For an ArrayAdapter the item id equals the position, so it indexes historyList directly.
        final String str = ((HistoryEntry) this.history.historyList.get((int) id)).getExpression();

        if (str.length() != 0) {
            // Drops the last two characters, as sendExpression does.
            final String result = str.substring(0, str.length() - 2);
            final Intent replyIntent = new Intent();
            replyIntent.putExtra("expr", result);
            replyIntent.putExtra("history", "yes");
            // -1 is the value of Activity.RESULT_OK.
            this.history.setResult(-1, replyIntent);

            this.history.closeHistory();
        }
    }
}
