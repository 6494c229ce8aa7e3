/*
 * Positive button of the ElBookView save-name dialog. It reads the typed name, runs it through
 * sanitizeFileName, and passes it with bookUrl, the URL of the last finished page, to confirmSave.
 * If confirmSave throws, the exception is swallowed and keepKeyboardHidden is skipped.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {

    final SaveButtonListener saveListener;

    SaveConfirmListener(SaveButtonListener saveListener) {
        this.saveListener= saveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String res= saveListener.bookView.editBox.getText().toString();
        res= saveListener.bookView.sanitizeFileName (res);
        try {
            saveListener.bookView.confirmSave (saveListener.bookView.bookUrl, res);
            saveListener.bookView.keepKeyboardHidden();
        } catch (Exception e) {}
    }

}
