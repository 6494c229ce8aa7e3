/*
 * Forwards each selection on its spinner to ShortCircuitFragment.updateSectionSpinner with the
 * chosen position and the fragment's edited flag; clearing the selection is ignored.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class UnitSelectedListener implements AdapterView.OnItemSelectedListener {
   final ShortCircuitFragment owner;

   UnitSelectedListener(ShortCircuitFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      this.owner.updateSectionSpinner(position, this.owner.edited);
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
