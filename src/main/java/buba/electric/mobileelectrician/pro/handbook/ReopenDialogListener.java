/*
 * Dialog button handler that cancels its own dialog and shows bookView.dialog again, returning the
 * user to the save-name dialog stored there.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class ReopenDialogListener implements DialogInterface.OnClickListener {

    final ElBookView bookView;

    ReopenDialogListener(ElBookView bookView) {
        this.bookView= bookView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        bookView.dialog.show();
    }

}
