/*
 * Computes the voltage drop along a cable from current or power, voltage, power factor, length,
 * cross-section, conductor material and temperature, and shows it as a percentage, as volts lost
 * and as the voltage left at the far end. onActivityCreated binds the views and wires listeners,
 * onStart restores saved inputs when the save preference is on, and onPause writes them back. Text
 * watchers and spinner listeners call back into powerFromCurrent, currentFromPower and
 * updateResults, sharing state through package-visible fields such as the mode flags, previousCos
 * and the edit fields. updateResults either fills the three result views or hands off to
 * showError.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;

/**
 * Also serves as the text watcher for the temperature and length fields; only onTextChanged does
 * any work, the other two callbacks are empty.
 */
public class DropCalcFragment extends CalcKeypadFragment implements TextWatcher{

    /**
     * The three result views hold the drop in percent, the drop in volts and the remaining end
     * voltage; showError blanks the last two on every call.
     */
    private TextView dropPercentView;
    private TextView dropVoltageView;
    private TextView endVoltageView;
    /**
     * defaultPrefs holds the app-wide checkbox_vsd_preference switch that decides whether inputs
     * are restored; lossPrefs is the private store this screen saves its inputs into.
     */
    private SharedPreferences defaultPrefs;
    private SharedPreferences lossPrefs;
    /**
     * Shown in place of the percent result when inputs are missing or invalid, and hidden again by
     * a successful calculation.
     */
    private InputError errorBar;

    /**
     * Set from the has_three_panes resource in onActivityCreated; when true the back button stays
     * hidden and BackClickListener does nothing.
     */
    boolean threePanes = false;
    private ElMySpinner materialSpinner = null;
    private ElMySpinner phaseSpinner = null;
    /**
     * Package-visible so listener classes can reach it; its item list is rebuilt in place by
     * refreshSectionList when the section unit changes.
     */
    ElMySpinner sectionSpinner = null;
    /**
     * Unit selectors read by updateResults: edSectionSpinner picks which section table
     * sectionSpinner's position indexes, edLengthSpinner position 1 is converted as feet and
     * edTempSpinner position 1 as Fahrenheit.
     */
    private ElMySpinner edSectionSpinner = null;
    private ElMySpinner edLengthSpinner = null;
    private ElMySpinner edTempSpinner = null;
    ElMyEdit cosEdit = null;
    ElMyEdit lengthEdit = null;
    ElMyEdit voltageEdit = null;
    ElMyEdit powerEdit = null;
    ElMyEdit currentEdit = null;
    ElMyEdit tempEdit = null;
    RadioButton currentRadio = null;
    RadioButton powerRadio = null;
    /**
     * currentMode derives power from the entered current, powerMode derives current from the
     * entered power; PowerModeClickListener sets the two as a pair.
     */
    boolean currentMode = true;
    boolean powerMode = false;
    /**
     * Text of the cos field just before an edit, captured by CosTextWatcher so that a value above
     * 1 can be put back.
     */
    String previousCos = "";
    private WireTables wireTables = new WireTables();
    /**
     * Does both the number formatting and the electrical formulas; a new instance replaces it on
     * each onStart.
     */
    NumberFormatter calculator = new NumberFormatter();
    /**
     * Backs sectionSpinner; refreshSectionList clears and refills this adapter instead of
     * installing a new one.
     */
    private ArrayAdapter sectionAdapter = null;

    @Override
    public void afterTextChanged(Editable edt) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Derives power from the current, voltage and cos fields. An unparsable field, or a current or
     * voltage of zero or less, yields 0 without any error display; a cos of exactly 0 also yields
     * 0 but first shows the error state. Phase positions 0 and 1 use the single-phase formula,
     * every other position the three-phase one, matching the split in updateResults.
     */
    final double powerFromCurrent() {
        double result;
        double current;
        double voltage;
        double cos;
        try {
            current = Double.parseDouble(currentEdit.getText().toString());
            voltage = Double.parseDouble(voltageEdit.getText().toString());
            cos = Double.parseDouble(cosEdit.getText().toString());
        } catch (Exception e) {
            return 0;
        }
        if (current <= 0 || voltage <= 0) return 0;
        else {
            if (cos == 0) {
                showError(0);
                return 0;
            } else {
                switch (phaseSpinner.getSelectedItemPosition()) {
                    case 0:
                    case 1:
                        result = calculator.powerSinglePhase(current, cos, 1, voltage);
                        break;
                    default:
                        result = calculator.powerThreePhase(current, cos, 1, voltage);
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Mirror of powerFromCurrent: it derives current from the given power text, with the same 0
     * returns and the same phase split.
     */
    double currentFromPower(String powerText) {
        double result;
        double power;
        double voltage;
        double cos;
        try {
            power = Double.parseDouble(powerText);
            voltage = Double.parseDouble(voltageEdit.getText().toString());
            cos = Double.parseDouble(cosEdit.getText().toString());
        } catch (Exception e) {
            return 0;
        }
        if (power <= 0 || voltage <= 0) return 0;
        else {
            if (cos == 0) {
                showError(0);
                return 0;
            } else {
                switch (phaseSpinner.getSelectedItemPosition()) {
                    case 0:
                    case 1:
                        result = calculator.singlePhaseCurrent(power, cos, 1, voltage);
                        break;
                    default:
                        result = calculator.threePhaseCurrent(power, cos, 1, voltage);
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Rebuilds the section list for the given unit only when state is true. Unit 0 loads the
     * numeric sectionValues and, if the old selection index is past the new last index, moves the
     * selection to the last entry; any other unit loads altSectionLabels with no such clamp. An
     * adapter that currently holds no items is left as is. The result is then recalculated with
     * the current edited flag.
     */
    void refreshSectionList(int unit, boolean state) {
        if (state) {
            int select = sectionSpinner.getSelectedItemPosition();
            switch (unit) {
                case 0:
                    if (sectionAdapter.getCount() != 0) {
                        sectionAdapter.clear();
                        // String.valueOf keeps the double form, so a table value of 6 is listed as
                        // "6.0".
                        for (double I : wireTables.sectionValues) sectionAdapter.add(String.valueOf(I));
                        if (select > wireTables.sectionValues.length - 1) sectionSpinner.setSelection(wireTables.sectionValues.length - 1);
                    }
                    break;
                default:
                    if (sectionAdapter.getCount() != 0) {
                        sectionAdapter.clear();
                        for (String section : wireTables.altSectionLabels) sectionAdapter.add(section);
                    }
                    break;
            }
            updateResults(edited);
        }
    }

    /**
     * Does nothing unless edited is true. It parses all six numeric fields; any unparsable field,
     * a zero power while powerEdit is disabled, or a zero current, power, voltage, cos or length
     * sends it to showError(0), while temperature alone may be zero. A drop above 100 percent goes
     * to showError(1); otherwise the three result views are filled.
     */
    void updateResults(boolean edited) {
        if (edited) {
            double current;
            double power;
            double voltage;
            double temp;
            double cos;
            double length;

            try {
                current = Double.parseDouble(currentEdit.getText().toString());
                power = Double.parseDouble(powerEdit.getText().toString());
                voltage = Double.parseDouble(voltageEdit.getText().toString());
                temp = Double.parseDouble(tempEdit.getText().toString());
                cos = Double.parseDouble(cosEdit.getText().toString());
                length = Double.parseDouble(lengthEdit.getText().toString());

            } catch (Exception e) {
                showError(0);
                return;
            }
            if (power == 0 && !powerEdit.isEnabled()) {
                showError(0);
                return;
            }
            if (current != 0 && power != 0 && voltage != 0 && cos != 0 && length != 0) {
                // Spinner positions are read fresh on each call, so a changed unit or phase takes
                // effect on the next recalculation.
                int mat = materialSpinner.getSelectedItemPosition();
                int sort = phaseSpinner.getSelectedItemPosition();
                int sect = edSectionSpinner.getSelectedItemPosition();
                int len = edLengthSpinner.getSelectedItemPosition();
                int t = edTempSpinner.getSelectedItemPosition();
                int sec = sectionSpinner.getSelectedItemPosition();
                // Temperature unit position 1 is converted from Fahrenheit to Celsius before the
                // resistivity lookup, e.g. 68 becomes (68 - 32) / 1.8 = 20.
                if (t == 1) {
                    temp = (temp - 32) / 1.8;
                }
                // Resistivity depends on the conductor temperature and on the material position
                // chosen in materialSpinner.
                double p = calculator.resistivity(temp, mat);
                // Length unit position 1 is converted from feet to metres, e.g. 100 becomes 100 *
                // 0.3048 = 30.48.
                if (len == 1) {
                    length = length * .3048;
                }
                // 6 is kept only when the section-unit position is neither 0 nor 1; positions 0
                // and 1 index sectionValues or altSectionValues with sectionSpinner's position.
                double s = 6;
                switch (sect) {
                    case 0:
                        s = wireTables.sectionValues[sec];
                        break;
                    case 1:
                        s = wireTables.altSectionValues[sec];
                        break;
                }
                double drop;
                // Phase positions 0 and 1 (two wires) use the two-wire formula, as the power
                // above does; every later position uses the three-phase one.
                if (sort < 2) {
                    drop = (double) calculator.singlePhaseDrop(current, length, p, voltage, s, cos);
                } else {

                    drop = (double) calculator.threePhaseDrop(current, length, p, voltage, s, cos);
                }
                // The drop is a percentage of the supply voltage; above 100 the end voltage would
                // be negative, so the error text is shown instead of results.
                if (drop > 100) {
                    showError(1);
                } else {
                    dropPercentView.setText(calculator.format(drop, 2) + " %");
                    // Volts lost is voltage / 100 * percent and the end voltage is voltage minus
                    // that, e.g. 230 V with a 2 % drop gives 4.6 V lost and 225.4 V at the end.
                    dropVoltageView.setText(calculator.format(voltage / 100.0 * drop, 2) + " V");
                    endVoltageView.setText(calculator.format(voltage - (drop * (voltage / 100.0)), 2) + " V");
                    // Hiding the error bar and showing the percent view undoes what showError(0)
                    // did on an earlier call.
                    errorBar.setVisibility(View.GONE);
                    dropPercentView.setVisibility(View.VISIBLE);
                }
            } else {
                showError(0);
            }
        } else {
            return;
        }
    }

    /**
     * Position 0 stands for missing or invalid input: the percent result is blanked and hidden,
     * and the error bar is shown and passed to the inherited validateAll. Any other position
     * leaves the percent view's visibility as it is and writes the err_drop message into it. Both
     * branches clear the volts-lost and end-voltage texts.
     */
    void showError(int position) {
        if (position == 0) {
            dropPercentView.setText("");
            dropPercentView.setVisibility(View.INVISIBLE);
            errorBar.setVisibility(View.VISIBLE);
            validateAll(errorBar);
        } else {
            dropPercentView.setText(getResources().getString(R.string.err_drop));
        }
        dropVoltageView.setText("");
        endVoltageView.setText("");
    }

    /**
     * Sets the inherited layoutRes to the drop layout and opens both preference stores, which
     * onActivityCreated and onStart read later.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.calc_drop;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lossPrefs = getActivity().getSharedPreferences(getString(R.string.losssave_name), Activity.MODE_PRIVATE);
    }

    /**
     * When checkbox_vsd_preference is on, restores every saved input from lossPrefs; in either
     * case it then focuses the voltage field and forces one calculation.
     */
    @Override
    public void onStart() {
        super.onStart();

        calculator = new NumberFormatter();

        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // для radiobutton
            currentMode = lossPrefs.getBoolean("rbi", true);
            powerMode = lossPrefs.getBoolean("rbp", false);
            // для spinner
            materialSpinner.setSelection(lossPrefs.getInt("mat", 0));
            phaseSpinner.setSelection(lossPrefs.getInt("sort", 0));
            edSectionSpinner.setSelection(lossPrefs.getInt("eds", 0));
            // The section list is rebuilt for the saved unit before the saved section index is
            // applied, so the index selects from the matching list.
            refreshSectionList(lossPrefs.getInt("eds", 0), true);
            sectionSpinner.setSelection(lossPrefs.getInt("sec", 0));
            edLengthSpinner.setSelection(lossPrefs.getInt("edl", 0));
            edTempSpinner.setSelection(lossPrefs.getInt("edt", 0));
            tempEdit.setText(lossPrefs.getString("t", ""));
            //для edit text и его доступностi
            powerRadio.setChecked(lossPrefs.getBoolean("rbp", false));
            // Enabled state and focusability of the power and current fields follow the saved
            // radio states, so only the field being typed into can take focus.
            powerEdit.setEnabled(lossPrefs.getBoolean("rbp", false));
            powerEdit.setFocusable(lossPrefs.getBoolean("rbp", false));
            powerEdit.setFocusableInTouchMode(lossPrefs.getBoolean("rbp", false));
            currentRadio.setChecked(lossPrefs.getBoolean("rbi", true));
            currentEdit.setEnabled(lossPrefs.getBoolean("rbi", true));
            currentEdit.setFocusable(lossPrefs.getBoolean("rbi", true));
            currentEdit.setFocusableInTouchMode(lossPrefs.getBoolean("rbi", true));
            // Each setText below fires that field's watcher; the cos and voltage watchers may
            // rewrite the power or current field, and voltage is set last so its watcher derives
            // from the restored values.
            cosEdit.setText(lossPrefs.getString("cos", ""));
            lengthEdit.setText(lossPrefs.getString("len", ""));
            currentEdit.setText(lossPrefs.getString("i", ""));
            powerEdit.setText(lossPrefs.getString("p", ""));
            voltageEdit.setText(lossPrefs.getString("u", ""));
        }
        voltageEdit.requestFocus();
        // Passing true runs the calculation even when edited is false, as onPause leaves it.
        updateResults(true);
    }

    /**
     * Binds every view and installs listeners, adapters and input filters; the fields set here
     * must be non-null before onStart and onPause use them, and fragment lifecycle runs this
     * method first.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getResources().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }

        Button btn = (Button) getView().findViewById(R.id.button_back);
        // The back button is shown only on layouts without three panes; its listener is attached
        // either way but acts only in that case.
        if (!threePanes) {
            btn.setVisibility(View.VISIBLE);
        }

        btn.setOnClickListener(new BackClickListener(this));

        btn = (Button) getView().findViewById(R.id.button_clear);
        btn.setOnClickListener(new ClearClickListener2(this));

        errorBar = (InputError) getView().findViewById(R.id.errBar);
        cosEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_cos);
        // TYPE_NULL keeps the system soft keyboard from opening for these fields; the inherited
        // focus and touch listeners are attached to each of them.
        cosEdit.setInputType(InputType.TYPE_NULL);
        cosEdit.setOnTouchListener(focusTouchListener);
        cosEdit.setOnFocusChangeListener(focusChangeListener);
        voltageEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_volt);
        voltageEdit.setInputType(InputType.TYPE_NULL);
        voltageEdit.setOnTouchListener(focusTouchListener);
        voltageEdit.setOnFocusChangeListener(focusChangeListener);
        tempEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_temp);
        tempEdit.setInputType(InputType.TYPE_NULL);
        tempEdit.setOnTouchListener(focusTouchListener);
        tempEdit.setOnFocusChangeListener(focusChangeListener);
        // Temperature and length changes go through this fragment's own onTextChanged, which only
        // recalculates and never rewrites other fields.
        tempEdit.addTextChangedListener(this);
        currentEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_i);
        currentEdit.setInputType(InputType.TYPE_NULL);
        currentEdit.setOnTouchListener(focusTouchListener);
        currentEdit.setOnFocusChangeListener(focusChangeListener);
        lengthEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_len);
        lengthEdit.setInputType(InputType.TYPE_NULL);
        lengthEdit.setOnTouchListener(focusTouchListener);
        lengthEdit.setOnFocusChangeListener(focusChangeListener);
        lengthEdit.addTextChangedListener(this);
        powerEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_p);
        powerEdit.setInputType(InputType.TYPE_NULL);
        powerEdit.setOnTouchListener(focusTouchListener);
        powerEdit.setOnFocusChangeListener(focusChangeListener);
        dropPercentView = (TextView) getView().findViewById(R.id.res_drop);
        dropVoltageView = (TextView) getView().findViewById(R.id.res_drop_volt);
        endVoltageView = (TextView) getView().findViewById(R.id.res_drop_end);

        // With the preference off nothing is restored in onStart, so the screen starts in current
        // mode with the power field locked.
        if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            powerEdit.setEnabled(false);
            powerEdit.setFocusable(false);
            powerEdit.setFocusableInTouchMode(false);
        }
        materialSpinner = (ElMySpinner) getView().findViewById(R.id.spin_drop_mat);
        SpinnerAdapter arrayAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.wire_select_mat));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        materialSpinner.setAdapter(arrayAdapter);
        materialSpinner.setOnTouchListener(editTouchListener);
        materialSpinner.setOnItemSelectedListener(new RecalcSpinnerListener(this));
        phaseSpinner = (ElMySpinner) getView().findViewById(R.id.spin_drop_phase);
        arrayAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.sort_of_current));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        phaseSpinner.setAdapter(arrayAdapter);
        phaseSpinner.setOnTouchListener(editTouchListener);
        phaseSpinner.setOnItemSelectedListener(new WireTypeSpinnerListener2(this));
        sectionSpinner = (ElMySpinner) getView().findViewById(R.id.spin_drop_section);

        // The first section list follows the saved edsec choice when the preference is on;
        // otherwise the numeric sectionValues are listed.
        ArrayList<String> unitsList = new ArrayList<String>();
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            if (lossPrefs.getInt("edsec", 0) == 0)
                for (int i=0; i < wireTables.sectionValues.length; i++) unitsList.add(String.valueOf(wireTables.sectionValues[i]));
            else for (int i=0; i < wireTables.altSectionLabels.length; i++) unitsList.add(wireTables.altSectionLabels[i]);
        } else {
            for (int i=0; i < wireTables.sectionValues.length; i++) unitsList.add(String.valueOf(wireTables.sectionValues[i]));
        }
        sectionAdapter = new SpinnerAdapter(getActivity(), unitsList);
        sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sectionSpinner.setAdapter(sectionAdapter);
        sectionSpinner.setOnTouchListener(editTouchListener);
        sectionSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this));
        edSectionSpinner = (ElMySpinner) getView().findViewById(R.id.spin_drop_edsection);
        arrayAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.ed_section_wire));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        edSectionSpinner.setAdapter(arrayAdapter);
        edSectionSpinner.setOnTouchListener(editTouchListener);
        edSectionSpinner.setOnItemSelectedListener(new TemplateSpinnerListener(this));
        edLengthSpinner = (ElMySpinner) getView().findViewById(R.id.spin_drop_edlen);
        arrayAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.ed_section_len));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        edLengthSpinner.setAdapter(arrayAdapter);
        edLengthSpinner.setOnTouchListener(editTouchListener);
        edLengthSpinner.setOnItemSelectedListener(new SecWireSpinnerListener3(this));

        edTempSpinner = (ElMySpinner) getView().findViewById(R.id.spin_drop_edtemp);
        arrayAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.ed_t_wire));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        edTempSpinner.setAdapter(arrayAdapter);
        edTempSpinner.setOnTouchListener(editTouchListener);
        edTempSpinner.setOnItemSelectedListener(new MatSpinnerListener(this));

        currentRadio = (RadioButton) getView().findViewById(R.id.rb_drop_i);
        currentRadio.setOnTouchListener(editTouchListener);
        currentRadio.setOnClickListener(new ModeToggleClickListener(this));
        powerRadio = (RadioButton) getView().findViewById(R.id.rb_drop_p);
        powerRadio.setOnTouchListener(editTouchListener);
        powerRadio.setOnClickListener(new PowerModeClickListener(this));
        /**
         * Runtime change watcher
         */
        cosEdit.addTextChangedListener(new CosTextWatcher(this));
        // Cos and voltage edits recompute the derived power or current before recalculating; the
        // current and power fields get their own watcher classes.
        voltageEdit.addTextChangedListener(new VoltageTextWatcher(this));
        currentEdit.addTextChangedListener(new ResultTextWatcher(this));
        powerEdit.addTextChangedListener(new InputTextWatcher(this));
        /**
         * set input filters
         */
        lengthEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        powerEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        voltageEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        currentEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        cosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        tempEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
    }

    /**
     * Clearing edited makes updateResults return at once for watcher calls until the flag is set
     * again or onStart passes true.
     */
    @Override
    public void onPause() {
        super.onPause();
        edited = false;
        // Inputs are saved whether or not checkbox_vsd_preference is on; only restoring in onStart
        // depends on it. Field texts are stored raw as strings.
        SharedPreferences.Editor ed = lossPrefs.edit();
        ed.putBoolean("rbi", currentRadio.isChecked());
        ed.putBoolean("rbp", powerRadio.isChecked());
        ed.putInt("mat", materialSpinner.getSelectedItemPosition());
        ed.putInt("sort", phaseSpinner.getSelectedItemPosition());
        ed.putInt("sec", sectionSpinner.getSelectedItemPosition());
        ed.putInt("eds", edSectionSpinner.getSelectedItemPosition());
        ed.putInt("edl", edLengthSpinner.getSelectedItemPosition());
        ed.putInt("edt", edTempSpinner.getSelectedItemPosition());

        ed.putString("i", currentEdit.getText().toString());
        ed.putString("p", powerEdit.getText().toString());
        ed.putString("u", voltageEdit.getText().toString());
        ed.putString("cos", cosEdit.getText().toString());
        ed.putString("len", lengthEdit.getText().toString());
        ed.putString("t", tempEdit.getText().toString());
        // commit writes the values synchronously before onPause returns.
        ed.commit();
    }

    /**
     * Shared by tempEdit and lengthEdit: an empty field or a lone "." shows the input error at
     * once, and any other text recalculates with the current edited flag.
     */
    @Override
    public void onTextChanged(CharSequence edt, int start, int before, int count) {
        if (edt.toString().equals("") || edt.toString().equals(".")) {
            showError(0);
        } else
            updateResults(edited);
    }
}
