/*
 * Starts saving the current page in the older ElBookView screen. It acts only while searching is
 * true, which BookWebViewClient sets when a page finishes and clears when a link is followed. If
 * external storage is not mounted it shows an error. Otherwise it shows a name dialog filled with
 * the page title and stores the dialog and its box in bookView.dialog and editBox for
 * SaveNameWatcher, SaveConfirmListener and SaveCancelListener.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;

class SaveButtonListener implements View.OnClickListener {

    final ElBookView bookView;

    SaveButtonListener(ElBookView bookView) {
        this.bookView= bookView;
    }

    @Override
    public void onClick(View view) {
        if (bookView.searching) {
            bookView.hideKeyboard();
            if (!Environment.getExternalStorageState().equals("mounted")) {
                Toast toast=Toast.makeText(bookView.getApplicationContext(),
                        bookView.getResources().getString(R.string.con_sd_error), Toast.LENGTH_LONG);
                toast.show();
            } else {
                LayoutInflater factory = LayoutInflater.from(bookView);
                final View myView = factory.inflate(R.layout.hand_save_name, null);
                bookView.editBox= (EditText) myView.findViewById(R.id.hand_f_fname);
                bookView.editBox.setText(bookView.pageTitle);
                // The whole title is selected so that typing replaces it.
                bookView.editBox.setSelection(0, bookView.editBox.getText().length());
                // The watcher is attached after the text is set, so filling it in does not trigger
                // the watcher.
                bookView.editBox.addTextChangedListener(new SaveNameWatcher(this));
                bookView.dialog= new AlertDialog.Builder(bookView).setView(myView).setTitle(R.string.hand_title_save).
                        setMessage(R.string.dlg_name).setPositiveButton(R.string.yes_ap,
                        new SaveConfirmListener(this)).setNegativeButton(R.string.no_ap,
                        new SaveCancelListener(this)).create();
                bookView.dialog.show();
                // The keyboard is toggled after show so that it opens over the visible dialog.
                bookView.toggleKeyboard();
            }
        }
    }

}
