/*
 * Clear-button handler for MotorKvaFragment: empties the inputs, resets the unit spinner to its
 * first entry and refocuses the power field.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class ClearButtonListener2 implements View.OnClickListener {

  final MotorKvaFragment fragment;

  ClearButtonListener2(MotorKvaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Reset first so any calculate(edited) call set off by the changes below does nothing.
    fragment.edited = false;
    fragment.unitSpinner.setSelection(0);
    fragment.cosEdit.setText("");
    fragment.efficiencyEdit.setText("");
    fragment.powerKwEdit.setText("");
    fragment.powerKwEdit.requestFocus();
    fragment.showInputError();
  }

}
