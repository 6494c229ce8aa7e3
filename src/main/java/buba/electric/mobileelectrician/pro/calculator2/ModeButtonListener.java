/*
 * Switches the AC calculator between its twelve formulas when a mode button is clicked. Each click
 * returns the previously highlighted button to the normal colours and rewrites the two input
 * labels and units, the result label and the owner's mode number. It then shows or hides the
 * power-factor field, highlights the clicked button and recalculates. The mode numbers set here
 * are the ones ResultFragment.calculate switches on, so the two must stay in step.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

class ModeButtonListener implements OnClickListener {
	
	final ResultFragment owner;

	ModeButtonListener(ResultFragment _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		
		// This is set before calculate runs at the end, so a mode change recomputes even if no
		// field was typed in.
		owner.edited = true;
		Button clicked_button = (Button) v; // Получаем нажатую кнопку для закраски
    	if (owner.selectedButton!=null){
    		// Unselected buttons use the reverse of the highlight scheme: under th_white a bright
    		// background with black text, otherwise dark with white text; th_dark is the default
    		// when the preference is unset.
    		if (owner.themePrefs.getString("themes_preference", "th_dark").equals("th_white")){
    		owner.selectedButton.setTextColor(owner.d().getColor(R.color.text_black));
    			owner.selectedButton.setBackgroundResource(R.drawable.popup_full_bright);
    		}else {
    		owner.selectedButton.setTextColor(owner.d().getColor(R.color.text_white));
    			owner.selectedButton.setBackgroundResource(R.drawable.popup_full_dark);
    		}
    		 }
		switch (v.getId()) { // Определение id
		
		// Each case passes the name and unit of the first field, then of the second; here U and Z
		// give I = U/Z, e.g. 230 / 46 = 5.
		case R.id.acom_label_i1:    // Get I
			owner.setLabels(owner.voltName, owner.voltLabel, owner.impedanceName, owner.resistanceLabel);
			owner.resultLabel.setText(owner.currentName+" =");
			owner.mode = 1;
			owner.modeButton.setEnabled(true);
			
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getz));
			// cosEnabled also tells ImpedanceButtonListener which field its returned value should
			// fill.
			owner.cosEnabled = false;
			
            break;
        // Power-factor modes 2, 5 and 7 show the cos field, set cosEnabled so calculate reads it,
        // switch the mode button text to aclabel_getpf and move focus to cos.
        case R.id.acom_label_i2:    // Get I		
        	owner.setLabels(owner.powerName, owner.powerLabel, owner.voltName, owner.voltLabel);
			owner.resultLabel.setText(owner.currentName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode= 2;
            owner.cosEdit.setVisibility(View.VISIBLE); 
            owner.cosLabel.setVisibility(View.VISIBLE);
            owner.modeButton.setText(owner.d().getString(R.string.aclabel_getpf));
            owner.cosEnabled = true;
            owner.cosEdit.requestFocus();
            break;
        case R.id.acom_label_i3:    // Get I
        	owner.setLabels(owner.powerName, owner.powerLabel, owner.impedanceName, owner.resistanceLabel);
			owner.resultLabel.setText(owner.currentName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 3;
			
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getz));
			owner.cosEnabled = false;
			
            break;
        case R.id.acom_label_u1:    // Get U
        	owner.setLabels(owner.currentName, owner.currentLabel, owner.impedanceName, owner.resistanceLabel);
			owner.resultLabel.setText(owner.voltName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 4;
			
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getz));
			owner.cosEnabled = false;
			
            break;
        case R.id.acom_label_u2:  // Get U   
        	owner.setLabels(owner.powerName, owner.powerLabel, owner.currentName, owner.currentLabel);
			owner.resultLabel.setText(owner.voltName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 5;
			
			owner.cosEdit.setVisibility(View.VISIBLE); 
			owner.cosLabel.setVisibility(View.VISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getpf));
			owner.cosEnabled = true;
			owner.cosEdit.requestFocus();
			
			
            break;
        // P and Z give U as the square root of their product.
        case R.id.acom_label_u3:   // Get U
        	owner.setLabels(owner.powerName, owner.powerLabel, owner.impedanceName, owner.resistanceLabel);
			owner.resultLabel.setText(owner.voltName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 6;
			
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getz));
			owner.cosEnabled = false;
			
            break;
        
        case R.id.acom_label_p2:  // Get P  
        	owner.setLabels(owner.currentName, owner.currentLabel, owner.impedanceName, owner.resistanceLabel);
			owner.resultLabel.setText(owner.powerName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 8;
			
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getz));
			owner.cosEnabled = false;
			
            break;
        case R.id.acom_label_p1:  // Get P   
        	owner.setLabels(owner.currentName, owner.currentLabel, owner.voltName, owner.voltLabel);
			owner.resultLabel.setText(owner.powerName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 7;
        	
			owner.cosEdit.setVisibility(View.VISIBLE); 
			owner.cosLabel.setVisibility(View.VISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getpf));
			owner.cosEnabled = true;
			owner.cosEdit.requestFocus();
			
            break;
        // U and Z give P = U·U/Z.
        case R.id.acom_label_p3:    // Get P
        	owner.setLabels(owner.voltName, owner.voltLabel, owner.impedanceName, owner.resistanceLabel);
			owner.resultLabel.setText(owner.powerName+" =");
			owner.modeButton.setEnabled(true);
			owner.mode = 9;
			
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setText(owner.d().getString(R.string.aclabel_getz));
			owner.cosEnabled = false;
			
			
            break;
        // Resistance modes 10 to 12 disable the mode button and leave its text unchanged, so the
        // impedance helper cannot be opened while Z is the result.
        case R.id.acom_label_r1:    // Get R  
        	owner.setLabels(owner.voltName, owner.voltLabel, owner.currentName, owner.currentLabel);
			owner.resultLabel.setText(owner.impedanceName+" =");
			owner.mode = 10;
			owner.modeButton.setEnabled(false);
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.cosEnabled = false;
			
            break;
        case R.id.acom_label_r2:  // Get R    
        	owner.setLabels(owner.powerName, owner.powerLabel, owner.currentName, owner.currentLabel);
			owner.resultLabel.setText(owner.impedanceName+" =");
			owner.mode = 11;
			owner.modeButton.setEnabled(false);
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			
			owner.cosEnabled = false;
			
			
            break;
        case R.id.acom_label_r3:    // Get R
        	// U and P give Z = U·U/P.
        	owner.setLabels(owner.voltName, owner.voltLabel, owner.powerName, owner.powerLabel);
			owner.resultLabel.setText(owner.impedanceName+" =");
			owner.mode = 12;
			owner.cosEdit.setVisibility(View.INVISIBLE); 
			owner.cosLabel.setVisibility(View.INVISIBLE);
			owner.modeButton.setEnabled(false);
			
			owner.cosEnabled = false;
			
            break;

		}
		
		// The highlight reverses the unselected scheme above: a dark background with white text
		// under th_white, bright with black otherwise.
		if (owner.themePrefs.getString("themes_preference", "th_dark").equals("th_white")){
    		clicked_button.setBackgroundResource(R.drawable.popup_full_dark);
    		clicked_button.setTextColor(owner.d().getColor(R.color.text_white));
    	}else {
    		clicked_button.setBackgroundResource(R.drawable.popup_full_bright);
    		clicked_button.setTextColor(owner.d().getColor(R.color.text_black));
    	}		
		// Kept so the next click can un-highlight it and the fragment can save its id as btn.
		owner.selectedButton = clicked_button;
        owner.calculate(owner.edited); 
	}

}
