/*
 * Puts every ShortCircuitFragment input back to empty text or its first spinner entry, returns to
 * the length option with resultRow hidden, focuses upperInput and ends in the input-error state.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
   final ShortCircuitFragment owner;

   ClearButtonListener(ShortCircuitFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View view) {
      // edited is cleared before the fields are reset, so any listener that reads edited during
      // these resets sees false.
      this.owner.edited = false;
      this.owner.lengthInput.setText("");
      this.owner.upperInput.setText("");
      this.owner.sectionSpinner.setSelection(0);
      this.owner.wireSpinner.setSelection(0);
      this.owner.secondWireSpinner.setSelection(0);
      this.owner.voltageSpinner.setSelection(0);
      this.owner.lengthUnitSpinner.setSelection(0);
      this.owner.secondSectionSpinner.setSelection(0);
      this.owner.materialSpinner.setSelection(0);
      this.owner.lengthRadio.setChecked(true);
      this.owner.formulaRadio.setChecked(false);
      this.owner.resultRow.setVisibility(View.GONE);
      this.owner.upperInput.requestFocus();
      // Called last so the error view reflects the fields as they are after the reset.
      this.owner.showInputError();
   }
}
