/*
 * Lets any of the five spinners it is attached to re-run recalculate, which does nothing while the
 * fragment's edited flag is false.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener
	implements AdapterView.OnItemSelectedListener {

	final ImpedanceFragment fragment;
	
	SpinnerSelectListener (ImpedanceFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		
		fragment.recalculate(fragment.edited);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
}
