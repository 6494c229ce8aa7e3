/*
 * Converts three impedances between star and delta form. Each field's text is parsed and passed
 * with its spinner position through calculator.d, and the converted values are shown with an ohm
 * sign. starMode picks the direction: true runs the delta-to-star formulas and false runs the
 * star-to-delta ones, while setDirection swaps the labels to match. The text watchers, the spinner
 * listener and the mode images all lead into recalculate, which computes only when passed true, so
 * the shared edited flag decides whether any input change produces results. Inputs, spinner
 * positions and mode are written to a private preferences file in n() and read back in l().
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class StarDeltaFragment extends CalcKeypadFragment {

    /**
     * When true, e() leaves the back button's visibility as the layout sets it, and
     * BackButtonListener2 ignores clicks.
     */
    boolean threePanes = false;
    private SharedPreferences defaultPrefs;
    /**
     * Holds the values saved in n(); defaultPrefs only supplies the checkbox that decides whether
     * l() restores the field texts and spinner positions.
     */
    private SharedPreferences sdPrefs;
    private InputError errorBar;
    ElMyEdit z1Edit = null;
    ElMyEdit z2Edit = null;
    ElMyEdit z3Edit = null;

    ElMySpinner sdZ1Spinner = null;
    ElMySpinner sdZ2Spinner = null;
    ElMySpinner sdZ3Spinner = null;
    ImageView stoDImage;
    ImageView dtoSImage;
    /**
     * Shared with the mode listeners: true converts delta inputs to star results and false
     * converts star inputs to delta results; l() overwrites it from the saved "idts" value, which
     * defaults to true.
     */
    boolean starMode = true;
    private TextView labelZ1;
    private TextView labelZ2;
    private TextView labelZ3;
    private TextView sdZ1Text;
    private TextView sdZ2Text;
    private TextView sdZ3Text;
    private TextView resZ1Text;
    private TextView resZ2Text;
    private TextView resZ3Text;

    /**
     * A single listener serves all three unit spinners, so a change in any of them triggers the
     * same recalculate(edited).
     */
    public AdapterView.OnItemSelectedListener itemSelectedListener = new SpinnerItemListener(this);

    /**
     * Both conversions use its d method on every parsed input with that field's spinner position,
     * and its a method on every result with the ohm sign and 3.
     */
    private NumberFormatter calculator = new NumberFormatter();


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Stores the layout resource and opens both preference stores, which l() and n() read
        // later.
        layoutRes = R.layout.calc_star_delta;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        sdPrefs = c().getSharedPreferences(a(R.string.sdsave_name), Context.MODE_PRIVATE);
    }



    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

        if (d().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }
        Button back = (Button) k().findViewById(R.id.button_back);
        // Back is made visible only without three panes, the same case in which its listener acts.
        if (!threePanes) {
            back.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new BackButtonListener2(this));

        // setup onclick listener for Clear button
        Button clear = (Button) k().findViewById(R.id.button_clear);
        clear.setOnClickListener(new ClearButtonListener2(this));


        errorBar = (InputError) k().findViewById(R.id.errBar);
        dtoSImage = (ImageView) k().findViewById(R.id.imageDtoS);
        // Each mode image gets editTouchListener as well as its mode click listener; l() later
        // fires one of these click listeners through performClick.
        dtoSImage.setOnTouchListener(editTouchListener);
        dtoSImage.setOnClickListener(new StarModeClickListener(this));

        stoDImage = (ImageView) k().findViewById(R.id.imageStoD);
        stoDImage.setOnTouchListener(editTouchListener);
        stoDImage.setOnClickListener(new DeltaModeClickListener(this));

        labelZ1 = (TextView) k().findViewById(R.id.txtlabelZ1);
        labelZ2 = (TextView) k().findViewById(R.id.txtlabelZ2);
        labelZ3 = (TextView) k().findViewById(R.id.txtlabelZ3);

        sdZ1Text = (TextView) k().findViewById(R.id.txtsdZ1);
        sdZ2Text = (TextView) k().findViewById(R.id.txtsdZ2);
        sdZ3Text = (TextView) k().findViewById(R.id.txtsdZ3);

        resZ1Text = (TextView) k().findViewById(R.id.txtresZ1);
        resZ2Text = (TextView) k().findViewById(R.id.txtresZ2);
        resZ3Text = (TextView) k().findViewById(R.id.txtresZ3);

        z1Edit = (ElMyEdit) k().findViewById(R.id.et_sd_z1);
        // TYPE_NULL keeps the system keyboard from opening and NumericInputFilter restricts
        // accepted characters; z2Edit and z3Edit get the same setup.
        z1Edit.setInputType(InputType.TYPE_NULL);
        z1Edit.setOnTouchListener(focusTouchListener);
        z1Edit.setOnFocusChangeListener(focusChangeListener);
        z1Edit.setFilters(new InputFilter[]{new NumericInputFilter()});

        z2Edit = (ElMyEdit) k().findViewById(R.id.et_sd_z2);
        z2Edit.setInputType(InputType.TYPE_NULL);
        z2Edit.setOnTouchListener(focusTouchListener);
        z2Edit.setOnFocusChangeListener(focusChangeListener);
        z2Edit.setFilters(new InputFilter[]{new NumericInputFilter()});

        z3Edit = (ElMyEdit) k().findViewById(R.id.et_sd_z3);
        z3Edit.setInputType(InputType.TYPE_NULL);
        z3Edit.setOnTouchListener(focusTouchListener);
        z3Edit.setOnFocusChangeListener(focusChangeListener);
        z3Edit.setFilters(new InputFilter[]{new NumericInputFilter()});


        sdZ1Spinner = (ElMySpinner) k().findViewById(R.id.sp_sd_z1);
        ArrayAdapter sPAdapter = new SpinnerAdapter(c(),
                d().getStringArray(R.array.acomhs_edR));
        sPAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sdZ1Spinner.setAdapter(sPAdapter);
        // Position 4 is the starting unit index, the same value Clear resets to and l() falls back
        // to; it is selected before the listener is attached.
        sdZ1Spinner.setSelection(4);
        sdZ1Spinner.setOnItemSelectedListener(itemSelectedListener);
        sdZ1Spinner.setOnTouchListener(editTouchListener);

        sdZ2Spinner = (ElMySpinner) k().findViewById(R.id.sp_sd_z2);
        ArrayAdapter sPAdapter2 = new SpinnerAdapter(c(),
                d().getStringArray(R.array.acomhs_edR));
        sPAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sdZ2Spinner.setAdapter(sPAdapter2);
        sdZ2Spinner.setSelection(4);
        sdZ2Spinner.setOnItemSelectedListener(itemSelectedListener);
        sdZ2Spinner.setOnTouchListener(editTouchListener);

        sdZ3Spinner = (ElMySpinner) k().findViewById(R.id.sp_sd_z3);
        ArrayAdapter sPAdapter3 = new SpinnerAdapter(c(),
                d().getStringArray(R.array.acomhs_edR));
        sPAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sdZ3Spinner.setAdapter(sPAdapter3);
        sdZ3Spinner.setSelection(4);
        sdZ3Spinner.setOnItemSelectedListener(itemSelectedListener);
        sdZ3Spinner.setOnTouchListener(editTouchListener);

        // Watchers are added last, after the fields, spinners and errorBar are all looked up,
        // because their callbacks reach these through showError and recalculate.
        z1Edit.addTextChangedListener(new Z1TextWatcher(this));
        z2Edit.addTextChangedListener(new Z2TextWatcher(this));
        z3Edit.addTextChangedListener(new Z3TextWatcher(this));
    }

    @Override
    public void l() {
        super.l();

        // Field texts and spinner positions are restored only when the checkbox preference is on;
        // missing keys give empty text and position 4. The z watchers act only on a focused field,
        // so these setText calls compute only if the field being set has focus.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            z1Edit.setText(sdPrefs.getString("z1", ""));
            z2Edit.setText(sdPrefs.getString("z2", ""));
            z3Edit.setText(sdPrefs.getString("z3", ""));
            sdZ1Spinner.setSelection(sdPrefs.getInt("edz1", 4));
            sdZ2Spinner.setSelection(sdPrefs.getInt("edz2", 4));
            sdZ3Spinner.setSelection(sdPrefs.getInt("edz3", 4));
        }
        // The mode is restored whatever the checkbox says. performClick runs the matching mode
        // listener so that the images, labels and starMode are set in one place, and
        // recalculate(true) then forces one computation even while edited is false.
        starMode = sdPrefs.getBoolean("idts", true);
        if (starMode) {
            dtoSImage.performClick();
        } else {
            stoDImage.performClick();
        }
        recalculate(true);

        z1Edit.requestFocus();
    }

    @Override
    public void n() {
        super.n();

        // edited is cleared before the values are stored, and commit writes synchronously so
        // everything is saved before n() returns.
        edited = false;
        SharedPreferences.Editor editor = sdPrefs.edit();
        editor.putString("z1", z1Edit.getText().toString());
        editor.putString("z2", z2Edit.getText().toString());
        editor.putString("z3", z3Edit.getText().toString());
        editor.putInt("edz1", sdZ1Spinner.getSelectedItemPosition());
        editor.putInt("edz2", sdZ2Spinner.getSelectedItemPosition());
        editor.putInt("edz3", sdZ3Spinner.getSelectedItemPosition());
        editor.putBoolean("idts", starMode);

        editor.commit();
    }

    /**
     * Star to delta: each delta side is the sum of its two star arms plus their product divided by
     * the third arm. For example, inputs of 10, 10, 10 give 10 + 10 + 100 / 10 = 30 for every
     * side. Text that does not parse, such as an empty field, ends in showError instead of
     * results.
     */
    private void computeDeltaFromStar() {
        double z1Value = .0;
        double z2Value = .0;
        double z3Value = .0;
        double z12, z13, z23;

        int z1 = sdZ1Spinner.getSelectedItemPosition();
        int z2 = sdZ2Spinner.getSelectedItemPosition();
        int z3 = sdZ3Spinner.getSelectedItemPosition();

        try {
            z1Value = calculator.d(Double.parseDouble(z1Edit.getText().toString()), z1);
            z2Value = calculator.d(Double.parseDouble(z2Edit.getText().toString()), z2);
            z3Value = calculator.d(Double.parseDouble(z3Edit.getText().toString()), z3);
        } catch (Exception e) {
            showError();
            return;
        }
        // Zero is rejected because each formula divides by one of the three values, and a zero
        // divisor yields an infinite or NaN double rather than an exception.
        if (z1Value == 0 || z2Value == 0 || z3Value == 0) {
            showError();
            return;
        }

        z12 = z1Value + z2Value + (z1Value * z2Value) / z3Value;
        z13 = z1Value + z3Value + (z1Value * z3Value) / z2Value;
        z23 = (z2Value * z3Value) / z1Value + (z2Value + z3Value);

        resZ1Text.setText(calculator.a(z12, "\u03A9", 3));
        resZ2Text.setText(calculator.a(z13, "\u03A9", 3));
        resZ3Text.setText(calculator.a(z23, "\u03A9", 3));

        // A successful result shows the first result view and hides the error bar, reversing what
        // showError did.
        resZ1Text.setVisibility(View.VISIBLE);
        errorBar.setVisibility(View.GONE);
    }

    /**
     * Delta to star: the fields hold Z12, Z13 and Z23, and each star arm is the product of its two
     * adjacent sides divided by the sum of all three. For example, 30, 30, 30 gives 900 / 90 = 10,
     * reversing the computeDeltaFromStar example.
     */
    private void computeStarFromDelta() {
        double z1Value = .0;
        double z2Value = .0;
        double z3Value = .0;

        double dz1, dz2, dz3;

        int z1 = sdZ1Spinner.getSelectedItemPosition();
        int z2 = sdZ2Spinner.getSelectedItemPosition();
        int z3 = sdZ3Spinner.getSelectedItemPosition();

        try {
            z1Value = calculator.d(Double.parseDouble(z1Edit.getText().toString()), z1);
            z2Value = calculator.d(Double.parseDouble(z2Edit.getText().toString()), z2);
            z3Value = calculator.d(Double.parseDouble(z3Edit.getText().toString()), z3);
        } catch (Exception e) {
            showError();
            return;
        }
        // Zero is rejected here too, although these formulas divide only by the sum of all three
        // values.
        if (z1Value == 0 || z2Value == 0 || z3Value == 0) {
            showError();
            return;
        }

        // dz1 uses Z12 and Z13, dz2 uses Z12 and Z23, and dz3 uses Z13 and Z23; the three
        // denominators are the same sum written in a different order.
        dz1 = (z1Value * z2Value) / (z1Value + z3Value + z2Value);
        dz2 = (z1Value * z3Value) / (z1Value + z3Value + z2Value);
        dz3 = (z2Value * z3Value) / (z2Value + (z3Value + z1Value));


        resZ1Text.setText(calculator.a(dz1, "\u03A9", 3));
        resZ2Text.setText(calculator.a(dz2, "\u03A9", 3));
        resZ3Text.setText(calculator.a(dz3, "\u03A9", 3));

        resZ1Text.setVisibility(View.VISIBLE);
        errorBar.setVisibility(View.GONE);

    }

    /**
     * Clears edited, empties and hides the results, shows errorBar and passes it to validateAll.
     * Because edited is now false, later recalculate(edited) calls from watchers, spinners or mode
     * clicks compute nothing until something sets edited to true again.
     */
    final void showError() {
        edited = false;

        resZ1Text.setText("");
        resZ2Text.setText("");
        resZ3Text.setText("");

        resZ1Text.setVisibility(View.INVISIBLE);
        errorBar.setVisibility(View.VISIBLE);
        validateAll(errorBar);
    }

    /**
     * Tag 0 labels the inputs as star arms and the outputs as delta sides, tag 1 does the reverse,
     * and any other tag leaves the labels unchanged.
     */
    void setDirection(int tag) {
        switch (tag) {
            case 0:
                labelZ1.setText("Z1");
                labelZ2.setText("Z2");
                labelZ3.setText("Z3");
                sdZ1Text.setText("Z12");
                sdZ2Text.setText("Z13");
                sdZ3Text.setText("Z23");
                break;
            case 1:
                labelZ1.setText("Z12");
                labelZ2.setText("Z13");
                labelZ3.setText("Z23");
                sdZ1Text.setText("Z1");
                sdZ2Text.setText("Z2");
                sdZ3Text.setText("Z3");
                break;
        }
    }

    /**
     * newInput acts as a gate: false skips both computations and leaves the results as they are.
     * When it is true, starMode chooses computeStarFromDelta and otherwise computeDeltaFromStar
     * runs.
     */
    void recalculate(boolean newInput) {
        if (newInput) {
            if (starMode) {
                computeStarFromDelta();
            } else {
                computeDeltaFromStar();
            }
        }
    }
}
