/*
 * Computes a conductor current from four spinners and an onp field, and shows it in a text view.
 * d(Bundle) sets the layout resource and opens two preference stores. e(Bundle) finds the views
 * and gives each one a small listener class that calls back into loadSections and updateResult.
 * Changing the who or material spinner rebuilds the section list from WireTables. Each change then
 * recomputes the result as the table current times an onp factor times a temperature factor. l()
 * restores the saved inputs when checkbox_vsd_preference is set, and n() writes them back to
 * savedPrefs.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

public class CurrentCalcFragment extends CalcKeypadFragment {
    /**
     * Set from the has_three_panes resource in e(Bundle). When it is true, the back button's
     * visibility is left as laid out and a click on it does nothing.
     */
    boolean threePane = false;

    /**
     * Supplies the section list, the current tables and both factors used by loadSections and
     * updateResult.
     */
    private WireTables calculator = new WireTables();

    ElMySpinner whoSpinner = null;
    ElMySpinner materialSpinner = null;
    ElMySpinner tempSpinner = null;
    ElMySpinner sectionSpinner = null;
    /**
     * Kept as a field so loadSections can clear and refill the section entries in place. Each
     * entry is a number formatted to one decimal.
     */
    private ArrayAdapter sectionAdapter = null;

    TextView resultView;

    ElMyEdit onpEdit = null;

    private NumberFormatter formatter = new NumberFormatter();
    /**
     * savedPrefs holds this screen's inputs under the keys who, mat, sec, temp, onp and
     * onp_enabled. defaultPrefs is read only for checkbox_vsd_preference.
     */
    private SharedPreferences savedPrefs;
    private SharedPreferences defaultPrefs;

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        layoutRes = R.layout.pye_current;

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        savedPrefs = c().getSharedPreferences(a(R.string.pyeisave_name), Activity.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if (d().getBoolean(R.bool.has_three_panes))
            threePane = true;

        // The back button is made visible only in the single-pane layout, but it gets its listener
        // in both layouts.
        Button backButton = (Button) k().findViewById(R.id.button_back);
        if (!threePane)
            backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CurrentBackClickListener(this));

        ((Button) k().findViewById(R.id.button_clear)).setOnClickListener(new ClearClickListener(this));

        resultView = (TextView) k().findViewById(R.id.tv_currPye_res);

        whoSpinner = (ElMySpinner) k().findViewById(R.id.spWho_currPye);
        whoSpinner.setOnTouchListener(editTouchListener);
        ArrayAdapter whoAdapter = new SpinnerAdapter(c(), d()
                .getStringArray(R.array.arr_wire_who));
        whoAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        whoSpinner.setAdapter(whoAdapter);
        whoSpinner.setOnItemSelectedListener(new WhoSpinnerListener2(this));
        materialSpinner = (ElMySpinner) k().findViewById(R.id.spMat_currPye);
        materialSpinner.setOnTouchListener(editTouchListener);
        ArrayAdapter matAdapter = new SpinnerAdapter(c(), d()
                .getStringArray(R.array.wire_select_mat));
        matAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        materialSpinner.setAdapter(matAdapter);
        materialSpinner.setOnItemSelectedListener(new MatSpinnerListener(this));

        tempSpinner = (ElMySpinner) k().findViewById(R.id.spTemp_currPye);
        tempSpinner.setOnTouchListener(editTouchListener);
        ArrayAdapter tempAdapter = new SpinnerAdapter(c(), d()
                .getStringArray(R.array.section_temperature));
        tempAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        tempSpinner.setAdapter(tempAdapter);
        tempSpinner.setOnItemSelectedListener(new TempSpinnerListener(this));

        onpEdit = (ElMyEdit) k().findViewById(R.id.onp_currPye);
        // TYPE_NULL keeps the system soft keyboard from opening for this field. The touch and
        // focus listeners set next come from the superclass.
        onpEdit.setInputType(InputType.TYPE_NULL);
        onpEdit.setOnTouchListener(focusTouchListener);
        onpEdit.setOnFocusChangeListener(focusChangeListener);
        onpEdit.setFilters(new InputFilter[]{new DigitsInputFilter()});
        onpEdit.addTextChangedListener(new CurrentOnpWatcher(this));


        sectionSpinner = (ElMySpinner) k().findViewById(R.id.spSection_currPye);
        sectionSpinner.setOnTouchListener(editTouchListener);
        List<String> sec = new ArrayList<>();
        // The first list holds every entry of calculator.sections. loadSections later replaces it
        // with what getSections returns for the chosen spinners.
        for (int i = 0; i < calculator.sections.length; i++)
            sec.add(formatter.format(calculator.sections[i], 1));
        sectionAdapter = new SpinnerAdapter(c(), sec);
        sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sectionSpinner.setAdapter(sectionAdapter);
        sectionSpinner.setOnItemSelectedListener(new SectionSpinnerListener(this));

        // Without the restore preference the field starts at 3. With it, l() fills the field from
        // savedPrefs instead.
        if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false))
            onpEdit.setText("3");
    }


    // Rebuilds the section list for the installation type and material, keeping the current section selected if present
    void loadSections(int who, int mat, boolean flag) {
        // The listeners pass owner.edited here, so while edited is false the list is left as it
        // is. ClearClickListener and l() pass true directly.
        if (flag) {
            // Reads the selected label back as a number so the same size can be found in the new
            // list. For example, "2.5" stays selected if the new array also contains 2.5.
            double currentSectionValue=Double.parseDouble((String)sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()));
                double[] sections = calculator.getSections(who, mat);
                int sectionIndex = 0;
                // An empty adapter is left empty, and sectionIndex then stays 0.
                if (sectionAdapter.getCount() != 0) {
                    sectionAdapter.clear();
                    for (int i = 0; i < sections.length; i++) {
                        // Compares the parsed label exactly with the table value. When nothing
                        // matches, the first entry is selected.
                        if (sections[i] == currentSectionValue)
                            sectionIndex = i;
                        sectionAdapter.add(formatter.format(sections[i], 1));
                    }
                }
                sectionSpinner.setSelection(sectionIndex);
        }

    }

    /**
     * Does nothing unless flag is true. Otherwise it looks up the table current for the selected
     * who, material and section positions, multiplies it by the onp and temperature factors, and
     * shows the product to two decimals followed by " A".
     */
    void updateResult(boolean flag) {
        if (flag) {
            int matIndex = materialSpinner.getSelectedItemPosition();
            int sectionIndex = sectionSpinner.getSelectedItemPosition();
            int whoInstall = whoSpinner.getSelectedItemPosition();
            int tempIndex = tempSpinner.getSelectedItemPosition();
            double[] currents = calculator.getCurrents(whoInstall, matIndex);
            double currentSection = calculator.getCurrent(currents, sectionIndex);
            double onp;
            try {
                // A disabled onp field counts as 3. Unparsable text, such as an empty field,
                // clears the result and returns without computing.
                onp = onpEdit.isEnabled() ?
                        Double.parseDouble(onpEdit.getText().toString()) : 3;
            } catch (Exception err) {
                clearResult();
                return;
            }

            // For example, a table value of 20 with factors 0.8 and 0.9 gives 20 × 0.8 × 0.9 =
            // 14.4 before it is formatted to two places.
            double res = currentSection * calculator.getConductorsFactor(onp) * calculator.getTemperatureFactor(whoInstall, tempIndex);

            resultView.setText(d().getString(R.string.calc_i_res) + " " + formatter.format(res, 2) + " A");
        }
    }

    /**
     * Only clears the result text.
     */
    final void clearResult() {
        resultView.setText("");
    }

    /**
     * Restores the saved inputs only when checkbox_vsd_preference is on. It then calls
     * updateResult with true in every case, so a result is shown before any edit.
     */
    @Override
    public void l() {
        super.l();
        // Load saved preferences
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            whoSpinner.setSelection(savedPrefs.getInt("who", 0));
            materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
            // Sections are reloaded for the saved who and material positions before "sec" is
            // applied, because the saved position refers to that rebuilt list.
            loadSections(savedPrefs.getInt("who", 0), savedPrefs.getInt("mat", 0), true);
            sectionSpinner.setSelection(savedPrefs.getInt("sec", 0));
            tempSpinner.setSelection(savedPrefs.getInt("temp", 0));
            onpEdit.setText(savedPrefs.getString("onp", "3"));
            onpEdit.setEnabled(savedPrefs.getBoolean("onp_enabled", false));
        }
        updateResult(true);
    }

    /**
     * Resets edited and writes the six inputs to savedPrefs, using commit so the write happens
     * synchronously.
     */
    @Override
    public void n() {
        // Save user preferences.
        super.n();
        edited = false;
        SharedPreferences.Editor editor = savedPrefs.edit();
        editor.putInt("who", whoSpinner.getSelectedItemPosition());
        editor.putInt("mat", materialSpinner.getSelectedItemPosition());
        editor.putInt("temp", tempSpinner.getSelectedItemPosition());
        editor.putString("onp", onpEdit.getText().toString());
        editor.putInt("sec", sectionSpinner.getSelectedItemPosition());
        editor.putBoolean("onp_enabled", onpEdit.isEnabled());

        // Commit the edits.
        editor.commit();
    }
}
