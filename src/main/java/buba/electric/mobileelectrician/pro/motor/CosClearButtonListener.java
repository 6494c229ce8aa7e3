/*
 * Clear-button handler for MotorCosFragment2: empties power, current and voltage, resets the unit
 * spinner, refocuses power and hides the error icon.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class CosClearButtonListener implements View.OnClickListener {

  final MotorCosFragment2 fragment;

  CosClearButtonListener(MotorCosFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Cleared first so any calculate(edited) call set off by the changes below does nothing.
    fragment.edited = false;
    fragment.unitSpinner.setSelection(0);
    fragment.currentEdit.setText("");
    fragment.voltageEdit.setText("");
    fragment.powerKwEdit.setText("");
    fragment.powerKwEdit.requestFocus();
    fragment.errorIcon.setVisibility(View.INVISIBLE);
    fragment.showInputError();
  }

}
