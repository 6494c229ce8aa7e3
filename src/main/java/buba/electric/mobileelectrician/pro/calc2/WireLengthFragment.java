/*
 * Computes a wire length from the etRWire, etSecRWire and etTRWire inputs, the last read as a
 * temperature, together with four spinners. onCreate picks the layout and opens two preference
 * stores, and onActivityCreated binds views and listeners. onStart restores saved inputs if the
 * user setting allows and then forces a calculation, while onPause writes the inputs back. Text
 * changes call calculate, which parses the fields and delegates to
 * NumberFormatter.calculateLength. It shows the length in metres or kilometres, or the error bar
 * when the input is bad.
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
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class WireLengthFragment extends CalcKeypadFragment implements TextWatcher {

    /**
     * Set from the has_three_panes resource. While false, the back button is shown and
     * BackClickListener2 finishes the activity.
     */
    boolean threePanes = false;
    ElMyEdit etRWire = null, etSecRWire = null, etTRWire = null;
    TextView tvRSecWire = null;
    ElMySpinner spinRWire = null, spinRSecWire = null, spinMatWire = null, spinTWire = null;
    private TextView resultView = null;
    /**
     * Recreated in onStart, before the restored text can trigger any calculation.
     */
    private NumberFormatter calculator = new NumberFormatter();
    private InputError errorBar;
    /**
     * defaultPrefs holds the user setting that decides whether inputs are restored. savedPrefs is
     * the private store named by rlsave_name, which onPause writes and onStart reads.
     */
    private SharedPreferences defaultPrefs, savedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set activity layout
        layoutRes = R.layout.calc_len_wire;

        defaultPrefs =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        savedPrefs = getActivity().getSharedPreferences(getString(R.string.rlsave_name),
                Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The resource value depends on the device configuration; threePanes stays false unless it
        // is true.
        if (getResources().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }

        // The back button always gets its listener, but it is made visible, and its click finishes
        // the activity, only in the single-pane layout.
        Button btn = (Button) getView().findViewById(R.id.button_back);
        if (!threePanes) {
            btn.setVisibility(View.VISIBLE);
        }

        // set button events
        btn.setOnClickListener(new BackClickListener2(this));
        ((Button) getView().findViewById(R.id.button_clear)).setOnClickListener(new ClearClickListener(this));

        errorBar = (InputError) getView().findViewById(R.id.errBar);
        resultView = (TextView) getView().findViewById(R.id.rl_res);

        // initializing GUI elements
        tvRSecWire = (TextView) getView().findViewById(R.id.tv_r_secwire);

        spinRWire = (ElMySpinner) getView().findViewById(R.id.spin_ed_rwire);
        ArrayAdapter adapter1 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.acomhs_edR));
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinRWire.setAdapter(adapter1);
        spinRWire.setOnTouchListener(editTouchListener);
        // Position 4 is the default, matching the fallback used when spr is restored in onStart.
        spinRWire.setSelection(4);
        spinRWire.setOnItemSelectedListener(new RecalcSelectListener(this));

        spinTWire = (ElMySpinner) getView().findViewById(R.id.spin_ed_ltwire);
        ArrayAdapter adapter4 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.ed_t_wire));
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinTWire.setOnTouchListener(editTouchListener);
        spinTWire.setAdapter(adapter4);
        spinTWire.setOnItemSelectedListener(new RecalcSelectListenerAlt(this));

        spinRSecWire = (ElMySpinner) getView().findViewById(R.id.spin_ed_rsecwire);
        ArrayAdapter adapter2 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.ed_sec_wire));
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinRSecWire.setOnTouchListener(editTouchListener);
        spinRSecWire.setAdapter(adapter2);
        spinRSecWire.setOnItemSelectedListener(new LabelSelectListener(this));

        spinMatWire = (ElMySpinner) getView().findViewById(R.id.spin_mat_rwire);
        ArrayAdapter adapter3 = new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.ar_mat_wire));
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinMatWire.setAdapter(adapter3);
        spinMatWire.setOnTouchListener(editTouchListener);
        spinMatWire.setOnItemSelectedListener(new RecalcSelectListenerB(this));

        etRWire = (ElMyEdit) getView().findViewById(R.id.et_r_wire);
        etSecRWire = (ElMyEdit) getView().findViewById(R.id.et_sec_rwire);
        etTRWire = (ElMyEdit) getView().findViewById(R.id.et_t_rwire);

        // TYPE_NULL keeps the system soft keyboard from opening, so input comes through the keypad
        // and the touch and focus listeners set here.
        etRWire.setInputType(InputType.TYPE_NULL);
        etRWire.setOnTouchListener(focusTouchListener);
        etRWire.setOnFocusChangeListener(focusChangeListener);
        // The fragment itself watches etRWire and etSecRWire, so typing in either runs
        // onTextChanged below, while etTRWire gets its own watcher.
        etRWire.addTextChangedListener(this);

        etSecRWire.setInputType(InputType.TYPE_NULL);
        etSecRWire.setOnTouchListener(focusTouchListener);
        etSecRWire.setOnFocusChangeListener(focusChangeListener);
        etSecRWire.addTextChangedListener(this);

        etTRWire.setInputType(InputType.TYPE_NULL);
        etTRWire.setOnTouchListener(focusTouchListener);
        etTRWire.setOnFocusChangeListener(focusChangeListener);
        etTRWire.addTextChangedListener(new TRWireTextWatcher(this));

        // setFilters replaces any existing filters, and each field gets its own NumericInputFilter
        // instance.
        etRWire.setFilters(new InputFilter[]{new NumericInputFilter()});
        etSecRWire.setFilters(new InputFilter[]{new NumericInputFilter()});
        etTRWire.setFilters(new InputFilter[]{new NumericInputFilter()});
    }

    @Override
    public void onStart() {
        super.onStart();
        //Initializing formatter at startup
        calculator = new NumberFormatter();

        //Restoring previous input data
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            spinRWire.setSelection(savedPrefs.getInt("spr", 4));
            spinTWire.setSelection(savedPrefs.getInt("templ", 0));
            spinRSecWire.setSelection(savedPrefs.getInt("sps", 0));
            spinMatWire.setSelection(savedPrefs.getInt("spm", 0));
            // These setText calls fire the text watchers, and the calculate(true) below then runs
            // whatever edited holds.
            etTRWire.setText(savedPrefs.getString("ett",""));
            etSecRWire.setText(savedPrefs.getString("ets",""));
            etRWire.setText(savedPrefs.getString("etr", ""));
        }

        etSecRWire.requestFocus();
        // Passing true forces a calculation even if nothing was edited. An empty form therefore
        // shows the error bar straight away, because parsing an empty string throws.
        calculate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // edited is cleared, so the restore in the next onStart does not recalculate through the
        // watchers before calculate(true).
        edited = false;
        //Save data before pause
        SharedPreferences.Editor ed = savedPrefs.edit();
        //Save wire resistivity and temp units
        ed.putInt("spr", spinRWire.getSelectedItemPosition());
        ed.putInt("templ", spinTWire.getSelectedItemPosition());
        //Save input data
        ed.putInt("sps", spinRSecWire.getSelectedItemPosition());
        ed.putInt("spm", spinMatWire.getSelectedItemPosition());
        ed.putString("ets", etSecRWire.getText().toString());
        ed.putString("etr", etRWire.getText().toString());
        ed.putString("ett", etTRWire.getText().toString());
        // commit writes synchronously, so the values are stored before onPause returns.
        ed.commit();
    }

    //Clear result and show error bar
    final void showInputError(){
        // The result is cleared as well as hidden, so no stale length remains behind the error
        // bar.
        resultView.setText("");
        resultView.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);

        // show error bar
        validateAll(errorBar);
    }

    /**
     * Does nothing while edited is false. The spinner positions stat, alt and mat go straight to
     * calculateLength, while urt only selects the temperature conversion.
     */
    void calculate (boolean edited) {
        if (edited) {
            int stat = spinRWire.getSelectedItemPosition();
            int alt = spinRSecWire.getSelectedItemPosition();
            int mat = spinMatWire.getSelectedItemPosition();
            int urt = spinTWire.getSelectedItemPosition();

            double rwire, cwire, twire, cres;

            // read data from input
            try {
                rwire = Double.parseDouble(etRWire.getText().toString());
                cwire = Double.parseDouble(etSecRWire.getText().toString());
                twire = Double.parseDouble(etTRWire.getText().toString());
            } catch (Exception e) {
                showInputError();
                return;
            }

            // A zero in either of the first two inputs is rejected, while the temperature may be
            // zero.
            if (rwire == 0.0 || cwire == 0.0) {
                showInputError();
                return;
            }

            // Position 1 of the temperature unit spinner means Fahrenheit. For example, 68 becomes
            // (68 - 32) / 1.8 = 20 before the calculation.
            if (urt == 1){ //Temp unit conversion F=>C
                twire = (twire - 32)/1.8;
            }

            // Length calculation
            cres = calculator.calculateLength(cwire, rwire, alt, stat, mat, twire);
            String units;
            // Only values strictly above 1000 switch units. For example, 2500 becomes 2.5 with km,
            // while exactly 1000 stays 1000 with m.
            if (cres > 1000) {
                cres = cres / 1000;
                units = "km";
            }else {
                units = "m";
            }
            // The length is formatted to three decimal places and followed by a space and the
            // unit.
            String resulttext = calculator.format(cres,3) + " " + units;
            resultView.setText(resulttext);

            // hide invalid data label
            errorBar.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);

        }
    }

    // Input TextWatcher events
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field or a lone decimal point is invalid at once. Any other text goes to
        // calculate, which still needs edited to be true.
        if (s.toString().equals("") || s.toString().equals(".")){
            showInputError();
        }else{
            calculate(edited);
        }
    }
}
