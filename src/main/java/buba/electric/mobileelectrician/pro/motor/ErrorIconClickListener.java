/*
 * Tapping the power-factor error icon builds a new alert dialog with the input-error message and
 * an OK button and shows it. Keeping it in the fragment's errorDialog lets MotorCosFragment2.q()
 * close it later, and each tap replaces that reference.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.app.AlertDialog;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class ErrorIconClickListener implements View.OnClickListener {

  final MotorCosFragment2 fragment;

  ErrorIconClickListener(MotorCosFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.errorDialog = new AlertDialog.Builder(fragment.c())
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setMessage(R.string.mpfform_error)
            .setPositiveButton(R.string.buttons_Ok, new ErrorDialogOkListener(this))
            .create();
    fragment.errorDialog.show();
  }
}
