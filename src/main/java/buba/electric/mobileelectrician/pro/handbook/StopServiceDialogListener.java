/*
 * Dialog button handler that stops the service started with loader.serviceIntent, closes the
 * dialog and finishes ElBookLoader, in that order.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class StopServiceDialogListener implements DialogInterface.OnClickListener {
	ElBookLoader loader;

	StopServiceDialogListener(ElBookLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int button) {
		loader.stopService(loader.serviceIntent);
		arg0.cancel();
		arg0.dismiss();
		loader.finish();
	}
}
