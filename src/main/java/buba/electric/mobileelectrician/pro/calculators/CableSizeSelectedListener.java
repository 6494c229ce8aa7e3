/*
 * Recalculates ShortCircuitFragment whenever a selection is made on the spinner this listener is
 * attached to, passing the fragment's edited flag; position and id are ignored, and clearing the
 * selection does nothing.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class CableSizeSelectedListener implements AdapterView.OnItemSelectedListener {
   final ShortCircuitFragment owner;

   CableSizeSelectedListener(ShortCircuitFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      this.owner.calculate(this.owner.edited);
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
