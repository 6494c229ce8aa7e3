package buba.electric.mobileelectrician.pro.generator;

import android.content.DialogInterface;

/**
 * Only closes the error dialog; the fragment reference is unused here.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final GeneratorCalcFragment fragment;
	DialogCancelListener(GeneratorCalcFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
