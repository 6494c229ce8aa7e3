/*
 * Computes a motor power in kW and HP from four numeric fields and a pressure spinner, and keeps
 * the inputs in a preferences file of its own. Every text change and spinner pick ends in
 * calculate(edited), which does nothing unless edited is true. Missing or invalid input leads to
 * showInputError; a valid set fills both result lines and hides errorBar. l restores the saved
 * values when checkbox_vsd_preference is on and then forces one calculation, and n clears edited
 * and writes the current values back.
 */
package buba.electric.mobileelectrician.pro.motor;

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
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class AirMotorPowerFragment extends CalcKeypadFragment implements TextWatcher {
    /**
     * These four edits are package-private because KpdTextWatcher, Kpd1TextWatcher and
     * ClearButtonListener read and write them directly.
     */
    ElMyEdit kpdEdit;
    ElMyEdit kpd1Edit;
    ElMyEdit workEdit;
    ElMyEdit kfEdit;
    /**
     * savedPrefs keeps this screen's inputs under the keys kpd, kpd1, kf, work and spa, while
     * defaultPrefs is read only for checkbox_vsd_preference.
     */
    private SharedPreferences savedPrefs;
    private SharedPreferences defaultPrefs;
    private InputError errorBar;
    // Factor per pressure spinner position
    public int[] pressureFactors = new int[]{71600, 117300, 152200, 179000, 203000, 224000, 242000, 263000, 273000};
    /**
     * Set in e from R.bool.has_three_panes; when it is true the back button is not made visible
     * and BackButtonListener ignores clicks.
     */
    boolean threePanes = false;
    /**
     * The selected position indexes pressureFactors, so only positions 0 through 8 are valid.
     */
    private ElMySpinner pressureSpinner = null;
    private TextView resultText = null;
    private TextView resultHpText = null;
    /**
     * Holds the text of kpdEdit or kpd1Edit from just before an edit, written by their watchers'
     * beforeTextChanged; both watchers share this one field.
     */
    String previousText = "";
    private NumberFormatter calculator = new NumberFormatter();

    // Clears the results and shows the input error bar
    final void showInputError() {
        this.resultText.setText("");
        // INVISIBLE hides the kW view but keeps its space, while the HP view is only emptied.
        this.resultText.setVisibility(View.INVISIBLE);
        this.errorBar.setVisibility(View.VISIBLE);
        this.validateAll(this.errorBar);
        this.resultHpText.setText("");
    }

    /**
     * Returns at once when real is false; text and spinner listeners pass edited, and l passes
     * true to force a run.
     */
    void calculate(boolean real) {
        if (real) {
            double kpd;
            double kpd1;
            double kratn;
            double workRas;
            double prod;
            // An empty field, or text such as "." that is not a number, makes parseDouble throw,
            // and the catch shows the error state instead.
            try {
                kpd = Double.parseDouble(this.kpdEdit.getText().toString());
                kpd1 = Double.parseDouble(this.kpd1Edit.getText().toString());
                kratn = Double.parseDouble(this.kfEdit.getText().toString());
                workRas = Double.parseDouble(this.workEdit.getText().toString());
            } catch (Exception ex) {
                this.showInputError();
                return;
            }

            // A zero in any field is rejected: kpd and kpd1 are divisors below, and a zero kratn
            // or workRas would only give 0 kW.
            if (kpd == 0.0d || kpd1 == 0.0d || kratn == 0.0d || workRas == 0.0d) {
                this.showInputError();
                return;
            }
            // Example: kratn 1, spinner position 0 (71600), workRas 1000, kpd 0.8 and kpd1 0.9
            // give 1 × 71600 × 1 / (0.8 × 1000 × 0.9 × 60) = 71600 / 43200 ≈ 1.657 kW.
            prod = kratn * (double) this.pressureFactors[this.pressureSpinner.getSelectedItemPosition()] * (workRas / 1000.0d) / (kpd * 1000.0d * kpd1 * 60.0d);
            this.resultText.setText(this.calculator.c(prod, 2) + " kW");
            // HP is the kW value times 1.34, so the example's 1.657 kW becomes about 2.22 before
            // it is passed to calculator.c.
            this.resultHpText.setText(this.calculator.c(prod * 1.34d, 1) + " HP");
            // Only a successful run hides errorBar and shows resultText again, undoing what
            // showInputError set.
            this.errorBar.setVisibility(View.GONE);
            this.resultText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only onTextChanged does any work; these two empty callbacks complete the TextWatcher
     * interface.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Sets the layout resource and opens both preference stores, the saved one in private mode
     * under a name derived from R.string.mairsave_name; l and n use both stores, so they must be
     * set first.
     */
    @Override
    public void d(Bundle params) {
        super.d(params);
        this.layoutRes = R.layout.motor_power_air;
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.c());
        this.savedPrefs = this.c().getSharedPreferences(this.a(R.string.mairsave_name), Context.MODE_PRIVATE);
    }

    /**
     * Finds each widget through this.k().findViewById and wires its listeners; the result and
     * error views assigned here are the ones calculate and showInputError write to.
     */
    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if (this.d().getBoolean(R.bool.has_three_panes)) {
            this.threePanes = true;
        }

        // The back button is made visible only outside the three-pane layout, and its listener
        // checks threePanes again on click.
        Button b = (Button) this.k().findViewById(R.id.button_back);
        if (!this.threePanes) {
            b.setVisibility(View.VISIBLE);
        }

        b.setOnClickListener(new BackButtonListener(this));
        ((Button) this.k().findViewById(R.id.button_clear)).setOnClickListener(new ClearButtonListener(this));
        this.errorBar = (InputError) this.k().findViewById(R.id.errBar);
        this.resultText = (TextView) this.k().findViewById(R.id.tv_air_res);
        this.resultHpText = (TextView) this.k().findViewById(R.id.tv_air_resh);
        this.workEdit = (ElMyEdit) this.k().findViewById(R.id.et_air_work);
        // Each edit gets the TYPE_NULL input type, the parent's touch and focus-change listeners,
        // and a NumericInputFilter.
        this.workEdit.setInputType(InputType.TYPE_NULL);
        this.workEdit.setOnTouchListener(this.focusTouchListener);
        this.workEdit.setOnFocusChangeListener(this.focusChangeListener);
        // Only workEdit is watched by the fragment itself; kpdEdit, kpd1Edit and kfEdit get their
        // own watchers at the end of this method.
        this.workEdit.addTextChangedListener(this);
        this.workEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        this.kpdEdit = (ElMyEdit) this.k().findViewById(R.id.et_air_kpd);
        this.kpdEdit.setInputType(InputType.TYPE_NULL);
        this.kpdEdit.setOnTouchListener(this.focusTouchListener);
        this.kpdEdit.setOnFocusChangeListener(this.focusChangeListener);
        this.kpdEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        this.kpd1Edit = (ElMyEdit) this.k().findViewById(R.id.et_air_kpd1);
        this.kpd1Edit.setInputType(InputType.TYPE_NULL);
        this.kpd1Edit.setOnTouchListener(this.focusTouchListener);
        this.kpd1Edit.setOnFocusChangeListener(this.focusChangeListener);
        this.kpd1Edit.setFilters(new InputFilter[]{new NumericInputFilter()});
        this.kfEdit = (ElMyEdit) this.k().findViewById(R.id.et_air_kf);
        this.kfEdit.setInputType(InputType.TYPE_NULL);
        this.kfEdit.setOnTouchListener(this.focusTouchListener);
        this.kfEdit.setOnFocusChangeListener(this.focusChangeListener);
        this.kfEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        // The entries come from R.array.air_pa, and their order must match pressureFactors,
        // because calculate uses the selected position as the array index.
        this.pressureSpinner = (ElMySpinner) this.k().findViewById(R.id.air_pa);
        ArrayAdapter spa = new SpinnerAdapter(this.c(), this.d().getStringArray(R.array.air_pa));
        spa.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.pressureSpinner.setAdapter(spa);
        this.pressureSpinner.setOnTouchListener(this.editTouchListener);
        this.pressureSpinner.setOnItemSelectedListener(new PressureSpinnerListener(this));
        // KpdTextWatcher and Kpd1TextWatcher reject values above 1 before recalculating; kfEdit is
        // handled by KfTextWatcher.
        this.kpdEdit.addTextChangedListener(new KpdTextWatcher(this));
        this.kpd1Edit.addTextChangedListener(new Kpd1TextWatcher(this));
        this.kfEdit.addTextChangedListener(new KfTextWatcher(this));
    }

    @Override
    public void l() {
        super.l();
        // Saved values are restored only when checkbox_vsd_preference is on; each setText fires
        // that field's watcher, which passes edited on to calculate.
        if (this.defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // The spinner position saved under "spa" is restored, with 0 as the default.
            this.pressureSpinner.setSelection(this.savedPrefs.getInt("spa", 0));
            this.kpdEdit.setText(this.savedPrefs.getString("kpd", ""));
            this.kpd1Edit.setText(this.savedPrefs.getString("kpd1", ""));
            this.kfEdit.setText(this.savedPrefs.getString("kf", ""));
            this.workEdit.setText(this.savedPrefs.getString("work", ""));
        }

        // After focus goes to workEdit, calculate(true) computes once from whatever the fields now
        // hold, because the watcher calls above compute only when edited is true.
        this.workEdit.requestFocus();
        this.calculate(true);
    }

    @Override
    public void n() {
        super.n();
        // edited goes false before saving, so later changes do not compute until it is set again;
        // commit writes all five keys synchronously, matching the keys l reads.
        this.edited = false;
        SharedPreferences.Editor prefsEditor = this.savedPrefs.edit();
        prefsEditor.putString("kpd", this.kpdEdit.getText().toString());
        prefsEditor.putString("kpd1", this.kpd1Edit.getText().toString());
        prefsEditor.putInt("spa", this.pressureSpinner.getSelectedItemPosition());
        prefsEditor.putString("work", this.workEdit.getText().toString());
        prefsEditor.putString("kf", this.kfEdit.getText().toString());
        prefsEditor.commit();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is workEdit's new text; an empty string or a lone "." goes straight to the error
        // state, and any other text is checked in full by calculate.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            this.calculate(this.edited);
        } else {
            this.showInputError();
        }
    }
}
