/*
 * Opens the confirmation dialog for clearing all history when the clear button is tapped. It wires
 * the Yes and No buttons to DialogConfirmListener and DialogCancelListener, both of which receive
 * this listener.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.app.AlertDialog;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class HistoryClearClickListener implements View.OnClickListener {

    final CalculatorHistory history;

    HistoryClearClickListener(final CalculatorHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is stored on the activity so onDestroy can close it if it is still open.
        this.history.dialog = new AlertDialog.Builder(this.history).setTitle(this.history.getResources().getString(R.string.del_name)).setMessage(
                this.history.getResources().getString(R.string.calculator_clear_history)).setPositiveButton(R.string.yes_ap, new DialogConfirmListener(this)).setNegativeButton(R.string.no_ap,
                new DialogCancelListener(this)).create();
        this.history.dialog.show();
    }
}
