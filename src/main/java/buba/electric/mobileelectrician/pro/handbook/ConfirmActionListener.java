package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

/**
 * Writes the given page and title, then the saved pages list; errors from writeSavedPagesList
 * are ignored.
 */
class ConfirmActionListener implements DialogInterface.OnClickListener {

    final ElBookView bookView;
    final String pageName;
    final String pageTitle;

    ConfirmActionListener(ElBookView bookView, String pageName, String pageTitle) {
        this.bookView= bookView;
        this.pageName=pageName;
        this.pageTitle=pageTitle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bookView.startSaveService(pageName, pageTitle);
        try{
            bookView.writeSavedPagesList();
        }catch (Exception ignored){}
    }

}
