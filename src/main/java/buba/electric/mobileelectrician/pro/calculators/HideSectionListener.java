/*
 * Returns ShortCircuitFragment to the length option, with lengthRadio checked, formulaRadio
 * cleared and resultRow hidden, then recalculates with the fragment's edited flag;
 * ShowSectionListener does the reverse.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class HideSectionListener implements View.OnClickListener {
   final ShortCircuitFragment owner;

   HideSectionListener(ShortCircuitFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View view) {
      this.owner.lengthRadio.setChecked(true);
      this.owner.formulaRadio.setChecked(false);
      this.owner.resultRow.setVisibility(View.GONE);
      this.owner.calculate(this.owner.edited);
   }
}
