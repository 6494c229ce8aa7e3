/*
 * Reacts to the variant spinner: item 1 hides the start row and locks the start field, and any
 * other item shows and unlocks it. Results then refresh if edited is set.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class VariantSelectedListener implements AdapterView.OnItemSelectedListener {
	  
  final WireSafetyFragment screen;
  
  VariantSelectedListener(WireSafetyFragment context) {
    screen = context;
  }

  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id) {
			
		// updateResults reads the start field only at item 0, so item 1 always works with a start
		// value of 1.
		if (position == 1){
			screen.kwStartRow.setVisibility(View.GONE);
			screen.startEdit.setEnabled(false);
  		screen.startEdit.setFocusable(false);
  		screen.startEdit.setFocusableInTouchMode(false);
		} else {
      screen.kwStartRow.setVisibility(View.VISIBLE);
			screen.startEdit.setEnabled(true);
  		screen.startEdit.setFocusable(true);
  		screen.startEdit.setFocusableInTouchMode(true);  		
		}		
    screen.updateResults(screen.edited);
  }  

  @Override
  public void onNothingSelected(AdapterView parent) {
    // Do nothing.
	  }
  }
