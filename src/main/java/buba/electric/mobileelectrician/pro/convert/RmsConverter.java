/*
 * Voltage converter linking four fields through the sine-wave relations RMS = peak/√2, average =
 * 2·peak/π and peak-to-peak = 2·peak. Each field's watcher, while its field is focused, either
 * clears the other three or calls the matching convertFrom method. That method parses the field
 * and writes the other three with setText. Those writes fire the other watchers, which do nothing
 * because their fields are not focused. e() wires the views, l() can restore the last values, and
 * n() saves them under the keys pk, rs, av and pp.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumberInputFilter;

public class RmsConverter extends CalcKeypadFragment {
	/**
	 * Set from has_three_panes in e(); RmsBackListener reads it.
	 */
	boolean threePaneMode = false;
	/**
	 * The four fields are package-visible for the watchers and listeners here, and stay null until
	 * e() assigns them.
	 */
	ElMyEdit peakEdit = null;					// Амплитудное
	ElMyEdit peakPeakEdit = null;			// Размах (от пика до пика)
	ElMyEdit averageEdit = null;			// Среднее
	ElMyEdit rmsEdit = null;					// Действующее (среднеквадратичное)
	private NumberFormatter formatter = new NumberFormatter();
	/**
	 * Private file with the last values under pk, rs, av and pp.
	 */
	private SharedPreferences savedPrefs;
	/**
	 * Only checkbox_vsd_preference is read from these app-wide settings.
	 */
	private SharedPreferences defaultPrefs;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.convert_rms;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.rmssave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePaneMode = true;
		}
		Button backButton = (Button) k().findViewById(R.id.button_back);
		// The button is shown only outside three-pane mode; RmsBackListener repeats the same check
		// on click.
		if (!threePaneMode) {
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new RmsBackListener(this));
		Button clearButton = (Button) k().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new RmsClearListener(this));

		peakEdit = (ElMyEdit) k().findViewById(R.id.et_convert_peak);
		// TYPE_NULL keeps the system soft keyboard from opening for this field.
		peakEdit.setInputType(InputType.TYPE_NULL);
		peakEdit.setOnTouchListener(focusTouchListener);
		peakEdit.setOnFocusChangeListener(focusChangeListener);
		rmsEdit = (ElMyEdit) k().findViewById(R.id.et_convert_rms);
		rmsEdit.setInputType(InputType.TYPE_NULL);
		rmsEdit.setOnTouchListener(focusTouchListener);
		rmsEdit.setOnFocusChangeListener(focusChangeListener);
		averageEdit = (ElMyEdit) k().findViewById(R.id.et_convert_average);
		averageEdit.setInputType(InputType.TYPE_NULL);
		averageEdit.setOnTouchListener(focusTouchListener);
		averageEdit.setOnFocusChangeListener(focusChangeListener);
		peakPeakEdit = (ElMyEdit) k().findViewById(R.id.et_convert_peak_peak);
		peakPeakEdit.setInputType(InputType.TYPE_NULL);
		peakPeakEdit.setOnTouchListener(focusTouchListener);
		peakPeakEdit.setOnFocusChangeListener(focusChangeListener);
		peakEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		rmsEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		averageEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		peakPeakEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
		peakEdit.addTextChangedListener(new PeakTextWatcher(this));
		rmsEdit.addTextChangedListener(new RmsTextWatcher(this));
		averageEdit.addTextChangedListener(new AverageTextWatcher(this));
		peakPeakEdit.addTextChangedListener(new PeakPeakTextWatcher(this));
	}

	@Override
	public void l() {
		super.l();

		// Restoring is opt-in and off unless the flag has been set true.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// These setText calls fire the watchers, which convert only if their own field is
			// focused at that moment.
			peakEdit.setText(savedPrefs.getString("pk", ""));
			rmsEdit.setText(savedPrefs.getString("rs", ""));
			averageEdit.setText(savedPrefs.getString("av", ""));
			peakPeakEdit.setText(savedPrefs.getString("pp", ""));
		}
		peakEdit.requestFocus();
	}

	@Override
	public void n() {
		super.n();
		// Saved on every call whatever the restore setting, so enabling it later brings back the
		// latest values.
		SharedPreferences.Editor editor = savedPrefs.edit();
		editor.putString("pk", peakEdit.getText().toString());
		editor.putString("rs", rmsEdit.getText().toString());
		editor.putString("av", averageEdit.getText().toString());
		editor.putString("pp", peakPeakEdit.getText().toString());
		editor.commit();
	}

	/**
	 * Converts from the peak field and fills the other three. It does
	 * nothing if the text does not parse.
	 */
	final void convertFromPeak() {
		double peak = 0.00d;
		double rms = 0.00d;
		double peakPeak = 0.00d;
		double average = 0.00d;

		try {
			peak = Double.parseDouble(peakEdit.getText().toString());
		} catch (Exception event) {
			return;
		}
		// Peak 10 gives RMS 7.071, average 6.366 (2·10/π) and peak-to-peak 20, each formatted with
		// precision argument 3.
		rms = peak / Math.sqrt(2);
		average = (peak * 2) / Math.PI;
		peakPeak = peak * 2;
		rmsEdit.setText(formatter.format(rms, 3));
		averageEdit.setText(formatter.format(average, 3));
		peakPeakEdit.setText(formatter.format(peakPeak, 3));
	}

	/**
	 * Converts from the RMS field with peak = RMS·√2 and peak-to-peak = RMS·√8 (that is 2·√2);
	 * unparseable text returns without touching the other fields.
	 */
	final void convertFromRms() {
		double rms = 0.00d;
		double peak = 0.00d;
		double peakPeak = 0.00d;
		double average = 0.00d;

		try {
			rms = Double.parseDouble(rmsEdit.getText().toString());
		} catch (Exception event) {
			return;
		}
		peak = rms * Math.sqrt(2);
		peakPeak = rms * Math.sqrt(8);
		// Average is peak-to-peak/π computed straight from RMS: RMS 10 gives peak 14.142,
		// peak-to-peak 28.284 and average 9.003.
		average = (rms * Math.sqrt(8)) / Math.PI;
		peakEdit.setText(formatter.format(peak, 3));
		averageEdit.setText(formatter.format(average, 3));
		peakPeakEdit.setText(formatter.format(peakPeak, 3));
	}

	/**
	 * Converts from the average field; peak-to-peak is average·π and the other two values follow
	 * from it.
	 */
	final void convertFromAverage() {
		double rms = 0.00d;
		double peak = 0.00d;
		double peakPeak = 0.00d;
		double average = 0.00d;

		try {
			average = Double.parseDouble(averageEdit.getText().toString());
		} catch (Exception event) {
			return;
		}
		// Average 10 gives peak-to-peak 31.416, peak 15.708 and RMS 31.416/√8 = 11.107.
		rms = (average * Math.PI) / Math.sqrt(8);
		peakPeak = average * Math.PI;
		peak = peakPeak / 2;
		peakEdit.setText(formatter.format(peak, 3));
		rmsEdit.setText(formatter.format(rms, 3));
		peakPeakEdit.setText(formatter.format(peakPeak, 3));
	}

	/**
	 * Converts from the peak-to-peak field by halving it for the peak.
	 */
	final void convertFromPeakPeak() {
		double rms = 0.00d;
		double peak = 0.00d;
		double peakPeak = 0.00d;
		double average = 0.00d;

		try {
			peakPeak = Double.parseDouble(peakPeakEdit.getText().toString());
		} catch (Exception event) {
			return;
		}
		// Peak-to-peak 20 gives RMS 7.071 (20/√8), average 6.366 (20/π) and peak 10, the same
		// results convertFromPeak gives for peak 10.
		rms = peakPeak / Math.sqrt(8);
		average = peakPeak / Math.PI;
		peak = peakPeak / 2;
		rmsEdit.setText(formatter.format(rms, 3));
		averageEdit.setText(formatter.format(average, 3));
		peakEdit.setText(formatter.format(peak, 3));
	}
}
