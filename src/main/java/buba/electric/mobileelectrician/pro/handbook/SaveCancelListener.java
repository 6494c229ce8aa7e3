/*
 * Negative button of the ElBookView save-name dialog. It cancels the dialog and keeps the keyboard
 * hidden, reaching the screen through the SaveButtonListener that built the dialog.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {

    final SaveButtonListener saveListener;

    SaveCancelListener(SaveButtonListener saveListener) {
        this.saveListener= saveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        saveListener.bookView.keepKeyboardHidden();
    }

}
