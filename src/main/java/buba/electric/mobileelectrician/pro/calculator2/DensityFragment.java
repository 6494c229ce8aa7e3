/*
 * Computes current density as current divided by conductor cross-section, or solves for the
 * current or the section instead; a find spinner picks the unknown. e() finds the views and
 * attaches listeners, and selectUnknown disables the field being solved for. calculate then parses
 * the enabled fields and converts the section to mm² according to its unit spinner. The chosen
 * compute method writes its answer into both the unknown's field and the result line. Field texts,
 * the section unit and the chosen unknown go to a private preferences file in n() and come back in
 * l() when the save preference is on.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.Context;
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
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class DensityFragment extends CalcKeypadFragment {

    /**
     * Shown in place of resultView when input cannot be used; showInputError and the end of
     * calculate swap the two.
     */
    private InputError errorBar;
    private SharedPreferences defaultPrefs;
    private SharedPreferences statePrefs;
    private TextView resultView;
    private TextView symbolView;
    ElMySpinner findSpinner;
    ElMyEdit currentEdit;
    ElMyEdit densityEdit;
    ElMyEdit sectionEdit;
    /**
     * Set in e() from the has_three_panes bool resource; when it stays false, the back button is
     * made visible.
     */
    boolean hasThreePanes = false;
    /**
     * Unit of the section field as calculate and computeSection read it: position 0 is used as mm²
     * directly, 1 as a diameter in mm, 2 as kcmil.
     */
    ElMySpinner sectionSpinner = null;
    private NumberFormatter converter = new NumberFormatter();

    /**
     * Empties and hides the result line, shows the error bar and hands the bar to validateAll.
     * calculate calls this on bad input.
     */
    final void showInputError() {
        resultView.setText("");
        resultView.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);
        validateAll(errorBar);
    }

    /**
     * The area arrives already in mm², so 10 A over 2.5 mm² gives 4. That number, formatted by
     * converter, goes into the density field and into the result line with A/mm² appended.
     */
    private void computeDensity(double current, double area) {
        double currentDensity = current / area;
        densityEdit.setText(converter.format(currentDensity, 3));
        resultView.setText(converter.format(currentDensity, 3) + " A/mm\u00B2");
    }

    /**
     * Current is density times area: 4 A/mm² over 2.5 mm² gives 10, written to the current field
     * and to the result line with an A suffix.
     */
    private void computeCurrent(double density, double area) {
        double current = density * area;
        currentEdit.setText(converter.format(current, 3));
        resultView.setText(converter.format(current, 3) + " A");
    }

    /**
     * Does nothing unless edited is true; listeners pass the owner's flag, while l() passes true
     * to force a pass. Only enabled fields are parsed, because the disabled field is the unknown
     * set by selectUnknown.
     */
    void calculate(boolean edited) {
        if (edited) {
            double currentDensity;
            double current;
            // A -1.0 sentinel for a disabled field, like the two set below. It is nonzero, so it
            // passes the zero check, and the branch that solves for that field never reads it.
            double area = -1.0;
            int findSelect = findSpinner.getSelectedItemPosition();
            int secUnit = sectionSpinner.getSelectedItemPosition();
            try {
                if (densityEdit.isEnabled()) {
                    currentDensity = Double.parseDouble(densityEdit.getText().toString());
                } else {
                    currentDensity = -1.0;
                }
                if (currentEdit.isEnabled()) {
                    current = Double.parseDouble(currentEdit.getText().toString());
                } else {
                    current = -1.0;
                }
                if (sectionEdit.isEnabled()) {
                    area = Double.parseDouble(sectionEdit.getText().toString());
                }
            } catch (Exception e) {
                // Any enabled field that Double.parseDouble rejects, empty text included, ends the
                // pass here with the error shown.
                showInputError();
                return;
            }
            // A zero known value is refused: a zero area would divide by zero in computeDensity,
            // and a zero density would do so in computeSection.
            if (currentDensity != 0 && current != 0 && area != 0) {
                // The section is turned into mm² before any branch runs; in kcmil, 10 becomes 10 ×
                // 0.5067 = 5.067 mm². When the section is the unknown, area is the -1 sentinel and
                // its converted value is never used.
                if (secUnit == 1) {
                    // diameter in mm to cross-section in mm²
                    area = converter.diameterToSection(area);
                } else if (secUnit == 2) {
                    // kcmil to mm²
                    area = area * 0.5067;
                }
                // Case numbers match the find spinner and selectUnknown: 0 density, 1 current, 2
                // section.
                switch (findSelect) {
                    case 0: //current density
                        computeDensity(current, area);
                        break;
                    case 1: // current
                        computeCurrent(currentDensity, area);
                        break;
                    case 2: // section
                        computeSection(current, currentDensity);
                        break;
                }
                // The result line replaces the error bar once a branch has written to it.
                errorBar.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
            } else {
                showInputError();
            }
        }
    }

    /**
     * Section is current over density in mm², also turned into a diameter with sectionToDiameter
     * and into kcmil. For 10 A at 4 A/mm² it is 2.5 mm². The field gets only the form that matches
     * the section unit spinner, while the result line joins all three with a vertical bar.
     */
    private void computeSection(double current, double currentDensity) {
        double area = current / currentDensity;
        double areaMM = converter.sectionToDiameter(area);
        double areaKCMIL = area / 0.5068;
        if (sectionSpinner.getSelectedItemPosition() == 0) {
            sectionEdit.setText(converter.format(area, 3));
        } else if (sectionSpinner.getSelectedItemPosition() == 1) {
            sectionEdit.setText(converter.format(areaMM, 3));
        } else {
            sectionEdit.setText(converter.format(areaKCMIL, 3));
        }
        resultView.setText(converter.format(area, 3) + " mm\u00B2|" + converter.format(areaMM, 3) + " mm|" + converter.format(areaKCMIL, 3) + " kcmil");
    }

    /**
     * Turns the chosen unknown's field into a display only: it is disabled and loses both kinds of
     * focusability, while the other two are enabled. The method also sets the symbol label and
     * moves focus to a field the user must fill. calculate uses isEnabled to tell which values to
     * parse, so this must run whenever the find choice changes.
     */
    void selectUnknown(int selection) {
        switch (selection) {
            case 0: // current density
            {
                symbolView.setText("J =");
                densityEdit.setEnabled(false);
                densityEdit.setFocusable(false);
                densityEdit.setFocusableInTouchMode(false);

                currentEdit.setEnabled(true);
                currentEdit.setFocusable(true);
                currentEdit.setFocusableInTouchMode(true);

                sectionEdit.setEnabled(true);
                sectionEdit.setFocusable(true);
                sectionEdit.setFocusableInTouchMode(true);

                sectionSpinner.setEnabled(true);

                currentEdit.requestFocus();
            }
            break;
            case 1: // current
            {
                symbolView.setText("I =");
                currentEdit.setEnabled(false);
                currentEdit.setFocusable(false);
                currentEdit.setFocusableInTouchMode(false);

                sectionEdit.setEnabled(true);
                sectionEdit.setFocusable(true);
                sectionEdit.setFocusableInTouchMode(true);

                densityEdit.setEnabled(true);
                densityEdit.setFocusable(true);
                densityEdit.setFocusableInTouchMode(true);

                sectionSpinner.setEnabled(true);

                densityEdit.requestFocus();
            }
            break;
            case 2: // section of conductor
            {
                symbolView.setText("S =");
                sectionEdit.setEnabled(false);
                sectionEdit.setFocusable(false);
                sectionEdit.setFocusableInTouchMode(false);

                currentEdit.setEnabled(true);
                currentEdit.setFocusable(true);
                currentEdit.setFocusableInTouchMode(true);

                densityEdit.setEnabled(true);
                densityEdit.setFocusable(true);
                densityEdit.setFocusableInTouchMode(true);

                // The section is the output here, so its unit cannot be changed. computeSection
                // still reads this spinner to choose the form written to the field.
                sectionSpinner.setEnabled(false);

                densityEdit.requestFocus();
            }
            break;
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // layoutRes is set on the superclass right after super.d returns. statePrefs is a private
        // file named by the densitysave_name string, which n() writes and l() reads.
        super.layoutRes = R.layout.calc_density;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        statePrefs = c().getSharedPreferences(a(R.string.densitysave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

        // In a single-pane layout the flag stays false and the back button is made visible below.
        if (d().getBoolean(R.bool.has_three_panes)) {
            hasThreePanes = true;
        }
        resultView = (TextView) k().findViewById(R.id.density_result);
        symbolView = (TextView) k().findViewById(R.id.density_symbol);
        symbolView.setText("J =");

        Button backButton = (Button) k().findViewById(R.id.button_back);
        if (!hasThreePanes) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new FinishOnClickListener(this));

        final Button clearButton = (Button) k().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new ResetClickListener(this));

        findSpinner = (ElMySpinner) k().findViewById(R.id.spdensity_find);

        ArrayAdapter adapter = new SpinnerAdapter(c(), d().getStringArray(R.array.density_find));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        findSpinner.setAdapter(adapter);
        findSpinner.setOnTouchListener(editTouchListener);
        findSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        sectionSpinner = (ElMySpinner) k().findViewById(R.id.spdensity_ed_s);
        adapter = new SpinnerAdapter(c(), d().getStringArray(R.array.ed_sec_wire));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sectionSpinner.setAdapter(adapter);
        sectionSpinner.setOnTouchListener(editTouchListener);
        sectionSpinner.setOnItemSelectedListener(new RecalcSelectionListener(this));

        errorBar = (InputError) k().findViewById(R.id.errBar);

        // Density editView
        densityEdit = (ElMyEdit) k().findViewById(R.id.etdensity_d);
        // Disabling software keyboard
        densityEdit.setInputType(InputType.TYPE_NULL);
        densityEdit.setOnTouchListener(focusTouchListener);
        densityEdit.setOnFocusChangeListener(focusChangeListener);

        // Current editView
        currentEdit = (ElMyEdit) k().findViewById(R.id.etdensity_i);
        currentEdit.setInputType(InputType.TYPE_NULL);
        currentEdit.setOnTouchListener(focusTouchListener);
        currentEdit.setOnFocusChangeListener(focusChangeListener);

        // Section editView
        sectionEdit = (ElMyEdit) k().findViewById(R.id.etdensity_s);
        sectionEdit.setInputType(InputType.TYPE_NULL);
        sectionEdit.setOnTouchListener(focusTouchListener);
        sectionEdit.setOnFocusChangeListener(focusChangeListener);

        densityEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        currentEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        sectionEdit.setFilters(new InputFilter[]{new NumericInputFilter()});

        densityEdit.addTextChangedListener(new SelectedLabelWatcher(this));
        currentEdit.addTextChangedListener(new FirstSpinnerWatcher(this));
        sectionEdit.addTextChangedListener(new SecondSpinnerWatcher(this));
    }

    @Override
    public void l() {
        super.l();
        // With the save preference on (default true), the saved texts, section unit and find
        // position are put back, then selectUnknown applies the saved mode. With it off, only mode
        // 0 is applied and the fields keep what they hold. Either way, calculate(true) then runs
        // whatever the edited flag is.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", true)) {
            densityEdit.setText(statePrefs.getString("omD", ""));
            currentEdit.setText(statePrefs.getString("omI", ""));
            sectionEdit.setText(statePrefs.getString("omS", ""));
            findSpinner.setSelection(statePrefs.getInt("find", 0));
            sectionSpinner.setSelection(statePrefs.getInt("ds", 0));
            selectUnknown(statePrefs.getInt("find", 0));
        } else {
            selectUnknown(0);
        }
        calculate(true);
        // Focus ends on the current field in modes 0 and 2. In mode 1 that field is unfocusable,
        // so the request has no effect and the focus set by selectUnknown stays.
        currentEdit.requestFocus();
    }

    @Override
    public void n() {
        super.n();
        // Clears edited so callbacks that pass it stop recalculating, then stores each field's
        // text, the section unit and the find position under the keys l() reads. commit writes
        // synchronously.
        edited = false;
        SharedPreferences.Editor editorState = statePrefs.edit();
        editorState.putString("omD", densityEdit.getText().toString());
        editorState.putInt("ds", sectionSpinner.getSelectedItemPosition());
        editorState.putString("omI", currentEdit.getText().toString());
        editorState.putString("omS", sectionEdit.getText().toString());
        editorState.putInt("find", findSpinner.getSelectedItemPosition());
        editorState.commit();
    }
}
