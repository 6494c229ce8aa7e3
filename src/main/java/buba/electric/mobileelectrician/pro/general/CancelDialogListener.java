/*
 * Cancels the file-name dialog, then has ReportFragment reset its soft-input mode.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.DialogInterface;

/**
 * Cancels the file-name dialog without saving.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final ReportFragment report;

    CancelDialogListener(ReportFragment report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // This runs after the cancel, so the mode is reset whatever was typed.
        report.resetSoftInputMode();
    }

}
