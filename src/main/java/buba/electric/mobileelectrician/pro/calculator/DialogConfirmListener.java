/*
 * Handles the Yes button of the clear-history confirmation. It reaches the history screen through
 * the listener that built the dialog, deletes every stored entry, reloads the list and then closes
 * the dialog.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final HistoryClearClickListener clearListener;

    DialogConfirmListener(final HistoryClearClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        this.clearListener.history.clearHistory();
        dialog.dismiss();
        dialog.cancel();
    }
}
