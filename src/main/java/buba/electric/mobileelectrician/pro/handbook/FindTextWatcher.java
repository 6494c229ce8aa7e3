/*
 * Searches ElBookView4's page for the text in the find field each time that text changes.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Finds the typed text in ElBookView4's page as the user types.
 */
class FindTextWatcher implements TextWatcher {
    final ElBookView4 book;

    FindTextWatcher(ElBookView4 book) {
        this.book = book;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change, deletions included, repeats the search with the whole current text, even
        // when that text is empty.
        book.findInPage(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
