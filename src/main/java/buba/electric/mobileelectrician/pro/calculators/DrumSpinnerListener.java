/*
 * Listener on the inner diameter unit spinner; every selection change reruns the reel calculation
 * through recalculate, gated by the fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

final class DrumSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final CableReelFragment c;
	
	DrumSpinnerListener(CableReelFragment c_) {
		c = c_;
	}
	
    public void onItemSelected(AdapterView<?> parent, 
    		View view, 
    		int pos, long id) {
    	
    	c.recalculate(c.edited);

    }

    public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
   
}
