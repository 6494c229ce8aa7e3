/*
 * Dialog button handler that cancels the dialog. It finishes ElBookLoader only when finishOnCancel
 * was true at construction.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

class FinishIfRequestedListener implements DialogInterface.OnClickListener {
	ElBookLoader loader;
	boolean finishOnCancel;

	FinishIfRequestedListener(ElBookLoader loader, boolean finishOnCancel) {
		super();
		this.loader = loader;
		this.finishOnCancel = finishOnCancel;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		if (finishOnCancel)
			loader.finish();
	}
}
