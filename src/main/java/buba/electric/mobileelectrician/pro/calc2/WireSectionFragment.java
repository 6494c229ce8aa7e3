/*
 * Computes the conductor cross-section needed to carry a given current over a given length within
 * an allowed voltage drop, optionally enlarged to respect a maximum current density, and shows it
 * with the nearest table size and its size name. onActivityCreated wires the edit fields and
 * spinners to this class as a TextWatcher and to small listener classes, and they all lead into
 * recalculate through onTextChanged or requestRecalculation. When the preference
 * checkbox_vsd_preference is set, onStart restores the inputs from a private preferences file;
 * onStart then recalculates once unconditionally, and onPause saves the inputs back. Invalid or
 * missing input hides the result and shows the input error bar through showInputError.
 */
package buba.electric.mobileelectrician.pro.calc2;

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
import android.widget.CheckBox;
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

public class WireSectionFragment extends CalcKeypadFragment implements TextWatcher {

    /**
     * Private file holding the last form state; onPause writes it and onStart reads it.
     */
    private SharedPreferences savedPrefs;
    /**
     * App-wide settings; checkbox_vsd_preference decides whether saved state is restored and
     * whether the density field starts enabled.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Package-private so the listener classes of this package can read and reset these views.
     */
    ElMyEdit lengthEdit = null;
    ElMyEdit voltEdit = null;
    ElMyEdit ampEdit = null;
    ElMyEdit tempEdit = null;
    ElMyEdit dropEdit = null;
    ElMyEdit densityEdit = null;
    CheckBox densityCheckBox;
    private ElMySpinner materialSpinner = null;
    ElMySpinner lengthSpinner = null;
    ElMySpinner voltSpinner = null;
    ElMySpinner ampSpinner = null;
    ElMySpinner dropSpinner = null;
    ElMySpinner tempSpinner = null;
    /**
     * True on layouts whose has_three_panes resource is set; the back button then stays hidden and
     * does not finish the activity.
     */
    boolean threePanes = false;

    private InputError errorBar;
    private TextView resultOutput;
    private TextView detailOutput;
    /**
     * Supplies the size tables that findSectionArea and findSectionName search.
     */
    private WireTables wireTable;
    /**
     * Used for resistivity, unit conversion and number formatting; onStart creates a new one.
     */
    private NumberFormatter calculator;

    public WireSectionFragment() {
        wireTable = new WireTables();
        calculator = new NumberFormatter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.calc_section;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Form state lives in its own named file, apart from the default preferences.
        savedPrefs = this.getActivity().getSharedPreferences(getString(R.string.section_save_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getResources().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }

        Button mBDrop = (Button) getView().findViewById(R.id.button_back);
        // The button is made visible only without three panes, and its listener ignores clicks
        // otherwise.
        if (!threePanes) mBDrop.setVisibility(View.VISIBLE);
        mBDrop.setOnClickListener(new BackButtonListener2(this));

        Button mBClear = (Button) getView().findViewById(R.id.button_clear);
        mBClear.setOnClickListener(new ClearButtonListener2(this));

        errorBar = (InputError) getView().findViewById(R.id.errBar);

        voltEdit = (ElMyEdit) getView().findViewById(R.id.et_volt_wire);
        // TYPE_NULL requests no soft-keyboard input type for the field; focus and touch go through
        // the inherited listeners.
        voltEdit.setInputType(InputType.TYPE_NULL);
        voltEdit.setOnTouchListener(focusTouchListener);
        voltEdit.setOnFocusChangeListener(focusChangeListener);
        // This fragment's onTextChanged handles edits to the voltage, current, length, drop and
        // density fields.
        voltEdit.addTextChangedListener(this);

        tempEdit = (ElMyEdit) getView().findViewById(R.id.et_temp_wire);
        tempEdit.setInputType(InputType.TYPE_NULL);
        tempEdit.setOnTouchListener(focusTouchListener);
        tempEdit.setOnFocusChangeListener(focusChangeListener);

        ampEdit = (ElMyEdit) getView().findViewById(R.id.et_amp_wire);
        ampEdit.setInputType(InputType.TYPE_NULL);
        ampEdit.setOnTouchListener(focusTouchListener);
        ampEdit.setOnFocusChangeListener(focusChangeListener);
        ampEdit.addTextChangedListener(this);

        lengthEdit = (ElMyEdit) getView().findViewById(R.id.et_sec_lenght);
        lengthEdit.setInputType(InputType.TYPE_NULL);
        lengthEdit.setOnTouchListener(focusTouchListener);
        lengthEdit.setOnFocusChangeListener(focusChangeListener);
        lengthEdit.addTextChangedListener(this);

        dropEdit = (ElMyEdit) getView().findViewById(R.id.et_drop_wire);
        dropEdit.setInputType(InputType.TYPE_NULL);
        dropEdit.setOnTouchListener(focusTouchListener);
        dropEdit.setOnFocusChangeListener(focusChangeListener);
        dropEdit.addTextChangedListener(this);

        densityEdit = (ElMyEdit) getView().findViewById(R.id.et_density_wire);
        densityEdit.setInputType(InputType.TYPE_NULL);
        densityEdit.setOnTouchListener(focusTouchListener);
        densityEdit.setOnFocusChangeListener(focusChangeListener);
        densityEdit.addTextChangedListener(this);
        // The density field starts disabled unless checkbox_vsd_preference is set; when that
        // preference is on, onStart sets the field from the saved checkbox state.
        boolean isDensity = defaultPrefs.getBoolean("checkbox_vsd_preference", false);
        if (!isDensity) {
            densityEdit.setEnabled(false);
            densityEdit.setFocusable(false);
            densityEdit.setFocusableInTouchMode(false);
        }

        resultOutput = (TextView) getView().findViewById(R.id.section_output_f);
        detailOutput = (TextView) getView().findViewById(R.id.section_output_st);

        // Density
        densityCheckBox = (CheckBox) getView().findViewById(R.id.cb_density);
        densityCheckBox.setOnTouchListener(editTouchListener);
        densityCheckBox.setOnClickListener(new DensityCheckListener(this));

        // Initialize material spinner
        materialSpinner = (ElMySpinner) getView().findViewById(R.id.spin_material_wire);
        ArrayAdapter materialSpinnerAdapter = new SpinnerAdapter(this.getActivity(), getResources().getStringArray(R.array.wire_select_mat));
        materialSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        materialSpinner.setAdapter(materialSpinnerAdapter);
        materialSpinner.setOnTouchListener(editTouchListener);
        materialSpinner.setOnItemSelectedListener(new MaterialSelectListener(this));

        // Initialize max drop spinner
        dropSpinner = (ElMySpinner) getView().findViewById(R.id.spin_ed_dropwire);
        ArrayAdapter dropSpinnerAdapter = new SpinnerAdapter(this.getActivity(), getResources().getStringArray(R.array.maxl_select_drop));
        dropSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        dropSpinner.setAdapter(dropSpinnerAdapter);
        dropSpinner.setOnTouchListener(editTouchListener);
        dropSpinner.setOnItemSelectedListener(new DropSelectListener(this));

        // Initialize length units spinner
        lengthSpinner = (ElMySpinner) getView().findViewById(R.id.spin_ed_lenghtwire);
        ArrayAdapter lengthSpinnerAdapter = new SpinnerAdapter(this.getActivity(), getResources().getStringArray(R.array.ed_section_len));
        lengthSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        lengthSpinner.setAdapter(lengthSpinnerAdapter);
        lengthSpinner.setOnTouchListener(editTouchListener);
        lengthSpinner.setOnItemSelectedListener(new LengthSelectListener(this));

        // Initialize temperature units spinner
        tempSpinner = (ElMySpinner) getView().findViewById(R.id.spin_temp_wire);
        ArrayAdapter tempSpinnerAdapter = new SpinnerAdapter(this.getActivity(), getResources().getStringArray(R.array.ed_t_wire));
        tempSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        tempSpinner.setAdapter(tempSpinnerAdapter);
        tempSpinner.setOnTouchListener(editTouchListener);
        tempSpinner.setOnItemSelectedListener(new TempSelectListener(this));

        // Initialize current units spinner
        ampSpinner = (ElMySpinner) getView().findViewById(R.id.spin_ed_ampwire);
        ArrayAdapter ampSpinnerAdapter = new SpinnerAdapter(this.getActivity(), getResources().getStringArray(R.array.acomhs_edI));
        ampSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ampSpinner.setAdapter(ampSpinnerAdapter);
        ampSpinner.setOnTouchListener(editTouchListener);
        // Position 4 is set before the listener is attached, and it is the same default that
        // ClearButtonListener2 and onStart fall back to.
        ampSpinner.setSelection(4);
        ampSpinner.setOnItemSelectedListener(new AmpSelectListener(this));

        // Initialize voltage units spinner
        voltSpinner = (ElMySpinner) getView().findViewById(R.id.spin_ed_voltwire);
        ArrayAdapter voltSpinnerAdapter = new SpinnerAdapter(this.getActivity(), getResources().getStringArray(R.array.acomhs_edV));
        voltSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        voltSpinner.setAdapter(voltSpinnerAdapter);
        voltSpinner.setOnTouchListener(editTouchListener);
        voltSpinner.setSelection(4);
        voltSpinner.setOnItemSelectedListener(new VoltSelectListener(this));

        // Temperature needs the 90°C check, so it gets its own watcher rather than this class's
        // onTextChanged.
        tempEdit.addTextChangedListener(new TempTextWatcher(this));

        // Each numeric field gets a NumericInputFilter, which replaces any filters set on it
        // before.
        lengthEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        voltEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        ampEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        tempEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        dropEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        densityEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
    }

    @Override
    public void onStart() {
        super.onStart();
        calculator = new NumberFormatter();
        // Restores the saved form only when checkbox_vsd_preference is on; the fallback 4 for the
        // voltage and current units matches onActivityCreated.
        boolean bool = defaultPrefs.getBoolean("checkbox_vsd_preference", false);
        if (bool) {
            materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
            lengthSpinner.setSelection(savedPrefs.getInt("edl", 0));
            tempSpinner.setSelection(savedPrefs.getInt("edt", 0));
            voltSpinner.setSelection(savedPrefs.getInt("edu", 4));
            ampSpinner.setSelection(savedPrefs.getInt("edi", 4));
            dropSpinner.setSelection(savedPrefs.getInt("edd", 0));
            densityCheckBox.setChecked(savedPrefs.getBoolean("chd", false));
            if (savedPrefs.getBoolean("chd", false)) {
                densityEdit.setEnabled(true);
                densityEdit.setFocusable(true);
                densityEdit.setFocusableInTouchMode(true);
            } else {
                densityEdit.setEnabled(false);
                densityEdit.setFocusable(false);
                densityEdit.setFocusableInTouchMode(false);
            }
            // Setting text fires the watchers, which recalculate only if edited is already true.
            tempEdit.setText(savedPrefs.getString("t", ""));
            dropEdit.setText(savedPrefs.getString("etd", ""));
            lengthEdit.setText(savedPrefs.getString("len", ""));
            ampEdit.setText(savedPrefs.getString("i", ""));
            voltEdit.setText(savedPrefs.getString("u", ""));
            dropEdit.setText(savedPrefs.getString("etd", ""));
            densityEdit.setText(savedPrefs.getString("etdens", ""));
        }
        lengthEdit.requestFocus();
        // Forced true so the restored values produce either a result or the error bar once,
        // whatever the edited flag is.
        recalculate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so later listener callbacks do not recalculate until edited becomes
        // true again.
        edited = false;
        SharedPreferences.Editor ed;
        ed = savedPrefs.edit();
        ed.putInt("mat", materialSpinner.getSelectedItemPosition());
        ed.putInt("edl", lengthSpinner.getSelectedItemPosition());
        ed.putInt("edt", tempSpinner.getSelectedItemPosition());
        ed.putInt("edd", dropSpinner.getSelectedItemPosition());
        ed.putInt("edu", voltSpinner.getSelectedItemPosition());
        ed.putInt("edi", ampSpinner.getSelectedItemPosition());
        ed.putBoolean("chd", densityCheckBox.isChecked());
        ed.putString("i", ampEdit.getText().toString());
        ed.putString("u", voltEdit.getText().toString());
        ed.putString("len", lengthEdit.getText().toString());
        ed.putString("t", tempEdit.getText().toString());
        ed.putString("etd", dropEdit.getText().toString());
        ed.putString("etdens", densityEdit.getText().toString());
        // commit writes synchronously, so the state is stored before the method returns.
        ed.commit();
    }

    // Checks that the wire temperature does not exceed 90°C (194°F)
    final boolean checkTemperature() {
        // Empty text or a lone point cannot be parsed, so it counts as a failed check and shows
        // the error bar.
        if ("".equals(tempEdit.getText().toString()) || ".".equals(tempEdit.getText().toString())) {
            showInputError();
            return false;
        } else {
            double temp = Double.parseDouble(tempEdit.getText().toString());
            String errMessage = getResources().getString(R.string.temp_error) + " 90°C";
            // Position 1 means Fahrenheit: the value is turned into Celsius and the message names
            // 194°F, the same limit; for example 200°F gives (200 - 32) / 1.8 ≈ 93.3 and fails,
            // while 194°F gives exactly 90 and passes.
            if (tempSpinner.getSelectedItemPosition() == 1) {
                temp = (temp - 32) / 1.8;
                errMessage = getResources().getString(R.string.temp_error) + " 194°F";
            }
            // Exactly 90 passes; on success the field error is cleared so a stale message does not
            // remain.
            if (temp > 90) {
                tempEdit.setError(errMessage);
                return false;
            } else {
                tempEdit.setError(null);
                return true;
            }
        }
    }

    /**
     * Empties and hides the result output, empties the detail output and shows the error bar, then
     * passes the bar to the inherited validateAll.
     */
    final void showInputError() {
        resultOutput.setText("");
        detailOutput.setText("");
        resultOutput.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);
        validateAll(errorBar);
    }

    /**
     * Returns the table cross-section nearest to areaMM2 followed by " mm²", using awgValues for
     * material 1 and mm2Values otherwise, or the no-data text when no entry is chosen; the search
     * relies on the table being in ascending order.
     */
    private String findSectionArea(double areaMM2, int mat) {
        double foundedArea = 0;
        String noData = getResources().getString(R.string.no_data);
        double[] sections = wireTable.mm2Values;
        if (mat == 1) {
            sections = wireTable.awgValues;
        }

        for (int i = 0; i < sections.length; i++) {
            if (sections[i] == areaMM2) {
                foundedArea = sections[i];
                break;
            } else if (sections[i] >= areaMM2 && i == 0) {
                foundedArea = sections[i];
                break;
            }

            // At the first larger entry, whichever neighbour is nearer wins and ties go to the
            // larger; with neighbours 2.5 and 4, an area of 3.2 gives 0.8 > 0.7 and picks 2.5,
            // while 3.25 gives 0.75 against 0.75 and picks 4.
            if (sections[i] > areaMM2) {
                if (sections[i] - areaMM2 > areaMM2 - sections[i - 1]) {
                    foundedArea = sections[i - 1];
                } else {
                    foundedArea = sections[i];
                }
                break;
            }
        }

        // An area above the largest entry leaves foundedArea at 0 and yields the no-data text.
        if (foundedArea != 0) {
            return String.valueOf(foundedArea) + " mm²";
        } else {
            return noData;
        }
    }

    /**
     * Uses the same nearest-entry search as findSectionArea over sizeValues, or altSizeValues for
     * material 1, and returns the label at the chosen index, so each label array must line up with
     * its value array.
     */
    private String findSectionName(double areaMM2, int mat) {
        double prev = 0;
        String noData = getResources().getString(R.string.no_data);
        double[] sections = wireTable.sizeValues;
        String[] sectionNames = wireTable.sizeLabels;
        if (mat == 1) {
            sections = wireTable.altSizeValues;
            sectionNames = wireTable.altSizeLabels;
        }

        String foundedName = "";
        for (int i = 0; i < sections.length; i++) {
            if (sections[i] == areaMM2) {
                foundedName = sectionNames[i];
                break;
            } else if (sections[i] >= areaMM2 && i == 0) {
                foundedName = sectionNames[i];
                break;
            }
            if (sections[i] > areaMM2) {
                prev = sections[i - 1];
                if (sections[i] - areaMM2 > areaMM2 - prev) {
                    foundedName = sectionNames[i - 1];
                } else {
                    foundedName = sectionNames[i];
                }
                break;
            }
        }
        // Empty means no entry was chosen, which happens when the area exceeds every entry.
        if (foundedName.equals("")) {
            return noData;
        }
        return foundedName;
    }

    // Lets the listeners of this package run the calculation
    static void requestRecalculation(WireSectionFragment fragment, boolean calculateOnKeypress) {
        // The listener classes reach the private recalculate only through this method.
        fragment.recalculate(calculateOnKeypress);
    }

    /**
     * Does nothing unless calculateOnKeypress is true. Otherwise it reads all inputs, sends
     * missing, zero or over-limit values to showInputError, converts units, computes the section
     * from the allowed drop and, when the density box is checked, enlarges it to respect the
     * density limit.
     */
    private void recalculate(boolean calculateOnKeypress) {

        if (calculateOnKeypress) {

            // -1 marks the density limit as not in use.
            double jouleDensity = -1;

            int oprLen = lengthSpinner.getSelectedItemPosition();
            int oprTemp = tempSpinner.getSelectedItemPosition();
            int oprDrop = dropSpinner.getSelectedItemPosition();
            int oprMat = materialSpinner.getSelectedItemPosition();
            int oprAmp = ampSpinner.getSelectedItemPosition();
            int oprVolt = voltSpinner.getSelectedItemPosition();

            double load;
            double voltage;
            double length;
            double drop;
            double temperature;

            // Read wire parameters
            try {
                load = Double.parseDouble(ampEdit.getText().toString());
                voltage = Double.parseDouble(voltEdit.getText().toString());
                length = Double.parseDouble(lengthEdit.getText().toString());
                drop = Double.parseDouble(dropEdit.getText().toString());
                temperature = Double.parseDouble(tempEdit.getText().toString());
                if (densityCheckBox.isChecked()) {
                    jouleDensity = Double.parseDouble(densityEdit.getText().toString());
                }
            } catch (Exception e) {
                // Any parse failure, including an empty field, ends with the error bar and no
                // result.
                showInputError();
                return;
            }

            // A zero would make the section zero or infinite, so zero current, voltage, length or
            // drop is rejected.
            if (load == 0 || voltage == 0 || length == 0 || drop == 0) {
                showInputError();
                return;
            }

            // A zero density limit would make the division by jouleDensity below divide by zero.
            if (densityCheckBox.isChecked() && jouleDensity == 0) {
                showInputError();
                return;
            }

            // checkTemperature parses the field again and sets the field error itself.
            if (!checkTemperature()) {
                showInputError();
                return;
            }

            // Fahrenheit is converted to Celsius before the resistivity lookup; for example 68°F
            // becomes (68 - 32) / 1.8 = 20°C.
            if (oprTemp == 1) {
                temperature = (temperature - 32) / 1.8;
            }

            // Resistivity of the material at the wire temperature
            double resistivity = calculator.resistivity(temperature, oprMat);

            // Conversions
            load = calculator.toBaseUnit(load, oprAmp);
            voltage = calculator.toBaseUnit(voltage, oprVolt);
            // Only index 1 is converted; other length units are used as entered.
            if (oprLen == 1) length = 0.3048 * length; // feet to meters

            // Voltage drop percentage to volts conversion
            if (oprDrop == 0) {
                // Index 0 reads the drop as a percentage of the converted voltage, so 5 with 230 V
                // gives 11.5 V; other indexes use the number as entered.
                drop = drop / 100 * voltage;
            }

            // Section = current × resistivity × 2 × length / allowed drop, where the 2 counts the
            // length there and back; with 10 A, resistivity 0.0175, 20 m and 11.5 V this gives 10
            // × 0.0175 × 2 × 20 / 11.5 ≈ 0.61, and j = 10 / 0.61 ≈ 16.4.
            double final_section = load * resistivity * 2 * length / drop;
            double j = load / final_section;
            // The current density must stay below the given limit
            if (jouleDensity != -1 && !(j < jouleDensity)) {
                final_section = load / jouleDensity;
                j = load / final_section;
            }

            // Shows the section and density to one decimal; the detail line adds the nearest table
            // size and its name for the chosen material.
            String output = calculator.formatNumber(final_section, 1) + " mm²" + " | J" + " = " + calculator.formatNumber(j, 1) + " A/mm²";
            resultOutput.setText(output);
            detailOutput.setText(findSectionArea(final_section, oprMat) + " | " + findSectionName(final_section, oprMat));
            resultOutput.setVisibility(View.VISIBLE);
            errorBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shared watcher for the voltage, current, length, drop and density fields: text that cannot
     * be a number shows the error bar at once, and anything else recalculates only when edited is
     * true.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            showInputError();
        } else {
            recalculate(edited);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
