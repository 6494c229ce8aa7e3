/*
 * Keeps four ElMyEdit flow fields and saves their text, on the same pattern as EnergyConverter. d
 * opens the default preference store and flowPreferences. e looks up the fields and buttons and
 * attaches one NumberInputFilter and one text watcher per field. l restores saved text when
 * checkbox_vsd_preference is set, and n stores all four texts. l and n read fields that d and e
 * assign, so d and e must run first. Each of the twelve conversion methods parses one field,
 * multiplies it by a fixed factor and returns formatter output with argument 3, or "" on any parse
 * failure.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumberInputFilter;

public class FlowConverter extends CalcKeypadFragment
{
	/**
	 * flowPreferences stores the field texts under the keys mh, mm, lm and cfm, and both l and n
	 * use these same keys.
	 */
	private SharedPreferences defaultPreferences, flowPreferences;

	/**
	 * e sets this from the has_three_panes resource and nothing here sets it back to false. While
	 * it is true, FlowBackClickListener does nothing.
	 */
	boolean threePanes = false;
	ElMyEdit m3hEdit, gpmEdit, lpmEdit, cfmEdit;
    private NumberFormatter formatter;
	
	public FlowConverter()
	{
		super();
		// If a conversion method runs before e, it hits a NullPointerException inside its try and
		// returns "".
		m3hEdit = null;
		gpmEdit = null;
		lpmEdit = null;
		cfmEdit = null;
		formatter = new NumberFormatter();
	}
	
	/**
	 * Example: 10 gives the product 5.88 before formatting. cfmToM3h uses 1.7, and 1.7 * 0.588 =
	 * 0.9996, so a round trip comes back close to, but not exactly, the input.
	 */
	final String m3hToCfm()
	{
		double buffered;
		try
		{
			buffered = Double.parseDouble(m3hEdit.getText().toString());
		}catch(Exception e){ return ""; }
		
		String result =  formatter.format(buffered * .588, 3); 
		
		return result;
	}
	
    /**
     * Example: 60 gives 1000.02. lpmToM3h uses 0.06, so 1000.02 converts back to about 60.
     */
    final String m3hToLpm()
    {
    	double buffered;
    	try
    	{
    		buffered = Double.parseDouble(m3hEdit.getText().toString());
    	}catch(Exception e){ return ""; }
    	
    	String result=  formatter.format(buffered * 16.667, 3); 
    	return result;
    }

   /**
    * Example: 1 gives 4.403. gpmToM3h uses 0.227, and 4.403 * 0.227 = 0.9995.
    */
   final String m3hToGpm(){
       double buffered;
       try
       {
       	buffered = Double.parseDouble(m3hEdit.getText().toString());
       }catch(Exception e){ return ""; }
       
       String result=  formatter.format(buffered * 4.403, 3); 
       return result;
   }
    
    /**
     * Example: 10 gives 1.337.
     */
    final String gpmToCfm(){
        double buffered;
        try
        {
        	buffered = Double.parseDouble(gpmEdit.getText().toString());
        }catch(Exception e){ return ""; }
        
        String result=  formatter.format(buffered * 0.1337, 3); 
        return result;
    }

    /**
     * Example: 10 gives 37.85, and lpmToGpm maps 37.85 * 0.2642 back to about 10.0.
     */
    final String gpmToLpm(){
    	double buffered;
        try
        {
        	buffered = Double.parseDouble(gpmEdit.getText().toString());
        }catch(Exception e){ return ""; }
        
        String result=  formatter.format(buffered * 3.785, 3); 

        return result;
    }

   final String gpmToM3h() {
	   double buffered;
	   try {
		   buffered = Double.parseDouble(gpmEdit.getText().toString());
	   } catch (Exception e) {
		   return "";
	   }
	   String result = formatter.format(buffered * 0.227, 3);
	   return result;
   }
    
    /**
     * Example: 100 gives 3.5.
     */
    final String lpmToCfm(){
        double buffered;
        try
        {
        	buffered = Double.parseDouble(lpmEdit.getText().toString());
        }catch(Exception e){ return ""; }
        
        String result=  formatter.format(buffered * 0.035, 3); 

        return result;
    }

   final String lpmToGpm() {

	   double buffered;
	   try {
		   buffered = Double.parseDouble(lpmEdit.getText().toString());
	   } catch (Exception e) {
		   return "";
	   }

	   String result = formatter.format(buffered * 0.2642, 3);
	   return result;
   }

   /**
    * Example: 1000 gives 60.
    */
   final String lpmToM3h() {
	   double buffered;
	   try {
		   buffered = Double.parseDouble(lpmEdit.getText().toString());
	   } catch (Exception e) {
		   return "";
	   }

	   String result = formatter.format(buffered * 0.06, 3);
	   return result;
   }
   
   final String cfmToLpm() {
	   double buffered;
	   try {
		   buffered = Double.parseDouble(cfmEdit.getText().toString());
	   } catch (Exception e) {
		   return "";
	   }

	   // Example: 10 gives 283.17.
	   String result = formatter.format(buffered * 28.3168, 3);
	   return result;
   }
   
   /**
    * Example: 1 gives 7.48.
    */
   final String cfmToGpm() {
	   double buffered;
	   try {
		   buffered = Double.parseDouble(cfmEdit.getText().toString());
	   } catch (Exception e) {
		   return "";
	   }

	   String result = formatter.format(buffered * 7.48, 3);
	   return result;
   }
   
   /**
    * Example: 2 gives 3.4.
    */
   final String cfmToM3h() {
	   double buffered;
	   try {
		   buffered = Double.parseDouble(cfmEdit.getText().toString());
	   } catch (Exception e) {
		   return "";
	   }

	   String result = formatter.format(buffered * 1.7, 3);
	   return result;
   }

   @Override
   public void d(final Bundle savedInstanceState) {
      super.d(savedInstanceState);
      layoutRes = R.layout.convert_flow;
	  defaultPreferences = PreferenceManager.getDefaultSharedPreferences(c());
      flowPreferences = c().getSharedPreferences(a(R.string.flowsave_name), Context.MODE_PRIVATE);
   }
   
   @Override
   public void e(final Bundle savedInstanceState) {
      super.e(savedInstanceState);
    
      // Only ever sets the flag to true. A false resource keeps the initial false.
      if (d().getBoolean(R.bool.has_three_panes)) threePanes = true;
      final Button backButton = (Button) k().findViewById(R.id.button_back);
      // The button is only made visible here, never hidden. With three panes it keeps the layout's
      // own visibility.
      if (!threePanes) backButton.setVisibility(View.VISIBLE);

      backButton.setOnClickListener(new FlowBackClickListener(this));
      final Button clearButton = (Button) k().findViewById(R.id.button_clear);
      clearButton.setOnClickListener(new FlowClearClickListener(this));
      
      // The view ids do not follow the field names: m3hEdit uses et_convert_minhour, gpmEdit uses
      // et_convert_minmin and lpmEdit uses et_convert_lins. Keep these pairings in step with the
      // layout.
      m3hEdit = (ElMyEdit) k().findViewById(R.id.et_convert_minhour);
      // TYPE_NULL gives the input method no content type. The inherited focus listeners handle
      // touch and focus for each field.
      m3hEdit.setInputType(android.text.InputType.TYPE_NULL);
      m3hEdit.setOnTouchListener(focusTouchListener);
      m3hEdit.setOnFocusChangeListener(focusChangeListener);
      gpmEdit = (ElMyEdit) k().findViewById(R.id.et_convert_minmin);
      gpmEdit.setInputType(android.text.InputType.TYPE_NULL);
      gpmEdit.setOnTouchListener(focusTouchListener);
      gpmEdit.setOnFocusChangeListener(focusChangeListener);
      lpmEdit = (ElMyEdit) k().findViewById(R.id.et_convert_lins);
      lpmEdit.setInputType(android.text.InputType.TYPE_NULL);
      lpmEdit.setOnTouchListener(focusTouchListener);
      lpmEdit.setOnFocusChangeListener(focusChangeListener);
      cfmEdit = (ElMyEdit) k().findViewById(R.id.et_convert_cfm);
      cfmEdit.setInputType(android.text.InputType.TYPE_NULL);
      cfmEdit.setOnTouchListener(focusTouchListener);
      cfmEdit.setOnFocusChangeListener(focusChangeListener);

      // Each field gets its own filter instance, which replaces any earlier filters on it.
      m3hEdit.setFilters(new InputFilter[]{new NumberInputFilter()});
      gpmEdit.setFilters(new InputFilter[]{new NumberInputFilter()});
      lpmEdit.setFilters(new InputFilter[]{new NumberInputFilter()});
      cfmEdit.setFilters(new InputFilter[]{new NumberInputFilter()});
	        
      m3hEdit.addTextChangedListener(new FlowM3hTextWatcher(this));
      gpmEdit.addTextChangedListener(new FlowGpmTextWatcher(this));
      lpmEdit.addTextChangedListener(new FlowLpmTextWatcher(this));
      cfmEdit.addTextChangedListener(new FlowCfmTextWatcher(this));
   }


   @Override
   public void l()
   {
		super.l();

    	// Restores only when checkbox_vsd_preference is true, and a missing key counts as false.
    	// Each setText below notifies that field's watcher in turn.
    	if (defaultPreferences.getBoolean("checkbox_vsd_preference", false)) 
    	{
  		      m3hEdit.setText(flowPreferences.getString("mh", ""));
  		      gpmEdit.setText(flowPreferences.getString("mm", ""));
  		      lpmEdit.setText(flowPreferences.getString("lm", ""));
  		      cfmEdit.setText(flowPreferences.getString("cfm", ""));
    	}
    	// Focus ends on m3hEdit whether or not anything was restored.
    	m3hEdit.requestFocus();
    	
    }

    
    @Override
    public void n()
    {
    	super.n();
    	
        // These keys must match the ones l reads. commit writes synchronously and its result is
        // ignored.
        final SharedPreferences.Editor flowEditor = flowPreferences.edit();
	    flowEditor.putString("mh", m3hEdit.getText().toString());
	    flowEditor.putString("mm", gpmEdit.getText().toString());
	    flowEditor.putString("lm", lpmEdit.getText().toString());
		flowEditor.putString("cfm", cfmEdit.getText().toString());
		flowEditor.commit();
    }
}
