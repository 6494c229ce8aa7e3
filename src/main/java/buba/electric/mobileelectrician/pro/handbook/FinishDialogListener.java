/*
 * Dialog button handler that closes the dialog and then finishes the ElBookLoader activity.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	ElBookLoader loader;

	FinishDialogListener(ElBookLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int button) {
		arg0.cancel();
		arg0.dismiss();
		loader.finish();
	}
}
