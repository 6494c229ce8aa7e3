/*
 * Negative-button handler for dialogs shown by ElBookStart. Pressing it only cancels the dialog
 * and changes no list or file.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

//Закрытие диалогового окна
	class DialogCancelListener implements DialogInterface.OnClickListener {
		final ElBookStart activity;
		
		DialogCancelListener(ElBookStart activity){
			this.activity = activity;
		}
	   @Override
	   public void onClick(DialogInterface dialog, int whichButton) {
		  dialog.cancel();
	   }
	}
