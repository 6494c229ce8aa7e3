/*
 * Any spinner selection calls the owning CapacitorCode2Fragment's recalculate with the owner's
 * edited flag; losing the selection does nothing.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.AdapterView;

class ChargeSpinnerListener  implements AdapterView.OnItemSelectedListener {

	final CapacitorCode2Fragment owner;
	
	ChargeSpinnerListener(CapacitorCode2Fragment owner){
		this.owner = owner;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {		
		this.owner.recalculate(this.owner.edited);
	}

	public void onNothingSelected(AdapterView<?> parent) {	}
}
