/*
 * Delayed task posted by BookWebViewClient. It shows the find bar, fills it with the search text
 * and selects all of it, so the next key press replaces it. It reaches ElBookView through the
 * client's bookView field.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

class FindTextRunnable implements Runnable {

    final BookWebViewClient client;
    final String findText;

    FindTextRunnable(BookWebViewClient client, String findText) {
        this.client= client;
        this.findText= findText;
    }

    @Override
    public void run() {
        client.bookView.findLayout.setVisibility(View.VISIBLE);
        client.bookView.findText.setText(findText);
        client.bookView.findText.setSelection(0, client.bookView.findText.length());
        client.bookView.findText.requestFocus();
    }

}
