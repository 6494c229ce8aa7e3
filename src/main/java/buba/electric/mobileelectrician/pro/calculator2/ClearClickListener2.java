/*
 * Resets every input of the impedance fragment to its defaults, then shows the error state with
 * focus on the frequency field.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

class ClearClickListener2
	implements Button.OnClickListener {
	final ImpedanceFragment fragment;
	
	ClearClickListener2 (ImpedanceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// Cleared first so the text and selection callbacks fired by the resets below skip
		// recalculate; showError then sets the display once.
		fragment.edited = false;
		
		// Position 4 matches the default unit index used in e(Bundle) and in the restore defaults
		// of l().
		fragment.frequencySpinner.setSelection(4);
		fragment.resistorSpinner.setSelection(4);
		fragment.inductorSpinner.setSelection(4);
		fragment.capacitorSpinner.setSelection(4);
		fragment.resistorEdit.setText("");
		fragment.inductorEdit.setText("");
		fragment.capacitorEdit.setText("");
		fragment.frequencyEdit.setText("");
		fragment.resistorCheckBox.setChecked(true);
		fragment.inductorCheckBox.setChecked(true);
		fragment.capacitorCheckBox.setChecked(true);
		fragment.connectSpinner.setSelection(0);
		fragment.inductorRadioGroup.check(R.id.radioL);
		fragment.capacitorRadioGroup.check(R.id.radioC);
		
		fragment.showError ();
		fragment.frequencyEdit.requestFocus();
	}

}
