/*
 * Keeps MotorKvaFragment's efficiency field at or below 1 the same way: the text before each
 * change is saved in previousKpd, empty or lone-dot input shows the error state, and a value over
 * 1 gives a toast and restores the saved text before recalculating.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class KvaEfficiencyTextWatcher implements TextWatcher {

  final MotorKvaFragment fragment;

  KvaEfficiencyTextWatcher(MotorKvaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    fragment.previousKpd = fragment.efficiencyEdit.getText().toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if ("".equals(s.toString()) || ".".equals(s.toString())) {
      fragment.showInputError();
    } else {
      float kpd;
      kpd = Float.parseFloat(fragment.efficiencyEdit.getText().toString());
      if (kpd > 1) {
        fragment.showToast(R.string.no_kpd);
        // setText re-enters this watcher with the old text, so entering 1.5 falls back to 1. and
        // recalculates.
        fragment.efficiencyEdit.setText(fragment.previousKpd);
        fragment.efficiencyEdit.clearFocus();
        fragment.efficiencyEdit.requestFocus();
     }
      fragment.calculate(fragment.edited);
    }
  }
}
