/*
 * Calculator screen for a two-capacitor voltage divider: the user picks which of input voltage,
 * output voltage, C1 or C2 is unknown, and the other three are parsed, scaled by their unit
 * spinners and solved. Every text change, unit change and unknown change funnels into recalculate,
 * which checks the fields and calls calculate. calculate writes the answer back into the unknown's
 * field and unit spinner with recalcEnabled cleared, so that write does not start another round.
 * Field text, units and the chosen unknown are saved in onPause and restored in onStart when the
 * restore preference is on.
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
import android.widget.AdapterView;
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

/**
 * Serves as the TextWatcher for all four numeric fields itself; its fields are package-private so
 * the click and spinner listener classes can reach them.
 */
public class VdCapFragment extends CalcKeypadFragment implements TextWatcher {

    /**
     * Per-screen store under the vdcapsave_name file, written in onPause and read in onStart; the
     * keys must match between the two.
     */
    private SharedPreferences savePrefs;
    /**
     * Holds the checkbox_vsd_preference flag that decides whether saved values are restored.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Shown instead of outputResult whenever input is missing, zero or inconsistent.
     */
    private InputError errorBar;
    ElMyEdit inputU;
    /**
     * Output voltage field; disabled while it is the unknown (find position 0), otherwise an input
     * to the solver.
     */
    ElMyEdit outputU;
    ElMyEdit inputC1;
    ElMyEdit inputC2;
    /**
     * Read from the has_three_panes resource; when true, the back button is not made visible and
     * its clicks do nothing.
     */
    boolean hasThreePanes = false;
    /**
     * Chooses the unknown: 0 is output voltage, 1 input voltage, 2 C1 and 3 C2, as handled in
     * selectUnknown and calculate.
     */
    ElMySpinner findSpinner = null;
    /**
     * Unit spinners; their positions are passed to scaleByUnit, and a result's unit index from
     * splitEngineering is written back into them.
     */
    ElMySpinner spinnerU1 = null;
    ElMySpinner spinnerC1 = null;
    ElMySpinner spinnerC2 = null;
    ElMySpinner spinnerU2 = null;
    private TextView outputResult = null;
    private TextView outputLabel = null;
    /**
     * Supplies scaleByUnit, splitEngineering and formatEngineering to calculate.
     */
    private NumberFormatter calculator = new NumberFormatter();
    // Cleared while results are written back into the fields, so those writes do not trigger a recalculation
    boolean recalcEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.calc_capvd;
        // Both preference stores are opened here, ahead of onStart, which reads them.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        savePrefs = getActivity().getSharedPreferences(
                getString(R.string.vdcapsave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getResources().getBoolean(R.bool.has_three_panes)) {
            hasThreePanes = true;
        }

        // View lookups need the inflated layout, so they happen here rather than in onCreate.
        outputResult = (TextView) getView().findViewById(R.id.vdcap_output_res);
        outputLabel = (TextView) getView().findViewById(R.id.vdcap_output_reslabel);
        errorBar = (InputError) getView().findViewById(R.id.errBar);
        inputU = (ElMyEdit) getView().findViewById(R.id.vdcap_inputU);
        // TYPE_NULL keeps the system soft keyboard from editing this field; all four fields are
        // set up the same way.
        inputU.setInputType(InputType.TYPE_NULL);
        inputU.setOnTouchListener(focusTouchListener);
        inputU.setOnFocusChangeListener(focusChangeListener);
        // The fragment itself is the watcher, so each change in any of the four fields reaches
        // onTextChanged.
        inputU.addTextChangedListener(this);
        inputU.setFilters(new InputFilter[]{new NumericInputFilter()});

        outputU = (ElMyEdit) getView().findViewById(R.id.vdcap_outU);
        outputU.setInputType(InputType.TYPE_NULL);
        outputU.setOnTouchListener(focusTouchListener);
        outputU.setOnFocusChangeListener(focusChangeListener);
        outputU.addTextChangedListener(this);
        outputU.setFilters(new InputFilter[]{new NumericInputFilter()});

        inputC1 = (ElMyEdit) getView().findViewById(R.id.vdcap_inputC1);
        inputC1.setInputType(InputType.TYPE_NULL);
        inputC1.setOnTouchListener(focusTouchListener);
        inputC1.setOnFocusChangeListener(focusChangeListener);
        inputC1.addTextChangedListener(this);
        inputC1.setFilters(new InputFilter[]{new NumericInputFilter()});

        inputC2 = (ElMyEdit) getView().findViewById(R.id.vdcap_inputC2);
        inputC2.setInputType(InputType.TYPE_NULL);
        inputC2.setOnTouchListener(focusTouchListener);
        inputC2.setOnFocusChangeListener(focusChangeListener);
        inputC2.addTextChangedListener(this);
        inputC2.setFilters(new InputFilter[]{new NumericInputFilter()});

        Button buttonBack = (Button) getView().findViewById(R.id.button_back);
        // Made visible only without three panes; the listener is attached either way but does
        // nothing in the three-pane case.
        if (!hasThreePanes) {
            buttonBack.setVisibility(View.VISIBLE);
        }
        buttonBack.setOnClickListener(new BackClickListener(this));

        Button buttonClear = (Button) getView().findViewById(R.id.button_clear);
        buttonClear.setOnClickListener(new ClearClickListener(this));

        // Unit spinners start at position 4, the same value ClearClickListener and the restore
        // defaults use; C1 and C2 share the acomhs_edC list and both voltages share acomhs_edV.
        ArrayAdapter<String> findAdapterC = null;
        spinnerC1 = (ElMySpinner) getView().findViewById(R.id.spcaped_C1);
        findAdapterC = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.acomhs_edC));
        findAdapterC.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerC1.setAdapter(findAdapterC);
        // Every unit spinner reports to the shared spinnerListener.
        spinnerC1.setOnItemSelectedListener(spinnerListener);
        spinnerC1.setOnTouchListener(editTouchListener);
        spinnerC1.setSelection(4);

        ArrayAdapter<String> findAdapterC2 = null;
        spinnerC2 = (ElMySpinner) getView().findViewById(R.id.spcaped_C2);
        findAdapterC2 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.acomhs_edC));
        findAdapterC2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerC2.setAdapter(findAdapterC2);
        spinnerC2.setOnItemSelectedListener(spinnerListener);
        spinnerC2.setOnTouchListener(editTouchListener);
        spinnerC2.setSelection(4);

        ArrayAdapter<String> findAdapterU1 = null;
        spinnerU1 = (ElMySpinner) getView().findViewById(R.id.spcaped_U1);
        findAdapterU1 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.acomhs_edV));
        findAdapterU1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerU1.setAdapter(findAdapterU1);
        spinnerU1.setOnItemSelectedListener(spinnerListener);
        spinnerU1.setOnTouchListener(editTouchListener);
        spinnerU1.setSelection(4);

        ArrayAdapter<String> findAdapterU2 = null;
        spinnerU2 = (ElMySpinner) getView().findViewById(R.id.spcaped_U2);
        findAdapterU2 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.acomhs_edV));
        findAdapterU2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerU2.setAdapter(findAdapterU2);
        spinnerU2.setOnItemSelectedListener(spinnerListener);
        spinnerU2.setOnTouchListener(editTouchListener);
        spinnerU2.setSelection(4);

        // The find spinner gets its own listener so that a change also reconfigures which fields
        // are enabled; it is given no initial selection here.
        ArrayAdapter<String> findAdapter = null;
        findSpinner = (ElMySpinner) getView().findViewById(R.id.spin_vdcap_find);
        findAdapter = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.sp_vdcap_find));
        findAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        findSpinner.setAdapter(findAdapter);
        findSpinner.setOnTouchListener(editTouchListener);
        findSpinner.setOnItemSelectedListener(new FindSpinnerListener(this));
    }

    /**
     * Initialized during construction, so it already exists when onActivityCreated attaches it to
     * the unit spinners.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new ModeSpinnerListener(this);

    @Override
    public void onStart() {
        super.onStart();
        // With the restore preference on, saved text, units and unknown are reloaded, using the
        // same defaults as a fresh screen: empty text, unit position 4, unknown 0.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // Each setText fires onTextChanged, which recalculates only if edited is set.
            inputU.setText(savePrefs.getString("capu", ""));
            outputU.setText(savePrefs.getString("capuout", ""));
            inputC1.setText(savePrefs.getString("capC1", ""));
            inputC2.setText(savePrefs.getString("capC2", ""));
            findSpinner.setSelection(savePrefs.getInt("vdcapwho", 0));
            // Called directly so the enabled fields are right before recalculate(true) below reads
            // isEnabled.
            selectUnknown(savePrefs.getInt("vdcapwho", 0));
            spinnerU1.setSelection(savePrefs.getInt("edv1", 4));
            spinnerC1.setSelection(savePrefs.getInt("edc1", 4));
            spinnerC2.setSelection(savePrefs.getInt("edc2", 4));
            spinnerU2.setSelection(savePrefs.getInt("edv2", 4));
            inputU.requestFocus();
        } else {
            selectUnknown(0);
        }
        inputU.requestFocus();
        // Passing true forces one full calculation from the restored or empty fields, whatever
        // edited holds.
        recalculate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset so text set on the next start does not trigger recalculate through onTextChanged
        // until edited is set again.
        edited = false;
        // Keys mirror those read in onStart; commit writes synchronously before the method
        // returns.
        SharedPreferences.Editor ed = savePrefs.edit();
        ed.putInt("vdcapwho", findSpinner.getSelectedItemPosition());
        ed.putString("capu", inputU.getText().toString());
        ed.putString("capuout", outputU.getText().toString());
        ed.putString("capC1", inputC1.getText().toString());
        ed.putString("capC2", inputC2.getText().toString());
        ed.putInt("edv1", spinnerU1.getSelectedItemPosition());
        ed.putInt("edc1", spinnerC1.getSelectedItemPosition());
        ed.putInt("edc2", spinnerC2.getSelectedItemPosition());
        ed.putInt("edv2", spinnerU2.getSelectedItemPosition());
        ed.commit();
    }

    /**
     * Blanks and hides the result text, shows the error bar and lets the inherited validateAll
     * fill it; used for unparsable, zero and out-of-range input.
     */
    final void showInputError() {
        outputResult.setText("");
        outputResult.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);
        this.validateAll(errorBar);
    }

    // Enables every input except the one chosen as the unknown
    void selectUnknown(int tag) {
        // Each case disables the chosen field, its unit spinner and its focusability so it cannot
        // take focus, and enables the other three; positions outside 0 to 3 change nothing.
        switch (tag) {
            case 0:
                outputLabel.setText(getResources().getString(R.string.vdcap_output_v));
                outputU.setEnabled(false);
                outputU.setFocusable(false);
                outputU.setFocusableInTouchMode(false);
                spinnerU2.setEnabled(false);
                inputU.setEnabled(true);
                inputU.setFocusable(true);
                inputU.setFocusableInTouchMode(true);
                spinnerU1.setEnabled(true);
                inputC1.setEnabled(true);
                inputC1.setFocusable(true);
                inputC1.setFocusableInTouchMode(true);
                spinnerC1.setEnabled(true);
                inputC2.setEnabled(true);
                inputC2.setFocusable(true);
                inputC2.setFocusableInTouchMode(true);
                spinnerC2.setEnabled(true);
                break;
            case 1:
                outputLabel.setText(getResources().getString(R.string.vdcap_input_v));
                outputU.setEnabled(true);
                outputU.setFocusable(true);
                outputU.setFocusableInTouchMode(true);
                spinnerU2.setEnabled(true);
                inputU.setEnabled(false);
                inputU.setFocusable(false);
                inputU.setFocusableInTouchMode(false);
                spinnerU1.setEnabled(false);
                inputC1.setEnabled(true);
                inputC1.setFocusable(true);
                inputC1.setFocusableInTouchMode(true);
                spinnerC1.setEnabled(true);
                inputC2.setEnabled(true);
                inputC2.setFocusable(true);
                inputC2.setFocusableInTouchMode(true);
                spinnerC2.setEnabled(true);
                // inputU has just lost focusability, so focus moves to C1.
                inputC1.requestFocus();
                break;
            case 2:
                outputLabel.setText(getResources().getString(R.string.vdcap_c1));
                inputU.setEnabled(true);
                inputU.setFocusable(true);
                inputU.setFocusableInTouchMode(true);
                spinnerU1.setEnabled(true);
                outputU.setEnabled(true);
                outputU.setFocusable(true);
                outputU.setFocusableInTouchMode(true);
                spinnerU2.setEnabled(true);
                inputC1.setEnabled(false);
                inputC1.setFocusable(false);
                inputC1.setFocusableInTouchMode(false);
                spinnerC1.setEnabled(false);
                inputC2.setEnabled(true);
                inputC2.setFocusable(true);
                inputC2.setFocusableInTouchMode(true);
                spinnerC2.setEnabled(true);
                break;
            case 3:
                outputLabel.setText(getResources().getString(R.string.vdcap_c2));
                inputU.setEnabled(true);
                inputU.setFocusable(true);
                inputU.setFocusableInTouchMode(true);
                spinnerU1.setEnabled(true);
                outputU.setEnabled(true);
                outputU.setFocusable(true);
                outputU.setFocusableInTouchMode(true);
                spinnerU2.setEnabled(true);
                inputC1.setEnabled(true);
                inputC1.setFocusable(true);
                inputC1.setFocusableInTouchMode(true);
                spinnerC1.setEnabled(true);
                inputC2.setEnabled(false);
                inputC2.setFocusable(false);
                inputC2.setFocusableInTouchMode(false);
                spinnerC2.setEnabled(false);
                break;
        }
    }

    // Capacitive divider: Uout = Uin * C1 / (C1 + C2), solved for the selected unknown
    private boolean calculate(double uIn, double uOut,
                              double c1, double c2, int unitU, int unitC, int unitC2, int unitU2) {
        // Each raw value is scaled by its own unit position: unitU pairs with uIn, unitU2 with
        // uOut, unitC with c1 and unitC2 with c2.
        double input = this.calculator.scaleByUnit(uIn, unitU);
        double output = this.calculator.scaleByUnit(uOut, unitU2);
        double cap1 = this.calculator.scaleByUnit(c1, unitC);
        double cap2 = this.calculator.scaleByUnit(c2, unitC2);
        // The branch is chosen by findSpinner, not by the arguments; each branch ignores the
        // argument for the disabled unknown field.
        switch (findSpinner.getSelectedItemPosition()) {
            case 0:
                // With equal units, Uin 10, C1 4 and C2 6 give 10 * 4 / 10 = 4.
                double value = input * (cap1 / (cap1 + cap2));
                // Element 0 becomes the field text and element 2 is parsed as the position for the
                // matching unit spinner.
                String[] parts = this.calculator.splitEngineering(value, "V", 3);
                // Cleared before the writes below, since setText calls onTextChanged synchronously
                // and would otherwise start a nested recalculate.
                recalcEnabled = false;
                this.spinnerU2.setSelection(Integer.parseInt(parts[2]));
                this.outputU.setText(parts[0]);
                this.outputResult.setText(this.calculator.formatEngineering(value, "V", 2));
                break;
            case 1:
                // Inverse of case 0: Uout 4, C1 4 and C2 6 give (10 / 4) * 4 = 10.
                double value2 = ((cap1 + cap2) / cap1) * output;
                String[] parts2 = this.calculator.splitEngineering(value2, "V", 3);
                recalcEnabled = false;
                this.spinnerU1.setSelection(Integer.parseInt(parts2[2]));
                this.inputU.setText(parts2[0]);
                this.outputResult.setText(this.calculator.formatEngineering(value2, "V", 2));
                break;
            case 2:
                // A divider's output stays below its input, and this check also keeps the
                // denominator below from being zero or negative; the error path returns false
                // before recalcEnabled has been cleared.
                if (output >= input) {
                    showToast(R.string.vd_err);
                    this.showInputError();
                    return false;
                } else {
                    // Uin 10, Uout 4 and C2 6 give 4 * 6 / (10 - 4) = 4, matching the case 0
                    // example.
                    double value3 = (output * cap2) / (input - output);
                    String[] parts3 = this.calculator.splitEngineering(value3, "F", 3);
                    recalcEnabled = false;
                    this.spinnerC1.setSelection(Integer.parseInt(parts3[2]));
                    this.inputC1.setText(parts3[0]);
                    this.outputResult.setText(this.calculator.formatEngineering(value3, "F", 2));
                    // The break sits inside else and the if branch returns, so control never falls
                    // through into case 3.
                    break;
                }
            case 3:
                if (output >= input) {
                    showToast(R.string.vd_err);
                    this.showInputError();
                    return false;
                } else {
                    // Uin 10, C1 4 and Uout 4 give 10 * 4 / 4 - 4 = 6, again matching the case 0
                    // example.
                    double value4 = (input * cap1) / output - cap1;
                    String[] parts4 = this.calculator.splitEngineering(value4, "F", 3);
                    recalcEnabled = false;
                    this.spinnerC2.setSelection(Integer.parseInt(parts4[2]));
                    this.inputC2.setText(parts4[0]);
                    this.outputResult.setText(this.calculator.formatEngineering(value4, "F", 2));
                    break;
                }
        }
        // Restored after any successful branch so later user edits recalculate again.
        recalcEnabled = true;
        return true;
    }

    /**
     * Does nothing when b is false; callers pass edited, except onStart, which forces true.
     */
    void recalculate(boolean b) {
        if (b) {
            // Disabled fields are not parsed and keep these starting values; the zero check below
            // skips them too.
            double uIn = 0;
            double uOut = 1;
            double c1 = 0;
            double c2 = 0;
            // Empty or malformed text makes parseDouble throw, which is reported through the error
            // bar instead of a result.
            try {
                if (inputU.isEnabled()) {
                    uIn = Double.parseDouble(inputU.getText().toString());
                }
                if (outputU.isEnabled()) {
                    uOut = Double.parseDouble(outputU.getText().toString());
                }
                if (inputC1.isEnabled()) {
                    c1 = Double.parseDouble(inputC1.getText().toString());
                }
                if (inputC2.isEnabled()) {
                    c2 = Double.parseDouble(inputC2.getText().toString());
                }
            } catch (Exception e) {
                showInputError();
                return;
            }
            // Zero in any enabled field is rejected before calculate; for example Uout = 0 would
            // divide by zero in case 3 and C1 = 0 in case 1.
            if (((uIn == 0) && inputU.isEnabled())
                    || ((uOut == 0) && outputU.isEnabled())
                    || ((c1 == 0) && inputC1.isEnabled())
                    || ((c2 == 0) && inputC2.isEnabled())) {
                showInputError();
                return;
            }
            // Unit positions are passed in the order calculate expects: U1, C1, C2, U2.
            if (this.calculate(uIn, uOut, c1, c2,
                    spinnerU1.getSelectedItemPosition(),
                    spinnerC1.getSelectedItemPosition(),
                    spinnerC2.getSelectedItemPosition(),
                    spinnerU2.getSelectedItemPosition())) {
                // The error bar is swapped for the result only on success; on failure calculate
                // has already shown the error.
                errorBar.setVisibility(View.GONE);
                outputResult.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped while calculate writes its result back; otherwise each change in any field
        // reruns recalculate with the current edited flag.
        if (recalcEnabled) {
            recalculate(edited);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
