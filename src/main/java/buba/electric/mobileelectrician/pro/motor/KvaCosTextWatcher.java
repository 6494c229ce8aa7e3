/*
 * Keeps MotorKvaFragment's power-factor field at or below 1: beforeTextChanged remembers the old
 * text, and onTextChanged shows the error state for empty or lone-dot input, or restores the old
 * text with a toast when the value exceeds 1, then recalculates.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.text.Editable;
import android.text.TextWatcher;

import buba.electric.mobileelectrician.pro.R;

class KvaCosTextWatcher implements TextWatcher {

  final MotorKvaFragment fragment;

  KvaCosTextWatcher(MotorKvaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    fragment.previousCos = fragment.cosEdit.getText().toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if ("".equals(s.toString()) || ".".equals(s.toString())) {
      fragment.showInputError();
    } else {
      float cosf;
      cosf = Float.parseFloat(fragment.cosEdit.getText().toString());
      if (cosf > 1) {
        fragment.showToast(R.string.no_cos);
        // setText re-enters this watcher with the old text, so typing 1.2 after 1. falls back to
        // 1. and recalculates from there.
        fragment.cosEdit.setText(fragment.previousCos);
        fragment.cosEdit.clearFocus();
        fragment.cosEdit.requestFocus();
     }
      fragment.calculate(fragment.edited);
    }
  }
}
