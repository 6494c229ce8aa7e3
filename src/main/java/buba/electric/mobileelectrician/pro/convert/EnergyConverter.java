/*
 * Keeps four ElMyEdit fields of an energy converter and saves their text. d opens the default
 * preference store and a private one. e looks up the fields and buttons, and gives each field one
 * NumberInputFilter and its own text watcher. l restores saved text when checkbox_vsd_preference
 * is set, and n writes all four texts back. l and n read fields that d and e assign, so d and e
 * must run first. Each of the twelve conversion methods parses one field, multiplies it by a fixed
 * factor and returns formatter output with argument 5, or "" when parsing fails.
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

public class EnergyConverter extends CalcKeypadFragment
{
	/**
	 * defaultPreferences holds the restore switch read in l; savedValues holds the four field
	 * texts under the keys kw, btu, joule and cal.
	 */
	private SharedPreferences defaultPreferences, savedValues;

	/**
	 * e sets this from the has_three_panes resource and nothing here sets it back to false. While
	 * it is true, the back button is not made visible and a click on it does nothing.
	 */
	boolean threePanes = false;
	/**
	 * These stay null until e looks them up. They are package-private because the clear and back
	 * listeners in this package read them through owner.
	 */
	ElMyEdit kwEdit, jouleEdit, btuEdit, calorieEdit;    
	private NumberFormatter formatter;
	
	public EnergyConverter()
	{
		super();
		// If a conversion method runs before e, getText throws a NullPointerException inside its
		// try, so the method returns "" instead of failing.
		kwEdit = null; jouleEdit = null; btuEdit = null; calorieEdit = null;
		formatter = new NumberFormatter();
	}
	
	/**
	 * Example: a kw value of 100 gives 100 * 859845.227859 / 1e6 = 85.9845. Empty or non-numeric
	 * text makes parseDouble throw, and the method returns "".
	 */
	final CharSequence kwhToMcal()
	{
		double buffered;
		try
		{
			buffered = Double.parseDouble(kwEdit.getText().toString());
		}catch(Exception e){ return ""; }
		
		// 1 KWh <==> 0.859845 Mcal
		double result = buffered * 859845.227859 / 1e6;
		
		return formatter.format(result, 5);
	}
	
   /**
    * Example: 2 gives 7.2. The initial 0 is never formatted, because a parse failure returns ""
    * before the format call.
    */
   final CharSequence kwToMjPerHour() {
	   double result = 0;
	   try {
		   result = Double.parseDouble(kwEdit.getText().toString()) * 3.6;
	   } catch (Exception e) {
		   return "";
	   }
	   return formatter.format(result, 5);
   }

	/**
	 * Example: 1.5 gives about 5118.2117.
	 */
	final CharSequence kwToBtu() {
		double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(kwEdit.getText().toString());
	    }catch(Exception e){ return ""; }
	    
	    // 1 KWh <==> 3412 BTU
	    double result = buffered * 3412.141156488;
	    return formatter.format(result, 5);
	}

   /**
    * Example: 1000 gives 1000 * 251.9957963122 / 1e6, about 0.2519958.
    */
   final CharSequence btuToMcal() {
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(btuEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 1 BTU <==> 0.000251996 Mcal
	    double result = buffered * 251.9957963122 / 1e6;
	    return formatter.format(result, 5);
	}

	/**
	 * Example: 1000 gives 1.055056.
	 */
	final CharSequence btuToMj() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(btuEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 1 BTU <==> 1055.056 Joule
	    double result = buffered * 0.001055056;
	    return formatter.format(result, 5);
	}

	/**
	 * Example: 1000 gives about 0.29307.
	 */
	final CharSequence btuToKwh() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(btuEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 0.000293071 KWh <==> 1 BTU
	    double result = buffered * 0.0002930711111111;
	    return formatter.format(result, 5);
	}

	/**
	 * The factor inverts the kw-to-joule and kw-to-calorie chain. A joule value of 3.6 (what
	 * kwToMjPerHour gives for 1) returns about 0.85985, which matches kwhToMcal for 1.
	 */
	final CharSequence jouleToMcal() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(jouleEdit.getText().toString());
	    }catch(Exception e){ return ""; }
	    
	    // 0.238846 cal <==> 1 Joule
	    double result = buffered * 238845.8966275 / 1e6;
	    return formatter.format(result, 5);
	}

	/**
	 * Example: 3.6 gives about 3412.14, the same value kwToBtu returns for a kw value of 1.
	 */
	final CharSequence jouleToBtu() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(jouleEdit.getText().toString());
	    }catch(Exception e){ return ""; }
	    
	    // 0.000947817 BTU <==> 1 Joule
	    double result = buffered * 947.8169879134;
	    return formatter.format(result, 5);
	}

	/**
	 * Example: 3.6 * 0.2777777777778 gives 1.0, which undoes kwToMjPerHour.
	 */
	final CharSequence jouleToWh() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(jouleEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 3600 J <==> 1 Wh
	    double result = buffered * 0.2777777777778;
	    return formatter.format(result, 5);
	}
	
	/**
	 * The expression is evaluated left to right, buffered * 4.1868e-6 and then * 1e6. So 0.859845
	 * gives about 3.6, matching jouleToMcal in reverse.
	 */
	final CharSequence calToJoule() {
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(calorieEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 1 cal <==> 4.1868 Joule
	    double result = buffered * 4.1868e-6* 1e6;
	    return formatter.format(result, 5);
	}

	/**
	 * Example: 1 gives about 3968.32.
	 */
	final CharSequence calToBtu() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(calorieEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 1 Mcal <==> 3.968320165 BTU
	    double result = buffered * 0.003968320164996 * 1e6;
	    return formatter.format(result, 5);
	}

	/**
	 * Example: 0.859845 gives about 1.0, which undoes kwhToMcal.
	 */
	final CharSequence calToWh() {
   	 
	    double buffered;
	    try
	    {
	    	buffered = Double.parseDouble(calorieEdit.getText().toString());
	    }catch(Exception e){ return ""; }

	    // 859.845 cal <==> 1 Wh
	    double result = buffered * 1.163e-6 * 1e6;
	    return formatter.format(result, 5);
	}
	
	@Override
    public void d( final Bundle savedInstanceState )
    {
		super.d( savedInstanceState );
		layoutRes = R.layout.convert_energy;
		defaultPreferences = PreferenceManager.getDefaultSharedPreferences(c());
		// This private store's name comes from R.string.ensave_name passed through a. l reads it
		// and n writes it.
		savedValues = c().getSharedPreferences(a(R.string.ensave_name), Context.MODE_PRIVATE);
    } 
	
    @Override
	public void e(final Bundle savedInstanceState)
	{
    	super.e(savedInstanceState);
    
    	// Only ever sets the flag to true. A false resource leaves the initial false in place.
    	if ( d().getBoolean(R.bool.has_three_panes) ) threePanes = true;
		final Button backButton = (Button) k().findViewById(R.id.button_back);
		
		// The button is only ever made visible here, never hidden. With three panes it keeps
		// whatever visibility the layout gives it.
		if (!threePanes) backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new EnergyBackClickListener(this));
		
		final Button clearButton = (Button) k().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new EnergyClearClickListener(this));
		
		kwEdit = (ElMyEdit) k().findViewById(R.id.et_convert_enkw);
		// TYPE_NULL gives the input method no content type. The inherited focusTouchListener and
		// focusChangeListener handle touch and focus for each field.
		kwEdit.setInputType(android.text.InputType.TYPE_NULL);
		kwEdit.setOnTouchListener(focusTouchListener);
		kwEdit.setOnFocusChangeListener(focusChangeListener);
		btuEdit = (ElMyEdit) k().findViewById(R.id.et_convert_enbtu);
		btuEdit.setInputType(android.text.InputType.TYPE_NULL);
		btuEdit.setOnTouchListener(focusTouchListener);
		btuEdit.setOnFocusChangeListener(focusChangeListener);
		jouleEdit = (ElMyEdit) k().findViewById(R.id.et_convert_enjoule);
		jouleEdit.setInputType(android.text.InputType.TYPE_NULL);	
		jouleEdit.setOnTouchListener(focusTouchListener);
		jouleEdit.setOnFocusChangeListener(focusChangeListener);
		calorieEdit = (ElMyEdit) k().findViewById(R.id.et_convert_encalories);
		calorieEdit.setInputType(android.text.InputType.TYPE_NULL);
		calorieEdit.setOnTouchListener(focusTouchListener);
		calorieEdit.setOnFocusChangeListener(focusChangeListener);

    	// Each field gets its own filter instance, and setFilters replaces any filters the field
    	// had before.
    	kwEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
    	btuEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
    	jouleEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
    	calorieEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
    	
    	
    	kwEdit.addTextChangedListener(new EnergyKwTextWatcher(this));
    	btuEdit.addTextChangedListener(new EnergyBtuTextWatcher(this));
    	jouleEdit.addTextChangedListener(new EnergyJouleTextWatcher(this));
    	calorieEdit.addTextChangedListener(new EnergyCalorieTextWatcher(this));
	}


	@Override
	public void l()
    {
		super.l();

    	// Restores only when the default preference checkbox_vsd_preference is true; a missing key
    	// counts as false. A missing saved key puts "" in its field.
    	if (defaultPreferences.getBoolean("checkbox_vsd_preference", false)) 
    	{
			// Each setText notifies the watcher that e attached, one field at a time in the order
			// kw, btu, joule, cal.
			kwEdit.setText(savedValues.getString("kw", ""));
			btuEdit.setText(savedValues.getString("btu", ""));
			jouleEdit.setText(savedValues.getString("joule", ""));
			calorieEdit.setText(savedValues.getString("cal", ""));
    	}
    	// Focus ends on the kw field whether or not anything was restored.
    	kwEdit.requestFocus();
    	
    }

    
    @Override
    public void n()
    {
    	super.n();
    	
    	// These keys must match the ones l reads, or the saved text is not restored.
    	final SharedPreferences.Editor editor = savedValues.edit();
    	editor.putString("kw", kwEdit.getText().toString());
    	editor.putString("btu", btuEdit.getText().toString());
    	editor.putString("joule", jouleEdit.getText().toString());
    	editor.putString("cal", calorieEdit.getText().toString());
    	// commit writes synchronously before n returns, and its boolean result is ignored.
    	editor.commit();
    	
    }
    
}
