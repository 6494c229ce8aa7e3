/*
 * Reacts to a new spinner choice. It calls selectUnknown before calculate, because calculate
 * parses and checks only enabled fields, so the fields must be switched on or off before any
 * result is computed.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class FindSpinnerListener implements AdapterView.OnItemSelectedListener {
	
    private final TransformerFragment fragment;
    
    FindSpinnerListener(TransformerFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemSelected(AdapterView<?> spinner1, View selectedView,
			int position, long id) {
		fragment.selectUnknown(position);
		if (fragment.watchEnabled)
			fragment.calculate(fragment.edited);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

}
