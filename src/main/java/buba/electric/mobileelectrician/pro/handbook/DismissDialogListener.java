/*
 * Handles the No button of the delete dialog by cancelling and then dismissing it, so the entry
 * stays untouched.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BookItemLongClickListener listener;

    DismissDialogListener(BookItemLongClickListener longClickListener) {
        this.listener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
