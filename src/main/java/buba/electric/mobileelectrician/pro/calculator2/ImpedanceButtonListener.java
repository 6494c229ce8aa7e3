/*
 * Opens the impedance helper from the mode button: in two-pane layout as an ImpedanceFragment for
 * the calculation_fragment container, otherwise as MainCalcActivity with catIndex 101. Number is 1
 * when the power-factor field is shown, else 0.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;

class ImpedanceButtonListener implements OnClickListener {
	
	final ResultFragment owner;

	ImpedanceButtonListener(ResultFragment _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View arg0) {
		if(owner.twoPane){
			ImpedanceFragment fragment = new ImpedanceFragment();
			final Bundle bundle = new Bundle();
			if (!owner.cosEnabled){
				bundle.putInt("Number", 0);  
			}else{
				bundle.putInt("Number", 1);
			}
			fragment.b(bundle);
			FragmentTransaction trans = owner.e().a();
		    trans.a(R.id.calculation_fragment, fragment);
		    trans.a();
		}else{
		final Intent ins = new Intent(owner.c(), MainCalcActivity.class);			
		ins.putExtra("catIndex", 101);
		if (!owner.cosEnabled){
				ins.putExtra("Number", 0);
    			// Request code 1 routes the returned value to the second input in the owner's
    			// result handler, and 2 routes it to the power-factor field.
    			owner.a(ins,1);
    		}else{
    			ins.putExtra("Number", 1);
    			owner.a(ins,2);
    		}
		}
	}
	

}
