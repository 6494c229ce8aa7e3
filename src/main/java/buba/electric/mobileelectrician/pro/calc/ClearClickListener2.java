/*
 * Clear-button handler that resets the fragment's edited flag, empties the code field and sets
 * every result view back to n/a.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {
	final CapacitorCode2Fragment fragment;

	ClearClickListener2(CapacitorCode2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.edited = false;
		fragment.capCodeEdit.setText("");
		fragment.clearResults();
	}
}
