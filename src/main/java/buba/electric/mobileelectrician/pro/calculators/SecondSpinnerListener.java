/*
 * Forwards each selection on its spinner to ShortCircuitFragment.updateSecondSectionSpinner with
 * the chosen position and the fragment's edited flag; clearing the selection is ignored.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class SecondSpinnerListener implements AdapterView.OnItemSelectedListener {
   final ShortCircuitFragment owner;

   SecondSpinnerListener(ShortCircuitFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      this.owner.updateSecondSectionSpinner(position, this.owner.edited);
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
