/*
 * Recalculates the power factor whenever MotorCosFragment2's unit spinner gets a new selection;
 * calculate computes only while the fragment's edited flag is true, and an emptied selection is
 * ignored.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;
import android.widget.AdapterView;

class CosSpinnerListener implements AdapterView.OnItemSelectedListener {

  final MotorCosFragment2 fragment;

  CosSpinnerListener(MotorCosFragment2 fragment) {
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
