/*
 * Decodes a capacitor marking code typed into one field and shows the value in pF, nF and µF. The
 * spinner position chooses one of four decoders: two-digit, three-digit, letter-as-decimal-point
 * and EIA letter codes. Each decoder returns picofarads, or 0 when it cannot use the code. Each
 * text change copies the text to a preview view and recalculates when userInteracted is set. The
 * spinner listener, input filter and button listeners in this package read and change this
 * fragment's fields directly. codePrefs, opened in d, and the views found in e must exist before l
 * and n use them.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class CapCodeFragment extends KeypadFragment implements TextWatcher {

	
   ElMySpinner markSpinner = null;
   TextView resultText = null;
   ElMyEdit capCodeEdit;
   boolean threePanes = false;
   NumberFormatter formatter = new NumberFormatter();
   TextView capNumText = null;
   private SharedPreferences codePrefs;	
   private SharedPreferences defaultPrefs;	
   /**
    * These two arrays are read by the same index: the letter at an index in letterCodes gives the
    * significant figures at that index in letterValues, so "J" maps to 2.2 and "b" to 3.5.
    */
   private String [] letterCodes = new String [] {"A","B","C","D","E","F","G","H","J","K","L","M","N","P","Q","R","S","T","U","V","W","X","Y","Z","a","b","d","e","f","m","n","t","y"};
   private double [] letterValues = new double [] {	1,1.1,1.2,1.3,1.5,1.6,1.8,2,2.2,2.4,2.7,3,3.3,3.6,3.9,4.3,4.7,5.1,5.6,6.2,6.8,7.5,8.2,9.1,2.5,3.5,4,4.5,5,6,7,8,9,};
   
   final void clearResult()
   {	 
	 this.resultText.setText("");
   }
   
   /**
    * Reads the first two characters as significant digits and the third as the power of ten, where
    * 8 and 9 stand for 10^-2 and 10^-1. For example, "479" gives 47 × 0.1 = 4.7 pF and "223" gives
    * 22000 pF. Fewer than three characters yields 0, and characters after the third are ignored.
    */
   private double decodeTwoDigitCode(String code)
   {
	 double finCap;
	 // The \G lookbehind split breaks the code into one-character strings.
	 String [] codePosition = code.split("(?<=\\G.{1})");
		 
	 if (codePosition.length < 3) {
		finCap = 0;
	 }
	 else
	 {
		 int digits = Integer.parseInt(codePosition[0] + codePosition[1]);
		 int multi = Integer.parseInt(codePosition[2]);
		 if(multi == 8) multi=-2;
		 if(multi == 9) multi=-1;
		 finCap = digits * Math.pow(10,multi);
	  }
	  return finCap;
   }
   
   /**
    * Uses the same scheme with three significant digits: "1023" gives 102 × 10^3 = 102000 pF.
    * Fewer than four characters yields 0.
    */
   private double decodeThreeDigitCode(String code)
   {
	 double finCap;
	 String [] codePosition = code.split("(?<=\\G.{1})");
	 
	 if (codePosition.length < 4) {
		finCap = 0;
	 }
	 else
	 {
		int digits = Integer.parseInt(codePosition[0]+codePosition[1]+codePosition[2]);
		int multi = Integer.parseInt(codePosition[3]);
		if(multi == 8) multi=-2;
		if(multi == 9) multi=-1;
		finCap = digits * Math.pow(10,multi);
      }
      return finCap;
   }
   
   /**
    * Treats a p, n or µ at any position as the decimal point. It collects the digits and picks a
    * factor from the letter and its position, so the result is in pF. With three characters, "4n7"
    * gives 47 × 100 = 4700 pF (4.7 nF); with four, "4µ70" gives 470 × 10000 = 4700000 pF (4.7 µF).
    * Codes made only of digits, or shorter than three or longer than four characters, yield 0. If
    * several letters appear, the last one sets the factor.
    */
   private double decodeRCode(String code)
   {
	   String [] codePosition = code.split("(?<=\\G.{1})");
	   double capacity = 0;
	   StringBuffer codeBuffer = new StringBuffer();
	   
	   if (codePosition.length < 3) {
		   capacity = 0;
	   }
	   else if (codePosition.length == 3) {
		   if(isNumber(code)) return 0;
			 
		   double multi = 1;
		   if (isNumber(codePosition[0])) codeBuffer.append(codePosition[0]);
		   else if ("p".equals(codePosition[0])) multi = 0.01;
		   else if ("n".equals(codePosition[0])) multi = 10;
		   else if ("\u00B5".equals(codePosition[0])) multi = 10000;
				 
		   if (isNumber(codePosition[1])) codeBuffer.append(codePosition[1]);
		   else if ("p".equals(codePosition[1])) multi = 0.1;
		   else if ("n".equals(codePosition[1])) multi = 100;
		   else if ("\u00B5".equals(codePosition[1])) multi = 100000;
				 		
		   if (isNumber(codePosition[2])) codeBuffer.append(codePosition[2]);
		   else if ("p".equals(codePosition[2])) multi = 1;
		   else if ("n".equals(codePosition[2])) multi = 1000;
		   else if ("\u00B5".equals(codePosition[2])) multi = 1000000;
				 
		   capacity = multi*Double.parseDouble(codeBuffer.toString());
	   }
	   else if (codePosition.length == 4) {	   
		   if(isNumber(code)) return 0;
		   
		   double multi = 1;
		   if (isNumber(codePosition[0])) codeBuffer.append(codePosition[0]);
		   else if ("p".equals(codePosition[0])) multi = 0.001;
		   else if ("n".equals(codePosition[0])) multi = 1;
		   else if ("\u00B5".equals(codePosition[0])) multi = 1000;
				 
		   if (isNumber(codePosition[1])) codeBuffer.append(codePosition[1]);
		   else if ("p".equals(codePosition[1])) multi = 0.01;
		   else if ("n".equals(codePosition[1])) multi = 10;
		   else if ("\u00B5".equals(codePosition[1])) multi = 10000;
				 
		   if (isNumber(codePosition[2])) codeBuffer.append(codePosition[2]);
		   else if ("p".equals(codePosition[2])) multi = 0.1;
		   else if ("n".equals(codePosition[2])) multi = 100;
		   else if ("\u00B5".equals(codePosition[2])) multi = 100000;
				 
		   if (isNumber(codePosition[3])) codeBuffer.append(codePosition[3]);
		   else if ("p".equals(codePosition[3])) multi = 1;
		   else if ("n".equals(codePosition[3])) multi = 1000;
		   else if ("\u00B5".equals(codePosition[3])) multi = 1000000;
				 
		   capacity = multi*Double.parseDouble(codeBuffer.toString());
	   }	 
		 
	   return capacity;
   }
   
   /**
    * Looks up the first character in letterCodes for the significant figures and reads the second
    * as the power of ten, with 9 meaning 10^-1. For example, "A2" gives 1 × 100 = 100 pF. An
    * unknown letter leaves the figures at 0, and any parse failure is caught, so both cases yield
    * 0.
    */
   private double decodeEiaLetterCode(String code)
   {
	   double finCap = 0;
	   String [] codePosition = code.split("(?<=\\G.{1})"); 
	
	   if (codePosition.length < 2)
	   {
	   	finCap = 0;
	   } 
	   else 
	   {		   
		   try {				
				double digits = 0;
				for(int i = 0; i < letterCodes.length; i++) {
					if(letterCodes[i].equals(codePosition[0])) {
						digits = letterValues[i];
						break;
					}
				}
				
				double multi = Double.parseDouble(codePosition[1]);
				if(multi == 9) multi = -1;
				    
				finCap =  digits * Math.pow(10,multi);	
		   	} catch (Exception e) {		
		   		finCap = 0;
		   	}
	   } 
	   
	   return finCap;
   }
 
   /**
    * Returns true only when the whole string parses as an int, so an empty string, a decimal point
    * or a letter gives false. The input filter also relies on this.
    */
   boolean isNumber(String str) 
   {
	   boolean result = false;
	   try  
	   {  
		   Integer.parseInt(str);
		   result = true;
	   }  
	   catch(Exception e) 
	   {
		  result = false;   
	   }  
	   return result;
   }
   
   /**
    * Does nothing when dataChanged is false. Otherwise it decodes with the decoder for spinner
    * position 0 to 3. Every decoder returns 0 for an unusable code, so a zero result clears the
    * display instead of showing 0 pF.
    */
   void calculate(boolean dataChanged)
   {
	   double res = 0;
	   
	   if(!dataChanged) 
		return;
	   
	   String editText = capCodeEdit.getText().toString();
	   int markPos = markSpinner.getSelectedItemPosition();
	   
	   if(markPos == 0) res =	decodeTwoDigitCode(editText);	   
	   else if(markPos == 1) res =	decodeThreeDigitCode(editText);
	   else if(markPos == 2) res =	decodeRCode(editText);
	   else if(markPos == 3) res =	decodeEiaLetterCode(editText);
	   
	   if (res == 0) {
		   this.clearResult();
	   }
	   else {
		   // res is in pF, so dividing by 1000 and 1000000 gives nF and µF: 4700 pF becomes 4.7 nF
		   // and 0.0047 µF before formatting.
		   this.resultText.setText(formatter.c(res, 8) + " pF |" +
				 			       formatter.c(res/1000, 8) + " nF |" + 
				 			       formatter.c(res/1000000, 8) + " \u00B5F");	 
	   }
   } 
	
    public void afterTextChanged(Editable s) {}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	/**
	 * Copies the raw text into capNumText on every change, but recalculates only when
	 * userInteracted is true. Text set while the flag is false leaves the result untouched.
	 */
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		capNumText.setText(s);
		calculate(userInteracted);
	}
	
	/**
	 * Sets the layout resource after the superclass call, then opens the default preferences and
	 * this calculator's own preference file, which l and n read and write.
	 */
	public void d (Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutResId = R.layout.calc_cap_code;
	
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		codePrefs = c().getSharedPreferences(a(R.string.capcodesave_name), Context.MODE_PRIVATE);
	}
	
	/**
	 * Looks up the views and wires the listeners. The back button is made visible only outside
	 * three-pane layouts, but its listener is attached either way and ignores clicks in three-pane
	 * mode.
	 */
	public void e (Bundle savedInstanceState){
		super.e(savedInstanceState);
		
		if(d().getBoolean(R.bool.has_three_panes))
			threePanes = true;
		
		Button btnBack = (Button)k().findViewById(R.id.button_back);
		if(!threePanes)
			btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new BackButtonListener(this));
		
		Button btnClear = (Button)k().findViewById(R.id.button_clear);
		btnClear.setOnClickListener(new ClearButtonListener(this));
	
		capNumText = (TextView)k().findViewById(R.id.cap_num);
		resultText = (TextView)k().findViewById(R.id.cap_resp);
		capCodeEdit = (ElMyEdit)this.k().findViewById(R.id.et_cap_code);
		
		// TYPE_NULL declares no editable content type for the system input method; entry goes
		// through the touch and focus listeners set next.
		capCodeEdit.setInputType(InputType.TYPE_NULL);
		capCodeEdit.setOnTouchListener(keyTouchListener);
		capCodeEdit.setOnFocusChangeListener(focusListener);
		capCodeEdit.addTextChangedListener(this);	
		// setFilters replaces any existing filters, so CapCodeInputFilter is the only one.
		capCodeEdit.setFilters(new InputFilter[]{new CapCodeInputFilter(this)});
		
		markSpinner = (ElMySpinner)k().findViewById(R.id.spin_cap_markname);
		ArrayAdapter<String> adapterOMM = new SpinnerAdapter(c(), d().getStringArray(R.array.cap_metod));  
		adapterOMM.setDropDownViewResource(R.layout.spinner_dropdown_item);
		markSpinner.setAdapter(adapterOMM);
		markSpinner.setOnTouchListener(popupTouchListener);				 
		// This listener restyles the preview, clears the field after user interaction and
		// recalculates on each new marking type.
		markSpinner.setOnItemSelectedListener(new CapMarkSpinnerListener(this));	
		
	}
	
	/**
	 * When checkbox_vsd_preference is on, restores the marking type and code that n saved under
	 * "wh" and "rval". calculate(true) then forces a result even if userInteracted is still false.
	 */
	public void l(){
		super.l();
		if(defaultPrefs.getBoolean("checkbox_vsd_preference", false)){
			markSpinner.setSelection(codePrefs.getInt("wh", 0));
			capCodeEdit.setText(codePrefs.getString("rval", ""));
		}
		calculate(true);
	}
	
	/**
	 * Clears userInteracted, then saves the current code and marking type under the keys l reads;
	 * commit writes synchronously.
	 */
	public void n(){	
		super.n();
		userInteracted = false;
		SharedPreferences.Editor editor = codePrefs.edit();
    	editor.putString("rval", capCodeEdit.getText().toString());
    	editor.putInt("wh", markSpinner.getSelectedItemPosition());
    	editor.commit();
	}   
}
