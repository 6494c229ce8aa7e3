/*
 * Enables the add-bookmark dialog's positive button only while the name box holds text, checked on
 * every change. It casts bookmark.addDialog to AlertDialog, so that field must hold the dialog
 * before the user types.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

class BookmarkNameWatcher implements TextWatcher {

    final ElBookmark bookmark;

    BookmarkNameWatcher(ElBookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // Typing "a" into an empty box enables the button and deleting it disables it again. A
        // name made only of spaces counts as text.
        if (!"".equals(s.toString())){
            ((AlertDialog)bookmark.addDialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }else{
            ((AlertDialog)bookmark.addDialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

}
