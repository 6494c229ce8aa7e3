/*
 * Finishes the host activity when LeakageFragment's threePanes flag is false; in the three-pane
 * layout a click does nothing.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class LeakageBackListener implements View.OnClickListener {
   final LeakageFragment owner;

   LeakageBackListener(LeakageFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View view) {
      if (!this.owner.threePanes) {
         this.owner.getActivity().finish();
      }

   }
}
