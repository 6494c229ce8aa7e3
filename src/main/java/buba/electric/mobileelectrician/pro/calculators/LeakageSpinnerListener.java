/*
 * Recomputes LeakageFragment's results whenever the length unit changes, passing the fragment's
 * edited flag, so a change only takes effect while edited is true; updateResults reads the
 * selected position itself.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class LeakageSpinnerListener implements AdapterView.OnItemSelectedListener {
   final LeakageFragment owner;

   LeakageSpinnerListener(LeakageFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      this.owner.updateResults(this.owner.edited);
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
