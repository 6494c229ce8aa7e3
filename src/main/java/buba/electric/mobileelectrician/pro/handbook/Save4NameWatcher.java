/*
 * Keeps the Yes button of the ElBookView4 save-name dialog enabled only while the name box holds
 * text, checked on every change. It is attached after the title is filled in, so it first runs on
 * the user's first edit, by which time pendingDialog holds the new dialog.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

class Save4NameWatcher implements TextWatcher {

    final Book4SaveClickListener saveListener;

    Save4NameWatcher(Book4SaveClickListener saveListener) {
        this.saveListener= saveListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // Clearing the box disables Yes and typing one character enables it again; spaces count as
        // text.
        if (!"".equals(s.toString())){
            ((AlertDialog)saveListener.book.pendingDialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }else{
            ((AlertDialog)saveListener.book.pendingDialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

}
