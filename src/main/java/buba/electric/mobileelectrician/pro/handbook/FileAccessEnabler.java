/*
 * Runnable that, when run, lets pages loaded from file URLs in the ElBookView web view read other
 * file URLs.
 */
package buba.electric.mobileelectrician.pro.handbook;

class FileAccessEnabler implements Runnable {

    final ElBookView bookView;

    FileAccessEnabler(ElBookView bookView) {
        this.bookView= bookView;
    }

    @Override
    public void run() {
        bookView.webView.getSettings().setAllowFileAccessFromFileURLs(true);
    }

}
