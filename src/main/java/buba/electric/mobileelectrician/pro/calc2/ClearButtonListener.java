/*
 * Resets the form when clicked: clears the edited flag and all five text fields, puts each spinner
 * back to its start position, focuses the section field and shows the error state.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class ClearButtonListener implements View.OnClickListener 
{
	
	final MaxRlFragment fragment;

	ClearButtonListener(MaxRlFragment maxrlfragment)
	{
		fragment = maxrlfragment;
	}

	@Override
	public void onClick(View view)
	{
		// Cleared first so recalculate calls reached from the spinner listeners after these resets
		// skip the computation.
		fragment.edited = false;
		fragment.ampEdit.setText("");
		fragment.secWireEdit.setText("");
		fragment.tWireEdit.setText("");
		fragment.dropEdit.setText("");
		fragment.voltageEdit.setText("");
		fragment.ampSpinner.setSelection(4);
		fragment.secWireSpinner.setSelection(0);
		fragment.wireTypeSpinner.setSelection(0);
		fragment.materialSpinner.setSelection(0);
		fragment.dropSpinner.setSelection(0);
		fragment.voltageSpinner.setSelection(4);
		fragment.secWireEdit.requestFocus();
		fragment.showInputError();
	}
}
