/*
 * Length converter screen built on the shared keypad fragment, with four linked fields for meters,
 * feet, inches and yards. onActivityCreated binds the views and gives each field its own text
 * watcher class, constructed with this fragment. Each of the twelve conversion methods parses one
 * field's live text and returns another unit's value as formatted text, or "" when that text does
 * not parse. onPause writes the field text to a private preferences file, and onStart reads it
 * back only when the user's restore preference is set. The conversion methods read the bound
 * fields directly, so they depend on onActivityCreated having run first.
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

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumberInputFilter;

/**
 * Fields below are package-private so the listener and watcher classes in this package can read
 * and set them directly.
 */
public class LengthFragment extends CalcKeypadFragment {

    /**
     * defaultPrefs holds app settings such as the restore switch; savedPrefs is this screen's own
     * file of last-entered values, keyed c, f, k and r.
     */
    private SharedPreferences defaultPrefs, savedPrefs;

    /**
     * Set from the has_three_panes resource; when true, LengthBackListener does not finish the
     * activity.
     */
    boolean threePanes = false;

    /**
     * The four fields stay null until onActivityCreated binds them, so nothing may read them
     * before that callback.
     */
    ElMyEdit meterEdit = null;          // Edittext [meters]
    ElMyEdit footEdit = null;           // Edittext [feet]
    ElMyEdit inchEdit = null;           // Edittext [inches]
    ElMyEdit yardEdit = null;           // Edittext [yards]

    private NumberFormatter formatter = new NumberFormatter();


    // Overrides onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.convert_len;

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Saved values go to a separate private file named by a string resource, apart from the
        // default preferences that hold the restore switch.
        savedPrefs = getActivity().getSharedPreferences(getString(R.string.convlsave_name), Context.MODE_PRIVATE);
    }

    // Overrides onActivityCreated
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a true resource value changes the flag; otherwise it keeps its false default.
        if (getResources().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }

        Button backButton = (Button) getView().findViewById(R.id.button_back);

        // Back button is shown only if the device doesn't have three panes
        if (!threePanes) {
            // Only the visibility depends on the pane count; the listener is attached either way
            // and checks threePanes again on each click.
            backButton.setVisibility(View.VISIBLE);
        }

        // Implements click listener for the back button
        backButton.setOnClickListener(new LengthBackListener(this));

        // Implements click listener for the clear button
        Button clearButton = (Button)getView().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new LengthClearListener(this));

        // Getting meter [c] Edittext
        meterEdit = (ElMyEdit)getView().findViewById(R.id.et_convert_meter);
        // TYPE_NULL plus the inherited touch and focus listeners is the wiring used for all four
        // fields; only the resource id differs.
        meterEdit.setInputType(InputType.TYPE_NULL);
        meterEdit.setOnTouchListener(focusTouchListener);
        meterEdit.setOnFocusChangeListener(focusChangeListener);

        // Getting foot [f] Edittext
        footEdit = (ElMyEdit)getView().findViewById(R.id.et_convert_foot);
        footEdit.setInputType(InputType.TYPE_NULL);
        footEdit.setOnTouchListener(focusTouchListener);
        footEdit.setOnFocusChangeListener(focusChangeListener);

        // Getting inch [k] Edittext
        inchEdit = (ElMyEdit)getView().findViewById(R.id.et_convert_inch);
        inchEdit.setInputType(InputType.TYPE_NULL);
        inchEdit.setOnTouchListener(focusTouchListener);
        inchEdit.setOnFocusChangeListener(focusChangeListener);

        // Getting yard [r] Edittext
        yardEdit = (ElMyEdit)getView().findViewById(R.id.et_convert_yard);
        yardEdit.setInputType(InputType.TYPE_NULL);
        yardEdit.setOnTouchListener(focusTouchListener);
        yardEdit.setOnFocusChangeListener(focusChangeListener);

        // Each field gets its own NumberInputFilter instance as its only filter, replacing any
        // filters set in the layout.
        meterEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
        footEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
        inchEdit.setFilters(new InputFilter[] { new NumberInputFilter() });
        yardEdit.setFilters(new InputFilter[] { new NumberInputFilter() });


        // Listens to meter edittext
        meterEdit.addTextChangedListener(new LengthMeterTextWatcher(this));

        // Listens to foot edittext
        footEdit.addTextChangedListener(new LengthFootTextWatcher(this));

        // Listens to inch edittext
        inchEdit.addTextChangedListener(new LengthInchTextWatcher(this));

        // Listens to yard edittext
        yardEdit.addTextChangedListener(new LengthYardTextWatcher(this));

    }

    // Overrides onStart
    @Override
    public void onStart() {
        super.onStart();

        // Restores saved values if the preference is enabled
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // Gets stored string from preference XML
            meterEdit.setText(savedPrefs.getString("c", ""));
            // Like key c for meters above, f, k and r are the keys onPause writes for feet, inches
            // and yards; a missing key restores an empty field.
            footEdit.setText(savedPrefs.getString("f", ""));
            inchEdit.setText(savedPrefs.getString("k", ""));
            yardEdit.setText(savedPrefs.getString("r", ""));
        }

        // Meter gets focus on every start, whether or not values were restored.
        meterEdit.requestFocus();

    }

    // Overrides onPause
    @Override
    public void onPause() {
        super.onPause();

        // Every pause writes all four fields regardless of the restore switch, so the switch only
        // decides whether onStart reads them back.
        SharedPreferences.Editor editor = savedPrefs.edit();
        // Stores value to the XML preferences file
        editor.putString("c", meterEdit.getText().toString());
        editor.putString("f", footEdit.getText().toString());
        editor.putString("k", inchEdit.getText().toString());
        editor.putString("r", yardEdit.getText().toString());
        // commit writes the file synchronously before onPause returns.
        editor.commit();
    }

    // Converts meters to feet
    final String meterToFoot() {
        // All twelve conversions follow this pattern: parse the source field, return "" if parsing
        // throws (empty text included), otherwise multiply by a fixed factor and format with 3 as
        // the formatter's second argument. Example: 2 m gives 2 × 3.2808398950131 ≈ 6.5617 ft
        // before formatting.
        String value = "";
        double c = 0;

        try {
            c = Double.parseDouble(meterEdit.getText().toString());
        } catch (Exception e) {
            return value;
        }

        value = formatter.format(c * 3.2808398950131, 3);
        return value;
    }

    // Converts meters to inches
    final String meterToInch() {
        // Meters to inches uses 39.37 per meter; 0.5 m gives 19.685 before formatting.
        String inchValue = "";
        double meterF = 0;

        try {
            meterF = Double.parseDouble(meterEdit.getText().toString());
        } catch (Exception e) {
            return inchValue;
        }

        inchValue = formatter.format(meterF * 39.37, 3);
        return inchValue;
    }

    // Converts meters to yards
    final String meterToYard() {
        // One meter is taken as 1.0936132983377 yards; 10 m gives about 10.936 before formatting.
        String yardValue = "";
        double meterF = 0;

        try {
            meterF = Double.parseDouble(meterEdit.getText().toString());
        } catch (Exception e) {
            return yardValue;
        }

        yardValue = formatter.format(meterF * 1.0936132983377, 3);
        return yardValue;
    }

    // Converts feet to meters
    final String footToMeter() {
        // Feet to meters uses 0.3048; 10 ft gives 3.048.
        String meterValue = "";
        double footF = 0;

        try {
            footF = Double.parseDouble(footEdit.getText().toString());
        } catch (Exception e) {
            return meterValue;
        }

        meterValue = formatter.format(footF * 0.3048, 3);
        return meterValue;
    }

    // Converts feet to inches
    final String footToInch() {
        // Twelve inches per foot; 2.5 ft gives 30.
        String inchValue = "";
        double footF = 0;

        try {
            footF = Double.parseDouble(footEdit.getText().toString());
        } catch (Exception e) {
            return inchValue;
        }

        inchValue = formatter.format(footF * 12, 3);
        return inchValue;
    }

    // Converts feet to yards
    final String footToYard() {
        // The factor 0.33333333333333 stands for one third, so 3 ft gives 0.99999999999999 before
        // formatting rather than exactly 1.
        String yardValue = "";
        double footF = 0;

        try {
            footF = Double.parseDouble(footEdit.getText().toString());
        } catch (Exception e) {
            return yardValue;
        }

        yardValue = formatter.format(footF * 0.33333333333333, 3);
        return yardValue;
    }

    // Converts inches to meters
    final String inchToMeter() {
        // Inches to meters uses 0.0254; 100 in gives 2.54.
        String meterValue = "";
        double inchF = 0;

        try {
            inchF = Double.parseDouble(inchEdit.getText().toString());
        } catch (Exception e) {
            return meterValue;
        }

        meterValue = formatter.format(inchF * 0.0254, 3);
        return meterValue;
    }

    // Converts inches to feet
    final String inchToFoot() {
        // 0.083333333333333 approximates one twelfth; 24 in gives about 2 ft before formatting.
        String footValue = "";
        double inchF = 0;

        try {
            inchF = Double.parseDouble(inchEdit.getText().toString());
        } catch (Exception e) {
            return footValue;
        }

        footValue = formatter.format(inchF * 0.083333333333333, 3);
        return footValue;
    }

    // Converts inches to yards
    final String inchToYard() {
        // 0.027777777777778 approximates one thirty-sixth; 72 in gives about 2 yd before
        // formatting.
        String yardValue = "";
        double inchF = 0;

        try {
            inchF = Double.parseDouble(inchEdit.getText().toString());
        } catch (Exception e) {
            return yardValue;
        }

        yardValue = formatter.format(inchF * 0.027777777777778, 3);
        return yardValue;
    }

    // Converts yards to meters
    final String yardToMeter() {
        // Yards to meters uses 0.9144; 2 yd gives 1.8288 before formatting.
        String meterValue = "";
        double yardF = 0;

        try {
            yardF = Double.parseDouble(yardEdit.getText().toString());
        } catch (Exception e) {
            return meterValue;
        }

        meterValue = formatter.format(yardF * 0.9144, 3);
        return meterValue;
    }

    // Converts yards to feet
    final String yardToFoot() {
        // Three feet per yard; 1.5 yd gives 4.5.
        String footValue = "";
        double yardF = 0;

        try {
            yardF = Double.parseDouble(yardEdit.getText().toString());
        } catch (Exception e) {
            return footValue;
        }

        footValue = formatter.format(yardF * 3.0, 3);
        return footValue;
    }

    // Converts yards to inches
    final String yardToInch() {
        // 36 inches per yard; 0.25 yd gives 9.
        String inchValue = "";
        double yardF = 0;

        try {
            yardF = Double.parseDouble(yardEdit.getText().toString());
        } catch (Exception e) {
            return inchValue;
        }

        inchValue = formatter.format(yardF * 36, 3);
        return inchValue;
    }

}
