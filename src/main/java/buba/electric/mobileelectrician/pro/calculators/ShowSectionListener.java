/*
 * Switches ShortCircuitFragment to the formula option, with formulaRadio checked, lengthRadio
 * cleared and resultRow shown, then recalculates with the fragment's edited flag;
 * HideSectionListener does the reverse.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ShowSectionListener implements View.OnClickListener {
   final ShortCircuitFragment owner;

   ShowSectionListener(ShortCircuitFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View view) {
      this.owner.formulaRadio.setChecked(true);
      this.owner.lengthRadio.setChecked(false);
      this.owner.resultRow.setVisibility(View.VISIBLE);
      this.owner.calculate(this.owner.edited);
   }
}
