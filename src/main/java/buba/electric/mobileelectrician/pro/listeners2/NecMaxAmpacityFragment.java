/*
 * Computes the largest current and power a chosen conductor may carry, as the lower of a
 * voltage-drop limit and a corrected ampacity table value. It works from voltage, power factor,
 * allowed drop, length in feet, conductor count and spinner choices. onActivityCreated binds
 * views, filters and listeners; onStart reads the temperature setting, optionally restores the
 * last inputs from savedPrefs and calculates once. Edits reach recalculate through onTextChanged,
 * which either fills the outputs and enables the more button or falls back to showInputError. The
 * fill methods rebuild spinner lists when material or insulation change, onPause saves every input
 * under the keys onStart reads, and buildReport renders the last result and its inputs as HTML.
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

public class NecMaxAmpacityFragment extends CalcKeypadFragment implements TextWatcher {
    /**
     * Set from the has_three_panes resource in onActivityCreated; it decides whether the back
     * button is shown and whether BackClickListener finishes the activity.
     */
    boolean hasThreePanes = false;
    /**
     * prefs8 is the app-wide default preference store (temperature, resistance values, restore
     * flag); savedPrefs is a private file holding this screen's last spinner positions and field
     * texts.
     */
    private SharedPreferences prefs8, savedPrefs;
    ElMySpinner material_spinner = null, who_spinner = null, temp_spinner = null;
    ElMySpinner sort_spinner = null, size_spinner = null, type_spinner = null;
    ElMyEdit cos_edit = null, len_edit = null, drop_edit = null, action_edit = null, onp_edit = null;
    private InputError invalid_input;
    private TextView amperage_output, power_output;
    private Button more_button;
    String pendingText = "";
    private WireTables wt = new WireTables();
    private NumberFormatter num = new NumberFormatter();
    /**
     * Kept as fields so the fill methods can clear and refill the same adapters that the spinners
     * already hold.
     */
    ArrayAdapter size_adapter = null, temp_adapter = null, type_adapter = null;

    /**
     * current is the short-circuit value from the last successful recalculate, 0 until then;
     * temp_coefficient comes from twire_preference with 20 as fallback; onp_correction and corr
     * are the correction factors last used, repeated in the report.
     */
    double current = 0, temp_coefficient = 20, onp_correction = 1, corr = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited layoutRes names the layout this fragment shows.
        layoutRes = R.layout.nec_max_ampacity;
        prefs8 = PreferenceManager.getDefaultSharedPreferences(getActivity());
        savedPrefs = getActivity().getSharedPreferences(getString(R.string.necampsave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before the back button is set up, because both its visibility and BackClickListener
        // depend on this flag.
        if (getResources().getBoolean(R.bool.has_three_panes)) hasThreePanes = true;
        Button back_button = (Button) getView().findViewById(R.id.button_back);
        if (!hasThreePanes) back_button.setVisibility(View.VISIBLE);
        back_button.setOnClickListener(new BackClickListener(this));

        Button clear_button = (Button) getView().findViewById(R.id.button_clear);
        clear_button.setOnClickListener(new ClearInputsClickListener(this));

        more_button = (Button) getView().findViewById(R.id.button_more);
        // Stays disabled until recalculate produces a valid result, and showInputError disables it
        // again.
        more_button.setEnabled(false);
        more_button.setOnClickListener(new CalcButtonClickListener(this));

        invalid_input = (InputError) getView().findViewById(R.id.errBar);
        cos_edit = (ElMyEdit) getView().findViewById(R.id.necampcosF);
        // TYPE_NULL stops the system keyboard from opening for this field; input instead arrives
        // through the inherited touch and focus listeners.
        cos_edit.setInputType(InputType.TYPE_NULL);
        cos_edit.setOnTouchListener(focusTouchListener);
        cos_edit.setOnFocusChangeListener(focusChangeListener);

        action_edit = (ElMyEdit) getView().findViewById(R.id.necampu);
        action_edit.setInputType(InputType.TYPE_NULL);
        action_edit.setOnTouchListener(focusTouchListener);
        action_edit.setOnFocusChangeListener(focusChangeListener);

        onp_edit = (ElMyEdit) getView().findViewById(R.id.necamponp);
        onp_edit.setInputType(InputType.TYPE_NULL);
        onp_edit.setOnTouchListener(focusTouchListener);
        onp_edit.setOnFocusChangeListener(focusChangeListener);
        // This fragment's own onTextChanged serves the count, length, drop and voltage fields,
        // while the power-factor field gets a separate CosPhiTextWatcher further down.
        onp_edit.addTextChangedListener(this);

        len_edit = (ElMyEdit) getView().findViewById(R.id.et_necamp_len);
        len_edit.setInputType(InputType.TYPE_NULL);
        len_edit.setOnTouchListener(focusTouchListener);
        len_edit.setOnFocusChangeListener(focusChangeListener);
        len_edit.addTextChangedListener(this);

        drop_edit = (ElMyEdit) getView().findViewById(R.id.necampdrop);
        drop_edit.setInputType(InputType.TYPE_NULL);
        drop_edit.setOnTouchListener(focusTouchListener);
        drop_edit.setOnFocusChangeListener(focusChangeListener);
        drop_edit.addTextChangedListener(this);

        amperage_output = (TextView) getView().findViewById(R.id.tv_necamp_maxi);
        power_output = (TextView) getView().findViewById(R.id.tv_necamp_maxp);

        material_spinner = (ElMySpinner) getView().findViewById(R.id.necampspMat);
        temp_spinner = (ElMySpinner) getView().findViewById(R.id.spnecamptemp);
        // The temperature list starts as section_temperature1, the same list fillTempSpinner uses
        // for its default insulation case.
        List<String> tlist = new ArrayList<String>();
        for (int i = 0; i < getResources().getStringArray(R.array.section_temperature1).length; i++)
            tlist.add(String.valueOf(getResources().getStringArray(R.array.section_temperature1)[i]));
        temp_adapter = new SpinnerAdapter(getActivity(), tlist);
        temp_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item); //Spinner style
        temp_spinner.setAdapter(temp_adapter);
        temp_spinner.setOnTouchListener(editTouchListener);
        temp_spinner.setOnItemSelectedListener(new ShapeSelectListener(this));
        ArrayAdapter<String> dataAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.wire_select_mat));
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item); //Spinner style
        material_spinner.setAdapter(dataAdapter);
        material_spinner.setOnTouchListener(editTouchListener);
        material_spinner.setOnItemSelectedListener(new MaterialSelectListener(this));
        who_spinner = (ElMySpinner) getView().findViewById(R.id.spnecampWho);
        ArrayList<String> spinnerArray = new ArrayList<String>();
        for (String item : getResources().getStringArray(R.array.arr_wire_necwho)) {
            spinnerArray.add(item);
        }
        ArrayAdapter<String> dataAdapter2 = new SpinnerAdapter(getActivity(), spinnerArray);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item); //Spinner style
        who_spinner.setAdapter(dataAdapter2);
        who_spinner.setOnTouchListener(editTouchListener);
        who_spinner.setOnItemSelectedListener(new PhaseSelectListener(this));
        type_spinner = (ElMySpinner) getView().findViewById(R.id.spnecampType);
        List<String> tlist1 = new ArrayList<String>();
        for (int i = 0; i < getResources().getStringArray(R.array.carr_wire_type).length; i++)
            tlist1.add(String.valueOf(getResources().getStringArray(R.array.carr_wire_type)[i]));
        type_adapter = new SpinnerAdapter(getActivity(), tlist1);
        type_adapter.setDropDownViewResource(R.layout.nec_dropdown_item); //Spinner style
        type_spinner.setAdapter(type_adapter);
        type_spinner.setOnTouchListener(editTouchListener);
        type_spinner.setOnItemSelectedListener(new InsulationSelectListener(this));
        sort_spinner = (ElMySpinner) getView().findViewById(R.id.spnecampsort_of_current);
        ArrayAdapter<String> dataAdapter3 = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.short_sort_of_current));
        dataAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item); //Spinner style
        sort_spinner.setAdapter(dataAdapter3);
        sort_spinner.setOnTouchListener(editTouchListener);
        sort_spinner.setOnItemSelectedListener(new VoltageSelectListener(this));
        size_spinner = (ElMySpinner) getView().findViewById(R.id.spnecamp_size);
        List<String> slist = new ArrayList<String>();
        // The size list starts as wt.Z, which fillSizeSpinner also uses for material 0 with any
        // insulation other than position 2.
        for (int i = 0; i < wt.Z.length; i++)
            slist.add(String.valueOf(wt.Z[i]));
        size_adapter = new SpinnerAdapter(getActivity(), slist);
        size_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item); //Spinner style
        size_spinner.setAdapter(size_adapter);
        size_spinner.setOnTouchListener(editTouchListener);
        size_spinner.setOnItemSelectedListener(new GroupSelectListener(this));
        cos_edit.addTextChangedListener(new CosPhiTextWatcher(this));
        action_edit.addTextChangedListener(this);
        drop_edit.setFilters(new InputFilter[]{new NumericInputFilter()});
        action_edit.setFilters(new InputFilter[]{new NumericInputFilter()});
        len_edit.setFilters(new InputFilter[]{new NumericInputFilter()});
        cos_edit.setFilters(new InputFilter[]{new NumericInputFilter()});
        // The conductor count accepts digits only, while the other fields take NumericInputFilter.
        onp_edit.setFilters(new InputFilter[]{new DigitsInputFilter()});
        // Without restoring, the count defaults to 3; with restoring, onStart sets it from
        // savedPrefs, again defaulting to "3".
        if (!prefs8.getBoolean("checkbox_vsd_preference", false)) onp_edit.setText("3");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // A non-numeric or missing setting falls back to 20, the same as the preference
            // default.
            temp_coefficient = Double.parseDouble(prefs8.getString("twire_preference", "20"));
        } catch (Exception e) {
            temp_coefficient = 20;
        }
        num = new NumberFormatter();
        // Material and type positions are applied first so fillTempSpinner and fillSizeSpinner
        // load the lists that match them; only then are the saved type and size positions
        // selected, so those indexes refer to the right lists.
        if (prefs8.getBoolean("checkbox_vsd_preference", false)) {
            who_spinner.setSelection(savedPrefs.getInt("who", 0));
            material_spinner.setSelection(savedPrefs.getInt("mat", 0));
            sort_spinner.setSelection(savedPrefs.getInt("sort", 0));
            fillTempSpinner(savedPrefs.getInt("type", 0), savedPrefs.getInt("temp", 0));
            // With fill set to true, fillSizeSpinner tries to keep the currently shown size by its
            // text; the saved "sec" position applied just after then overrides that choice.
            fillSizeSpinner(savedPrefs.getInt("mat", 0), savedPrefs.getInt("type", 0), true);
            type_spinner.setSelection(savedPrefs.getInt("type", 0));
            size_spinner.setSelection(savedPrefs.getInt("sec", 0));
            cos_edit.setText(savedPrefs.getString("cos", ""));
            drop_edit.setText(savedPrefs.getString("drop", ""));
            action_edit.setText(savedPrefs.getString("u", ""));
            onp_edit.setText(savedPrefs.getString("onp", "3"));
            len_edit.setText(savedPrefs.getString("len", ""));
        }
        // The length field gets focus, and recalculate is called with true, so one result is
        // computed even if the inherited edited flag is false.
        len_edit.requestFocus();
        recalculate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the inherited edited flag means onTextChanged calls recalculate(false), which
        // does nothing, for the setText calls onStart makes while restoring, until something sets
        // edited again.
        edited = false;
        // Each key written here is read back by onStart; commit writes synchronously so the values
        // are stored before the fragment goes further.
        SharedPreferences.Editor ed = savedPrefs.edit();
        ed.putInt("who", who_spinner.getSelectedItemPosition());
        ed.putInt("type", type_spinner.getSelectedItemPosition());
        ed.putInt("temp", temp_spinner.getSelectedItemPosition());
        ed.putInt("mat", material_spinner.getSelectedItemPosition());
        ed.putInt("sort", sort_spinner.getSelectedItemPosition());
        ed.putInt("sec", size_spinner.getSelectedItemPosition());
        ed.putString("u", action_edit.getText().toString());
        ed.putString("cos", cos_edit.getText().toString());
        ed.putString("drop", drop_edit.getText().toString());
        ed.putString("onp", onp_edit.getText().toString());
        ed.putString("len", len_edit.getText().toString());
        ed.commit();
    }

    /**
     * Shared failure path for recalculate and onTextChanged: hides the amperage text, shows the
     * error bar checked by the inherited validateAll, clears the power text and disables the more
     * button.
     */
    final void showInputError() {
        amperage_output.setVisibility(View.INVISIBLE);
        invalid_input.setVisibility(View.VISIBLE);
        validateAll(invalid_input);
        power_output.setText("");
        more_button.setEnabled(false);
    }

    /**
     * Uses num.c for sort position 0 and num.a for any other, both with 1 as third argument;
     * recalculate passes the capped current, the voltage and the power factor in these slots and
     * shows the result with a kW suffix.
     */
    private double f_max_Crit_length(Double current, double drop, double r_load, int sort_that) {
        double max_crit_length = 0;
        switch (sort_that) {
            case 0:
                max_crit_length = num.c(current, r_load, 1, drop);
                break;
            default:
                max_crit_length = num.a(current, r_load, 1, drop);
                break;
        }
        return max_crit_length;
    }

    final String buildReport() {
        // Matches recalculate, which also uses 3 conductors whenever the count field is disabled.
        String onp = "3";
        if (onp_edit.isEnabled()) onp = onp_edit.getText().toString();
        String s = action_edit.getText().toString() + " V";
        String t = drop_edit.getText().toString() + " %";
        String ss = cos_edit.getText().toString();
        // Spinner position 0 shows coopr_preference (default 17.5) and any other position shows
        // alumr_preference (default 27.1), each with its unit text appended.
        String rf = material_spinner.getSelectedItemPosition() == 0 ? prefs8.getString("coopr_preference", "17.5") + " \u03a9/\u043am" : prefs8.getString("alumr_preference", "27.1") + " \u03a9/\u043am";
        // An empty cable_r_preference is shown as 0 instead of a blank value.
        String xf = "".equals(prefs8.getString("cable_r_preference", "0")) ? "0 \u03a9/\u043a\u043c" : prefs8.getString("cable_r_preference", "0") + " \u03a9/\u043am";
        // Stays empty while current is 0, so a report made before any successful calculation has a
        // blank short-circuit row.
        String l_min = "";
        // 1000 A or more is shown in kA: 2500 is shown as "2.5 kA".
        if (current != 0) {
            String unit = "A";
            double shownCurrent = current;
            if (shownCurrent >= 1000) {
                shownCurrent /= 1000;
                unit = "kA";
            }
            // String.format uses the default locale, so the decimal separator may be a comma, for
            // example "2,5 kA".
            l_min = String.format("%.1f %s", Double.valueOf(shownCurrent), unit);
        }
        String r = String.valueOf(temp_coefficient) + " \u00b0" + "C";
        // The date_output and time_output labels are placed before the date as day/month/year and
        // the time in 24-hour form.
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        String my_time = time.format(getResources().getString(R.string.date_output) + "  %d/%m/%Y<br />" + getResources().getString(R.string.time_output) + "  %k:%M");
        // The results table reads amperage and power back from the output TextViews, so it shows
        // the last displayed result, while the inputs table reads the live spinner and field
        // values.
        return "<!doctype html> <html class=\'no-js\' lang=\'ru\'>" +
                "<head> <meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><meta name='author' content=''>" +
                "<style type='text/css'>body {font-size:16px;}</style>" +
                "</head><body><div class='content'>" +
                "<p align='center'><b>" + getResources().getString(R.string.maxamp_name) + " (NEC)</b></p><p>" + my_time + "</p>" +
                "<table border='1' width=100%>" +
                "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" + getResources().getString(R.string.res_calc_label) + "</b></th>" +
                "</tr>" +
                "<tr><td>" + getResources().getString(R.string.amp_output_amp) + "</td><td align='center'>" + amperage_output.getText().toString() + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.amp_output_p) + "</td><td align='center'>" + power_output.getText().toString() + "</td></tr>" +
                "<tr style='background-color:#EEDFCC'><td>" + getResources().getString(R.string.res_minKz) + "</td><td align='center'>" + l_min + "</td>" +
                "</table>" +
                "<p></p>" +
                "<table border='1' width=100%>" +
                "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" + getResources().getString(R.string.res_data_label) + "</b></th>" +
                "</tr>" +
                "<tr><td>" + getResources().getString(R.string.section_label) + "</td><td align='center'>" + size_spinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.lenamp_label) + "</td><td align='center'>" + len_edit.getText().toString() + " ft" + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_mat) + "</td><td align='center'>" + material_spinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_sort) + "</td><td align='center'>" + sort_spinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr><td align='center' colspan = 2 >" + who_spinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr><td align='center' colspan = 2 >" + type_spinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_onp) + "</td><td align='center'>" + onp + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.onp_correction_res) + "</td><td align='center'>" + onp_correction + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_t) + "</td><td align='center'>" + temp_spinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.t_correction_res) + "</td><td align='center'>" + corr + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_cos) + "</td><td align='center'>" + ss + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_u) + "</td><td align='center'>" + s + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_loss) + "</td><td align='center'>" + t + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_xCable) + "</td><td align='center'>" + xf + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_rCable) + "</td><td align='center'>" + rf + "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_tCurr) + "</td><td align='center'>" + r + "</td></tr>" +
                "</table>" +
                "</div></body></html>";
    }

    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Insulation position 1 loads section_temperature2, position 2 loads section_temperature3, and
     * any other loads section_temperature1; a selection past the end is clamped to the last index,
     * so 4 with a three-entry list becomes 2. When the adapter is already empty, nothing is
     * rebuilt or selected.
     */
    void fillTempSpinner(int insulation, int selected) {
        int i;
        if (temp_adapter.getCount() != 0) {
            temp_adapter.clear();
            switch (insulation) {
                case 1:
                    i = 0;
                    for (; i < getResources().getStringArray(R.array.section_temperature2).length; i++)
                        temp_adapter.add(String.valueOf(getResources().getStringArray(R.array.section_temperature2)[i]));
                    if (selected >= getResources().getStringArray(R.array.section_temperature2).length)
                        selected = getResources().getStringArray(R.array.section_temperature2).length - 1;
                    break;
                case 2:
                    for (i = 0; i < getResources().getStringArray(R.array.section_temperature3).length; i++)
                        temp_adapter.add(String.valueOf(getResources().getStringArray(R.array.section_temperature3)[i]));
                    if (selected >= getResources().getStringArray(R.array.section_temperature3).length)
                        selected = getResources().getStringArray(R.array.section_temperature3).length - 1;
                    break;
                default:
                    for (i = 0; i < getResources().getStringArray(R.array.section_temperature1).length; i++)
                        temp_adapter.add(String.valueOf(getResources().getStringArray(R.array.section_temperature1)[i]));
                    if (selected >= getResources().getStringArray(R.array.section_temperature1).length)
                        selected = getResources().getStringArray(R.array.section_temperature1).length - 1;
                    break;
            }
            temp_spinner.setSelection(selected);
        }
    }

    /**
     * With fill false, or an empty adapter, nothing changes. Material 0 with insulation 2 loads
     * wt.ab, material 0 otherwise loads wt.Z, and any other material loads wt.aa. The new
     * selection is the index whose text equals the old selection, the last match if several do, or
     * 0 if none do; for example an item at index 5 of wt.Z that sits at index 3 of wt.aa ends at
     * 3.
     */
    void fillSizeSpinner(int material, int insulation, boolean fill) {
        int selected = 0;
        if (fill) {
            // The old item text has to be read before the adapter is cleared, because clearing
            // removes the entry it names.
            String old_item = size_spinner.getAdapter().getItem(size_spinner.getSelectedItemPosition()).toString();
            if (size_adapter.getCount() != 0) {
                size_adapter.clear();
                switch (material) {
                    case 0:
                        if (insulation == 2) {
                            for (int i = 0; i < wt.ab.length; i++) {
                                if (wt.ab[i].equals(old_item)) selected = i;
                                size_adapter.add(wt.ab[i]);
                            }
                        } else {
                            for (int i = 0; i < wt.Z.length; i++) {
                                if (wt.Z[i].equals(old_item)) selected = i;
                                size_adapter.add(wt.Z[i]);
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < wt.aa.length; i++) {
                            if (wt.aa[i].equals(old_item)) selected = i;
                            size_adapter.add(wt.aa[i]);
                        }
                        break;
                }
                size_spinner.setSelection(selected);
            }
        }
    }

    /**
     * Material 0 loads carr_wire_type when yes is 0 and carr_wire_type1 otherwise; any other
     * material loads aarr_wire_type or aarr_wire_type1 the same way. The type spinner's selection
     * is not set here, and an empty adapter is left as it is.
     */
    void fillTypeSpinner(int material, int yes) {
        if (type_adapter.getCount() != 0) {
            type_adapter.clear();
            if (material == 0) {
                if (yes == 0) {
                    for (int i = 0; i < getResources().getStringArray(R.array.carr_wire_type).length; i++)
                        type_adapter.add(String.valueOf(getResources().getStringArray(R.array.carr_wire_type)[i]));
                } else {
                    for (int i = 0; i < getResources().getStringArray(R.array.carr_wire_type1).length; i++)
                        type_adapter.add(String.valueOf(getResources().getStringArray(R.array.carr_wire_type1)[i]));
                }
            } else {
                if (yes == 0) {
                    for (int i = 0; i < getResources().getStringArray(R.array.aarr_wire_type).length; i++)
                        type_adapter.add(String.valueOf(getResources().getStringArray(R.array.aarr_wire_type)[i]));
                } else {
                    for (int i = 0; i < getResources().getStringArray(R.array.aarr_wire_type1).length; i++)
                        type_adapter.add(String.valueOf(getResources().getStringArray(R.array.aarr_wire_type1)[i]));
                }
            }
        }
    }

    /**
     * Does nothing when ok is false. Any field that does not parse, including an empty one, leads
     * to showInputError and an early return; the conductor count is parsed only while its field is
     * enabled and is otherwise 3.
     */
    void recalculate(boolean ok) {
        if (ok) {
            double u, cosf, drop, t, onp = 3, max_crit_length, r_load, x_load;
            int type, size, temp, who;
            try {
                u = Double.parseDouble(action_edit.getText().toString());
                cosf = Double.parseDouble(cos_edit.getText().toString());
                drop = Double.parseDouble(drop_edit.getText().toString());
                max_crit_length = Double.parseDouble(len_edit.getText().toString());
                if (onp_edit.isEnabled()) onp = Double.parseDouble(onp_edit.getText().toString());
            } catch (Exception e) {
                showInputError();
                return;
            }
            // A zero voltage, power factor or drop is treated as invalid input, while a zero
            // length is replaced by 1 foot so the drop limit keeps a finite length.
            if (u != 0 && cosf != 0 && drop != 0) {
                if (max_crit_length == 0) max_crit_length = 1;
                int material = material_spinner.getSelectedItemPosition();
                int sort_that = sort_spinner.getSelectedItemPosition();
                temp = temp_spinner.getSelectedItemPosition();
                who = who_spinner.getSelectedItemPosition();
                size = size_spinner.getSelectedItemPosition();
                type = type_spinner.getSelectedItemPosition();
                // Table lookups: r_load from size, type and material positions; onp_correction
                // from the conductor count; corr from type and temperature positions; x_load from
                // temp_coefficient and material.
                r_load = wt.b(size, type, material);
                onp_correction = wt.c(onp);
                corr = wt.e(type, temp);
                x_load = num.a(temp_coefficient, material);
                double tut = max_crit_length * 0.3048; // feet to metres

                // Sort position 0 uses the single-phase formula and any other the three-phase one;
                // both receive the length in metres, for example 100 ft becomes 30.48 m.
                if (sort_that == 0) {
                    t = num.singlePhaseMaxCurrent(tut, drop, x_load, u, r_load, cosf);
                } else {
                    t = num.threePhaseMaxCurrent(tut, drop, x_load, u, r_load, cosf);
                }

                // The table ampacity for the who, type and material positions, taken at the size
                // index and scaled by both corrections, caps the drop-limited current; for example
                // a table value of 30 with factors 0.8 and 0.94 gives 22.56 A, which replaces a
                // drop-limited 40 A.
                double t_iter = wt.a(who, type, material)[size] * onp_correction * corr;
                if (t > t_iter) t = t_iter;
                amperage_output.setText(num.c(t, 2) + " A");
                // Power is computed from the capped current, so it never reflects the uncapped
                // drop-limited value.
                power_output.setText(num.c(f_max_Crit_length(Double.valueOf(t), u, cosf, sort_that), 2) + " kW");
                // Stored for buildReport, with 1 and 20 as fixed arguments and the length in
                // metres.
                current = num.shortCircuitCurrent(u, r_load, 1, material, tut, 20);
                // On success the error bar is hidden, the amperage text is shown again and the
                // more button is enabled.
                invalid_input.setVisibility(View.GONE);
                amperage_output.setVisibility(View.VISIBLE);
                more_button.setEnabled(true);
            } else {
                showInputError();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A blank field or a lone decimal point shows the error at once, whatever the edited flag;
        // any other text recalculates only while the inherited edited flag is true.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            showInputError();
        } else {
            recalculate(edited);
        }
    }
}
