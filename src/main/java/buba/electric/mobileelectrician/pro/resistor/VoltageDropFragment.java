/*
 * Computes one quantity of a two-resistor voltage divider from the others entered in the form:
 * output voltage, input voltage, R1 or R2, or in mode 4 values for both resistor fields from a
 * power-row value. The mode spinner drives applyMode, which enables the input fields and disables
 * the computed ones. calculate then parses only the enabled fields and converts each with its unit
 * spinner through NumberFormatter.toBaseUnit. It writes the result back into the disabled field
 * and its spinner. Text watchers and spinner listeners call calculate on every change, guarded by
 * recalcEnabled so its own writes don't recurse. Field text, spinner positions and the power-row
 * flag are saved in onPause and restored in onStart when the checkbox_vsd_preference setting is
 * on.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

/**
 * Several members used here come from CalcKeypadFragment: layoutRes, edited, the touch and focus
 * listeners, showToast and showInputError. The fragment itself is the TextWatcher for the U1, U2,
 * R1 and R2 fields.
 */
public class VoltageDropFragment extends CalcKeypadFragment implements TextWatcher {

    /**
     * Set from the has_three_panes boolean resource. When true, the back button is left as laid
     * out and tapping it does not finish the activity.
     */
    boolean hasThreePanes = false;

    /**
     * savedPrefs holds this screen's saved form. defaultPrefs only supplies the switch that
     * decides whether onStart restores it.
     */
    private SharedPreferences savedPrefs;
    private SharedPreferences defaultPrefs;

    /**
     * resultView shows the formatted result. resultHiddenView receives the second value in mode 4
     * and is emptied by clearResult. resultLabel names the computed quantity.
     */
    private TextView resultView = null;
    private TextView resultHiddenView = null;
    private TextView resultLabel = null;
    /**
     * Shown with the input-error message whenever there is no valid result, hidden after a
     * successful calculation.
     */
    private InputError errorBar;

    /**
     * One unit spinner per text field. The selected position is the unit index passed to
     * toBaseUnit, and calculate selects the index that splitWithPrefix returns.
     */
    ElMySpinner findSpinner = null;
    ElMySpinner u1Spinner = null;
    ElMySpinner u2Spinner = null;
    ElMySpinner r1Spinner = null;
    ElMySpinner r2Spinner = null;
    ElMySpinner powerSpinner = null;

    /**
     * Cleared by calculate while it writes results into fields and spinners, so onTextChanged and
     * the spinner listeners ignore those writes instead of starting another calculation. It is set
     * back to true at the end of a completed run.
     */
    boolean recalcEnabled = true;

    /**
     * One listener instance shared by all five unit spinners.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new RecalcOnSelectListener(this);

    /**
     * Package-visible so the listener classes can read, clear and refocus these fields.
     */
    ElMyEdit uInput;
    ElMyEdit uOutput;
    ElMyEdit r1Input;
    ElMyEdit r2Input;
    ElMyEdit powerInput;
    TableRow powerRow;
    private TableRow r2Row;

    /**
     * True while the power row is in use. It makes calculate parse powerInput, and onPause stores
     * it as "row".
     */
    boolean hasPower = false;

    private NumberFormatter formatter = new NumberFormatter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.calc_vd;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A private preferences file named by a string resource, separate from the default
        // preferences.
        savedPrefs = getActivity().getSharedPreferences(getString(R.string.vdsave_name), Context.MODE_PRIVATE);
    }

   @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

       if (getResources().getBoolean(R.bool.has_three_panes)) {
           hasThreePanes = true;
       }

       Button buttonBack = (Button) getView().findViewById(R.id.button_back);
       // Single-pane layouts need an on-screen back button; the click listener also checks
       // hasThreePanes before finishing.
       if (!hasThreePanes) {
           buttonBack.setVisibility(View.VISIBLE);
       }
       buttonBack.setOnClickListener(new VoltageDropBackListener(this));
       ((Button) getView().findViewById(R.id.button_clear)).setOnClickListener(new VoltageDropClearListener(this));

       errorBar = (InputError) getView().findViewById(R.id.errBar);

       findSpinner = (ElMySpinner) getView().findViewById(R.id.spin_vd_find);
       ArrayAdapter findAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.spin_vd_find));
       findAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
       findSpinner.setAdapter(findAdapter);
       findSpinner.setOnTouchListener(editTouchListener);
       // Mode changes go to FunctionSelectListener, which runs applyMode before recalculating.
       findSpinner.setOnItemSelectedListener(new FunctionSelectListener(this));

       resultView = (TextView) getView().findViewById(R.id.vd_output_res);
       resultHiddenView = (TextView) getView().findViewById(R.id.vd_output_reshide);
       resultLabel = (TextView) getView().findViewById(R.id.vd_output_reslabel);

       powerRow = (TableRow) getView().findViewById(R.id.tr_rpower);
       r2Row = (TableRow) getView().findViewById(R.id.rowr2_hide);

       uInput = (ElMyEdit) getView().findViewById(R.id.vd_inputU);
       // TYPE_NULL marks the field as not taking normal IME text input. Touch and focus changes go
       // to the listeners inherited from CalcKeypadFragment.
       uInput.setInputType(InputType.TYPE_NULL);
       uInput.setOnTouchListener(focusTouchListener);
       uInput.setOnFocusChangeListener(focusChangeListener);
       // Each text change here reaches onTextChanged and may trigger calculate.
       uInput.addTextChangedListener(this);
       uInput.setFilters(new InputFilter[] { new NumericInputFilter() });

       uOutput = (ElMyEdit) getView().findViewById(R.id.vd_outU);
       uOutput.setInputType(InputType.TYPE_NULL);
       uOutput.setOnTouchListener(focusTouchListener);
       uOutput.setOnFocusChangeListener(focusChangeListener);
       uOutput.addTextChangedListener(this);
       uOutput.setFilters(new InputFilter[]{new NumericInputFilter()});

       powerInput = (ElMyEdit) getView().findViewById(R.id.vd_r_power);
       powerInput.setInputType(InputType.TYPE_NULL);
       powerInput.setOnTouchListener(focusTouchListener);
       powerInput.setOnFocusChangeListener(focusChangeListener);
       // Unlike the other four fields, powerInput gets no `this` watcher; its text changes go to
       // the PowerInputWatcher attached below.
       powerInput.setFilters(new InputFilter[]{new NumericInputFilter()});

       r1Input = (ElMyEdit) getView().findViewById(R.id.vd_inputR1);
       r1Input.setInputType(InputType.TYPE_NULL);
       r1Input.setOnTouchListener(focusTouchListener);
       r1Input.setOnFocusChangeListener(focusChangeListener);
       r1Input.addTextChangedListener(this);
       r1Input.setFilters(new InputFilter[]{new NumericInputFilter()});

       r2Input = (ElMyEdit) getView().findViewById(R.id.vd_inputR2);
       r2Input.setInputType(InputType.TYPE_NULL);
       r2Input.setOnTouchListener(focusTouchListener);
       r2Input.setOnFocusChangeListener(focusChangeListener);
       r2Input.addTextChangedListener(this);
       r2Input.setFilters(new InputFilter[]{new NumericInputFilter()});

       powerInput.addTextChangedListener(new PowerInputWatcher(this));

       u1Spinner = (ElMySpinner) getView().findViewById(R.id.spvded_U1);
       ArrayAdapter uOneAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.acomhs_edV));
       uOneAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
       u1Spinner.setAdapter(uOneAdapter);
       u1Spinner.setOnItemSelectedListener(spinnerListener);
       u1Spinner.setOnTouchListener(editTouchListener);
       // Position 4 is the default unit for every unit spinner.
       u1Spinner.setSelection(4);

       u2Spinner = (ElMySpinner) getView().findViewById(R.id.spvded_U2);
       ArrayAdapter uTwoAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.acomhs_edV));
       uTwoAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
       u2Spinner.setAdapter(uTwoAdapter);
       u2Spinner.setOnItemSelectedListener(spinnerListener);
       u2Spinner.setSelection(4);
       u2Spinner.setOnTouchListener(editTouchListener);

       r1Spinner = (ElMySpinner) getView().findViewById(R.id.spvded_R1);
       ArrayAdapter r1Adapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.acomhs_edR));
       r1Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
       r1Spinner.setAdapter(r1Adapter);
       r1Spinner.setOnItemSelectedListener(spinnerListener);
       r1Spinner.setSelection(4);
       r1Spinner.setOnTouchListener(editTouchListener);

       r2Spinner = (ElMySpinner) getView().findViewById(R.id.spvded_R2);
       ArrayAdapter r2Adapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.acomhs_edR));
       r2Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
       r2Spinner.setAdapter(r2Adapter);
       r2Spinner.setOnItemSelectedListener(spinnerListener);
       r2Spinner.setSelection(4);
       r2Spinner.setOnTouchListener(editTouchListener);

       powerSpinner = (ElMySpinner) getView().findViewById(R.id.spvded_R);
       ArrayAdapter rPowerAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.acomhs_edR));
       rPowerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
       powerSpinner.setAdapter(rPowerAdapter);
       powerSpinner.setOnItemSelectedListener(spinnerListener);
       powerSpinner.setSelection(4);
       powerSpinner.setOnTouchListener(editTouchListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores only when the checkbox_vsd_preference setting is on; otherwise the form keeps
        // its current values and starts in mode 0.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            uInput.setText(savedPrefs.getString("u", ""));
            uOutput.setText(savedPrefs.getString("uout", ""));
            r1Input.setText(savedPrefs.getString("r1", ""));
            r2Input.setText(savedPrefs.getString("r2", ""));
            powerInput.setText(savedPrefs.getString("rp", ""));
            findSpinner.setSelection(savedPrefs.getInt("vdwho", 0));
            // applyMode is called directly so the enabled states that calculate checks are in
            // place before calculate(true) runs below, whenever the spinner's own listener fires.
            applyMode(savedPrefs.getInt("vdwho", 0));
            u1Spinner.setSelection(savedPrefs.getInt("vdedv1", 4));
            u2Spinner.setSelection(savedPrefs.getInt("vdedv2", 4));
            r1Spinner.setSelection(savedPrefs.getInt("vdedr1", 4));
            r2Spinner.setSelection(savedPrefs.getInt("vdedr2", 4));
            powerSpinner.setSelection(savedPrefs.getInt("vdedr", 4));
            // This must follow applyMode, which sets hasPower from the mode. The saved "row" flag
            // then overrides both hasPower and the power row's visibility.
            if (savedPrefs.getBoolean("row", false)) {
                powerRow.setVisibility(View.VISIBLE);
                hasPower = true;
            } else {
                powerRow.setVisibility(View.GONE);
                hasPower = false;
            }
        } else {
            applyMode(0);
        }
        // Passing true forces a run even though onPause cleared edited, so the form shows a result
        // or the error bar at once.
        calculate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With edited false, later text and spinner events call calculate(false), which does
        // nothing, until edited is set true again.
        edited = false;
        SharedPreferences.Editor ed = savedPrefs.edit();
        ed.putInt("vdwho", findSpinner.getSelectedItemPosition());
        ed.putInt("vdedv1", u1Spinner.getSelectedItemPosition());
        ed.putInt("vdedv2", u2Spinner.getSelectedItemPosition());
        ed.putInt("vdedr1", r1Spinner.getSelectedItemPosition());
        ed.putInt("vdedr2", r2Spinner.getSelectedItemPosition());
        ed.putInt("vdedr", powerSpinner.getSelectedItemPosition());
        ed.putString("u", uInput.getText().toString());
        ed.putString("uout", uOutput.getText().toString());
        ed.putString("r1", r1Input.getText().toString());
        ed.putString("r2", r2Input.getText().toString());
        ed.putString("rp", powerInput.getText().toString());
        if (hasPower) {
            ed.putBoolean("row", true);
        } else {
            ed.putBoolean("row", false);
        }
        // commit writes synchronously, so the form is stored before the pause continues.
        ed.commit();
        uInput.requestFocus();
    }

    /**
     * Hides and empties the result, shows the error bar through showInputError and empties the
     * second result. It is used for empty, unparsable, zero or inconsistent input.
     */
    final void clearResult() {
        resultView.setText("");
        resultView.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);
        showInputError(errorBar);
        resultHiddenView.setText("");
    }

    /**
     * Does nothing unless everRecalc is true. Callers pass edited, or true from onStart to force a
     * run.
     */
    void calculate(boolean everRecalc) {
        if (everRecalc) {
            // Fields disabled in the current mode keep these defaults. p starts at 1 because the
            // zero check below tests p in every mode, not only when the power row is used.
            double u = 0.0;
            double uout = 1.0;
            double r1 = 0.0;
            double r2 = 0.0;
            double p = 1.0;
            try {
                // Empty or malformed text in an enabled field throws NumberFormatException, caught
                // below.
                if (uInput.isEnabled()) {
                    u = Double.parseDouble(uInput.getText().toString());
                }
                if (uOutput.isEnabled()) {
                    uout = Double.parseDouble(uOutput.getText().toString());
                }
                if (r1Input.isEnabled()) {
                    r1 = Double.parseDouble(r1Input.getText().toString());
                }
                if (r2Input.isEnabled()) {
                    r2 = Double.parseDouble(r2Input.getText().toString());
                }
                // The power field is read according to hasPower, not its enabled state.
                if (hasPower) {
                    p = Double.parseDouble(powerInput.getText().toString());
                }

            } catch (Exception e) {
                clearResult();
                return;
            }
            // A zero in any field the mode reads counts as incomplete input. For example, mode 0
            // with R2 = 0 clears the result instead of showing 0 V.
            if (((u == 0.0) && uInput.isEnabled())
             || ((uout == 0.0) && uOutput.isEnabled())
             || ((r1 == 0.0) && r1Input.isEnabled())
             || ((r2 == 0.0) && r2Input.isEnabled())
             || (p == 0.0)) {
                clearResult();
            } else {
                // Each spinner position is the unit index of its field. toBaseUnit converts every
                // value with its index before the formulas run.
                int u1dim = u1Spinner.getSelectedItemPosition();
                int pdim = powerSpinner.getSelectedItemPosition();
                int r1dim = r1Spinner.getSelectedItemPosition();
                int r2dim = r2Spinner.getSelectedItemPosition();
                int u2dim = u2Spinner.getSelectedItemPosition();

                u = formatter.toBaseUnit(u, u1dim);
                uout = formatter.toBaseUnit(uout, u2dim);
                r1 = formatter.toBaseUnit(r1, r1dim);
                r2 = formatter.toBaseUnit(r2, r2dim);
                p = formatter.toBaseUnit(p, pdim);

                // formatted[0] holds the value text, formatted[2] the unit spinner position
                switch (findSpinner.getSelectedItemPosition()) {
                    case 0: {
                        // U2 = R2 / (R1 + R2) × U1. For example, U1 = 12, R1 = 1000, R2 = 2000
                        // gives 2000 / 3000 × 12 = 8.
                        double calcv = r2 / (r1 + r2) * u;
                        String[] formatted = formatter.splitWithPrefix(calcv, "V", 3);
                        // Cleared before writing so the spinner selection and setText below do not
                        // re-enter calculate through the spinner listener and onTextChanged.
                        recalcEnabled = false;
                        // formatted[2] selects the matching unit in the target spinner so the
                        // field text and its unit agree.
                        u2Spinner.setSelection(Integer.parseInt(formatted[2]));
                        uOutput.setText(formatted[0]);
                        resultView.setText(formatter.formatWithUnit(calcv, "V", 2));
                        break; // calc u2
                    }
                    case 1: {
                        // Inverse of mode 0: U1 = (R1 + R2) / R2 × U2. For example, R1 = 1000, R2
                        // = 2000, U2 = 8 gives 3000 / 2000 × 8 = 12.
                        double calcv = (r1 + r2) / r2 * uout;
                        String[] formatted = formatter.splitWithPrefix(calcv, "V", 3);
                        recalcEnabled = false;
                        u1Spinner.setSelection(Integer.parseInt(formatted[2]));
                        uInput.setText(formatted[0]);
                        resultView.setText(formatter.formatWithUnit(calcv, "V", 2));
                        break; // calc u1
                    }
                    case 2: {
                        // A divider's output cannot reach its input, so U2 ≥ U1 shows the vd_err
                        // toast and clears the result. This return comes before recalcEnabled is
                        // cleared, so the flag stays true.
                        if (uout >= u) {
                            showToast(R.string.vd_err);
                            clearResult();
                            return;
                        }
                        // R1 = U1 × R2 / U2 − R2. For example, U1 = 12, U2 = 8, R2 = 2000 gives
                        // 3000 − 2000 = 1000.
                        double calcv = u * r2 / uout - r2;
                        String[] formatted = formatter.splitWithPrefix(calcv, "\u03a9", 3);
                        recalcEnabled = false;
                        r1Spinner.setSelection(Integer.parseInt(formatted[2]));
                        r1Input.setText(formatted[0]);
                        resultView.setText(formatter.formatWithUnit(calcv, "\u03a9", 2));
                        break; // calc r1
                    }
                    case 3: {
                        // Same guard as mode 2. Here U1 − U2 is the divisor below, so equal
                        // voltages are rejected before they would divide by zero.
                        if (uout >= u) {
                            showToast(R.string.vd_err);
                            clearResult();
                            return;
                        }
                        // R2 = U2 × R1 / (U1 − U2). For example, U2 = 8, R1 = 1000, U1 = 12 gives
                        // 8000 / 4 = 2000.
                        double calcv = uout * r1 / (u - uout);
                        String[] formatted = formatter.splitWithPrefix(calcv, "\u03a9", 3);
                        recalcEnabled = false;
                        r2Spinner.setSelection(Integer.parseInt(formatted[2]));
                        r2Input.setText(formatted[0]);
                        resultView.setText(formatter.formatWithUnit(calcv, "\u03a9", 2));
                        break; // calc r2
                    }
                    case 4: {
                        if (uout >= u) {
                            showToast(R.string.vd_err);
                            clearResult();
                            return;
                        }
                        // The power-row value p gives iout = p / 100, and R1 = U1 × iout / U2 −
                        // iout. For example, p = 100, U1 = 12, U2 = 8 gives iout = 1 and R1 = 1.5
                        // − 1 = 0.5.
                        double iout = p / 100;
                        double calcvIn = u * iout / uout;
                        double calcr1 = calcvIn - iout;
                        recalcEnabled = false;
                        String[] formatted = formatter.splitWithPrefix(calcr1, "\u03a9", 2);
                        r1Spinner.setSelection(Integer.parseInt(formatted[2]));
                        resultView.setText(formatter.formatWithUnit(calcr1, "\u03a9", 2));
                        r1Input.setText(formatted[0]);
                        // iout is written into the R2 field, its unit spinner and the hidden
                        // result view, with the same Ω unit as R1.
                        String[] formatted2 = formatter.splitWithPrefix(iout, "\u03a9", 2);
                        r2Spinner.setSelection(Integer.parseInt(formatted2[2]));
                        resultHiddenView.setText(formatter.formatWithUnit(iout, "\u03a9", 2));
                        r2Input.setText(formatted2[0]);
                        break;
                    }
                }
                // The error paths in modes 2–4 return before this point, so the error bar stays
                // visible for them.
                errorBar.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                // Re-enabled only after every write in the chosen case, so the listeners ignore
                // all of them.
                recalcEnabled = true;
            }
        }
    }

    /**
     * Switches the form to mode pos. Each mode disables and makes unfocusable its computed field
     * or fields and their spinners, and enables the rest. hasPower follows whether the power row
     * is shown. calculate relies on these enabled states to decide which fields to parse.
     */
    void applyMode(int pos) {
        switch (pos) {
            case 0: {
                resultLabel.setText(getResources().getString(R.string.vdcap_output_v));
                // The output voltage is the result in mode 0, so its field and unit spinner take
                // no input.
                uOutput.setEnabled(false);
                uOutput.setFocusable(false);
                uOutput.setFocusableInTouchMode(false);
                u2Spinner.setEnabled(false);

                uInput.setEnabled(true);
                uInput.setFocusable(true);
                uInput.setFocusableInTouchMode(true);
                u1Spinner.setEnabled(true);

                r1Input.setEnabled(true);
                r1Input.setFocusable(true);
                r1Input.setFocusableInTouchMode(true);
                r1Spinner.setEnabled(true);

                r2Input.setEnabled(true);
                r2Input.setFocusable(true);
                r2Input.setFocusableInTouchMode(true);
                r2Spinner.setEnabled(true);

                powerInput.setEnabled(false);
                powerInput.setFocusable(false);
                powerInput.setFocusableInTouchMode(false);
                powerSpinner.setEnabled(false);
                powerRow.setVisibility(View.GONE);
                // The r2Row is made visible only in mode 4.
                r2Row.setVisibility(View.GONE);
                hasPower = false;
                break; // U2
            }
            case 1: {
                resultLabel.setText(getResources().getString(R.string.vdcap_input_v));
                uOutput.setEnabled(true);
                uOutput.setFocusable(true);
                uOutput.setFocusableInTouchMode(true);
                u2Spinner.setEnabled(true);

                uInput.setEnabled(false);
                uInput.setFocusable(false);
                uInput.setFocusableInTouchMode(false);
                u1Spinner.setEnabled(false);

                r1Input.setEnabled(true);
                r1Input.setFocusable(true);
                r1Input.setFocusableInTouchMode(true);
                r1Spinner.setEnabled(true);

                r2Input.setEnabled(true);
                r2Input.setFocusable(true);
                r2Input.setFocusableInTouchMode(true);
                r2Spinner.setEnabled(true);

                powerInput.setEnabled(false);
                powerInput.setFocusable(false);
                powerInput.setFocusableInTouchMode(false);
                powerSpinner.setEnabled(false);

                powerRow.setVisibility(View.GONE);
                r2Row.setVisibility(View.GONE);

                // uInput is disabled in mode 1, so focus goes to R1. FunctionSelectListener's
                // later uInput.requestFocus cannot take it because uInput is unfocusable.
                r1Input.requestFocus();
                hasPower = false;
                break; //U1
            }
            case 2: {
                resultLabel.setText("R1");
                uInput.setEnabled(true);
                uInput.setFocusable(true);
                uInput.setFocusableInTouchMode(true);
                u1Spinner.setEnabled(true);

                uOutput.setEnabled(true);
                uOutput.setFocusable(true);
                uOutput.setFocusableInTouchMode(true);
                u2Spinner.setEnabled(true);

                r1Input.setEnabled(false);
                r1Input.setFocusable(false);
                r1Input.setFocusableInTouchMode(false);
                r1Spinner.setEnabled(false);

                r2Input.setEnabled(true);
                r2Input.setFocusable(true);
                r2Input.setFocusableInTouchMode(true);
                r2Spinner.setEnabled(true);

                powerInput.setEnabled(false);
                powerInput.setFocusable(false);
                powerInput.setFocusableInTouchMode(false);
                powerSpinner.setEnabled(false);
                powerRow.setVisibility(View.GONE);
                r2Row.setVisibility(View.GONE);

                hasPower = false;
                break; // R1
            }
            case 3: {
                resultLabel.setText("R2");
                uInput.setEnabled(true);
                uInput.setFocusable(true);
                uInput.setFocusableInTouchMode(true);
                u1Spinner.setEnabled(true);

                uOutput.setEnabled(true);
                uOutput.setFocusable(true);
                uOutput.setFocusableInTouchMode(true);
                u2Spinner.setEnabled(true);

                r1Input.setEnabled(true);
                r1Input.setFocusable(true);
                r1Input.setFocusableInTouchMode(true);
                r1Spinner.setEnabled(true);

                r2Input.setEnabled(false);
                r2Input.setFocusable(false);
                r2Input.setFocusableInTouchMode(false);
                r2Spinner.setEnabled(false);

                powerInput.setEnabled(false);
                powerInput.setFocusable(false);
                powerInput.setFocusableInTouchMode(false);
                powerSpinner.setEnabled(false);
                powerRow.setVisibility(View.GONE);
                r2Row.setVisibility(View.GONE);
                hasPower = false;
                break; // R2
            }
            case 4: {
                // Both resistor fields are outputs in mode 4 (R1 and the iout value written into
                // R2), so both are disabled, while U1, U2 and the power field are inputs.
                resultLabel.setText("R1");
                uInput.setEnabled(true);
                uInput.setFocusable(true);
                uInput.setFocusableInTouchMode(true);
                u1Spinner.setEnabled(true);

                uOutput.setEnabled(true);
                uOutput.setFocusable(true);
                uOutput.setFocusableInTouchMode(true);
                u2Spinner.setEnabled(true);

                r1Input.setEnabled(false);
                r1Input.setFocusable(false);
                r1Input.setFocusableInTouchMode(false);
                r1Spinner.setEnabled(false);

                r2Input.setEnabled(false);
                r2Input.setFocusable(false);
                r2Input.setFocusableInTouchMode(false);
                r2Spinner.setEnabled(false);

                powerInput.setEnabled(true);
                powerInput.setFocusable(true);
                powerInput.setFocusableInTouchMode(true);
                powerSpinner.setEnabled(true);
                powerRow.setVisibility(View.VISIBLE);
                r2Row.setVisibility(View.VISIBLE);
                hasPower = true;
                break; // R for Power
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Fires for U1, U2, R1 and R2 edits, including those calculate makes itself, which is why
     * recalcEnabled is checked.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (recalcEnabled) {
            calculate(edited);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
