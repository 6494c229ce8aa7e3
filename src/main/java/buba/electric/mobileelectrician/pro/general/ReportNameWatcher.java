/*
 * Only onTextChanged acts; the other two callbacks do nothing. The button is reached through
 * ReportFragment's dialog field, cast to AlertDialog, so that field must hold a shown AlertDialog
 * while the name changes.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the file-name dialog's positive button enabled only while the name is non-empty.
 */
class ReportNameWatcher implements TextWatcher {

    final ReportFragment report;

    ReportNameWatcher(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // Only the empty string disables the button, so a name of spaces alone enables it.
        if (!"".equals(s.toString())){
            ((AlertDialog)report.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }else{
            ((AlertDialog)report.dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

}
