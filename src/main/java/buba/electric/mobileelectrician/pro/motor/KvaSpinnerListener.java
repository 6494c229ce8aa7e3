/*
 * Recalculates the apparent power whenever MotorKvaFragment's unit spinner gets a new selection;
 * calculate computes only while edited is true, and an emptied selection is ignored.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

class KvaSpinnerListener implements AdapterView.OnItemSelectedListener {

  final MotorKvaFragment fragment;

  KvaSpinnerListener(MotorKvaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    fragment.calculate(fragment.edited);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

}
