/*
 * Starts saving the current page. On click it checks that a page has finished loading and that
 * external storage is mounted, then shows a name dialog filled with the page title. The dialog and
 * its name box are stored on the book as pendingDialog and findBox. Save4NameWatcher,
 * Save4ConfirmListener and Save4CancelListener each receive this listener and reach those fields
 * through its book field.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;

class Book4SaveClickListener implements View.OnClickListener {

    final ElBookView4 book;

    Book4SaveClickListener(ElBookView4 book) {
        this.book= book;
    }

    @Override
    public void onClick(View v) {
        // hasContent is set by Book4WebViewClient when a page finishes and cleared when a link is
        // followed, so clicks during navigation do nothing.
        if (book.hasContent) {
            book.hideKeyboard();
            if (!Environment.getExternalStorageState().equals("mounted")) {
                Toast toast=Toast.makeText(book.getApplicationContext(),
                        book.getResources().getString(R.string.con_sd_error), Toast.LENGTH_LONG);
                toast.show();
            } else {
                LayoutInflater factory = LayoutInflater.from(book);
                final View myView = factory.inflate(R.layout.hand_save_name, null);
                book.findBox= (EditText) myView.findViewById(R.id.hand_f_fname);
                // The title is filled in before the watcher is attached, so filling it does not
                // trigger the watcher.
                book.findBox.setText(book.pageTitle);
                // The whole title is selected so that typing replaces it.
                book.findBox.setSelection(0, book.findBox.getText().length());
                // The watcher enables the Yes button only while the box is not empty.
                book.findBox.addTextChangedListener(new Save4NameWatcher(this));
                book.pendingDialog= new AlertDialog.Builder(book).setView(myView).setTitle(R.string.hand_title_save).
                        setMessage(R.string.dlg_name).setPositiveButton(R.string.yes_ap,
                        new Save4ConfirmListener(this)).setNegativeButton(R.string.no_ap,
                        new Save4CancelListener(this)).create();
                book.pendingDialog.show();
                // Keeps the soft keyboard visible while the dialog is open, so the name can be
                // edited at once.
                book.pendingDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

}
