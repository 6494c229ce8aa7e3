/*
 * Computes a short-circuit current from a cable's cross-section, material, length and supply
 * voltage, and shows it with a unit or an input error instead. Setup code attaches listeners to
 * two numeric text fields and several spinners. Text changes and both section-refresh methods lead
 * into calculate, which reads every widget, converts feet and scaled voltage, and passes the
 * values to the formatter's shortCircuitCurrent. In formula mode the ratio of a first to a second
 * cross-section is passed as well; otherwise that ratio is 1. n() writes selections and texts to a
 * private preferences file, and l() reads them back and then runs one forced calculation.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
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
import java.util.List;

/**
 * Registers itself as the TextWatcher of both numeric fields, so each edit of either field arrives
 * in onTextChanged.
 */
public class ShortCircuitFragment extends CalcKeypadFragment implements TextWatcher {
    /**
     * A single listener instance shared by the voltage, length-unit, material and both section
     * spinners; it is built with a reference to this fragment.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new CableSizeSelectedListener(this);
    private SharedPreferences defaultPrefs;
    /**
     * Private preferences file whose keys rbf, rbl, mat, sec, sec1, edsec, edsec1, edv, edl, u and
     * len are written in n() and read in l().
     */
    private SharedPreferences kzPrefs;
    /**
     * Set from a boolean resource in e(); when true, the back button is left at its layout
     * visibility instead of being made visible.
     */
    boolean threePanes = false;
    /**
     * Kept as a field so updateSectionSpinner can clear and refill the first section list in place
     * rather than swapping adapters.
     */
    private ArrayAdapter sectionAdapter = null;
    private ArrayAdapter secondSectionAdapter = null;
    ElMyEdit lengthInput = null;
    ElMyEdit upperInput = null;
    ElMySpinner sectionSpinner = null;
    ElMySpinner secondSectionSpinner = null;
    ElMySpinner materialSpinner = null;
    ElMySpinner wireSpinner = null;
    ElMySpinner secondWireSpinner = null;
    ElMySpinner voltageSpinner = null;
    ElMySpinner lengthUnitSpinner = null;
    private WireTables wireTable = new WireTables();
    /**
     * Replaced with a new instance in l(); calculate uses it both for the current formula and for
     * formatting the result.
     */
    private NumberFormatter calculator = new NumberFormatter();
    private InputError errorBar;
    private TextView resultText;
    LinearLayout resultRow;
    RadioButton lengthRadio;
    RadioButton formulaRadio;

    /**
     * Clears the old result and hides it with INVISIBLE, which keeps its layout space, then shows
     * the error bar. Reached for empty or lone-dot text, parse failures, and zero length or
     * voltage.
     */
    final void showInputError() {
        this.resultText.setText("");
        this.resultText.setVisibility(View.INVISIBLE);
        this.errorBar.setVisibility(View.VISIBLE);
        validateAll(this.errorBar);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        layoutRes = R.layout.other_calc_kz;
        // The default preferences hold the checkbox_vsd_preference flag that decides whether saved
        // state is restored; kzPrefs is this calculator's own file, named by a string resource.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        kzPrefs = c().getSharedPreferences(a(R.string.kzsave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if (d().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }
        Button backButton = (Button) k().findViewById(R.id.button_back);
        if (!threePanes) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackButtonListener(this));
        Button clearButton = (Button) k().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new ClearButtonListener(this));
        errorBar = (InputError) k().findViewById(R.id.errBar);
        resultRow = (LinearLayout) k().findViewById(R.id.trs0);
        resultText = (TextView) k().findViewById(R.id.tv_kz_res);
        //length input
        lengthInput = (ElMyEdit) k().findViewById(R.id.et_kz_l);
        // TYPE_NULL marks the field as non-text input so the system soft keyboard does not open;
        // entry goes through the attached touch and focus listeners.
        lengthInput.setInputType(InputType.TYPE_NULL);
        lengthInput.setOnTouchListener(focusTouchListener);
        lengthInput.setOnFocusChangeListener(focusChangeListener);
        lengthInput.addTextChangedListener(this);
        //voltage input
        upperInput = (ElMyEdit) k().findViewById(R.id.et_kz_u);
        upperInput.setInputType(InputType.TYPE_NULL);
        upperInput.setOnTouchListener(focusTouchListener);
        upperInput.setOnFocusChangeListener(focusChangeListener);
        upperInput.addTextChangedListener(this);
        //rb length
        lengthRadio = (RadioButton) k().findViewById(R.id.kzrbl);
        lengthRadio.setOnTouchListener(editTouchListener);
        //rb formula
        formulaRadio = (RadioButton) k().findViewById(R.id.kzrbf);
        formulaRadio.setOnTouchListener(editTouchListener);
        // Formula and length radios get separate click listeners, so switching modes is handled
        // outside calculate; calculate only reads formulaRadio.isChecked().
        formulaRadio.setOnClickListener(new ShowSectionListener(this));
        lengthRadio.setOnClickListener(new HideSectionListener(this));
        //wire spinner
        wireSpinner = (ElMySpinner) k().findViewById(R.id.spin_ed_kzwire);
        // Position 0 of this unit spinner means metric sections and any other position means AWG,
        // which is how calculate and l() interpret it.
        ArrayAdapter wAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.ed_seckz_wire));
        wAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        wireSpinner.setAdapter(wAdapter);
        wireSpinner.setOnTouchListener(editTouchListener);
        wireSpinner.setOnItemSelectedListener(new UnitSelectedListener(this));

        //wire spinner 0
        secondWireSpinner = (ElMySpinner) k().findViewById(R.id.spin_ed_kzwire0);
        ArrayAdapter wAdapter0 = new SpinnerAdapter(c(), d().getStringArray(R.array.ed_seckz_wire));
        wAdapter0.setDropDownViewResource(R.layout.spinner_dropdown_item);
        secondWireSpinner.setAdapter(wAdapter0);
        secondWireSpinner.setOnTouchListener(editTouchListener);
        // The second wire-unit spinner has its own listener, so its list can be refilled
        // independently of the first one.
        secondWireSpinner.setOnItemSelectedListener(new SecondSpinnerListener(this));

        //voltage and length
        voltageSpinner = (ElMySpinner) k().findViewById(R.id.spinkz_ed_v);
        ArrayAdapter vAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.ed_seckz_v));
        vAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        voltageSpinner.setAdapter(vAdapter);
        voltageSpinner.setOnItemSelectedListener(spinnerListener);
        voltageSpinner.setOnTouchListener(editTouchListener);

        lengthUnitSpinner = (ElMySpinner) k().findViewById(R.id.spinkz_ed_l);
        ArrayAdapter lAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.ed_seckz_l));
        lAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        lengthUnitSpinner.setAdapter(lAdapter);
        lengthUnitSpinner.setOnItemSelectedListener(spinnerListener);
        lengthUnitSpinner.setOnTouchListener(editTouchListener);
        //material spinner
        materialSpinner = (ElMySpinner) k().findViewById(R.id.spin_kz_mat);
        ArrayAdapter mAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.wire_select_mat));
        mAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        materialSpinner.setAdapter(mAdapter);
        materialSpinner.setOnItemSelectedListener(spinnerListener);
        materialSpinner.setOnTouchListener(editTouchListener);
        //section spinner
        List<String> sectionList = new ArrayList<String>();
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            if (kzPrefs.getInt("edsec", 0) == 0) {
                for (int j = 0; j < wireTable.metricSections.length; j++) {
                    sectionList.add(String.valueOf(wireTable.metricSections[j]));
                }
            } else {
                for (int j = 0; j < wireTable.awgSectionNames.length; j++) {
                    sectionList.add(wireTable.awgSectionNames[j]);
                }
            }
        } else {
            for (int j = 0; j < wireTable.metricSections.length; j++) {
                sectionList.add(String.valueOf(wireTable.metricSections[j]));
            }
        }
        sectionSpinner = (ElMySpinner) k().findViewById(R.id.spin_kz_secf);
        sectionAdapter = new SpinnerAdapter(c(), sectionList);
        sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sectionSpinner.setAdapter(sectionAdapter);
        sectionSpinner.setOnItemSelectedListener(spinnerListener);
        sectionSpinner.setOnTouchListener(editTouchListener);
        //second section spinner
        secondSectionSpinner = (ElMySpinner) k().findViewById(R.id.spin_kz_sec0);
        List<String> secondSectionList = new ArrayList<String>();
        // Same choice for the second list, keyed by edsec1, so that the saved index sec1 lines up
        // with it.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            if (kzPrefs.getInt("edsec1", 0) == 0) {
                for (int j = 0; j < wireTable.metricSections.length; j++) {
                    secondSectionList.add(String.valueOf(wireTable.metricSections[j]));
                }
            } else {
                for (int j = 0; j < wireTable.awgSectionNames.length; j++) {
                    secondSectionList.add(wireTable.awgSectionNames[j]);
                }
            }
        } else {
            for (int j = 0; j < wireTable.metricSections.length; j++) {
                secondSectionList.add(String.valueOf(wireTable.metricSections[j]));
            }
        }
        secondSectionAdapter = new SpinnerAdapter(c(), secondSectionList);
        secondSectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        secondSectionSpinner.setAdapter(secondSectionAdapter);
        secondSectionSpinner.setOnItemSelectedListener(spinnerListener);
        secondSectionSpinner.setOnTouchListener(editTouchListener);
        // setFilters replaces any filters already on the field with the numeric filter alone.
        upperInput.setFilters(new InputFilter[] {new NumericInputFilter()});
        lengthInput.setFilters(new InputFilter[] {new NumericInputFilter()});
    }

    @Override
    public void l() {
        super.l();
        calculator = new NumberFormatter();
        // Saved state is restored only when the preference flag is set; otherwise the widgets keep
        // their initial positions and only the forced calculation below runs.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // The order matters: the unit is selected first, then the list is refilled for that
            // unit, and only then is the saved section index applied, so the index points into the
            // right list.
            wireSpinner.setSelection(kzPrefs.getInt("edsec", 0));
            updateSectionSpinner(kzPrefs.getInt("edsec", 0), true);
            sectionSpinner.setSelection(kzPrefs.getInt("sec", 0));
            secondWireSpinner.setSelection(kzPrefs.getInt("edsec1", 0));
            updateSecondSectionSpinner(kzPrefs.getInt("edsec1", 0), true);
            secondSectionSpinner.setSelection(kzPrefs.getInt("sec1", 0));
            voltageSpinner.setSelection(kzPrefs.getInt("edv", 0));
            materialSpinner.setSelection(kzPrefs.getInt("mat", 0));
            lengthUnitSpinner.setSelection(kzPrefs.getInt("edl", 0));
            // Setting the texts fires onTextChanged; while edited is false, as n() leaves it,
            // those calls pass false to calculate and do nothing.
            upperInput.setText(kzPrefs.getString("u", ""));
            lengthInput.setText(kzPrefs.getString("len", ""));
            formulaRadio.setChecked(kzPrefs.getBoolean("rbf", false));
            lengthRadio.setChecked(kzPrefs.getBoolean("rbl", true));
            // The result row is shown only in formula mode and removed from the layout (GONE) in
            // length mode.
            if (formulaRadio.isChecked()) {
                resultRow.setVisibility(View.VISIBLE);
            } else {
                resultRow.setVisibility(View.GONE);
            }
        }
        upperInput.requestFocus();
        // Passing true forces one calculation regardless of edited, after all widgets have their
        // restored values.
        calculate(true);
    }

    @Override
    public void n() {
        super.n();
        // Clearing edited makes text-change callbacks skip calculation until something sets it
        // again.
        this.edited = false;
        SharedPreferences.Editor editor = kzPrefs.edit();
        editor.putBoolean("rbf", formulaRadio.isChecked());
        editor.putBoolean("rbl", lengthRadio.isChecked());
        editor.putInt("mat", materialSpinner.getSelectedItemPosition());
        editor.putInt("sec", sectionSpinner.getSelectedItemPosition());
        editor.putInt("sec1", secondSectionSpinner.getSelectedItemPosition());
        editor.putInt("edsec", wireSpinner.getSelectedItemPosition());
        editor.putInt("edsec1", secondWireSpinner.getSelectedItemPosition());
        editor.putInt("edv", voltageSpinner.getSelectedItemPosition());
        editor.putInt("edl", lengthUnitSpinner.getSelectedItemPosition());
        editor.putString("u", upperInput.getText().toString());
        editor.putString("len", lengthInput.getText().toString());
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Refills the first section list for the given unit index (0 metric, anything else AWG names)
     * and then recalculates if edited is set. Nothing happens when filterSection is false.
     */
    void updateSectionSpinner(int selection, boolean filterSection) {
        if (filterSection) {
            int sec = sectionSpinner.getSelectedItemPosition();
            switch (selection) {
                case 0:
                    double[] intWires = wireTable.metricSections;
                    // The list is refilled only if it already has entries; an empty adapter is
                    // left empty.
                    if (sectionAdapter.getCount() != 0) {
                        sectionAdapter.clear();
                        for (double elem : intWires) {
                            sectionAdapter.add(String.valueOf(elem));
                        }
                        // Clamps a previous position beyond the metric list to its last entry. For
                        // example, position 25 with 20 metric entries moves to 19.
                        if (sec > wireTable.metricSections.length - 1) {
                            sectionSpinner.setSelection(wireTable.metricSections.length - 1);
                        }
                    }
                    break;
                // Any non-zero unit index takes this branch; here the previous position is not
                // adjusted.
                default:
                    String[] usaWires = wireTable.awgSectionNames;
                    if (sectionAdapter.getCount() != 0) {
                        sectionAdapter.clear();
                        for (String elem : usaWires) {
                            sectionAdapter.add(elem);
                        }
                    }
                    break;
            }
            // Recalculation is gated by edited, so refills during restore in l() do not trigger a
            // calculation.
            calculate(edited);
        }
    }

    /**
     * Mirrors updateSectionSpinner for the second section list and secondSectionAdapter.
     */
    void updateSecondSectionSpinner(int selection, boolean filterSection) {
        if (filterSection) {
            int sec = secondSectionSpinner.getSelectedItemPosition();
            switch (selection) {
                case 0:
                    double[] intWires = wireTable.metricSections;
                    if (secondSectionAdapter.getCount() != 0) {
                        secondSectionAdapter.clear();
                        for (double elem : intWires) {
                            secondSectionAdapter.add(String.valueOf(elem));
                        }
                        if (sec > wireTable.metricSections.length - 1) {
                            secondSectionSpinner.setSelection(wireTable.metricSections.length - 1);
                        }
                    }
                    break;
                default:
                    String[] usaWires = wireTable.awgSectionNames;
                    if (secondSectionAdapter.getCount() != 0) {
                        secondSectionAdapter.clear();
                        for (String elem : usaWires) {
                            secondSectionAdapter.add(elem);
                        }
                    }
                    break;
            }
            calculate(edited);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text and a lone "." cannot be parsed, so they go straight to the error display
        // instead of calculate.
        if (!("".equals(s.toString())) && !(".".equals(s.toString()))) {
            calculate(edited);
        } else {
            showInputError();
        }
    }

    /**
     * Reads all widgets, converts the units and writes either the formatted current or the error
     * display. When enable is false nothing changes.
     */
    void calculate(boolean enable) {
        if (enable) {
            double baseSection;
            double secondSection;
            double length;
            double voltage;
            double currentResult;
            int firstWireSelected = wireSpinner.getSelectedItemPosition();
            int secondWireSelected = secondWireSpinner.getSelectedItemPosition();
            int firstSectionIndex = sectionSpinner.getSelectedItemPosition();
            int secondSectionIndex = secondSectionSpinner.getSelectedItemPosition();
            // The unit position chooses which numeric table the section index reads from:
            // metricSections for 0 and awgSections otherwise.
            if (firstWireSelected == 0) {
                baseSection = wireTable.metricSections[firstSectionIndex];
            } else {
                baseSection = wireTable.awgSections[firstSectionIndex];
            }
            // The second section is looked up only in formula mode; in length mode it is set to
            // 0.5, and the length-mode call below passes a ratio of 1 instead.
            if (formulaRadio.isChecked()) {
                if (secondWireSelected == 0) {
                    secondSection = wireTable.metricSections[secondSectionIndex];
                } else {
                    secondSection = wireTable.awgSections[secondSectionIndex];
                }
            } else {
                secondSection = 0.5;
            }
            int materialSelected = materialSpinner.getSelectedItemPosition();

            // Any parse failure, for example text such as "1.2.3", shows the error and leaves the
            // previous result cleared.
            try {
                length = Double.parseDouble(lengthInput.getText().toString().trim());
                voltage = Double.parseDouble(upperInput.getText().toString().trim());
            } catch (Exception e) {
                showInputError();
                return;
            }
            // A zero length or voltage is rejected before the formula. Negative values are not
            // checked here.
            if (length == 0D || voltage == 0D) {
                showInputError();
                return;
            }
            // Convert length in feet to meters
            if (lengthUnitSpinner.getSelectedItemPosition() == 1) {
                length = 0.3048 * length;
            }
            // Voltage-unit position 1 multiplies by 1000, so an entry of 0.4 becomes 400.
            if (voltageSpinner.getSelectedItemPosition() == 1) {
                voltage = 1000 * voltage;
            }
            if (formulaRadio.isChecked()) {
                // The third argument is baseSection / secondSection. For example, sections of 16
                // and 10 give 1.6, while length mode passes 1.
                currentResult = calculator.shortCircuitCurrent(voltage, baseSection, baseSection / secondSection, materialSelected, length, 20);
            } else {
                currentResult = calculator.shortCircuitCurrent(voltage, baseSection, 1, materialSelected, length, 20);
            }
            // On success the error bar is removed and the result is shown again, undoing
            // showInputError.
            resultText.setText(calculator.formatWithUnit(currentResult, "A", 2));
            errorBar.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
    }
}
