/*
 * Handles the No button of the clear-history confirmation built by HistoryClearClickListener: it
 * cancels and dismisses the dialog and leaves the stored history as it is.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final HistoryClearClickListener clearListener;

    DialogCancelListener(final HistoryClearClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.cancel();
        dialog.dismiss();
    }
}
