/*
 * Negative button of the ElBookView4 save-name dialog. It cancels the dialog and keeps the
 * keyboard hidden, reaching the book through the Book4SaveClickListener that built the dialog.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class Save4CancelListener implements DialogInterface.OnClickListener {

    final Book4SaveClickListener saveListener;

    Save4CancelListener(Book4SaveClickListener saveListener) {
        this.saveListener= saveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        saveListener.book.keepKeyboardHidden();
    }

}
