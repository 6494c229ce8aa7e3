/*
 * Positive button of the ElBookView4 save-name dialog. It reads the typed name, runs it through
 * sanitizeFileName, and passes it with pendingName, the URL of the last finished page, to
 * confirmAndSave. If confirmAndSave throws, the exception is swallowed and keepKeyboardHidden is
 * skipped.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class Save4ConfirmListener implements DialogInterface.OnClickListener {

    final Book4SaveClickListener saveListener;

    Save4ConfirmListener(Book4SaveClickListener saveListener) {
        this.saveListener= saveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String res= saveListener.book.findBox.getText().toString();
        res= saveListener.book.sanitizeFileName (res);
        try {
            saveListener.book.confirmAndSave (saveListener.book.pendingName, res);
            saveListener.book.keepKeyboardHidden();
        } catch (Exception e) {}
    }

}
