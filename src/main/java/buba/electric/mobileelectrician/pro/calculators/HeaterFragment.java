/*
 * Heater calculator that turns a voltage and a power, plus three spinner choices, into a wire
 * diameter in mm and a length in metres and feet. e() binds the widgets and registers this
 * fragment as text watcher on both number fields, and a select listener on each spinner. Every
 * change funnels into calculate, which does work only when passed true. l() can restore saved
 * inputs and then forces one calculation with calculate(true). n() writes the inputs back under
 * the same keys that l() reads. Invalid or missing input goes to showInputError, which blanks both
 * results.
 */
package buba.electric.mobileelectrician.pro.calculators;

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
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class HeaterFragment extends CalcKeypadFragment implements
       TextWatcher {
    private SharedPreferences defaultPrefs;
    private SharedPreferences heaterPrefs;
    /**
     * Set from the has_three_panes resource in e(); it decides whether the back button is visible
     * and whether it finishes the host.
     */
    boolean threePanes = false;
    private InputError errorBar;
    private TextView resultDiameter = null;
    private TextView resultLength = null;
    ElMyEdit voltageEdit = null;
    ElMyEdit powerEdit = null;
    /**
     * Used both for the heater computation and for rounding the shown numbers.
     */
    private NumberFormatter calculator = new NumberFormatter();
    ElMySpinner typeSpinner = null;
    ElMySpinner markSpinner = null;
    ElMySpinner whoSpinner = null;

    @Override
    public void d(Bundle bundle) {
        super.d(bundle);
        layoutRes = R.layout.other_heater;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        // Private per-calculator store for the last inputs, separate from the default preferences
        // that hold the app settings.
        heaterPrefs = c().getSharedPreferences(a(R.string.heatersave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle bundle) {
        super.e(bundle);
        if (d().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }

        Button backButton = (Button) k().findViewById(R.id.button_back);
        if (!threePanes) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new HeaterBackListener(this));

        Button clearButton = (Button) k().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new HeaterClearListener(this));

        errorBar = (InputError) k().findViewById(R.id.errBar);
        resultDiameter = (TextView) k().findViewById(R.id.tv_heater_resd);
        resultLength = (TextView) k().findViewById(R.id.tv_heater_resl);

        typeSpinner = (ElMySpinner) k().findViewById(R.id.sp_heater_t);
        ArrayAdapter spinnerArrayAdapter = new SpinnerAdapter(
                c(), d().getStringArray(R.array.heater_t));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerArrayAdapter);
        typeSpinner.setOnTouchListener(editTouchListener);
        typeSpinner.setOnItemSelectedListener(new HeaterTypeSelectListener(this));

        markSpinner = (ElMySpinner) k().findViewById(R.id.sp_heater_mark);
        spinnerArrayAdapter = new SpinnerAdapter(
                c(), d().getStringArray(R.array.heater_mark));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        markSpinner.setAdapter(spinnerArrayAdapter);
        markSpinner.setOnTouchListener(editTouchListener);
        markSpinner.setOnItemSelectedListener(new HeaterMarkSelectListener(this));

        whoSpinner = (ElMySpinner) k().findViewById(R.id.sp_heater_who);
        spinnerArrayAdapter = new SpinnerAdapter(
                c(), d().getStringArray(R.array.heater_who));
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        whoSpinner.setAdapter(spinnerArrayAdapter);
        whoSpinner.setOnTouchListener(editTouchListener);
        whoSpinner.setOnItemSelectedListener(new HeaterWhoSelectListener(this));

        powerEdit = (ElMyEdit) k().findViewById(R.id.et_heater_p);
        // TYPE_NULL keeps the system soft keyboard from opening for this field, so entry depends
        // on the touch and focus listeners attached next.
        powerEdit.setInputType(InputType.TYPE_NULL);
        powerEdit.setOnTouchListener(focusTouchListener);
        powerEdit.setOnFocusChangeListener(focusChangeListener);
        // Both fields share this one watcher, so onTextChanged cannot tell which field changed;
        // calculate re-reads and checks both each time.
        powerEdit.addTextChangedListener(this);

        voltageEdit = (ElMyEdit) k().findViewById(R.id.et_heater_u);
        voltageEdit.setInputType(InputType.TYPE_NULL);
        voltageEdit.setOnTouchListener(focusTouchListener);
        voltageEdit.setOnFocusChangeListener(focusChangeListener);
        voltageEdit.addTextChangedListener(this);

        powerEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        voltageEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
    }

    @Override
    public void l() {
        super.l();
        // Saved inputs are restored only when the checkbox_vsd_preference setting is on; otherwise
        // the widgets keep their current state.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            whoSpinner.setSelection(heaterPrefs.getInt("who", 0));
            markSpinner.setSelection(heaterPrefs.getInt("mark", 0));
            typeSpinner.setSelection(heaterPrefs.getInt("t", 0));
            voltageEdit.setText(heaterPrefs.getString("u", ""));
            powerEdit.setText(heaterPrefs.getString("p", ""));
        }
        voltageEdit.requestFocus();
        // Passing true computes regardless of edited, so restored values show a result at once.
        // Empty restored fields make parseDouble throw, which shows the error bar instead.
        calculate(true);
    }

    @Override
    public void n() {
        super.n();
        // The keys written here ("p", "u", "who", "mark", "t") must match those read in l().
        // commit() writes synchronously before n() returns.
        edited = false;
        SharedPreferences.Editor editor = heaterPrefs.edit();
        editor.putString("p", powerEdit.getText().toString());
        editor.putString("u", voltageEdit.getText().toString());
        editor.putInt("who", whoSpinner.getSelectedItemPosition());
        editor.putInt("mark", markSpinner.getSelectedItemPosition());
        editor.putInt("t", typeSpinner.getSelectedItemPosition());
        editor.commit();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // An empty field or a lone "." can't be parsed, so it goes straight to the error state.
        // Any other text defers to calculate(edited), which does nothing while edited is false.
        if ("".equals(text.toString()) || ".".equals(text.toString())) {
            showInputError();
        } else {
            calculate(edited);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
    }

    // Clears the results and shows the input error bar.
    final void showInputError() {
        this.resultDiameter.setText("");
        // INVISIBLE rather than GONE keeps the diameter view's space in the layout while it is
        // hidden.
        this.resultDiameter.setVisibility(View.INVISIBLE);
        this.errorBar.setVisibility(View.VISIBLE);
        validateAll(this.errorBar);
        this.resultLength.setText("");
    }

    void calculate(boolean enabled) {
        // With enabled false the method returns without touching any view, so the previous result
        // stays on screen.
        if (enabled) {
            int typeTem = typeSpinner.getSelectedItemPosition();
            int markTem = markSpinner.getSelectedItemPosition();
            int whoTem = whoSpinner.getSelectedItemPosition();
            double pValue;
            double uValue;
            // Any parse failure, such as "1.2.3", is caught and shown as input error instead of
            // reaching calcHeater.
            try {
                pValue = Double.parseDouble(powerEdit.getText().toString());
                uValue = Double.parseDouble(voltageEdit.getText().toString());
            } catch (Exception e) {
                showInputError();
                return;
            }
            // Only exact zero is rejected here; a zero power or voltage shows the error bar rather
            // than a result.
            if ((pValue == 0.0D) || (uValue == 0.0D)) {
                showInputError();
            } else {
                double[] mass_d = calculator.calcHeater(uValue, pValue, typeTem, markTem, whoTem);
                // A zero diameter from calcHeater is shown as the no_data text with an empty
                // length. The error bar is still hidden below, because the input itself was valid.
                if (mass_d[0] == 0.0d) {
                    resultDiameter.setText(d().getString(R.string.no_data));
                    resultLength.setText("");
                } else {
                    resultDiameter.setText(calculator.round(mass_d[0], 2) + " mm");
                    // 3.281 converts metres to feet: 2.5 m gives 2.5 × 3.281 = 8.2025 ft, which is
                    // then rounded to two places.
                    resultLength.setText(calculator.round(mass_d[1], 2) + " m" + " | "
                            + (calculator.round(3.281 * mass_d[1], 2)) + " ft");
                }
                errorBar.setVisibility(View.GONE);
                resultDiameter.setVisibility(View.VISIBLE);
            }
        }
    }
}
