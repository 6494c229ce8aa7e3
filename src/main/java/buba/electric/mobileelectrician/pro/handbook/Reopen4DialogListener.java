/*
 * Dialog button handler that cancels its own dialog and shows the book's pendingDialog again,
 * returning the user to the save-name dialog stored there.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class Reopen4DialogListener implements DialogInterface.OnClickListener {

    final ElBookView4 book;

    Reopen4DialogListener(ElBookView4 book) {
        this.book= book;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        book.pendingDialog.show();
    }

}
