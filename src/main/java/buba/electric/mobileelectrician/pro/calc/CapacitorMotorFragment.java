/*
 * Computes a capacitance in microfarads, a capacitance range and a voltage from a current, a
 * supply voltage, a frequency and a spinner-selected variant. It can also fill the current in from
 * power, a second voltage, a power factor and an efficiency. e() binds the widgets and attaches
 * the listener classes, which call back into updateResults, clearResults, computeCurrent and
 * computePower through package-visible fields. l() restores the inputs from savedPrefs when a
 * default preference is on, and n() writes them back. The inherited edited flag gates
 * recalculation: updateResults(false) returns at once.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class CapacitorMotorFragment extends CalcKeypadFragment {
    /**
     * Formats every displayed number and supplies the threePhaseCurrent and threePhasePower
     * arithmetic.
     */
    NumberFormatter calculator;
    RadioButton currentModeRadio;
    TableRow cosRow;
    TableRow phaseRow;
    RadioButton powerModeRadio;
    private SharedPreferences savedPrefs;
    private SharedPreferences defaultPrefs;
    private InputError errorBar;
    private TextView capacitanceRangeView;
    private TextView capacitanceResultView;
    private TextView voltageResultView;
    TableRow voltageRow;
    /**
     * Set only in e() from R.bool.has_three_panes; when true, the back button click does nothing.
     */
    boolean threePane = false;
    /**
     * All input fields stay null until e() binds them, so no listener or compute method may run
     * before then.
     */
    ElMyEdit voltageInput = null;
    ElMyEdit frequencyInput = null;
    ElMyEdit voltage3Input = null;
    ElMyEdit currentInput = null;
    ElMyEdit powerInput = null;
    ElMyEdit efficiencyInput = null;
    ElMyEdit cosInput = null;
    ElMySpinner variantSpinner = null;
    /**
     * PowerTextWatcher checks powerMode first. True fills powerInput from the current; otherwise a
     * true currentMode fills currentInput from the power.
     */
    boolean powerMode = false;
    boolean currentMode = true;
    String lastFirstValue = "";
    String lastSecondValue = "";

    public CapacitorMotorFragment() {
        calculator = new NumberFormatter();
    }

    /**
     * Derives the three-phase motor current from power and motor voltage. Returns 0 if any field
     * fails to parse or if power or voltage is not positive. A zero power factor or efficiency
     * also clears the results.
     */
    final double computeCurrent() {
        double power;
        double voltage;
        double powerFactor;
        double efficiency;

        try {
            power = Double.parseDouble(powerInput.getText().toString());
            voltage = Double.parseDouble(voltage3Input.getText().toString());
            powerFactor = Double.parseDouble(cosInput.getText().toString());
            efficiency = Double.parseDouble(efficiencyInput.getText().toString());
        } catch (Exception e) {
            return 0.0;
        }

        // A parse failure or a non-positive power or voltage returns 0 without touching the result
        // views.
        if (power <= 0.0 || voltage <= 0.0) {
            return 0.0;
        }
        // Only an exact zero is caught here, so a negative power factor or efficiency reaches the
        // calculator.
        if (powerFactor == 0.0 || efficiency == 0.0) {
            clearResults();
            return 0.0;
        }
        return calculator.threePhaseCurrent(power, powerFactor, efficiency, voltage);
    }

    /**
     * Mirrors computeCurrent with the roles swapped: it reads the current instead of the power and
     * returns a power, with the same zero and parse-failure handling.
     */
    final double computePower() {
        double current;
        double voltage;
        double powerFactor;
        double efficiency;

        try {
            current = Double.parseDouble(currentInput.getText().toString());
            voltage = Double.parseDouble(voltage3Input.getText().toString());
            powerFactor = Double.parseDouble(cosInput.getText().toString());
            efficiency = Double.parseDouble(efficiencyInput.getText().toString());
        } catch (Exception e) {
            return 0.0;
        }

        if (current <= 0.0 || voltage <= 0.0) {
            return 0.0;
        }
        if (powerFactor == 0.0 || efficiency == 0.0) {
            clearResults();
            return 0.0;
        }
        return calculator.threePhasePower(current, powerFactor, efficiency, voltage);
    }

    /**
     * Shared reset for empty or unusable input. INVISIBLE keeps the result's layout space, and the
     * error bar is shown and passed to validateAll.
     */
    final void clearResults() {
        capacitanceResultView.setText("");
        capacitanceResultView.setVisibility(View.INVISIBLE);
        errorBar.setVisibility(View.VISIBLE);
        validateAll(errorBar);
        capacitanceRangeView.setText("");
        voltageResultView.setText("");
    }

    /**
     * Reads current, voltage and frequency, picks two factors from the spinner position, and
     * writes the capacitance, its range and a voltage. Callers pass edited, so nothing is
     * recalculated until that flag is set.
     */
    void updateResults(boolean isEdited) {
        if (!isEdited) {
            return;
        }

        double current;
        double voltage1;
        double frequency;

        try {
            current = Double.parseDouble(currentInput.getText().toString());
            voltage1 = Double.parseDouble(voltageInput.getText().toString());
            frequency = Double.parseDouble(frequencyInput.getText().toString());
        } catch (Exception e) {
            clearResults();
            return;
        }

        // Only exact zeros are rejected; negative inputs pass through and give negative results.
        if (current == 0.0 || voltage1 == 0.0 || frequency == 0.0) {
            clearResults();
            return;
        }

        // Position 0 gives factors 3 and 1.15, position 1 gives √3 and 1.15, position 2 gives 1
        // and 2.2, and position 3 gives √3 and 2.2. Any other position keeps the defaults √3 and
        // 1.15.
        int selected;
        double capacitanceFactor = Math.sqrt(3.0);
        double voltageFactor = 1.15;
        selected = variantSpinner.getSelectedItemPosition();

        if (selected == 0) {
            capacitanceFactor = 3.0;
        }
        if (selected == 2) {
            voltageFactor = 2.2;
            capacitanceFactor = 1.0;
        }
        if (selected == 3) {
            voltageFactor = 2.2;
        }

        // Working capacitance in microfarads for the selected connection scheme
        double capacitance = (current
                / (2.0 * Math.PI * frequency * voltage1))
                * capacitanceFactor
                / 2.0
                * 1000000.0;

        // For 2 A, 220 V, 50 Hz at position 1: 2 / (2π·50·220) ≈ 2.894e-5, times √3 ≈ 5.012e-5,
        // halved ≈ 2.506e-5, so about 25 µF. Position 0 gives about 43 µF and position 2 about 14
        // µF.
        capacitanceResultView.setText(calculator.format(capacitance, 0) + " µF");
        // The range runs from 2.5 to 3 times the working value, so about 25 µF gives roughly 63 µF
        // to 75 µF.
        capacitanceRangeView.setText(
                calculator.format(capacitance * 2.5, 0)
                        + " µF - "
                        + calculator.format(capacitance * 3.0, 0)
                        + " µF"
        );
        // With 220 V the factor 1.15 gives 253 V, and the factor 2.2 gives 484 V.
        voltageResultView.setText(calculator.format(voltage1 * voltageFactor, 0) + " V");
        // Reverses clearResults: the error bar is removed from the layout and the result becomes
        // visible.
        errorBar.setVisibility(View.GONE);
        capacitanceResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        layoutRes = R.layout.calc_cap_motor;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        // A private preferences file named from a string resource, holding the keys n() writes and
        // l() reads.
        savedPrefs = c().getSharedPreferences(a(R.string.c3to1save_name), Context.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

        if (d().getBoolean(R.bool.has_three_panes)) {
            threePane = true;
        }

        errorBar = (InputError) k().findViewById(R.id.errBar);
        capacitanceRangeView = (TextView) k().findViewById(R.id.f31f_rescp);
        capacitanceResultView = (TextView) k().findViewById(R.id.f31f_rescw);
        voltageResultView = (TextView) k().findViewById(R.id.f31f_rescu);

        voltageInput = (ElMyEdit) k().findViewById(R.id.f3f1_inputU);
        // TYPE_NULL keeps the system soft keyboard from opening for these fields; input goes
        // through the inherited touch and focus listeners.
        voltageInput.setInputType(InputType.TYPE_NULL);
        voltageInput.setOnTouchListener(focusTouchListener);
        voltageInput.setOnFocusChangeListener(focusChangeListener);
        voltageInput.setFilters(new InputFilter[]{new NumericInputFilter()});

        frequencyInput = (ElMyEdit) k().findViewById(R.id.f3f1_inputF);
        frequencyInput.setInputType(InputType.TYPE_NULL);
        frequencyInput.setOnTouchListener(focusTouchListener);
        frequencyInput.setOnFocusChangeListener(focusChangeListener);
        frequencyInput.setFilters(new InputFilter[]{new NumericInputFilter()});

        voltage3Input = (ElMyEdit) k().findViewById(R.id.f3f1_inputU3);
        voltage3Input.setInputType(InputType.TYPE_NULL);
        voltage3Input.setOnTouchListener(focusTouchListener);
        voltage3Input.setOnFocusChangeListener(focusChangeListener);
        voltage3Input.setFilters(new InputFilter[]{new NumericInputFilter()});
        // The second voltage, power factor and efficiency fields start disabled and are enabled
        // only on the power-entry path (CurrentModeButtonListener, or l() when the saved key "rbp"
        // is true).
        voltage3Input.setEnabled(false);

        currentInput = (ElMyEdit) k().findViewById(R.id.f13f_editi);
        currentInput.setInputType(InputType.TYPE_NULL);
        currentInput.setOnTouchListener(focusTouchListener);
        currentInput.setOnFocusChangeListener(focusChangeListener);
        currentInput.setFilters(new InputFilter[]{new NumericInputFilter()});

        powerInput = (ElMyEdit) k().findViewById(R.id.f13f_editp);
        powerInput.setInputType(InputType.TYPE_NULL);
        powerInput.setOnTouchListener(focusTouchListener);
        powerInput.setOnFocusChangeListener(focusChangeListener);
        powerInput.setFilters(new InputFilter[]{new NumericInputFilter()});
        // Power entry starts disabled and unfocusable, matching the initial state in which current
        // is the field the user types.
        powerInput.setEnabled(false);
        powerInput.setFocusableInTouchMode(false);
        powerInput.setFocusable(false);

        cosInput = (ElMyEdit) k().findViewById(R.id.f31f_seditcosF);
        cosInput.setInputType(InputType.TYPE_NULL);
        cosInput.setOnTouchListener(focusTouchListener);
        cosInput.setOnFocusChangeListener(focusChangeListener);
        cosInput.setFilters(new InputFilter[]{new NumericInputFilter()});
        cosInput.setEnabled(false);

        efficiencyInput = (ElMyEdit) k().findViewById(R.id.f31f_seditkpd);
        efficiencyInput.setInputType(InputType.TYPE_NULL);
        efficiencyInput.setOnTouchListener(focusTouchListener);
        efficiencyInput.setOnFocusChangeListener(focusChangeListener);
        efficiencyInput.setFilters(new InputFilter[]{new NumericInputFilter()});
        efficiencyInput.setEnabled(false);

        currentModeRadio = (RadioButton) k().findViewById(R.id.f13f_rbi);
        currentModeRadio.setOnTouchListener(editTouchListener);
        powerModeRadio = (RadioButton) k().findViewById(R.id.f13f_rbp);
        powerModeRadio.setOnTouchListener(editTouchListener);

        cosRow = (TableRow) k().findViewById(R.id.f31frowcos);
        // These three rows stay hidden until the power-entry path shows them.
        cosRow.setVisibility(View.GONE);
        voltageRow = (TableRow) k().findViewById(R.id.f31frowu);
        voltageRow.setVisibility(View.GONE);
        phaseRow = (TableRow) k().findViewById(R.id.f31frowph);
        phaseRow.setVisibility(View.GONE);

        Button backButton = (Button) k().findViewById(R.id.button_back);
        // In three-pane mode the button keeps its layout visibility, and BackButtonListener2
        // ignores clicks.
        if (!threePane) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackButtonListener2(this));

        Button clearButton = (Button) k().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new ClearButtonListener2(this));

        // The pairing is crossed by name. currentModeRadio gets PowerModeButtonListener, which
        // enables current entry and sets powerMode. powerModeRadio gets CurrentModeButtonListener,
        // which enables power entry and sets currentMode.
        currentModeRadio.setOnClickListener(new PowerModeButtonListener(this));
        powerModeRadio.setOnClickListener(new CurrentModeButtonListener(this));

        variantSpinner = (ElMySpinner) k().findViewById(R.id.f31f_variant);
        ArrayAdapter spinnerAdapter = new SpinnerAdapter(
                c(),
                d().getStringArray(R.array.f31f_select_type)
        );
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        variantSpinner.setAdapter(spinnerAdapter);
        variantSpinner.setOnTouchListener(editTouchListener);
        variantSpinner.setOnItemSelectedListener(new SpinnerRecalcListener2(this));

        powerInput.addTextChangedListener(new CrossFillWatcherA(this));
        currentInput.addTextChangedListener(new CrossFillWatcherB(this));
        cosInput.addTextChangedListener(new PowerFactorWatcher(this));
        efficiencyInput.addTextChangedListener(new EfficiencyWatcher(this));
        // Voltage and frequency each get their own VoltageTextWatcher. voltage3Input's watcher
        // first refills power or current and then recalculates.
        voltageInput.addTextChangedListener(new VoltageTextWatcher(this));
        frequencyInput.addTextChangedListener(new VoltageTextWatcher(this));
        voltage3Input.addTextChangedListener(new PowerTextWatcher(this));
    }

    @Override
    public void l() {
        super.l();

        // Restoring happens only when "checkbox_vsd_preference" is true; otherwise the widgets
        // keep the state e() gave them. powerMode is read from "rbi" because a checked
        // currentModeRadio is the state in which PowerModeButtonListener sets powerMode.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            powerMode = savedPrefs.getBoolean("rbi", true);
            currentMode = savedPrefs.getBoolean("rbp", false);
            variantSpinner.setSelection(savedPrefs.getInt("type", 0));
            powerModeRadio.setChecked(savedPrefs.getBoolean("rbp", false));
            powerInput.setEnabled(savedPrefs.getBoolean("rbp", false));
            powerInput.setFocusable(savedPrefs.getBoolean("rbp", false));
            powerInput.setFocusableInTouchMode(savedPrefs.getBoolean("rbp", false));
            currentModeRadio.setChecked(savedPrefs.getBoolean("rbi", true));
            currentInput.setEnabled(savedPrefs.getBoolean("rbi", true));
            currentInput.setFocusable(savedPrefs.getBoolean("rbi", true));
            currentInput.setFocusableInTouchMode(savedPrefs.getBoolean("rbi", true));
            // Each setText fires its field's watcher. voltage3Input is set last, so its watcher
            // derives power or current from the already restored fields. Missing keys default to
            // 220, 50 and 220.
            cosInput.setText(savedPrefs.getString("cos", ""));
            efficiencyInput.setText(savedPrefs.getString("kpd", ""));
            currentInput.setText(savedPrefs.getString("i", ""));
            powerInput.setText(savedPrefs.getString("p", ""));
            voltageInput.setText(savedPrefs.getString("u", "220"));
            frequencyInput.setText(savedPrefs.getString("f", "50"));
            voltage3Input.setText(savedPrefs.getString("u3", "220"));

            // The saved "rbp" state reproduces the power-entry layout that
            // CurrentModeButtonListener builds.
            if (savedPrefs.getBoolean("rbp", false)) {
                cosRow.setVisibility(View.VISIBLE);
                voltageRow.setVisibility(View.VISIBLE);
                phaseRow.setVisibility(View.VISIBLE);
                voltage3Input.setEnabled(true);
                voltage3Input.setFocusableInTouchMode(true);
                voltage3Input.setFocusable(true);
                cosInput.setEnabled(true);
                cosInput.setFocusableInTouchMode(true);
                cosInput.setFocusable(true);
                efficiencyInput.setEnabled(true);
                efficiencyInput.setFocusableInTouchMode(true);
                efficiencyInput.setFocusable(true);
            } else {
                voltage3Input.setEnabled(false);
                cosInput.setEnabled(false);
                efficiencyInput.setEnabled(false);
                cosRow.setVisibility(View.GONE);
                voltageRow.setVisibility(View.GONE);
                phaseRow.setVisibility(View.GONE);
            }
        }

        voltageInput.requestFocus();
        // Passing true forces one calculation even though n() left edited false.
        updateResults(true);
    }

    @Override
    public void n() {
        super.n();
        // edited is cleared, so updateResults calls from later text changes return early until
        // edited is set again.
        edited = false;
        SharedPreferences.Editor editor = savedPrefs.edit();
        editor.putBoolean("rbi", currentModeRadio.isChecked());
        editor.putBoolean("rbp", powerModeRadio.isChecked());
        editor.putInt("type", variantSpinner.getSelectedItemPosition());
        editor.putString("i", currentInput.getText().toString());
        editor.putString("p", powerInput.getText().toString());
        editor.putString("u", voltageInput.getText().toString());
        editor.putString("f", frequencyInput.getText().toString());
        editor.putString("u3", voltage3Input.getText().toString());
        editor.putString("cos", cosInput.getText().toString());
        editor.putString("kpd", efficiencyInput.getText().toString());
        // commit() writes synchronously; its boolean result is not checked.
        editor.commit();
    }
}
