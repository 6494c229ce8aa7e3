/*
 * Dialog button handler that only cancels and dismisses the dialog; the stored loader is not read.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class BookLoaderCloseListener implements DialogInterface.OnClickListener {
	ElBookLoader loader;

	BookLoaderCloseListener(ElBookLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void onClick(DialogInterface arg0, int button) {
		arg0.cancel();
		arg0.dismiss();
	}
}
