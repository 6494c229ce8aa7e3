package buba.electric.mobileelectrician.pro.general;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Send button: asks for a name, then the report is written to TempReport and shared.
 */
class SdCardSaveListener implements View.OnClickListener{
    private final ReportFragment container;

    SdCardSaveListener(ReportFragment container) {
        this.container = container;
    }

	@Override
    public void onClick(View v) { 
		// Writing needs mounted external storage; otherwise only a toast is shown.
		if (!android.os.Environment.getExternalStorageState().equals(
			android.os.Environment.MEDIA_MOUNTED)) {
			container.showToast(R.string.res_sd_error);
		} else {
			// A dialog still open is closed first, so only one name dialog shows and report.dialog
			// refers to it.
			if (container.dialog != null) {
				container.dialog.cancel();
				container.dialog.dismiss();
			}
			// Source 1 makes ReportConfirmListener write into TempReport and share the file.
			container.showFileNameDialog(1);
		}
	}
}
