/*
 * OK-button handler of the power-factor error dialog; it cancels the dialog and reads nothing from
 * the listener it holds.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {

  final ErrorIconClickListener listener;

  ErrorDialogOkListener(ErrorIconClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
