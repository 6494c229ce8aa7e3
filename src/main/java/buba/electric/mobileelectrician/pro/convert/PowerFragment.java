/*
 * Power-triangle screen with five numeric fields (active W, apparent VA, reactive VAr, cos and
 * target cos), result labels, and the compute methods that the text watchers in this package call.
 * Each watcher acts only while its own field has focus. It writes derived values into the other
 * fields through computeActivePower, computeApparentFromActive and computeReactiveFromActive, then
 * calls refreshResults to copy them into the labels. onPause saves the field values and the
 * target-cos toggle, and onStart restores them when the user preference is on. Every compute
 * method reads live field text, so onActivityCreated must bind the views before any of them runs.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

public class PowerFragment extends CalcKeypadFragment {

    /**
     * defaultPrefs holds app settings such as the restore switch; savedPrefs is this screen's own
     * file of last-entered values.
     */
    private SharedPreferences defaultPrefs, savedPrefs;

    /**
     * Becomes true from the has_three_panes resource; PowerBackListener then does not finish the
     * activity.
     */
    boolean threePanes = false;
    /**
     * Whether the target-cos row and the krm result are shown. It gates the krm label in
     * refreshResults and the cos-not-above-target rule in both cos watchers. It starts true, and
     * PowerTcosToggleListener flips it, or onStart sets it from "ykrm".
     */
    boolean tcosVisible = true;

    ElMyEdit activeEdit = null;         // Edittext [W]
    ElMyEdit apparentEdit = null;         // Edittext [VA]
    ElMyEdit reactiveEdit = null;       // Edittext [VAr]
    ElMyEdit cosEdit = null;            // Edittext [cos]
    ElMyEdit tcosEdit = null;           // Edittext [tcos]

    /**
     * refreshResults fills these labels; clearDependentResults and the clear button empty them.
     */
    TextView vaText;                    // TextView [VA]
    TextView activeText;                // TextView [W]
    TextView reactiveText;              // TextView [var]
    TextView cosText;                   // TextView [cos]
    private TextView krmText;            // TextView [varkrm]

    ImageView tcosToggle;               // tcos toggle button
    LinearLayout krmLayout;             // LinearLayout with the krm result
    TableRow tcosRow;                   // Tablerow with tcosEdit

    /**
     * Pre-edit text of cosEdit or tcosEdit, written by their watchers' beforeTextChanged and put
     * back when a value is rejected.
     */
    String lastText = "";

    private NumberFormatter formatter = new NumberFormatter();


    // Overrides onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.convert_power;

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Saved values live in a private file named by a string resource, apart from the default
        // preferences.
        savedPrefs = getActivity().getSharedPreferences(getString(R.string.convpowersave_name), Context.MODE_PRIVATE);
    }

    // Overrides onActivityCreated
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getResources().getBoolean(R.bool.has_three_panes)) {
            // Only a true resource value changes the flag; otherwise it keeps its false default.
            threePanes = true;
        }

        // Getting TextViews
        vaText = (TextView)getView().findViewById(R.id.power_res_va);
        activeText = (TextView)getView().findViewById(R.id.power_res_p);
        reactiveText = (TextView)getView().findViewById(R.id.power_res_var);
        cosText = (TextView)getView().findViewById(R.id.power_res_cos);
        krmText = (TextView)getView().findViewById(R.id.power_res_krm);

        Button backButton = (Button) getView().findViewById(R.id.button_back);

        // Back button is shown only if the device doesn't have three panes
        if (!threePanes) {
            // Only the visibility depends on the pane count; the listener is attached either way.
            backButton.setVisibility(View.VISIBLE);
        }

        // Implements click listener for the back button
        backButton.setOnClickListener(new PowerBackListener(this));

        // Implements click listener for the clear button
        Button clearButton = (Button)getView().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new PowerClearListener(this));

        // Getting ImageView for the tcosToggle
        tcosToggle = (ImageView)getView().findViewById(R.id.power_t_cos);
        // The toggle shows or hides tcosRow and krmLayout and flips tcosVisible.
        tcosToggle.setOnClickListener(new PowerTcosToggleListener(this));

        // Getting LinearLayout with the krm element
        krmLayout = (LinearLayout)getView().findViewById(R.id.ll_res_krm);

        // Getting TableRow with the tcosEdit element
        tcosRow = (TableRow)getView().findViewById(R.id.tr_tcos);

        // Getting cos Edittext
        cosEdit = (ElMyEdit)getView().findViewById(R.id.et_power_cos);
        // TYPE_NULL plus the inherited touch and focus listeners; the active, apparent, reactive
        // and tcos fields below get the same wiring.
        cosEdit.setInputType(InputType.TYPE_NULL);
        cosEdit.setOnTouchListener(focusTouchListener);
        cosEdit.setOnFocusChangeListener(focusChangeListener);


        // Getting A Edittext
        activeEdit = (ElMyEdit)getView().findViewById(R.id.et_power_a);
        activeEdit.setInputType(InputType.TYPE_NULL);
        activeEdit.setOnTouchListener(focusTouchListener);
        activeEdit.setOnFocusChangeListener(focusChangeListener);

        // Getting P Edittext
        apparentEdit = (ElMyEdit)getView().findViewById(R.id.et_power_p);
        apparentEdit.setInputType(InputType.TYPE_NULL);
        apparentEdit.setOnTouchListener(focusTouchListener);
        apparentEdit.setOnFocusChangeListener(focusChangeListener);

        // Getting R Edittext
        reactiveEdit = (ElMyEdit)getView().findViewById(R.id.et_power_r);
        reactiveEdit.setInputType(InputType.TYPE_NULL);
        reactiveEdit.setOnTouchListener(focusTouchListener);
        reactiveEdit.setOnFocusChangeListener(focusChangeListener);

        // Disables reactiveEdit
        reactiveEdit.setEnabled(false);
        // reactiveEdit cannot be enabled or focused, so only code ever sets its text, and no
        // watcher is registered on it.
        reactiveEdit.setFocusable(false);
        reactiveEdit.setFocusableInTouchMode(false);

        // Getting tcos Edittext
        tcosEdit = (ElMyEdit)getView().findViewById(R.id.et_power_tcos);
        tcosEdit.setInputType(InputType.TYPE_NULL);
        tcosEdit.setOnTouchListener(focusTouchListener);
        tcosEdit.setOnFocusChangeListener(focusChangeListener);


        // Because each watcher checks its own field's focus, text that code sets into other fields
        // does not set off further recomputation.
        cosEdit.addTextChangedListener(new PowerCosTextWatcher(this));

        activeEdit.addTextChangedListener(new PowerActiveTextWatcher(this));

        apparentEdit.addTextChangedListener(new PowerApparentTextWatcher(this));

        tcosEdit.addTextChangedListener(new PowerTcosTextWatcher(this));

        // Each field gets its own NumericInputFilter instance as its only filter.
        cosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        tcosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        activeEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        apparentEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        reactiveEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
    }

    // Overrides onStart
    @Override
    public void onStart() {
        super.onStart();

        // Restores saved values if the preference is enabled
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // Gets stored string values from preference
            activeEdit.setText(savedPrefs.getString("a", ""));
            // Like key a above, p, r, cos and newcos match the keys written in onPause; a missing
            // key gives an empty field.
            apparentEdit.setText(savedPrefs.getString("p", ""));
            reactiveEdit.setText(savedPrefs.getString("r", ""));
            cosEdit.setText(savedPrefs.getString("cos", ""));
            tcosEdit.setText(savedPrefs.getString("newcos", ""));

            // Sets visibility of Edittext
            if (savedPrefs.getBoolean("ykrm", false)) {
                // "ykrm" stores tcosVisible; when the key is missing, the row and krm result are
                // hidden.
                tcosVisible = true;
                tcosRow.setVisibility(View.VISIBLE);
                krmLayout.setVisibility(View.VISIBLE);
                tcosToggle.setImageResource(R.drawable.btn_check_on);
            } else {
                tcosVisible = false;
                tcosRow.setVisibility(View.GONE);
                krmLayout.setVisibility(View.GONE);
                tcosToggle.setImageResource(R.drawable.btn_check_off);
            }
        }

        // Focus moves to cosEdit, then refreshResults fills the labels from whatever the fields
        // hold, restored or not.
        cosEdit.requestFocus();
        refreshResults();
    }

    // Overrides onPause
    @Override
    public void onPause() {
        super.onPause();

        // Every pause writes all fields and the toggle state regardless of the restore switch; the
        // switch only decides whether onStart reads them back.
        SharedPreferences.Editor editor = savedPrefs.edit();
        // Stores view states to the XML preferences file
        editor.putString("cos", cosEdit.getText().toString());
        editor.putString("a", activeEdit.getText().toString());
        editor.putString("p", apparentEdit.getText().toString());
        editor.putString("r", reactiveEdit.getText().toString());
        editor.putBoolean("ykrm", tcosVisible);
        editor.putString("newcos", tcosEdit.getText().toString());
        editor.commit();
    }

    // Returns the apparentEdit value multiplied by cos as String
    final String computeActivePower() {
        // Active = apparent × cos, returning "" when either field is blank. Example: apparent 1000
        // and cos 0.8 give 800, formatted with 2 as the second argument.
        String value = "";

        if (!isBlank(apparentEdit.getText().toString())) {
            double p = parseValue(apparentEdit.getText().toString());
            if (!isBlank(cosEdit.getText().toString())) {
                double a = p * parseValue(cosEdit.getText().toString());
                value = formatter.format(a, 2);
            }
        }

        return value;
    }



    // Computes the apparentEdit value from activeEdit and cos
    final String computeApparentFromActive() {
        // Apparent = active ÷ cos. Because isBlank counts 0 as blank, cos is never 0 at the
        // division. Example: 800 ÷ 0.8 = 1000.
        String activeValue = "";

        if (!isBlank(activeEdit.getText().toString())) {
            double a = parseValue(activeEdit.getText().toString());
            if (!isBlank(cosEdit.getText().toString())) {
                double p = a / parseValue(cosEdit.getText().toString());
                activeValue = formatter.format(p, 2);
            }
        }

        return activeValue;
    }

    // Computes reactive power from activeEdit, cos and apparentEdit
    final String computeReactiveFromActive() {
        // Needs active, cos and apparent all non-blank, otherwise it returns "". It computes
        // sqrt((active ÷ cos)² − (cos × apparent)²); with active 800, cos 0.8 and apparent 1000,
        // that is sqrt(1000² − 800²) = 600.
        String reactiveValue = "";

        if (!isBlank(activeEdit.getText().toString())) {
            double a = parseValue(activeEdit.getText().toString());
            if (!isBlank(cosEdit.getText().toString())) {
                double cos = parseValue(cosEdit.getText().toString());
                if (!isBlank(apparentEdit.getText().toString())) {
                    double p = parseValue(apparentEdit.getText().toString());
                    double r = Math.sqrt(Math.pow(a / cos, 2) - Math.pow(cos * p, 2));
                    reactiveValue = formatter.format(r, 2);
                }
            }
        }

        return reactiveValue;
    }

    // Updates result views
    final void refreshResults() {
        // Blank or unparseable fields reach the formatter as 0 through parseValue.
        vaText.setText(formatter.formatWithUnit(parseValue(apparentEdit.getText().toString()), "VA", 2));
        activeText.setText(formatter.formatWithUnit(parseValue(activeEdit.getText().toString()), "W", 2));
        reactiveText.setText(formatter.formatWithUnit(parseValue(reactiveEdit.getText().toString()), "VAr", 2));
        // The cos label shows the raw field text after a fixed prefix, without passing through the
        // formatter.
        cosText.setText("cos(f) " + cosEdit.getText().toString());

        // While the target row is hidden, krmText keeps whatever it last showed.
        if (tcosVisible) {
            krmText.setText(formatter.formatWithUnit(computeTcosPower(), "VAr", 2));
        }
    }

    // Computes reactive power which is needed for cos change (tcos represents the new cos value)
    private double computeTcosPower() {
        // Reactive power needed to move from cos to the target: active × (tan φ − tan φ target),
        // with tan = sqrt(1 − c²) ÷ c. Example: active 800, cos 0.8 (tan 0.75) and target 1 (tan
        // 0) give 600. Returns 0 if any of the three fields is blank.
        double var = 0;

        if (!isBlank(activeEdit.getText().toString())) {
            double a = parseValue(activeEdit.getText().toString());
            if (!isBlank(cosEdit.getText().toString())) {
                double cos = parseValue(cosEdit.getText().toString());         // cos
                if (!isBlank(tcosEdit.getText().toString())) {
                    double newcos = parseValue(tcosEdit.getText().toString()); // tcos
                    var = (Math.sqrt(1 - cos * cos) / cos -                   // varkrm
                            Math.sqrt(1 - newcos * newcos) / newcos) * a;
                }
            }
        }

        return var;
    }


    // Clears the views that depend on the given input field
    void clearDependentResults(String type) {
        // type names the field that went blank: "cos" empties only the result labels, "a" also
        // empties apparentEdit and reactiveEdit, "p" also empties activeEdit and reactiveEdit, and
        // "tcos" empties only the krm label; any other string does nothing.
        if (type.equals("cos")) {
            vaText.setText("");
            activeText.setText("");
            reactiveText.setText("");
            cosText.setText("");
            krmText.setText("");
        } else if (type.equals("a")) {
            activeText.setText("");
            vaText.setText("");
            reactiveText.setText("");
            apparentEdit.setText("");
            reactiveEdit.setText("");
            krmText.setText("");
        } else if (type.equals("p")) {
            vaText.setText("");
            activeText.setText("");
            reactiveText.setText("");
            activeEdit.setText("");
            reactiveEdit.setText("");
        } else if (type.equals("tcos")) {
            krmText.setText("");
        }
    }

    // Checks if input string is "", "." or "0"
    boolean isBlank(String in) {
        // Blank means empty text, a lone ".", or any text that parseValue turns into 0,
        // unparseable text included; "0.00" and "abc" are blank, "-1" is not.
        if ("".equals(in) || ".".equals(in) || parseValue(in) == 0) {
            return true;
        } else {
            return false;
        }
    }

    // Parses inputs
    double parseValue(String in) {
        // Any parse failure, such as empty text, yields 0 instead of an exception.
        try {
            return Double.parseDouble(in);
        } catch (Exception e) {
            return 0;
        }
    }

}
