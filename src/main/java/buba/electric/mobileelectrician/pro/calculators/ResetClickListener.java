/*
 * Clear-button handler that puts WireSafetyFragment back into power mode: every spinner goes to
 * its first item, all rows are shown, power entry is enabled, current entry is disabled, every
 * field is emptied, focus goes to the start field and error 0 is shown.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	  
  final WireSafetyFragment screen;
 
  ResetClickListener(WireSafetyFragment context) {
    screen = context;
  }
  
  @Override
  public void onClick(View v) {
    // Cleared first, so any updateResults(edited) call made by watchers or listeners that the
    // changes below trigger returns at once.
    screen.edited = false;
    
    screen.currentModeSelected = false;
    screen.powerModeSelected = true;
    
		screen.variantSpinner.setSelection(0);
		screen.materialSpinner.setSelection(0);
		screen.currentTypeSpinner.setSelection(0);
		screen.startSpinner.setSelection(0);	
    
		screen.kwStartRow.setVisibility(View.VISIBLE);
		screen.cosRow.setVisibility(View.VISIBLE);
		screen.powerRow.setVisibility(View.VISIBLE);
	
		screen.powerRadio.setChecked(true);
		screen.powerEdit.setFocusable(true);
		screen.powerEdit.setEnabled(true);
		screen.powerEdit.setFocusableInTouchMode(true);
		
		// In power mode current is derived, so its field is locked and emptied.
		screen.currentEdit.setEnabled(false);
		screen.currentEdit.setFocusable(false);
		screen.currentEdit.setFocusableInTouchMode(false);
		screen.currentEdit.setText("");
		
		screen.powerEdit.setText("");
		screen.currentRadio.setChecked(false);
		screen.powerRadio.setChecked(true);
		screen.cosEdit.setText("");
		screen.cosEdit.setEnabled(true);
		screen.cosEdit.setFocusable(true);
		screen.cosEdit.setFocusableInTouchMode(true);
		
		screen.kpdEdit.setEnabled(true);
		screen.kpdEdit.setFocusable(true);
		screen.kpdEdit.setFocusableInTouchMode(true);
		
		screen.startEdit.setEnabled(true);
		screen.startEdit.setFocusable(true);
		screen.startEdit.setFocusableInTouchMode(true);
		
		screen.voltageEdit.setEnabled(true);
		screen.voltageEdit.setFocusable(true);
		screen.voltageEdit.setFocusableInTouchMode(true);
		
		screen.kpdEdit.setText("");
		screen.voltageEdit.setText("");
		screen.startEdit.setText("");
		
		screen.startEdit.requestFocus();
		
		// Runs last, so the result views end blank whatever the watchers did while the fields were
		// cleared.
		screen.showError(0);
  }
}
