/*
 * Solves the ratio relation U1/U2 = V1/V2 for the one value picked in the spinner, using the other
 * three. The spinner listener calls selectUnknown and then calculate. Each field watcher calls
 * calculate when its own focused field changes. calculate writes the result into the disabled
 * field while watchEnabled is off. The spinner position and the four field texts are saved to a
 * private preference store in n(). They are read back in l() when a checkbox in the default
 * preferences is set.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class TransformerFragment extends CalcKeypadFragment {


	/**
	 * Set in e() from a boolean resource. When it is true, the back button stays hidden and its
	 * listener does nothing.
	 */
	boolean hasThreePanes = false;
	 ElMyEdit u1Edit = null;
	 ElMyEdit u2Edit = null;
	 ElMyEdit v1Edit = null;
	 ElMyEdit v2Edit = null;
	 ElMySpinner findSpinner = null;
	private TextView resultView = null;
	/**
	 * Turned off by calculate while it writes its result, so the spinner listener and the four
	 * watchers do not start a nested calculation.
	 */
	boolean watchEnabled = true;

	private TextView symbolView = null;;

	private NumberFormatter formatter = new NumberFormatter();	

	private SharedPreferences defaultPrefs;
	/**
	 * Holds the spinner position and the four field texts under the keys twho, u1, u2, v1 and v2.
	 * They are written in n() and read in l(); the key names must match in both places.
	 */
	private SharedPreferences transPrefs;
	private InputError errorBar;


	
	/**
	 * Swaps the result line for the error bar. Every watcher calls this when its field becomes
	 * empty or a lone point, whether or not that field is focused.
	 */
	final void showInputError()
	{
    	resultView.setText("");
    	resultView.setVisibility(View.GONE);
    	errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}
	
	/**
	 * Does nothing unless editValue is true: l() passes true, and the listeners pass the inherited
	 * edited flag. Only enabled fields are parsed, so the disabled unknown stays 0.0 and its old
	 * text is never read.
	 */
	void calculate(boolean editValue) {

		if (editValue ) {
			double u1 = 0.0;
			double u2 = 0.0;
			double v1 = 0.0;
			double v2 = 0.0;
			double result = 0.0;

			try {
				if ( u1Edit.isEnabled() ) u1 = Double.parseDouble(u1Edit.getText()
						.toString());
				if ( u2Edit.isEnabled() ) u2 = Double.parseDouble(u2Edit.getText()
						.toString());
				if ( v1Edit.isEnabled() ) v1 = Double.parseDouble(v1Edit.getText()
						.toString());
				if ( v2Edit.isEnabled() ) v2 = Double.parseDouble(v2Edit.getText()
						.toString());
			} catch (Exception e) {
				// An enabled field that fails to parse, such as empty text or a lone point, ends
				// the calculation here, and none of the four fields is written.
				showInputError();
				return;
			}

			// Zero and negative inputs are rejected. This also keeps the divisors used below (v2,
			// v1/v2, u2 and u1/u2) from being zero.
			if ((u1 <= 0.0 && u1Edit.isEnabled())
					|| (u2 <= 0.0 && u2Edit.isEnabled())
					|| (v1 <= 0.0 && v1Edit.isEnabled()) 
					|| (v2 <= 0.0 && v2Edit.isEnabled())) {
				showInputError();
			} else {
				// The spinner position picks the unknown, with the same numbering as the tags in
				// selectUnknown.
				switch (findSpinner.getSelectedItemPosition()) {
				case 0:
					// Example: v1 = 100, v2 = 50, u2 = 12 gives 100 / 50 * 12 = 24, shown with
					// unit V and written to u1Edit with two decimals.
					result = v1 / v2 * u2;
					resultView.setText(formatter.formatWithUnit(result,
							"V", 2));
					// Watching is turned off before the write into u1Edit, so that write cannot
					// re-enter calculate through the listeners.
					watchEnabled = false;
					u1Edit.setText(formatter.format(result, 2));
					break;
				case 1:
					// Example: u1 = 220, v1 = 1000, v2 = 100 gives 220 / (1000 / 100) = 22 V,
					// written to u2Edit.
					result = u1 / (v1 / v2);
					resultView.setText(formatter.formatWithUnit(result,
							"V", 2));
					watchEnabled = false;
					u2Edit.setText(formatter.format(result, 2));
					break;
				case 2:
					// Example: u1 = 220, u2 = 11, v2 = 50 gives 50 * (220 / 11) = 1000, written to
					// v1Edit.
					result = v2 * (u1 / u2);
					resultView.setText(formatter.format(result, 2) + " "
							+ d().getString(R.string.tr_turn_res));
					watchEnabled = false;
					v1Edit.setText(formatter.format(result, 2));
					break;
				case 3:
					// Example: v1 = 1000, u1 = 220, u2 = 11 gives 1000 / (220 / 11) = 50, written
					// to v2Edit.
					result = v1 / (u1 / u2);
					resultView.setText(formatter.format(result, 2) + " "
							+ d().getString(R.string.tr_turn_res));
					watchEnabled = false;
					v2Edit.setText(formatter.format(result, 2));
					break;
				}
				// Reached only after valid input. It hides the error bar, shows the result line
				// and turns watching back on.
				errorBar.setVisibility(View.GONE);
				resultView.setVisibility(View.VISIBLE);
				watchEnabled = true;
			}
		}
	}

	/**
	 * The tag is the spinner position. The field for the unknown is disabled and made unfocusable,
	 * the other three are enabled and focusable, and the label shows a matching string. A tag
	 * other than 0 to 3 changes nothing.
	 */
	void selectUnknown(int tag) {
		switch (tag) {
		case 0:
			symbolView.setText(d().getString(
					R.string.tr_input_v));
			u1Edit.setEnabled(false);
			u1Edit.setFocusable(false);
			u1Edit.setFocusableInTouchMode(false);
			u2Edit.setEnabled(true);
			u2Edit.setFocusable(true);
			u2Edit.setFocusableInTouchMode(true);
			v1Edit.setEnabled(true);
			v1Edit.setFocusable(true);
			v1Edit.setFocusableInTouchMode(true);
			v2Edit.setEnabled(true);
			v2Edit.setFocusable(true);
			v2Edit.setFocusableInTouchMode(true);
			// Only tag 0 moves focus here; the other tags leave focus where it is.
			u2Edit.requestFocus();

			break;
		case 1:
			symbolView.setText(d().getString(
					R.string.tr_output_v));
			u1Edit.setEnabled(true);
			u1Edit.setFocusable(true);
			u1Edit.setFocusableInTouchMode(true);
			u2Edit.setEnabled(false);
			u2Edit.setFocusable(false);
			u2Edit.setFocusableInTouchMode(false);
			v1Edit.setEnabled(true);
			v1Edit.setFocusable(true);
			v1Edit.setFocusableInTouchMode(true);
			v2Edit.setEnabled(true);
			v2Edit.setFocusable(true);
			v2Edit.setFocusableInTouchMode(true);
			

			break;
		case 2:
			symbolView.setText(d().getString(
					R.string.tr_turns1));
			u1Edit.setEnabled(true);
			u1Edit.setFocusable(true);
			u1Edit.setFocusableInTouchMode(true);
			u2Edit.setEnabled(true);
			u2Edit.setFocusable(true);
			u2Edit.setFocusableInTouchMode(true);
			v1Edit.setEnabled(false);
			v1Edit.setFocusable(false);
			v1Edit.setFocusableInTouchMode(false);
			v2Edit.setEnabled(true);
			v2Edit.setFocusable(true);
			v2Edit.setFocusableInTouchMode(true);
			

			break;
		case 3:
			symbolView.setText(d().getString(
					R.string.tr_turns2));
			u1Edit.setEnabled(true);
			u1Edit.setFocusable(true);
			u1Edit.setFocusableInTouchMode(true);
			u2Edit.setEnabled(true);
			u2Edit.setFocusable(true);
			u2Edit.setFocusableInTouchMode(true);
			v1Edit.setEnabled(true);
			v1Edit.setFocusable(true);
			v1Edit.setFocusableInTouchMode(true);
			v2Edit.setEnabled(false);
			v2Edit.setFocusable(false);
			v2Edit.setFocusableInTouchMode(false);
			
			
			break;
		}
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Sets the inherited layout resource. It then opens the default preferences and a private
		// store whose name comes from a string resource.
		layoutRes = R.layout.calc_trans;

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		transPrefs = c()
				.getSharedPreferences(
		        a(R.string.transsave_name),
						Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		
		
		if (d().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}
		

		Button backButton = (Button) k()
				.findViewById(R.id.button_back);
		// The back button is shown only without three panes. It gets its listener either way, and
		// that listener checks the same flag.
		if (!hasThreePanes) {
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new BackButtonListener3(this));

		Button clearButton = (Button) k()
				.findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new ClearButtonListener3(this));
		
		// Сообщение об ошибке
    	errorBar = (InputError) k().findViewById(R.id.errBar);
		
		resultView = (TextView) k()
				.findViewById(R.id.trans_result);
		symbolView = (TextView) k()
				.findViewById(R.id.trans_symbol);

		findSpinner = (ElMySpinner) k()
				.findViewById(R.id.sptrans_find);
		// Spinner items come from a string array, whose order must match the cases in
		// selectUnknown and calculate.
		ArrayAdapter findSpinnerAdapter = new SpinnerAdapter(
				c(), d().getStringArray(R.array.select_trans_find));
		findSpinnerAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		findSpinner.setAdapter(findSpinnerAdapter);
		findSpinner.setOnTouchListener(editTouchListener);
		findSpinner.setOnItemSelectedListener(new FindSpinnerListener(this));

		u1Edit = (ElMyEdit) k().findViewById(
				R.id.et_convert_tru1);
        // TYPE_NULL gives the fields no regular text input type. Touch and focus events go to
        // listeners taken from the superclass.
        u1Edit.setInputType(InputType.TYPE_NULL);
		u1Edit.setOnTouchListener(focusTouchListener);
		u1Edit.setOnFocusChangeListener(focusChangeListener);
		u2Edit = (ElMyEdit) k().findViewById(
				R.id.et_convert_tru2);
        u2Edit.setInputType(InputType.TYPE_NULL);
		u2Edit.setOnTouchListener(focusTouchListener);
		u2Edit.setOnFocusChangeListener(focusChangeListener);
		v1Edit = (ElMyEdit) k().findViewById(
				R.id.et_convert_trv1);
        v1Edit.setInputType(InputType.TYPE_NULL);
		v1Edit.setOnTouchListener(focusTouchListener);
		v1Edit.setOnFocusChangeListener(focusChangeListener);
		v2Edit = (ElMyEdit) k().findViewById(
				R.id.et_convert_trv2);
        v2Edit.setInputType(InputType.TYPE_NULL);
		v2Edit.setOnTouchListener(focusTouchListener);
		v2Edit.setOnFocusChangeListener(focusChangeListener);

		// Each field gets a single NumericInputFilter, replacing any filters already set on it.
		u1Edit.setFilters(new InputFilter[] { new NumericInputFilter() });
		u2Edit.setFilters(new InputFilter[] { new NumericInputFilter() });
		v1Edit.setFilters(new InputFilter[] { new NumericInputFilter() });
		v2Edit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// Watchers are added last, after every view they use has been looked up and assigned.
		u1Edit.addTextChangedListener(new TransU1Watcher(this));
		u2Edit.addTextChangedListener(new TransU2Watcher(this));
		v1Edit.addTextChangedListener(new TransV1Watcher(this));
		v2Edit.addTextChangedListener(new TransV2Watcher(this));
	}
	
	@Override
	public void l() {
		super.l();
		// Restores the saved fields only when the preference is on. The spinner is set before
		// selectUnknown so both use the same tag.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// Restored texts arrive while watchEnabled is true, but the watchers recalculate only
			// for a focused field. The forced calculation below covers the restored values.
			findSpinner.setSelection(transPrefs.getInt("twho",
					0));
			u1Edit.setText(transPrefs.getString("u1", ""));
			u2Edit.setText(transPrefs.getString("u2", ""));
			v1Edit.setText(transPrefs.getString("v1", ""));
			v2Edit.setText(transPrefs.getString("v2", ""));
			selectUnknown(transPrefs.getInt("twho",
					0));
		} else {
			selectUnknown(0);
		}
		// Focus is requested on u2Edit on both paths. calculate(true) then runs whatever the
		// edited flag holds, so a valid set of fields shows a result at once.
		u2Edit.requestFocus();

		// Пересчет
		calculate(true);

	}
	
	@Override
	public void n() {
		super.n();
		
		// Values are saved on every call, whether or not the restore preference is on. edited is
		// reset before the save.
		edited = false;
		SharedPreferences.Editor ed = transPrefs.edit();
		ed.putInt("twho",
				findSpinner.getSelectedItemPosition());
		ed.putString("u1", u1Edit.getText().toString());
		ed.putString("u2", u2Edit.getText().toString());
		ed.putString("v1", v1Edit.getText().toString());
		ed.putString("v2", v2Edit.getText().toString());
		// commit() writes synchronously, so the values are stored before this method returns.
		ed.commit();
	}

}
