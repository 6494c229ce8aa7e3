/*
 * Handles the confirm button of the add-bookmark dialog. It reads the typed name from the given
 * EditText, passes it to addBookmark, and then calls keepKeyboardHidden. The name is read when the
 * button is clicked, not when the listener is built.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;
import android.widget.EditText;

class BookmarkAddListener implements DialogInterface.OnClickListener {

    final ElBookmark bookmark;
    final EditText nameInput;

    BookmarkAddListener(ElBookmark bookmark, EditText nameInput) {
        this.bookmark= bookmark;
        this.nameInput=nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String res= nameInput.getText().toString();
        bookmark.addBookmark(res);
        bookmark.keepKeyboardHidden();
    }

}
