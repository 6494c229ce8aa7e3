/*
 * Save button handler. If external storage is not mounted it only shows an error toast. Otherwise
 * it closes any earlier filename dialog and opens a new one in save mode, contextSource 0.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class SaveClickListener implements View.OnClickListener{
    private final ReportFragment container;

    SaveClickListener(ReportFragment container) {
        this.container = container;
    }

	@Override
    public void onClick(View v) { 
		if (!android.os.Environment.getExternalStorageState().equals(
			android.os.Environment.MEDIA_MOUNTED)) {
			container.showToast(R.string.res_sd_error);
		} else {
			// Closing the previous dialog first means container.dialog only ever refers to the one
			// just opened.
			if (container.dialog != null) {
				container.dialog.cancel();
				container.dialog.dismiss();
			}
			container.showFileNameDialog(0);
		}
	}
}
