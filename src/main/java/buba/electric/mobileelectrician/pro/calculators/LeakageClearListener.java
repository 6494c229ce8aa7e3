/*
 * Empties both LeakageFragment inputs, sets the length unit back to its first entry, focuses the
 * current field and shows the input error.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class LeakageClearListener implements View.OnClickListener {
   final LeakageFragment owner;

   LeakageClearListener(LeakageFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View view) {
      // Cleared first, so onTextChanged calls triggered by the two setText calls pass false to
      // updateResults.
      this.owner.edited = false;
      this.owner.currentInput.setText("");
      this.owner.lengthInput.setText("");
      this.owner.unitSpinner.setSelection(0);
      this.owner.currentInput.requestFocus();
      this.owner.showInputError();
   }
}
