/*
 * Works out the longest cable run that stays within a chosen voltage drop for a single- or
 * three-phase load, using conductor tables from WireTables.Nec, and checks the load current
 * against the derated ampacity of the selected conductor. e() binds the views, adapters and
 * listeners; l() reads the wire temperature, optionally restores saved inputs and runs
 * calculate(true); n() writes the inputs back to a private preference file. Text edits reach
 * calculate() through onTextChanged and the inherited edited flag, and calculate() stores the
 * result strings that buildReport() later reads to build an HTML summary.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

public class NecMaxLengthFragment extends CalcKeypadFragment implements
		TextWatcher {
	/**
	 * Set from the has_three_panes bool resource in e(); when false, the back button is made
	 * visible.
	 */
	boolean hasThreePanes = false; // Need to know if layout has > 2 panes or not
	private Button moreButton;
	private InputError errorBar;
	private TextView lengthOutput;
	private TextView maxAmpText;
	private LinearLayout maxAmpLayout;
	private SharedPreferences defaultPrefs, savedPrefs;
	
	/**
	 * True after the last successful calculate() found the load current above the derated
	 * ampacity; buildReport() then shows the limit rows in red.
	 */
	private boolean overloaded = false;
	
	private NumberFormatter calculator = new NumberFormatter();
	/**
	 * Conductor tables; calculate() and updateSizeList() index into them with spinner positions,
	 * so spinner order must match the table order.
	 */
	private WireTables cableTable = new WireTables.Nec();
	/**
	 * Adapter behind tempSpinner, refilled by updateTempList() when the conductor type changes.
	 */
	private ArrayAdapter tempAdapter = null;

	ElMySpinner whoSpinner = null;
	ElMySpinner typeSpinner = null;
	ElMySpinner materialSpinner = null;
	ElMySpinner tempSpinner = null;
	ElMySpinner sortSpinner = null;
	
	ElMyEdit currentEdit = null;
	ElMyEdit powerEdit = null;
	ElMyEdit cosEdit = null;
	ElMyEdit voltageEdit = null;
	ElMyEdit dropEdit = null;
	ElMyEdit onpEdit = null;
	
	RadioButton currentRadio = null;
	RadioButton powerRadio = null;
	
	/**
	 * Mirror the two radio buttons; l() restores them from the saved "rbi" and "rbp" keys.
	 */
	boolean currentMode = true;
	boolean powerMode = false;
	String unusedText = "";
	private ArrayAdapter typeAdapter = null;
	private ElMySpinner sizeSpinner = null;
	private ArrayAdapter sizeAdapter = null;
	/**
	 * Formatted results of the last successful calculate(), read by buildReport(); they keep their
	 * previous values while inputs are invalid.
	 */
	String ampResult = "";
	String powerResult = "";
	/**
	 * Result of the last calculate(), in amperes; 0 leaves the report cell empty.
	 */
	double shortCircuitCurrent = 0;
	/**
	 * Conductor temperature in °C used for resistivity; l() reloads it from the "twire_preference"
	 * setting.
	 */
	double wireTemp = 20;
	/**
	 * Derating factors from the last calculate(); both start at 1 so the report shows no derating
	 * before a calculation.
	 */
	double tempCorrection = 1;
	double onpCorrection = 1;
	String resistanceResult = "";
	String reactanceResult = "";

	/**
	 * Returns the power for the current, voltage and cos phi fields; 0 when any field fails to
	 * parse or current or voltage is not positive.
	 */
	final double powerFromCurrent() {
		double current = 0;
		double phiCos = 0;
		double voltage = 0;
		double result = 0;

		try {
			current = Double.parseDouble(currentEdit.getText().toString());
			voltage = Double.parseDouble(voltageEdit.getText().toString());
			phiCos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception ex) {
			return result;
		}
		if (!(current <= 0) && !(voltage <= 0)) {
			// A zero cos phi would make the power zero, so the error bar is shown and the method
			// returns 0.
			if (phiCos == 0) {
				showInputError();
			} else {
				// Sort position 0 selects the single-phase formula; every other position uses
				// three-phase. The third argument is passed as 1.
				switch (sortSpinner.getSelectedItemPosition()) {
				case 0:
					result = calculator.singlePhasePower(current, phiCos, 1, voltage);
					break;
				default:
					result = calculator.threePhasePower(current, phiCos, 1, voltage);
					break;
				}
			}
		}
		return result;
	}

	// Work with interface display
	final void showInputError() {
		// Hides the length and overload row and disables the details button; only a successful
		// calculate() enables the button again.
		lengthOutput.setVisibility(View.INVISIBLE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
		maxAmpLayout.setVisibility(View.GONE);
		moreButton.setEnabled(false);
	}

	/**
	 * Builds the HTML report from the current field text, spinner selections and the result
	 * strings stored by calculate(), so it reflects the last successful run.
	 */
	final String buildReport() {
		String maxA = "<tr><td>"+ d().getString(R.string.amp_output_amp) +"</td><td align='center'>"+ ampResult+"</td></tr>";
		String maxW = "<tr><td>"+ d().getString(R.string.amp_output_p) +"</td><td align='center'>"+ powerResult+"</td></tr>"; 

		// When overloaded, both limit rows switch to the maximum-current and maximum-power labels
		// and are shown in red.
		if(overloaded){
			maxA = "<tr style='color:red'><td>"+ d().getString(R.string.amp_maxi_label) +"</td><td align='center'>"+ ampResult+"</td></tr>";
			maxW = "<tr style='color:red'><td>"+ d().getString(R.string.amp_maxp_label) +"</td><td align='center'>"+ powerResult+"</td></tr>";
		}
		
		
		// A disabled conductor count field is reported as 3, the same default calculate() uses.
		String onp = onpEdit.isEnabled() ? onpEdit.getText().toString() : "3";
		String u = voltageEdit.getText().toString() + " V";
		String loss = dropEdit.getText().toString() + " %";
		String i = currentEdit.getText().toString() + " A";
		String p = powerEdit.getText().toString() + " kW";
		String cosF = cosEdit.getText().toString();
		// Resistivity is taken from settings, defaulting to 17.5 for material position 0 and 27.1
		// for other positions.
		String rCable = materialSpinner.getSelectedItemPosition() == 0 ? defaultPrefs
				.getString("coopr_preference", "17.5") + " \u03a9/\u043am"
				: defaultPrefs.getString("alumr_preference", "27.1")
						+ " \u03a9/\u043am";
		// An empty setting is shown as 0 instead of a blank value.
		String xCable = "".equals(defaultPrefs.getString("cable_r_preference",
				"0")) ? "0 \u03a9/\u043a\u043c" : defaultPrefs.getString("cable_r_preference",
				"0") + " \u03a9/\u043am";
		String minIKz = "";
		if (!(shortCircuitCurrent == 0)) {
			double minCurrent = shortCircuitCurrent;
			String units = "A";
			// Values of 1000 A or more are shown in kA with one decimal: 2500 becomes "2.5 kA",
			// while 850 stays "850.0 A". String.format uses the default locale, so the decimal
			// separator can be a comma.
			if (minCurrent >= 1000) {
				minCurrent /= 1000;
				units = "kA";
			}
			minIKz = String.format("%.1f %s", minCurrent,
					units);
		}
		String wireT = String.valueOf(wireTemp) + " °C";
		// The date and time use the Time strftime-style patterns: day/month/four-digit year, then
		// hour and minutes.
		Time zmt = new Time(Time.getCurrentTimezone());
		zmt.setToNow();
		String dateTime = zmt.format(d().getString(
				R.string.date_output)
				+ "  %d/%m/%Y<br />"
				+ d().getString(R.string.time_output)
				+ "  %k:%M");
		
		String	styles = "<style type='text/css'>"+
"body {font-size:16px;}" +
"</style>";
		// The table cells are joined without escaping, so the field text and spinner labels appear
		// in the HTML exactly as entered.
		String string = 
"<!doctype html> <html class='no-js' lang='ru'><head> <meta charset='utf-8'>"+
"<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
"<meta name='author' content=''>"+
styles+
"</head>"+
"<body><div class='content'><p align='center'><b>"+d().getString(R.string.maxlen_name) + " (NEC)</b></p>"+
"<p>"+dateTime+"</p>"+
"<table border='1' width=100%><tr style='background-color:#ABCDEF'><th align='center' colspan = 2 >" +
"<b>"+d().getString(R.string.res_calc_label)+"</b></th></tr>"+
"<tr><td>"+d().getString(R.string.len_output_len)+"</td><td align='center'>"+lengthOutput.getText().toString()+"</td>"+
"</tr>"+ maxA+ maxW +
"<tr style='background-color:#EEDFCC'><td>"+d().getString(R.string.res_RL)+"</td><td align='center'>"+resistanceResult+"</td></tr>"+
"<tr style='background-color:#EEDFCC'><td>"+d().getString(R.string.res_XL)+"</td><td align='center'>"+reactanceResult+"</td></tr>"+
"<tr style='background-color:#EEDFCC'><td>"+d().getString(R.string.res_minKz)+"</td><td align='center'>"+minIKz+"</td></tr>"+
"</table>"+
"<p></p>"+

"<table border='1' width=100%><tr style='background-color:#ABCDEF'><th align='center' colspan = 2 >"+
"<b>"+d().getString(R.string.res_data_label)+"</b></th></tr>"+
"<tr><td>"+d().getString(R.string.section_label)+"</td><td align='center'>"+sizeSpinner.getSelectedItem().toString()+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_mat)+"</td><td align='center'>"+materialSpinner.getSelectedItem().toString()+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_sort)+"</td><td align='center'>"+sortSpinner.getSelectedItem().toString()+"</td></tr>"+
"<tr><td align='center' colspan = 2 >"+whoSpinner.getSelectedItem().toString()+"</td></tr>"+
"<tr><td align='center' colspan = 2 >"+typeSpinner.getSelectedItem().toString()+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_onp)+"</td><td align='center'>"+onp+"</td></tr>"+
"<tr><td>"+d().getString(R.string.onp_correction_res)+"</td><td align='center'>"+onpCorrection+"</td></tr>"+
"<tr>"+"<td>"+d().getString(R.string.res_t)+"</td><td align='center'>"+tempSpinner.getSelectedItem().toString()+"</td></tr>"+
"<tr><td>"+d().getString(R.string.t_correction_res)+"</td><td align='center'>"+tempCorrection+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_cos)+"</td><td align='center'>"+cosF+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_u)+"</td><td align='center'>"+u+"</td></tr>"+
"<tr>"+"<td>"+d().getString(R.string.res_loss)+"</td><td align='center'>"+loss+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_I)+"</td><td align='center'>"+i+"</td></tr>"+
"<tr>"+"<td>"+d().getString(R.string.res_P)+"</td><td align='center'>"+p+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_xCable)+"</td><td align='center'>"+xCable+"</td></tr>"+
"<tr><td>"+d().getString(R.string.res_rCable)+"</td><td align='center'>"+rCable+"</td>"+
"</tr><tr><td>"+d().getString(R.string.res_tCurr)+"</td><td align='center'>"+wireT+"</td></tr>" +
"</table>"+
"</div></body></html>";
		
		return string;
	}

	/**
	 * Treats the text as a power value and returns the matching current, or 0 when parsing
	 * fails or the power or voltage is not positive.
	 */
	double currentFromPower(String powerText) {
		double i = 0;
		double phiCos = 0;
		double u = 0;
		double result = 0;

		try {
			i = Double.parseDouble(powerText);
			u = Double.parseDouble(voltageEdit.getText().toString());
			phiCos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception ignored) {
			return result;
		}

		if (!(i <= 0) && !(u <= 0)) {
			if (phiCos == 0) {
				showInputError();
			} else {
				switch (sortSpinner.getSelectedItemPosition()) {
				case 0:
					result = calculator.singlePhaseCurrent(i, phiCos, 1, u);
					break;
				default:
					result = calculator.threePhaseCurrent(i, phiCos, 1, u);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Refills the temperature list for the given code and reselects tempCode, lowered to the last
	 * index when the new list is shorter. For example, a saved index of 5 with a four-entry list
	 * selects index 3.
	 */
	void updateTempList(int material, int tempCode) {
		// An empty adapter is left untouched, and the selection is not changed in that case.
		if (tempAdapter.getCount() != 0) {
			tempAdapter.clear();
			switch (material) {
			case 1:
				int len = d().getStringArray(
						R.array.section_temperature2).length;
				for (int i = 0; i < len; i++) {
					tempAdapter.add(String
							.valueOf(d().getStringArray(
									R.array.section_temperature2)[i]));
				}
				if (tempCode >= len)
					tempCode = len - 1;
				break;
			case 2:
				int lenk = d().getStringArray(
						R.array.section_temperature3).length;
				for (int i = 0; i < lenk; i++) {
					tempAdapter.add(String
							.valueOf(d().getStringArray(
									R.array.section_temperature3)[i]));
				}
				if (tempCode >= lenk)
					tempCode = lenk - 1;
				break;
			// Codes other than 1 and 2 use section_temperature1, the list that e() loads at first.
			default:
				int lenp = d().getStringArray(
						R.array.section_temperature1).length;
				for (int i = 0; i < lenp; i++) {
					tempAdapter.add(String
							.valueOf(d().getStringArray(
									R.array.section_temperature1)[i]));
				}
				if (tempCode >= lenp)
					tempCode = lenp - 1;
				break;
			}
			tempSpinner.setSelection(tempCode);
		}
	}

	/**
	 * Rebuilds the size list for the material and conductor type while keeping the chosen size
	 * selected when its text also appears in the new list. It does nothing unless withReSelect is
	 * true.
	 */
	void updateSizeList(int matCode, int typeCode, boolean withReSelect) {
		int sPos = 0;
		if (withReSelect) {
			// The selected text is read before clear(), because clearing the adapter drops the old
			// items and the selection.
			String selectedSizeS = sizeSpinner.getAdapter()
					.getItem(sizeSpinner.getSelectedItemPosition()).toString();

			if (sizeAdapter.getCount() != 0) {
				sizeAdapter.clear();

				// Material 0 uses the copper tables, with a separate list for type code 2; any
				// other material uses the aluminum sizes.
				switch (matCode) {
				case 0:
					if (typeCode == 2) {
						for (int i = 0; i < cableTable.copperSizesType2.length; i++) {
							// When no entry matches, sPos stays 0 and the first size is selected;
							// when several entries match, the last one wins.
							if (cableTable.copperSizesType2[i].equals(selectedSizeS))
								sPos = i;
							sizeAdapter.add(cableTable.copperSizesType2[i]);
						}
					} else {
						for (int i = 0; i < cableTable.copperSizes.length; i++) {
							if (cableTable.copperSizes[i].equals(selectedSizeS))
								sPos = i;
							sizeAdapter.add(cableTable.copperSizes[i]);
						}
					}
					break;
				default:
					for (int i = 0; i < cableTable.aluminumSizes.length; i++) {
						if (cableTable.aluminumSizes[i].equals(selectedSizeS))
							sPos = i;
						sizeAdapter.add(cableTable.aluminumSizes[i]);
					}
					break;
				}
				sizeSpinner.setSelection(sPos);
			}
		}
	}

	/**
	 * Fills the conductor type list from one of four arrays chosen by devCode (0 or other) and
	 * matCode (0 or other). It does nothing when the adapter is empty, and it leaves the spinner
	 * selection unchanged.
	 */
	void updateWireTypeList(int devCode, int matCode) {
		if (typeAdapter.getCount() != 0) {
			typeAdapter.clear();
			if (devCode == 0) {
				if (matCode == 0)
					for (int i = 0; i < d().getStringArray(R.array.carr_wire_type).length; i++) {
						typeAdapter.add(String.valueOf(d().getStringArray(
								R.array.carr_wire_type)[i]));
					}
				else
					for (int i = 0; i < d().getStringArray(R.array.carr_wire_type1).length; i++) {
						typeAdapter.add(String.valueOf(d().getStringArray(
								R.array.carr_wire_type1)[i]));
					}
			} else if (matCode == 0)
				for (int i = 0; i < d().getStringArray(R.array.aarr_wire_type).length; i++) {
					typeAdapter.add(String.valueOf(d().getStringArray(
							R.array.aarr_wire_type)[i]));
				}
			else
				for (int i = 0; i < d().getStringArray(R.array.aarr_wire_type1).length; i++) {
					typeAdapter.add(String.valueOf(d().getStringArray(
							R.array.aarr_wire_type1)[i]));
				}
		}
	}

	/**
	 * Does nothing unless isEdited is true. Otherwise it parses every field, derates the table
	 * ampacity, then computes the maximum length, short-circuit current, resistance, reactance and
	 * power capacity, and updates the output.
	 */
	void calculate(boolean isEdited) {
		if (isEdited) {
			overloaded = false;
			double current = 0;
			double power = 0;
			double onp = 3;
			double voltage = 0;
			double phiCos = 0;
			double loss = 0;

			// All five edits must parse, including the power field, so an empty or non-numeric
			// field in any of them ends the run with the error bar.
			try {
				current = Double.parseDouble(currentEdit.getText().toString());
				power = Double.parseDouble(powerEdit.getText().toString());
				voltage = Double.parseDouble(voltageEdit.getText().toString());
				phiCos = Double.parseDouble(cosEdit.getText().toString());
				loss = Double.parseDouble(dropEdit.getText().toString());
				// The conductor count is read only while its field is enabled; otherwise 3
				// conductors are assumed.
				onp = onpEdit.isEnabled() ? Double.parseDouble(onpEdit
						.getText().toString()) : 3;
			} catch (Exception ex) {
				showInputError();
				return;
			}
			// In power mode a zero power is an error even when the current field holds a value.
			if ((power == 0) && powerEdit.isEnabled())
				showInputError();
			else if ((current != 0) && (voltage != 0) && (phiCos != 0)
					&& (loss != 0)) {
				
				double capacity = 0;
				
				int whoPos = whoSpinner.getSelectedItemPosition();
				int tempPos = tempSpinner.getSelectedItemPosition();
				int matPos = materialSpinner.getSelectedItemPosition();
				int sortPos = sortSpinner.getSelectedItemPosition();
				int typePos = typeSpinner.getSelectedItemPosition();
				int sizePos = sizeSpinner.getSelectedItemPosition();

				// All table lookups use spinner positions, so sizePos must be a valid index into
				// the ampacity row for the selected installation, type and material.
				double xCable = cableTable.crossSection(sizePos, typePos, matPos);
				onpCorrection = cableTable.conductorCountCorrection(onp);
				tempCorrection = cableTable.temperatureCorrection(typePos, tempPos);
				double pAA = cableTable.ampacities(whoPos,typePos,matPos)[sizePos];
				
				// Ampacity is derated by both factors. For example, a table value of 30 A × 0.8 ×
				// 0.91 gives 21.84 A, shown as "21.84 A".
				pAA = pAA * onpCorrection * tempCorrection;

				ampResult =calculator.format(pAA, 2) +" A";
				
				// A current above the derated limit shows the overload row and marks the report.
				// Otherwise the cursor is moved to the end of the current field.
				if (current > pAA) {
					maxAmpLayout.setVisibility(View.VISIBLE);
					overloaded = true;
				} else {
					maxAmpLayout.setVisibility(View.GONE);
					currentEdit.setSelection(currentEdit.getText().length());
				}
				// The same derated value is shown again with one decimal in the overload row.
				maxAmpText.setText(d().getString(R.string.amp_maxi_label) +" - "+ calculator.format(cableTable.ampacities(whoPos,typePos,matPos)[sizePos] *onpCorrection *tempCorrection,1) +" A");

				// Resistivity depends on the wire temperature from settings and on the material
				// position.
				double coopr = calculator.resistivity(wireTemp, matPos);

				double length = 0;
				if (sortPos == 0)
					length = calculator.singlePhaseMaxLength(current, loss, coopr, voltage, xCable,
							phiCos);
				else
					length = calculator.threePhaseMaxLength(current, loss, coopr, voltage, xCable,
							phiCos);

				// The short-circuit current depends on the length just computed, so it must follow
				// the length step.
				shortCircuitCurrent = calculator.shortCircuitCurrent(voltage, xCable, 1, matPos, length, 20);
				resistanceResult = calculator.format(coopr / xCable * length, 5) + " Ω";
				reactanceResult = calculator.format(calculator.reactance()/ 1000 * length, 5) + " Ω";
				
				switch (sortPos){
				case 0:
					// Capacity is the power the conductor can carry at its derated ampacity, not
					// the entered load.
					capacity = calculator.singlePhasePower(pAA,phiCos, 1, voltage);
					break;
				default:
					capacity = calculator.threePhasePower(pAA,phiCos, 1, voltage);
					break;
				}
				powerResult = calculator.format(capacity,2) + " kW";
				
				// The length is in metres and is also shown in feet by dividing by 0.3048. For
				// example, 30.48 m shows as "100.00 ft | 30.48 m".
				lengthOutput.setText(calculator.format(length / 0.3048, 2)+" ft" + " | " + calculator.format(length,2) + " m");
				
				// Only this success path shows the length and re-enables the details button.
				errorBar.setVisibility(View.GONE);
				lengthOutput.setVisibility(View.VISIBLE);
				moreButton.setEnabled(true);
			} else {
				showInputError();
			}
		}
	}
	
	/**
	 * This empty method and beforeTextChanged satisfy TextWatcher; only onTextChanged acts on
	 * edits.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Sets the layout resource and opens the default settings plus a private preference file
		// named by R.string.neclsave_name, which l() and n() use for saved inputs.
		layoutRes = R.layout.nec_max_len;
		defaultPrefs = PreferenceManager
				.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(
				a(R.string.neclsave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// Resolves the views, sets up input filters and listeners, and fills the spinners with
		// their starting lists. When saving inputs is disabled, it also resets to current mode.
		if (d().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}

		// Button clickers
		Button bClose = (Button) k().findViewById(R.id.button_back);
		if (!hasThreePanes)
			bClose.setVisibility(View.VISIBLE);
		bClose.setOnClickListener(new CloseClickListener(this));

		Button bClear = (Button) k().findViewById(R.id.button_clear);
		bClear.setOnClickListener(new ResetClickListener2(this));

		moreButton = (Button) k().findViewById(R.id.button_more);
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new OpenCalcClickListener(this));
		// Input error and result field
		errorBar = (InputError) k().findViewById(R.id.errBar);
		lengthOutput = (TextView) k().findViewById(R.id.tv_len_max);
		maxAmpText = (TextView) k().findViewById(R.id.max_amp_text);

		maxAmpLayout = (LinearLayout) k().findViewById(R.id.necllmax_amp);
		maxAmpLayout.setVisibility(View.GONE);

		// EditText fields
		cosEdit = (ElMyEdit) k().findViewById(R.id.neclcosF);
		currentEdit = (ElMyEdit) k().findViewById(R.id.neclediti);
		powerEdit = (ElMyEdit) k().findViewById(R.id.necleditp);
		voltageEdit = (ElMyEdit) k().findViewById(R.id.neclu);
		dropEdit = (ElMyEdit) k().findViewById(R.id.necldrop);
		onpEdit = (ElMyEdit) k().findViewById(R.id.neclonp);
		// TYPE_NULL stops the system soft keyboard from opening, so text arrives through the
		// inherited touch and focus listeners; the same setup repeats for each edit.
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		cosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		currentEdit.setInputType(InputType.TYPE_NULL);
		currentEdit.setOnTouchListener(focusTouchListener);
		currentEdit.setOnFocusChangeListener(focusChangeListener);
		currentEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);

		powerEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);
		voltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		dropEdit.setInputType(InputType.TYPE_NULL);
		dropEdit.setOnTouchListener(focusTouchListener);
		dropEdit.setOnFocusChangeListener(focusChangeListener);
		// The drop and conductor count edits are watched by this fragment itself, so changes to
		// them go through onTextChanged. The other edits get dedicated watchers later.
		dropEdit.addTextChangedListener(this);
		dropEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		onpEdit.setInputType(InputType.TYPE_NULL);
		onpEdit.setOnTouchListener(focusTouchListener);
		onpEdit.setOnFocusChangeListener(focusChangeListener);
		onpEdit.addTextChangedListener(this);
		// The conductor count accepts digits only, while the other fields use NumericInputFilter.
		onpEdit.setFilters(new InputFilter[] { new DigitsInputFilter() });
		// Radio buttons
		currentRadio = (RadioButton) k().findViewById(R.id.neclrbi);
		currentRadio.setOnTouchListener(editTouchListener);
		powerRadio = (RadioButton) k().findViewById(R.id.neclrbp);
		powerRadio.setOnTouchListener(editTouchListener);

		ArrayList<String> whoArr = new ArrayList<String>();
		String[] whoInit = d().getStringArray(R.array.arr_wire_necwho);
		for (String string : whoInit) {
			whoArr.add(string);
		}

		// Spinners
		materialSpinner = (ElMySpinner) k().findViewById(R.id.neclspMat);
		ArrayAdapter adapter;
		adapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.wire_select_mat));
		adapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		materialSpinner.setAdapter(adapter);
		materialSpinner.setOnTouchListener(editTouchListener);
		materialSpinner
				.setOnItemSelectedListener(new CableSpinnerListener2(this));

		sortSpinner = (ElMySpinner) k().findViewById(R.id.spneclsort_of_current);

		adapter = new SpinnerAdapter(c(), d().getStringArray(
				R.array.short_sort_of_current));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortSpinner.setAdapter(adapter);
		sortSpinner.setOnTouchListener(editTouchListener);
		sortSpinner.setOnItemSelectedListener(new PhaseSpinnerListener2(this));

		tempSpinner = (ElMySpinner) k().findViewById(R.id.spnecltemp);

		// The starting temperature list is section_temperature1, the list updateTempList() uses
		// for codes other than 1 and 2.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < d().getStringArray(
				R.array.section_temperature1).length; i++) {
			list.add(String.valueOf(d().getStringArray(
					R.array.section_temperature1)[i]));
		}

		tempAdapter = new SpinnerAdapter(c(), list);
		tempAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		tempSpinner.setAdapter(tempAdapter);
		tempSpinner.setOnTouchListener(editTouchListener);
		tempSpinner.setOnItemSelectedListener(new RecalcSpinnerListener2(this));
		
		whoSpinner = (ElMySpinner) k().findViewById(R.id.spneclWho);
		adapter = new SpinnerAdapter(c(), whoArr);
		adapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		whoSpinner.setAdapter(adapter);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner.setOnItemSelectedListener(new SectionSpinnerListener(this));
		typeSpinner = (ElMySpinner) k().findViewById(R.id.spneclType);

		// The starting type list is carr_wire_type, the one updateWireTypeList() chooses for
		// devCode 0 and matCode 0.
		List<String> list2 = new ArrayList<String>();
		for (int i = 0; i < d().getStringArray(R.array.carr_wire_type).length; i++) {
			list2.add(String.valueOf(d().getStringArray(
					R.array.carr_wire_type)[i]));
		}

		typeAdapter = new SpinnerAdapter(c(), list2);
		typeAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnTouchListener(editTouchListener);
		typeSpinner
				.setOnItemSelectedListener(new ProtectionSpinnerListener(this));

		sizeSpinner = (ElMySpinner) k().findViewById(R.id.spnecl_size);
		sizeSpinner.setOnTouchListener(editTouchListener);

		// The starting sizes are the copper list, matching material 0 with a type other than 2 in
		// updateSizeList().
		List<String> list3 = new ArrayList<String>();
		for (int i = 0; i < cableTable.copperSizes.length; i++) {
			list3.add(String.valueOf(cableTable.copperSizes[i]));
		}

		sizeAdapter = new SpinnerAdapter(c(), list3);
		sizeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sizeSpinner.setAdapter(sizeAdapter);
		sizeSpinner.setOnTouchListener(editTouchListener);
		sizeSpinner.setOnItemSelectedListener(new RefreshSpinnerListener(this));

		// Radio button's listeners
		currentRadio.setOnClickListener(new PowerModeClickListener(this));

		powerRadio.setOnClickListener(new VoltageModeClickListener(this));

		cosEdit.addTextChangedListener(new CosPhiWatcher(this));

		powerEdit.addTextChangedListener(new PowerFieldWatcher(this));

		voltageEdit.addTextChangedListener(new ModeRecalcWatcher(this));

		currentEdit.addTextChangedListener(new VoltageFieldWatcher(this));
		
		// Without the save setting, each start resets to current mode with empty current and power
		// fields and a conductor count of 3.
		if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			currentMode = true;
			powerMode = false;

			currentEdit.setFocusable(true);
			currentEdit.setEnabled(true);
			currentEdit.setFocusableInTouchMode(true);
			currentEdit.setText("");
			currentRadio.setChecked(true);

			powerEdit.setFocusable(false);
			powerEdit.setEnabled(false);
			powerEdit.setFocusableInTouchMode(false);
			powerEdit.setText("");
			powerRadio.setChecked(false);

			onpEdit.setText("3");
		}

	}

	@Override
	public void l() {
		super.l();
		// Rebuilds the formatter and reloads the wire temperature, falling back to 20 °C when the
		// setting does not parse. Saved inputs are restored only when the save setting is on, and
		// the method ends with a forced calculation.
		calculator = new NumberFormatter();
		try {
			wireTemp = Double
					.parseDouble(defaultPrefs.getString("twire_preference", "20"));
		} catch (Exception ex) {
			wireTemp = 20;
		}
		// Set initial settings from SharedPreferences obj
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			currentMode = savedPrefs.getBoolean("rbi", true);
			powerMode = savedPrefs.getBoolean("rbp", false);
			whoSpinner.setSelection(savedPrefs.getInt("who", 0));
			typeSpinner.setSelection(savedPrefs.getInt("type", 0));
			materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
			sortSpinner.setSelection(savedPrefs.getInt("sort", 0));
			// The saved conductor type index is passed as the temperature list code.
			updateTempList(savedPrefs.getInt("type", 0),
					savedPrefs.getInt("temp", 0));
			// The saved size is reapplied after updateSizeList(), because rebuilding the list
			// moves the selection.
			updateSizeList(savedPrefs.getInt("mat", 0),
					savedPrefs.getInt("type", 0), true);
			sizeSpinner.setSelection(savedPrefs.getInt("sec", 0));

			// Each edit's enabled and focusable state follows its radio button, so calculate()
			// sees only the field for the active mode as enabled.
			powerRadio.setChecked(savedPrefs.getBoolean("rbp", false));
			powerEdit.setEnabled(savedPrefs.getBoolean("rbp", false));
			powerEdit.setFocusable(savedPrefs.getBoolean("rbp", false));
			powerEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbp",
					false));

			currentRadio.setChecked(savedPrefs.getBoolean("rbi", true));
			currentEdit.setEnabled(savedPrefs.getBoolean("rbi", true));
			currentEdit.setFocusable(savedPrefs.getBoolean("rbi", true));
			currentEdit.setFocusableInTouchMode(savedPrefs
					.getBoolean("rbi", true));

			// Text is restored last; each setText can trigger the field watchers before the final
			// calculate(true).
			cosEdit.setText(savedPrefs.getString("cos", ""));
			currentEdit.setText(savedPrefs.getString("i", ""));
			powerEdit.setText(savedPrefs.getString("p", ""));
			dropEdit.setText(savedPrefs.getString("loss", ""));
			voltageEdit.setText(savedPrefs.getString("u", ""));
			onpEdit.setText(savedPrefs.getString("onp", "3"));
		}
		onpEdit.requestFocus();
		calculate(true);
	}

	@Override
	public void n() {
		super.n();
		// Clears edited before saving, so text changes after this point do not trigger a
		// calculation until the flag is set again. The keys written here must match those read in
		// l().
		edited = false;
		SharedPreferences.Editor editor = savedPrefs.edit();
		editor.putBoolean("rbi", currentRadio.isChecked());
		editor.putBoolean("rbp", powerRadio.isChecked());
		editor.putInt("sec", sizeSpinner.getSelectedItemPosition());
		editor.putInt("mat", materialSpinner.getSelectedItemPosition());
		editor.putInt("sort", sortSpinner.getSelectedItemPosition());
		editor.putInt("temp", tempSpinner.getSelectedItemPosition());
		editor.putInt("who", whoSpinner.getSelectedItemPosition());
		editor.putInt("type", typeSpinner.getSelectedItemPosition());
		String currentValue = currentEdit.getText().toString();
		String powerValue = powerEdit.getText().toString();
		String voltageValue = voltageEdit.getText().toString();
		String cosValue = cosEdit.getText().toString();
		String lossValue = dropEdit.getText().toString();
		String onpValue = onpEdit.getText().toString();

		editor.putString("i", currentValue);
		editor.putString("p", powerValue);
		editor.putString("u", voltageValue);
		editor.putString("cos", cosValue);
		editor.putString("loss", lossValue);
		editor.putString("onp", onpValue);

		// commit() writes the preferences synchronously before the method returns.
		editor.commit();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String chars;
		chars = s.toString();
		// An empty field or a lone decimal point cannot be parsed, so the error bar is shown
		// without attempting a calculation.
		if ("".equals(chars) || ".".equals(chars)){
			showInputError();
		} else {
			calculate(edited);
		}

	}
}
