/*
 * Computes how many metres of cable fit on a drum from four entered values. Three of them (editA,
 * editB, editC) have unit spinners and are converted to millimetres by toMillimetres; editS is
 * used as entered. The fragment is its own text watcher, and together with the spinner listeners
 * it calls calculate, which does work only when its argument is true. d(Bundle) opens the
 * preferences, e(Bundle) binds views and listeners, l() restores saved inputs and forces a
 * calculation, and n() saves the inputs.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class DrumFragment extends CalcKeypadFragment implements TextWatcher {
    /**
     * Read only in l(), for the checkbox_vsd_preference flag that decides whether saved inputs are
     * restored.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Set in e() from a boolean resource. When it is false the back button is shown and its click
     * reaches finish().
     */
    boolean hasThreePanes = false;
    /**
     * The four edits are null until e() binds them, so calculate and showInputError must not run
     * before e(). editS has no unit spinner.
     */
    ElMyEdit editA = null;
    ElMyEdit editB = null;
    ElMyEdit editC = null;
    ElMyEdit editS = null;
    private InputError inputError;
    /**
     * The selected position chooses the unit passed to toMillimetres. ClearAllClickListener resets
     * each spinner to 0, which leaves values unconverted.
     */
    ElMySpinner spinnerA = null;
    ElMySpinner spinnerB = null;
    ElMySpinner spinnerC = null;
    /**
     * Holds the last inputs under keys a, b, c, s (text) and ea, eb, ec (spinner positions). n()
     * writes them and l() reads them, so the keys in both places must match.
     */
    private SharedPreferences savedValues;
    private TextView resultView = null;

    // Hides the result and shows the input error bar
    void showInputError() {
        this.resultView.setText("");
        this.resultView.setVisibility(View.INVISIBLE);
        this.inputError.setVisibility(View.VISIBLE);
        super.validateAll(this.inputError);
    }

    /**
     * Scales a length by spinner position. Position 1 divides by 0.0393700787402, so 1 becomes
     * 25.4. Position 2 multiplies by 10 and position 3 by 1000, so 2.5 becomes 2500. Any other
     * position, including 0, returns the value unchanged.
     */
    double toMillimetres(double currentValue, int spinnerPos) {
        switch (spinnerPos) {
            case 1:
                return currentValue / 0.0393700787402d;
            case 2:
                return 10.0d * currentValue;
            case 3:
                return 1000.0d * currentValue;
            default:
                return currentValue;
        }
    }

    public void afterTextChanged(Editable s) {
    }

    // Lengths are converted to millimetres; the cable length is shown in metres
    void calculate(boolean isEdited) {
        // When isEdited is false nothing changes, so any earlier result or error stays on screen.
        if (isEdited) {
            int a = this.spinnerA.getSelectedItemPosition();
            int b = this.spinnerB.getSelectedItemPosition();
            int c = this.spinnerC.getSelectedItemPosition();
            double d,e,f,g;
            // Empty or non-numeric text makes parseDouble throw, and the catch shows the error
            // bar.
            try {
            	d =  Double.parseDouble(this.editA.getText().toString());
            	e =  Double.parseDouble(this.editB.getText().toString());
            	f =  Double.parseDouble(this.editC.getText().toString());
            	g = Double.parseDouble(this.editS.getText().toString());
            	// A zero in any of the four fields shows the error bar; this check runs before
            	// unit conversion.
            	if (d == 0.0d || e == 0.0d|| f == 0.0d || g == 0.0d) {
                    showInputError();
                    return;
                }
            	d = toMillimetres( d, a);
                e = toMillimetres(e, b);
                f = toMillimetres(f, c);
            } catch (Exception e1) {
                showInputError();
                return;
            }
            // This is f/g minus 2, rounded, with f in millimetres and g as entered. For example,
            // f=500 and g=10 give 48, while f=10 and g=10 give -1.
            double w = Math.round((f / g) - 2.0);
            // Mean turn circumference times the rounded layer count ((d-e)/2-g)/g times w, divided
            // by 1000 to get metres. Example: d=1000, e=500, f=500, g=10 gives a mean turn of 740 mm,
            // 24 layers of 48, h=2678.
            double h = Math.round((e + (((d - (2.0d * g)) - e) / 2.0d)) * 3.141592653589793d * Math.round(((d - e) / 2.0d - g) / g) * w / 1000.0d);
            // A product at or below zero, such as one with w=-1 and a positive layer count, is
            // shown as 0.
            if (h <= 0.0d) {
                h = 0.0d;
            }
            this.resultView.setText(d().getString(R.string.drum_res) + "\n\n" + String.valueOf(h) + " m");
            this.inputError.setVisibility(View.GONE);
            this.resultView.setVisibility(View.VISIBLE);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs the base step first, then records the layout resource and opens both preference stores,
     * which l() and n() use later.
     */
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        this.layoutRes = R.layout.other_drum;
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        this.savedValues = c().getSharedPreferences(a(R.string.drumsave_name), Context.MODE_PRIVATE);
    }

    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if (d().getBoolean(R.bool.has_three_panes)) {
            this.hasThreePanes = true;
        }
        Button backButton = (Button) k().findViewById(R.id.button_back);
        // The back listener is attached even when the button stays hidden, because
        // BackButtonListener3 itself does nothing in three-pane mode.
        if (!this.hasThreePanes) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackButtonListener3(this));
        ((Button) k().findViewById(R.id.button_clear)).setOnClickListener(new ClearAllClickListener(this));
        this.inputError = (InputError) k().findViewById(R.id.errBar);
        this.resultView = (TextView) k().findViewById(R.id.drum_res);
        this.editA = (ElMyEdit) k().findViewById(R.id.et_sd_A);
        // TYPE_NULL stops the system soft keyboard from typing into the field. Each edit gets the
        // inherited touch and focus listeners and this fragment as text watcher, and the same
        // steps repeat for editB, editC and editS.
        this.editA.setInputType(InputType.TYPE_NULL);
        this.editA.setOnTouchListener(super.focusTouchListener);
        this.editA.setOnFocusChangeListener(super.focusChangeListener);
        this.editA.addTextChangedListener(this);
        this.editB = (ElMyEdit) k().findViewById(R.id.et_sd_B);
        this.editB.setInputType(InputType.TYPE_NULL);
        this.editB.setOnTouchListener(super.focusTouchListener);
        this.editB.setOnFocusChangeListener(super.focusChangeListener);
        this.editB.addTextChangedListener(this);
        this.editC = (ElMyEdit) k().findViewById(R.id.et_sd_C);
        this.editC.setInputType(InputType.TYPE_NULL);
        this.editC.setOnTouchListener(super.focusTouchListener);
        this.editC.setOnFocusChangeListener(super.focusChangeListener);
        this.editC.addTextChangedListener(this);
        this.editS = (ElMyEdit) k().findViewById(R.id.et_sd_S);
        this.editS.setInputType(InputType.TYPE_NULL);
        this.editS.setOnTouchListener(super.focusTouchListener);
        this.editS.setOnFocusChangeListener(super.focusChangeListener);
        this.editS.addTextChangedListener(this);
        this.spinnerA = (ElMySpinner) k().findViewById(R.id.sp_sd_A);
        ArrayAdapter adapterA = new SpinnerAdapter(c(), d().getStringArray(R.array.drum_L));
        adapterA.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.spinnerA.setAdapter(adapterA);
        this.spinnerA.setOnTouchListener(super.editTouchListener);
        this.spinnerA.setOnItemSelectedListener(new SpinnerAChangeListener(this));
        this.spinnerB = (ElMySpinner) k().findViewById(R.id.sp_sd_B);
        ArrayAdapter adapterB = new SpinnerAdapter(c(), d().getStringArray(R.array.drum_L));
        adapterB.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.spinnerB.setAdapter(adapterB);
        this.spinnerB.setOnTouchListener(super.editTouchListener);
        this.spinnerB.setOnItemSelectedListener(new SpinnerBChangeListener(this));
        this.spinnerC = (ElMySpinner) k().findViewById(R.id.sp_sd_C);
        ArrayAdapter adapterC = new SpinnerAdapter(c(), d().getStringArray(R.array.drum_L));
        adapterC.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.spinnerC.setAdapter(adapterC);
        this.spinnerC.setOnTouchListener(super.editTouchListener);
        this.spinnerC.setOnItemSelectedListener(new SpinnerCChangeListener(this));
        this.editA.setFilters(new InputFilter[]{new NumericInputFilter()});
        this.editB.setFilters(new InputFilter[]{new NumericInputFilter()});
        this.editC.setFilters(new InputFilter[]{new NumericInputFilter()});
        this.editS.setFilters(new InputFilter[]{new NumericInputFilter()});
    }

    public void l() {
        super.l();
        // Restoring happens only when checkbox_vsd_preference is on; it counts as false when the
        // key is absent.
        if (this.defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            this.spinnerA.setSelection(this.savedValues.getInt("ea", 0));
            this.spinnerB.setSelection(this.savedValues.getInt("eb", 0));
            this.spinnerC.setSelection(this.savedValues.getInt("ec", 0));
            this.editA.setText(this.savedValues.getString("a", ""));
            this.editB.setText(this.savedValues.getString("b", ""));
            this.editC.setText(this.savedValues.getString("c", ""));
            this.editS.setText(this.savedValues.getString("s", ""));
        }
        this.editA.requestFocus();
        // Forced with true so that a result or the error bar appears whatever the edited flag
        // holds. Empty fields fail to parse and show the error bar.
        calculate(true);
    }

    public void n() {
        super.n();
        // With edited cleared, later text or spinner changes do not recalculate until edited is
        // true again.
        super.edited = false;
        // Inputs are saved even when restoring is switched off. commit writes synchronously.
        SharedPreferences.Editor editor = this.savedValues.edit();
        editor.putString("a", this.editA.getText().toString());
        editor.putString("b", this.editB.getText().toString());
        editor.putString("c", this.editC.getText().toString());
        editor.putString("s", this.editS.getText().toString());
        editor.putInt("ea", this.spinnerA.getSelectedItemPosition());
        editor.putInt("eb", this.spinnerB.getSelectedItemPosition());
        editor.putInt("ec", this.spinnerC.getSelectedItemPosition());
        editor.commit();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for any of the four edits. An empty field or a lone decimal point shows the error
        // bar without parsing; any other text recalculates only when edited is true.
        if ("".equals(s.toString()) || ".".equals(s.toString())) {
            showInputError();
        } else {
            calculate(super.edited);
        }
    }
}
