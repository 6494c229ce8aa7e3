/*
 * Turns a typed resistance into resistor color-band images. encodeResistance reads the value field
 * and three spinners, scales the value to ohms, snaps it to the nearest member of a value series
 * chosen by the tolerance position, and then searches the ResistorData tables for a digit and
 * multiplier combination whose product equals the snapped value. The show method that finds a
 * match draws the band and color images and writes the snapped value back into the field. d, e, l
 * and n open the preference stores, look up views and build the table, restore inputs and redraw,
 * and save inputs. threePanes, valueEdit and the spinners are package-private because the click
 * listeners read them.
 */
package buba.electric.mobileelectrician.pro.resistor;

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

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class ResistorFragment extends CalcKeypadFragment {

	/**
	 * Starts disabled in e; its CalcClickListener runs the encoding.
	 */
	Button calcButton;
	/**
	 * Set in e from the has_three_panes resource; BackClickListener3 finishes the activity only
	 * while it is false.
	 */
	boolean threePanes = false;
	/**
	 * Holds the value in the unit selected by omSpinner; the show methods overwrite it with the
	 * snapped value after every match.
	 */
	ElMyEdit valueEdit;
	/**
	 * Only positions are read from these spinners: omSpinner picks the unit scale,
	 * toleranceSpinner the series and band layout, and tksSpinner the sixth band, where position 0
	 * means none.
	 */
	ElMySpinner omSpinner, toleranceSpinner, tksSpinner;

	/**
	 * band1 to band6 get an image on every match, and a band_none drawable fills each slot the
	 * chosen layout leaves empty.
	 */
	private ImageView band1;
	private ImageView band2;
	private ImageView band3;
	private ImageView band4;
	private ImageView band5;
	private ImageView band6;

	/**
	 * colorBand1 to colorBand6 are hidden through visibility rather than given an empty image, so
	 * their last image stays set while they are invisible.
	 */
	private ImageView colorBand1;
	private ImageView colorBand2;
	private ImageView colorBand3;
	private ImageView colorBand4;
	private ImageView colorBand5;
	private ImageView colorBand6;

	private SharedPreferences defaultPrefs, savedPrefs;
	/**
	 * Created in e, so every encoding path depends on e having run first.
	 */
	private ResistorData table;
	private NumberFormatter formatter = new NumberFormatter();

	// 4 bands
	private boolean showBands(double digit, int om) {
		// Tries each first digit, last digit and multiplier combination in table order and stops
		// at the first product equal to digit. The digits are joined as text before parsing, so
		// entries "4" and "7" give 47, which a multiplier of 10.0 turns into 470.
		for (int i = 0; i < table.fourBandFirstDigits.length; i++) {
			for (int a = 0; a < table.lastDigits.length; a++) {
				for (int z = 0; z < table.multipliers.length; z++) {
					try {
						double k = Double.parseDouble(table.fourBandFirstDigits[i] + table.lastDigits[a]);
						k = table.multipliers[z] * k;
						// Rounding to two decimals here and in encodeResistance lets the exact ==
						// test match products that sit a tiny floating-point distance from the
						// snapped value.
						k = Math.round(k * 100.0) / 100.0;

						if (digit == k) {

							band2.setImageResource(table.fourBandFirstDigitBands[i]);
							band3.setImageResource(table.lastDigitBands[a]);
							band4.setImageResource(table.multiplierBands[z]);

							colorBand2.setImageResource(table.fourBandFirstDigitColors[i]);
							colorBand3.setImageResource(table.lastDigitColors[a]);
							colorBand4.setImageResource(table.multiplierColors[z]);

							// The four-band layout leaves slots 1, 5 and 6 unused.
							band1.setImageResource(R.drawable.band_none1);
							band5.setImageResource(R.drawable.band_none);
							band6.setImageResource(R.drawable.band_none6);
											
							valueEdit.setText(formatValue(digit, om));
							valueEdit.requestFocus();
							valueEdit.selectAll();
							return true;

						}
					} catch (Exception e) {
						return false;
					}
				}

			}
		}
		return false;
	}

	private boolean showBandsWithMultiplier(double digit, int tolerance, int om) {
		// Same search as showBands, but a match also draws the tolerance band in slot 5.
		for (int i = 0; i < table.fourBandFirstDigits.length; i++) {
			for (int a = 0; a < table.lastDigits.length; a++) {
				for (int z = 0; z < table.multipliers.length; z++) {
					try {
						double k = Double.parseDouble(table.fourBandFirstDigits[i] + table.lastDigits[a]);
						k = table.multipliers[z] * k;
						k = Math.round(k * 100.0) / 100.0;

						if (digit == k) {

							band2.setImageResource(table.fourBandFirstDigitBands[i]);
							band3.setImageResource(table.lastDigitBands[a]);
							band4.setImageResource(table.multiplierBands[z]);

							colorBand2.setImageResource(table.fourBandFirstDigitColors[i]);
							colorBand3.setImageResource(table.lastDigitColors[a]);
							colorBand4.setImageResource(table.multiplierColors[z]);

							// tolerance is the spinner position, so position 1 uses index 0 and
							// position 2 uses index 1; encodeResistance calls this method only
							// with those two positions.
							colorBand5.setImageResource(table.toleranceLineIcons[tolerance - 1]);
							band1.setImageResource(R.drawable.band_none1);
							band6.setImageResource(R.drawable.band_none6);
							band5.setImageResource(table.toleranceBands[tolerance - 1]);

							valueEdit.setText(formatValue(digit, om));
							valueEdit.requestFocus();
							valueEdit.selectAll();
							return true;

						}
					} catch (Exception e) {
						return false;
					}
				}

			}
		}
		return false;
	}

	// 5, 6 bands
	private boolean showBandsFull(double digit, int tolerance, int tks, int om) {
		// Three significant digits: the first, second and last digit entries are joined before the
		// multiplier is applied, and the search stops at the first equal product across every
		// combination of the four tables.
		for (int h = 0; h < table.fiveBandFirstDigits.length; h++) {
			for (int e = 0; e < table.fiveBandSecondDigits.length; e++) {
				for (int c = 0; c < table.lastDigits.length; c++) {
					for (int z = 0; z < table.multipliers.length; z++) {

						try {
							double k = Double.parseDouble(table.fiveBandFirstDigits[h]
									+ table.fiveBandSecondDigits[e] + table.lastDigits[c]);
							k = table.multipliers[z] * k;
							k = Math.round(k * 100.0) / 100.0;

							if (digit == k) {

								band1.setImageResource(table.fiveBandFirstDigitBands[h]);
								band2.setImageResource(table.fiveBandSecondDigitBands[e]);
								band3.setImageResource(table.lastDigitBands[c]);
								band4.setImageResource(table.multiplierBands[z]);
								// Tolerance positions 3 to 8 map to toleranceBands indexes 2 to 7.
								band5.setImageResource(table.toleranceBands[tolerance - 1]);

								colorBand1.setImageResource(table.fiveBandFirstDigitColors[h]);
								colorBand2.setImageResource(table.fiveBandSecondDigitColors[e]);
								colorBand3.setImageResource(table.lastDigitColors[c]);
								colorBand4.setImageResource(table.multiplierColors[z]);
								colorBand5.setImageResource(table.toleranceLineIcons[tolerance - 1]);
								// tks position 0 means there is no sixth band; any other position
								// n uses index n - 1 for both the band and the color image.
								if (tks == 0) {
									band6.setImageResource(R.drawable.band_none6);
									// Hidden here, yet encodeResistance sets visibility again
									// after a match.
									colorBand6.setVisibility(ImageView.INVISIBLE);

								} else {
									band6.setImageResource(table.tksBands[tks - 1]);
									colorBand6.setImageResource(table.tksColors[tks - 1]);
								}
								valueEdit.setText(formatValue(
										digit, om));
								valueEdit.requestFocus();
								valueEdit.selectAll();
								return true;

							}
						} catch (Exception e1) {
							return false;
						}
					}

				}
			}
		}
		return false;
	}

	private double nearestSeriesValue(double userValue, int tag) {
		double k = 0;
		double[] series = {};
		double maxValue = 0;
		// Callers pass only 6, 12, 24, 48, 96 or 192; any other tag keeps the empty array, and
		// series[0] then throws ArrayIndexOutOfBoundsException.
		switch (tag) {
		case 192:
			maxValue = 0.988;
			series = table.seriesE192;
			break;
		case 96:
			maxValue = 0.976;
			series = table.seriesE96;
			break;
		case 48:
			maxValue = 0.953;
			series = table.seriesE48;
			break;
		case 24:
			maxValue = 0.91;
			series = table.seriesE24;
			break;
		case 12:
			maxValue = 0.82;
			series = table.seriesE12;
			break;
		case 6:
			maxValue = 0.68;
			series = table.seriesE6;
			break;
		}
		// A value below the first entry returns that entry as it stands, skipping the decade
		// scaling.
		if (userValue < series[0]) {
			return series[0];
		}
		double compareBound = maxValue;
		double multiplier = 1.0;
		// Divides by ten until the value is no larger than the bound and counts the decades in
		// multiplier: for tag 6, 470 becomes 47, then 4.7, then 0.47, with multiplier 1000.
		while (userValue > compareBound) {
			userValue = userValue / 10.0;
			multiplier *= 10.0;
		}

		for (int i = 0; i < series.length; i++) {
			if (series[i] == userValue) {
				k = series[i];
				break;
			}

			// When even the first entry is above the scaled value, the neighbour below it is the
			// last entry divided by ten, which is the top of the decade below.
			if (series[i] >= userValue && i == 0) {
				k = series[i];
				double l = series[series.length - 1] / 10.0;
				k = (k - userValue) > (userValue - l) ? l : k;
				break;
			}

			// Otherwise the first larger entry and the one before it bracket the value, and the
			// closer one wins. A tie keeps the larger entry because the test uses a strict >.
			if (series[i] > userValue) {
				k = series[i];
				double l = series[i - 1];
				k = (k - userValue) > (userValue - l) ? l : k;
				break;
			}
		}

		// If no entry is at or above the scaled value, k stays 0 and so does the result.
		// Multiplying back can leave floating-point residue, so every caller rounds the result to
		// two decimals.
		return k *= multiplier;
	}

	private String formatValue (double digit, int mode){
		// Undoes the unit scaling done in encodeResistance: with mode 1, a match of 2200 ohms is
		// shown as 2.2, and mode 2 divides by a million; any other mode shows ohms.
		if (mode == 2) {
			digit = digit / 1000000;
		} else if (mode == 1) {
			digit = digit / 1000;
		}
		return formatter.format(digit, 3);
	}

	// Largest value of the given series, tried when the nearest value has no band match
	private double seriesMaximum(int tag) {

		// Each constant is the bound for the same tag in nearestSeriesValue times 10^12 for tags
		// 192, 96 and 48, and times 10^11 for tags 24, 12 and 6. A tag not handled here returns 0.
		double k = 0;

		switch (tag) {
		case 192:
			k = 988000000000.0;
			break;

		case 96:
			k = 976000000000.0;
			break;

		case 48:
			k = 953000000000.0;
			break;

		case 24:
			k = 91000000000.0;
			break;

		case 12:
			k = 82000000000.0;
			break;

		case 6:
			k = 68000000000.0;
			break;
			
		}

		return k;
	}

	/**
	 * Called from l and from CalcClickListener. Each branch first searches for the snapped value
	 * and, if that fails, for the series maximum. Only after a match does it set the color-band
	 * visibility that fits the layout.
	 */
	void encodeResistance() {
		double resistance;

		try {
			resistance = Double.parseDouble(valueEdit.getText().toString());
		} catch (Exception e) {
			// Empty or unparsable text leaves every band and the field as they are.
			return;
		}

		int om = omSpinner.getSelectedItemPosition();
		int tolerance = toleranceSpinner.getSelectedItemPosition();
		int tks = tksSpinner.getSelectedItemPosition();

		// Converts to ohms: 2.2 with unit position 1 becomes 2200, and formatValue later turns the
		// matched value back into that unit for the field.
		switch (om) { // multiplier
		case 1: // kOm
			resistance = resistance * 1000;
			break;
		case 2: // Mom
			resistance = resistance * 1000000;
			break;
		default:
			break;
		}

		// Position 0 uses the six-value series in the four-band layout with no tolerance band, so
		// color bands 1, 5 and 6 are hidden.
		if (tolerance == 0)
		{

			double newDigit = nearestSeriesValue(resistance, 6);
			// Rounded the same way as the products inside the show methods, so their exact
			// comparison can match.
			newDigit = Math.round(newDigit * 100.0) / 100.0;
			if (showBands(newDigit, om)) {
				colorBand1.setVisibility(View.INVISIBLE);
				colorBand2.setVisibility(View.VISIBLE);
				colorBand3.setVisibility(View.VISIBLE);
				colorBand4.setVisibility(View.VISIBLE);
				colorBand5.setVisibility(View.INVISIBLE);
				colorBand6.setVisibility(View.INVISIBLE);
			} else {
				// No combination equals the snapped value, so the series maximum is tried. If that
				// also fails, the display keeps its previous bands and text.
				newDigit = seriesMaximum(6);
				newDigit = Math.round(newDigit * 100.0) / 100.0;
				if (showBands(newDigit, om)) {
					colorBand1.setVisibility(View.INVISIBLE);
					colorBand2.setVisibility(View.VISIBLE);
					colorBand3.setVisibility(View.VISIBLE);
					colorBand4.setVisibility(View.VISIBLE);
					colorBand5.setVisibility(View.INVISIBLE);
					colorBand6.setVisibility(View.INVISIBLE);
				}
			}

		} else if (tolerance == 1 || tolerance == 2) {

			double newDigit = 0;
			if (tolerance == 1) {
				newDigit = nearestSeriesValue(resistance, 12);
				newDigit = Math.round(newDigit * 100.0) / 100.0;
			} else if (tolerance == 2) {
				newDigit = nearestSeriesValue(resistance, 24);
				newDigit = Math.round(newDigit * 100.0) / 100.0;
			}

			if (showBandsWithMultiplier(newDigit, tolerance, om)) {
				colorBand1.setVisibility(View.INVISIBLE);
				colorBand2.setVisibility(View.VISIBLE);
				colorBand3.setVisibility(View.VISIBLE);
				colorBand4.setVisibility(View.VISIBLE);
				colorBand5.setVisibility(View.VISIBLE);
				colorBand6.setVisibility(View.INVISIBLE);
			} else {
				// Same fallback to the series maximum as in the position-0 branch.
				newDigit = 0;

				if (tolerance == 1) {
					newDigit = seriesMaximum(12);
					newDigit = Math.round(newDigit * 100.0) / 100.0;
				} else if (tolerance == 2) {
					newDigit = seriesMaximum(24);
					newDigit = Math.round(newDigit * 100.0) / 100.0;
				}
				if (showBandsWithMultiplier(newDigit, tolerance, om)) {
					colorBand1.setVisibility(View.INVISIBLE);
					colorBand2.setVisibility(View.VISIBLE);
					colorBand3.setVisibility(View.VISIBLE);
					colorBand4.setVisibility(View.VISIBLE);
					colorBand5.setVisibility(View.VISIBLE);
					colorBand6.setVisibility(View.INVISIBLE);
				}
			}

		} else {

			// Positions 3 and 4 use the 48- and 96-value series, and 5 to 8 the 192-value series,
			// all in the three-digit layout. Any other position leaves newDigit at 0 for the
			// search.
			double newDigit = 0;
			switch (tolerance) {
			case 3:
				newDigit = nearestSeriesValue(resistance, 48);
				newDigit = Math.round(newDigit * 100.0) / 100.0;
				break;

			case 4:
				newDigit = nearestSeriesValue(resistance, 96);
				newDigit = Math.round(newDigit * 100.0) / 100.0;
				break;

			case 5:
			case 6:
			case 7:
			case 8:
				newDigit = nearestSeriesValue(resistance, 192);
				newDigit = Math.round(newDigit * 100.0) / 100.0;
				break;
			}

			if (showBandsFull(newDigit, tolerance, tks, om)) { 
				colorBand1.setVisibility(View.VISIBLE);
				colorBand2.setVisibility(View.VISIBLE);
				colorBand3.setVisibility(View.VISIBLE);
				colorBand4.setVisibility(View.VISIBLE);
				colorBand5.setVisibility(View.VISIBLE);
				// Color band 6 follows the tks spinner: it is shown only when a coefficient other
				// than position 0 is chosen.
				if (tksSpinner.getSelectedItemPosition() == 0) {
					colorBand6.setVisibility(View.INVISIBLE);
				} else {
					colorBand6.setVisibility(View.VISIBLE);
				}
			} else {
				// Same fallback as above: retry with the series maximum for the selected tolerance
				// position.
				newDigit = 0;
				switch (tolerance) {
				case 3:
					newDigit = seriesMaximum(48);
					newDigit = Math.round(newDigit * 100.0) / 100.0;
					break;

				case 4:
					newDigit = seriesMaximum(96);
					newDigit = Math.round(newDigit * 100.0) / 100.0;
					break;

				case 5:
				case 6:
				case 7:
				case 8:
					newDigit = seriesMaximum(192);
					newDigit = Math.round(newDigit * 100.0) / 100.0;
					break;
				}
				if (showBandsFull(newDigit, tolerance, tks, om)) {
					colorBand1.setVisibility(View.VISIBLE);
					colorBand2.setVisibility(View.VISIBLE);
					colorBand3.setVisibility(View.VISIBLE);
					colorBand4.setVisibility(View.VISIBLE);
					colorBand5.setVisibility(View.VISIBLE);
					if (tksSpinner.getSelectedItemPosition() == 0) {
						colorBand6.setVisibility(View.INVISIBLE);
					} else {
						colorBand6.setVisibility(View.VISIBLE);
					}
				}
			}

		}

	}

	/**
	 * Sets the layout resource and opens both stores: defaultPrefs holds the save switch that l
	 * and n check, and savedPrefs is the private store they read and write.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.res_encode;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.encsave_name),
				Context.MODE_PRIVATE);
	}

	/**
	 * Builds the table, finds every view, and wires the listeners, which receive this fragment and
	 * share its fields.
	 */
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
		table = new ResistorData();
		Button backButton = (Button) k().findViewById(
				R.id.button_back);

		// In the three-pane layout the button keeps its layout visibility; it still gets the
		// listener, which then does nothing.
		if (!threePanes) {
			backButton.setVisibility(android.widget.Button.VISIBLE);
		}

		backButton.setOnClickListener(new BackClickListener3(this));

		calcButton = (Button) k().findViewById(
				R.id.btCalc);
		// Shown code sets no other enabled state; EnableOnValueWatcher, attached to valueEdit
		// below, receives this fragment.
		calcButton.setEnabled(false);
		calcButton.setOnClickListener(new CalcClickListener(this));

		band1 = (ImageView) k()
				.findViewById(R.id.res_band1);
		band2 = (ImageView) k()
				.findViewById(R.id.res_band2);
		band3 = (ImageView) k()
				.findViewById(R.id.res_band3);
		band4 = (ImageView) k()
				.findViewById(R.id.res_band4);
		band5 = (ImageView) k()
				.findViewById(R.id.res_band5);
		band6 = (ImageView) k()
				.findViewById(R.id.res_band6);

		colorBand1 = (ImageView) k().findViewById(
				R.id.imageColor1);
		colorBand2 = (ImageView) k().findViewById(
				R.id.imageColor2);
		colorBand3 = (ImageView) k().findViewById(
				R.id.imageColor3);
		colorBand4 = (ImageView) k().findViewById(
				R.id.imageColor4);
		colorBand5 = (ImageView) k().findViewById(
				R.id.imageColor5);
		colorBand6 = (ImageView) k().findViewById(
				R.id.imageColor6);

		valueEdit = (ElMyEdit) k().findViewById(
				R.id.etResValue);
		// With TYPE_NULL the system input method does not edit the field; the inherited touch and
		// focus listeners handle it.
		valueEdit.setInputType(InputType.TYPE_NULL);
		valueEdit.setOnTouchListener(focusTouchListener);
		valueEdit.setOnFocusChangeListener(focusChangeListener);
		// Every change to the text passes ValueInputFilter, including the snapped values the show
		// methods write back.
		valueEdit.setFilters(new InputFilter[] { new ValueInputFilter()});
		valueEdit.addTextChangedListener(new EnableOnValueWatcher(this));

		omSpinner = (ElMySpinner) k().findViewById(
				R.id.spinOmValue);

		toleranceSpinner = (ElMySpinner) k().findViewById(
				R.id.spinTolerance);

		tksSpinner = (ElMySpinner) k().findViewById(
				R.id.spinTks);

		// encodeResistance relies on the order of these arrays: unit positions 1 and 2 scale by a
		// thousand and a million, and tolerance positions pick the series.
		ArrayAdapter omArrayAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.ed_r_wire));
		omArrayAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);

		omSpinner.setAdapter(omArrayAdapter);
		omSpinner.setOnItemSelectedListener(new NoOpItemListener(this));

		ArrayAdapter toleranceArrayAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.tolerance));
		toleranceArrayAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);

		toleranceSpinner.setPrompt("Tolerance");
		toleranceSpinner.setAdapter(toleranceArrayAdapter);
		toleranceSpinner.setOnItemSelectedListener(new SpinnerModeListener(this));

		ArrayAdapter tksArrayAdapter = new SpinnerAdapter(c(),
				d().getStringArray(R.array.tks));
		tksArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		// This spinner gets no selection listener here, so a new coefficient appears only at the
		// next encoding.
		tksSpinner.setAdapter(tksArrayAdapter);
		tksSpinner.setPrompt("Temp. Coefficient ");

	}

	@Override
	public void l() {
		super.l();

		// Restore happens only when the save setting is on; otherwise the layout defaults stay.
		// encodeResistance then redraws the bands either way.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// Keys match the ones written in n; missing keys fall back to "10" and position 0.
			// Setting the text also passes through the filter and text watcher attached in e.
			valueEdit.setText(savedPrefs.getString("om", "10"));
			omSpinner.setSelection(savedPrefs.getInt("edr", 0));
			toleranceSpinner.setSelection(savedPrefs.getInt("tolerance", 0));
			tksSpinner.setSelection(savedPrefs.getInt("tks", 0));
		}
		// Depends on the table and views created in e.
		encodeResistance();
	}

	@Override
	public void n() {
		super.n();

		SharedPreferences.Editor editor = savedPrefs.edit();
		// With the switch off nothing is written, so the last saved inputs remain and come back in
		// l once the switch is turned on again. commit writes synchronously.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			editor.putString("om", valueEdit.getText().toString());
			editor.putInt("edr", omSpinner.getSelectedItemPosition());
			editor.putInt("tolerance",
					toleranceSpinner.getSelectedItemPosition());
			editor.putInt("tks", tksSpinner.getSelectedItemPosition());
			editor.commit();
		}
	}
}
