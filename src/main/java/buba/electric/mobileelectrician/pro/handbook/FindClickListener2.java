/*
 * Single click handler for the book screen's find controls, chosen by view id. find_next searches
 * forward and find_prew backward from the current match. button_bbfind hides the find bar when it
 * is visible and otherwise shows it.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class FindClickListener2 implements View.OnClickListener {

    final ElBookView4 book;

    FindClickListener2(ElBookView4 book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_next) {
            book.webView.findNext(true);
        } else if (v.getId() == R.id.find_prew) {
            book.webView.findNext(false);
        } else if (v.getId() == R.id.button_bbfind) {
            if (book.findLayout.getVisibility() == View.VISIBLE) {
                book.hideFindBar();
            } else {
                book.findLayout.setVisibility(View.VISIBLE);
                // The text box gets focus before toggleKeyboard so the keyboard types into it.
                book.findText.requestFocus();
                book.toggleKeyboard();
            }
        }
    }

}
