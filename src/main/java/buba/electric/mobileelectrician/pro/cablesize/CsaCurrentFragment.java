/*
 * Works out a conductor's adjusted current and shows it in resultText, using tables from
 * WireTables.Csa. The type, who, material, temperature and section spinners and the onpEdit count
 * feed calculate. calculate looks up a base current and multiplies it by a conductor factor and a
 * temperature factor. refreshSections and refreshTempOptions rebuild the section and temperature
 * lists for a given material or type. The selections are saved to a private preferences file in
 * onPause. When checkbox_vsd_preference is on, onStart restores them before the first calculation.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

public class CsaCurrentFragment extends CalcKeypadFragment   {

	 
		 /**
		  * Made visible or invisible by calculate depending on the material and section; a tap
		  * goes to HelpOrFragmentClickListener.
		  */
		 ImageView infoImage;
		 TextView resultText;
		/**
		 * App-wide preferences; only checkbox_vsd_preference is read, and it decides whether saved
		 * state is restored and whether onpEdit starts at 3.
		 */
		private SharedPreferences defaultPrefs; 
		/**
		 * Private file named by R.string.csaisave_name. It holds the spinner positions, the onp
		 * text and its enabled state from one pause to the next start.
		 */
		private SharedPreferences savedState; 

		/**
		 * Supplies the section arrays, the current tables and both correction factors used here.
		 */
		private WireTables calculator = new WireTables.Csa(); 
		
		ElMySpinner typeSpinner = null;
		
		ElMySpinner whoSpinner = null ;
		ElMySpinner materialSpinner = null;
		ElMySpinner tempSpinner = null;
		ElMySpinner sectionSpinner = null;
		/**
		 * Kept as a field so refreshSections can clear and refill it in place.
		 */
		private ArrayAdapter sectionAdapter = null; 
		
		ElMyEdit onpEdit = null;
		
		private NumberFormatter formatter = new NumberFormatter();
		
		
		/**
		 * Set from R.bool.has_three_panes in onActivityCreated; when false the back button is made
		 * visible.
		 */
		boolean hasThreePanes = false;
		
		/**
		 * Only blanks the result; it is called whenever the input cannot
		 * produce a value.
		 */
		final void clearResult() { 
			
			resultText.setText("");
			
		}
		
		// Refills the section list for the material and type, keeping the current section selected if it is still listed.
		void refreshSections(int key, int type, boolean doIt){
			// Nothing changes when doIt is false.
			if (doIt){
				int position = 0;
				// Read before the adapter is cleared, since clearing loses the selected item's
				// text.
				String currentSection  = sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition())
						.toString();
				// An adapter that is still empty is left alone, so the method has no effect before
				// onActivityCreated fills it.
				if (sectionAdapter.getCount() != 0) {
					sectionAdapter.clear();
					// key is the material position. 0 and 1 pick the first and second material
					// arrays. Any other key leaves the list cleared and selects position 0.
					switch (key) {
					case 1:
						// Types 4 and 5 have their own section arrays; every other type uses the
						// general array of that material.
						if (type == 4) {
							for (int i = 0; i < calculator.secondMaterialType4Sections.length; i++) {
								if (calculator.secondMaterialType4Sections[i].equals(currentSection)) {
									// Keeps the selected section by text. For example, if the old
									// section appears at index 3 of the new array, position 3 is
									// reselected; with no match, position stays 0.
									position = i;
								}
								sectionAdapter.add(String.valueOf(calculator.secondMaterialType4Sections[i]));
							}
						} else if (type == 5) {
							for (int i = 0; i < calculator.secondMaterialType5Sections.length; i++) {
								if (calculator.secondMaterialType5Sections[i].equals(currentSection)) {
									position = i;
								}
								sectionAdapter.add(String.valueOf(calculator.secondMaterialType5Sections[i]));
							}
						} else {
							for (int i = 0; i < calculator.secondMaterialSections.length; i++) {
								if (calculator.secondMaterialSections[i].equals(currentSection)) {
									position = i;
								}
								sectionAdapter.add(String.valueOf(calculator.secondMaterialSections[i]));
							}
						}
						break;
					case 0:
						if (type == 4) {
							for (int i = 0; i < calculator.firstMaterialType4Sections.length; i++) {
								if (calculator.firstMaterialType4Sections[i].equals(currentSection)) {
									position = i;
								}
								sectionAdapter.add(String.valueOf(calculator.firstMaterialType4Sections[i]));
							}
						} else if (type == 5) {
							for (int i = 0; i < calculator.firstMaterialType5Sections.length; i++) {
								if (calculator.firstMaterialType5Sections[i].equals(currentSection)) {
									position = i;
								}
								sectionAdapter.add(String.valueOf(calculator.firstMaterialType5Sections[i]));
							}
						} else {
							for (int i = 0; i < calculator.firstMaterialSections.length; i++) {
								if (calculator.firstMaterialSections[i].equals(currentSection)) {
									position = i;
								}
								sectionAdapter.add(String.valueOf(calculator.firstMaterialSections[i]));
							}
						}
						break;
					
					}  sectionSpinner.setSelection(position);
				}
			}
		}
		
		private ArrayAdapter tempAdapter = null;
		/**
		 * Rebuilds the temperature list for a type key. Keys 1 to 5 use csa_temp75, csa_temp90,
		 * csa_temp110, csa_temp125 and csa_temp200, and any other key uses csa_temp60. Nothing
		 * happens when doIt is false or the adapter is still empty.
		 */
		void refreshTempOptions(int key, int temp, boolean doIt){
			int pos=0;
			 
			if (doIt){
				 
				if (tempAdapter.getCount() != 0){
					tempAdapter.clear();
					switch (key){
						case 1:
							// pos holds the array length and serves as both the loop bound and the
							// clamp limit.
							pos = getResources().getStringArray(R.array.csa_temp75).length;
							for (int i = 0; i < pos; i++) {
								tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp75)
										[i]));
							}
							// Clamps the requested position to the last entry. For example, with a
							// 4-entry array and temp 6, index 3 is selected.
							if (temp >= pos) {temp = pos-1;}
							break;
						case 2:
							pos = getResources().getStringArray(R.array.csa_temp90).length;
							for (int i = 0; i < pos; i++) {
								tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp90)
										[i]));
							}
							if (temp >= pos) {temp = pos-1;}
							break;
						case 3:
							pos = getResources().getStringArray(R.array.csa_temp110).length;
							for (int i = 0; i < pos; i++) {
								tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp110)
										[i]));
							}
							if (temp >= pos) {temp = pos-1;}	
							break;	
						case 4:
							pos = getResources().getStringArray(R.array.csa_temp125).length;
							for (int i = 0; i < pos; i++) {
								tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp125)
										[i]));
							}
							if (temp >= pos) {temp = pos-1;}	
							break;
						case 5:
							pos = getResources().getStringArray(R.array.csa_temp200).length;
							for (int i = 0; i < pos; i++) {
								tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp200)
										[i]));
							}
							if (temp >= pos) {temp = pos-1;}	
							break;
						default:
							pos = getResources().getStringArray(R.array.csa_temp60).length;
							for (int i = 0; i < pos; i++) {
								tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp60)
										[i]));
							}
							if (temp >= pos) {temp = pos-1;}
							break;
					}
					// Reselects by index rather than by text, so the clamped position may name a
					// different temperature in the new list.
					tempSpinner.setSelection(temp);
				}
			}
		}	
		
		
		
		
		/**
		 * Does nothing unless calculate is true. The current table for who, type and material
		 * gives a base current at the section position, which is scaled by the conductor factor
		 * for the count and the temperature factor for type and temperature. For example, base 30
		 * A with factors 0.8 and 0.9 gives 21.6 A, shown with 2 decimals.
		 */
		void calculate(boolean calculate) { 
			if(calculate){ 
				
				int indexSelected,  indexType, indexSort, indexTemp;
				indexSelected = materialSpinner.getSelectedItemPosition();
				indexSort = sectionSpinner.getSelectedItemPosition();
				indexType = typeSpinner.getSelectedItemPosition();
				// The who position is held in indexTemp, and the section position in indexSort.
				indexTemp =  whoSpinner.getSelectedItemPosition(); 
				int temp = tempSpinner.getSelectedItemPosition(); 
				
				double[] correctionCoe = calculator.getCurrentTable(indexTemp, indexType,  indexSelected);
				
				double i1 = this.calculator.getCurrent(correctionCoe, indexSort);
				
				// Default count, used when onpEdit is disabled.
				double onpValue = 3;
				
				
				// Text that does not parse, such as an empty field, blanks the result and returns
				// before the result text or icon change.
				try {
					
					if (onpEdit.isEnabled()){
					 
					onpValue = Double.parseDouble(onpEdit.getText().toString());
					
					}
					 
				} catch (Exception e1) {

					clearResult();
					return;
				}
				double newCurrent = i1 * calculator.getConductorFactor(onpValue) * this.calculator.getTemperatureFactor(indexType, temp);
				 
				resultText.setText(getResources().getString(R.string.calc_i_res) + " "
						+ formatter.format(newCurrent, 2) + " A");
				 // Material 0 shows the icon for the first three sections and material 1 for the
				 // first two. For any other material the icon keeps its last visibility.
				 switch (indexSelected){
				 	case 0:
				 		if (indexSort < 3){
				 			infoImage.setVisibility(View.VISIBLE);
				 		}else{
				 			infoImage.setVisibility(View.INVISIBLE);
				 		}
				 		break;
				 	case 1:
				 		if (((indexSort == 0) || (indexSort == 1))) {
				 			infoImage.setVisibility(View.VISIBLE);
				 		}else{
				 			infoImage.setVisibility(View.INVISIBLE);
				 		}
				 		break;
				 }
			
			}
		}
		

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Names the csa_current layout through the base class field layoutRes.
	        this.layoutRes = R.layout.csa_current;
	        
	        // Both preference handles are made here because onStart and onPause read and write
	        // them.
	        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    	savedState = getActivity().getSharedPreferences(getString(R.string.csaisave_name), Context.MODE_PRIVATE);
	    	
	        }

		
		
		 
		
		/**
		 * Finds each view, fills the spinner adapters and attaches listeners. The view fields used
		 * by calculate, the refresh methods, onStart and onPause stay null until this runs.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			 
			if (getResources().getBoolean(R.bool.has_three_panes)){
				
				this.hasThreePanes = true;
			}
			
			Button backButton = (Button) getView().findViewById(R.id.button_back);
			// Only the visibility depends on the pane flag; the listener is attached in either
			// layout.
			if (!this.hasThreePanes){
				backButton.setVisibility(View.VISIBLE);
			}
			backButton.setOnClickListener(new ExitClickListener(this));
			
			Button clearButton = (Button) getView().findViewById(R.id.button_clear);
			clearButton.setOnClickListener(new ResetPanelClickListener(this));
			
			resultText = (TextView) getView().findViewById(R.id.tv_currcsa_res);
			infoImage = (ImageView) getView().findViewById(R.id.csa_info);
			infoImage.setOnTouchListener(editTouchListener);
			infoImage.setOnClickListener(new HelpOrFragmentClickListener(this));
			 
			 
			typeSpinner = (ElMySpinner)getView().findViewById(R.id.sptype_currcsa);
			typeSpinner.setOnTouchListener(editTouchListener);
			
			 
			    // The type list comes from csa_insulation, and its positions are the type keys
			    // used by the refresh methods and calculate.
			    List<String> spinnerArray = new ArrayList<String>();
			    for (int i = 0; i < getResources().getStringArray(R.array.csa_insulation).length; i++) {
			    	spinnerArray.add(String.valueOf((getResources().getStringArray(R.array.csa_insulation))[i]));
			    }

			 
			   SpinnerAdapter adapter1 = new SpinnerAdapter(
			    		    getActivity(), 
			    		    spinnerArray);
			    		
			    		    adapter1.setDropDownViewResource(R.layout.nec_dropdown_item);
			    		    typeSpinner.setAdapter(adapter1);
			    		    typeSpinner.setOnTouchListener(editTouchListener);
							    		    typeSpinner.setOnItemSelectedListener(new CalcSpinnerListener(this));
							    		    
							    		    
			whoSpinner = (ElMySpinner)getView().findViewById(R.id.spwho_currcsa);
			whoSpinner.setOnTouchListener(editTouchListener);
			ArrayAdapter whoadapter = new SpinnerAdapter(getActivity(),
					getResources().getStringArray(R.array.arr_wire_csawho));
			
			whoadapter.setDropDownViewResource(R.layout.nec_dropdown_item);
			whoSpinner.setAdapter(whoadapter);
			whoSpinner.setOnTouchListener(editTouchListener);
			whoSpinner.setOnItemSelectedListener(new CurrentSpinnerListener(this));
			
			materialSpinner = (ElMySpinner)getView().findViewById(R.id.spMat_currcsa);
			materialSpinner.setOnTouchListener(editTouchListener);
			ArrayAdapter materialAdapter = new SpinnerAdapter(getActivity(),
					getResources().getStringArray(R.array.wire_select_mat));
			
			materialAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
			materialSpinner.setAdapter(materialAdapter);
			materialSpinner.setOnTouchListener(editTouchListener);
			materialSpinner.setOnItemSelectedListener(new CableSpinnerListener(this));

			 tempSpinner = (ElMySpinner)getView().findViewById(R.id.spTemp_currcsa);
			tempSpinner.setOnTouchListener(editTouchListener);
			 
			    // The temperature list starts from csa_temp60, the array refreshTempOptions uses
			    // for keys outside 1 to 5.
			    List<String> spinnerArray3 = new ArrayList<String>();
			    for (int i = 0; i < getResources().getStringArray(R.array.csa_temp60).length; i++) {
			    	spinnerArray3.add(String.valueOf((getResources().getStringArray(R.array.csa_temp60))[i]));
			    }
 			 
			    // Stored in a field, unlike the type, who and material adapters, so
			    // refreshTempOptions can refill it.
			    tempAdapter = new SpinnerAdapter(
			    		    getActivity(), 
			    		    spinnerArray3);
			    		    tempAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
			    		    tempSpinner.setAdapter(tempAdapter);
			    		    tempSpinner.setOnTouchListener(editTouchListener);
							    		    tempSpinner.setOnItemSelectedListener(new RecalcSpinnerListener(this));
			
			 onpEdit = (ElMyEdit)getView().findViewById(R.id.onp_currcsa);
			 // TYPE_NULL keeps the system soft keyboard from opening for this field; input arrives
			 // through the focus and touch listeners set next.
			 onpEdit.setInputType(InputType.TYPE_NULL);
				onpEdit.setOnTouchListener(focusTouchListener);
				onpEdit.setOnFocusChangeListener(focusChangeListener);
				onpEdit.setFilters(new InputFilter[] {new DigitsInputFilter()});
				onpEdit.addTextChangedListener(new PowerTextWatcher(this));

				sectionSpinner = (ElMySpinner)getView().findViewById(R.id.spSection_currcsa);
				sectionSpinner.setOnTouchListener(editTouchListener);
				
				 
				    // The section list starts from the first material's general array, which
				    // matches material position 0 with a type other than 4 or 5.
				    List<String> insList = new ArrayList<String>();
				    for (int i = 0; i < calculator.firstMaterialSections.length; i++) {
				    	insList.add(String.valueOf(calculator.firstMaterialSections[i]));
				    }
				    
				     
				    sectionAdapter = new SpinnerAdapter(
				    	    getActivity(), 
				    	    insList);
				    	sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
				    	sectionSpinner.setAdapter(sectionAdapter);
				    	sectionSpinner.setOnTouchListener(editTouchListener);
							    	sectionSpinner.setOnItemSelectedListener(new RecalcItemListener(this));
			
			// Without restoring, the count starts at 3; with restoring, onStart sets it from the
			// saved state instead.
			if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
				onpEdit.setText("3");
			}
			
		}
		
		
		
		/**
		 * Either restores the saved state or shows a 25 A placeholder. It then shows the info icon
		 * and runs calculate(true), which may overwrite the placeholder or blank the result.
		 */
		@Override 			
		public void onStart(){
			super.onStart();
		
 
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {

		 	// Who, material and type are set before the lists are rebuilt from the saved material
		 	// and type keys.
		 	whoSpinner.setSelection(savedState.getInt("who", 0));
		 	materialSpinner.setSelection(savedState.getInt("mat", 0));
		 	typeSpinner.setSelection(savedState.getInt("type", 0));
		 	refreshSections(savedState.getInt("mat", 0),savedState.getInt("type", 0),true);
		 	// Reselected by its saved index, because refreshSections keeps only a section whose
		 	// text is found in the new list.
		 	sectionSpinner.setSelection(savedState.getInt("sec",0));
		 	refreshTempOptions(savedState.getInt("type", 0),savedState.getInt("temp", 0),true);
		 	onpEdit.setText(savedState.getString("onp", "3"));
		 	// onp_enabled defaults to false, so the field starts disabled and calculate uses 3
		 	// unless it was saved as enabled.
		 	onpEdit.setEnabled(savedState.getBoolean("onp_enabled", false));

		} else{
			 resultText.setText(getResources().getString(R.string.calc_i_res)+" 25 A");
		}
		infoImage.setVisibility(View.VISIBLE);
		calculate(true);
		}
		
		/**
		 * Saves every selection and the count text under the same keys that onStart reads; commit
		 * writes them synchronously.
		 */
		@Override
		public void onPause(){
			super.onPause();
			// Clears the inherited flag, so calls of calculate(edited) do nothing until it is set
			// again.
			edited  = false; 
			SharedPreferences.Editor ed = savedState.edit();
 	    	
 	    	ed.putInt("type", typeSpinner.getSelectedItemPosition());
 	    	ed.putInt("who", whoSpinner.getSelectedItemPosition());
 	    	ed.putInt("mat", materialSpinner.getSelectedItemPosition());
 	    	ed.putInt("temp", tempSpinner.getSelectedItemPosition());
 	    	ed.putString("onp", onpEdit.getText().toString());
 	    	
 	    	ed.putInt("sec", sectionSpinner.getSelectedItemPosition());
 	    	ed.putBoolean("onp_enabled", onpEdit.isEnabled());
 	    	
 	    	ed.commit();
 	    	
		}
		
}
