/*
 * Passes on the last result, formatted to 3 digits. Without three panes it goes into an Intent
 * under RESULT, which is handed with RESULT_OK to setResult on c() before finish; with three panes
 * it goes, with the mode, into a Bundle for a new ResultFragment sent through a transaction.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

class OkClickListener 
	implements Button.OnClickListener {

	final ImpedanceFragment fragment;
	
	OkClickListener (ImpedanceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		
		if (!fragment.threePane) {
			intent.putExtra(
				"RESULT", 
				fragment.calculator.format(fragment.result, 3)
			);
			fragment.c().setResult(Activity.RESULT_OK, intent);
			fragment.c().finish();
			
		} else {
			ResultFragment result = new ResultFragment ();
			Bundle ac = new Bundle ();
			
			ac.putInt("resCalc", fragment.mode);
			ac.putString("RESULT", fragment.calculator.format(fragment.result, 3));
			result.b(ac);
			
			FragmentTransaction tr = fragment.e().a();
			tr.a(R.id.calculation_fragment, result);
			tr.a();
		}
	}

}
