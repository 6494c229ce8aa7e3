/*
 * Solves the LC resonance relation f = 1 / (2π√(LC)) for whichever of frequency, inductance or
 * capacitance the find spinner selects. Each quantity has a text field and a unit spinner.
 * calculate parses the enabled fields, and the chosen compute method converts them to base units
 * through NumberFormatter using the spinner positions. That method writes the answer back into the
 * unknown's field and unit spinner and returns a longer text for the result line. The listener
 * classes in this package reach the package-visible fields to drive selectUnknown, calculate and
 * showInputError. Values, units and mode are saved in n() and restored in l().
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
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class ResonanceFragment extends CalcKeypadFragment {

    /**
     * Set in e() from the has_three_panes resource. BackButtonListener finishes only while this is
     * false.
     */
    boolean hasThreePanes = false;
    private InputError errorBar;
    private SharedPreferences defaultPrefs;
    private SharedPreferences statePrefs;
    private TextView resultView;
    private TextView symbolView;
    /**
     * Package-visible so the listener and watcher classes can read, reset and check focus on them.
     */
    ElMyEdit inductanceEdit;
    ElMyEdit capacitanceEdit;
    ElMyEdit frequencyEdit;
    ElMySpinner findSpinner;
    ElMySpinner inductorSpinner;
    ElMySpinner capacitorSpinner;
    ElMySpinner frequencySpinner;
    /**
     * A single instance serves all three unit spinners, so changing any unit reruns calculate with
     * the owner's edited flag.
     */
    public AdapterView.OnItemSelectedListener selectionListener = new ResonanceSpinnerListener(this);

    //Конвертер единиц
    private NumberFormatter converter = new NumberFormatter();

    /**
     * Empties and hides the result line, shows errorBar and passes it to validateAll. It is called
     * from calculate, from ClearButtonListener and from the frequency watcher on empty or lone-dot
     * text.
     */
    final void showInputError() {
        resultView.setText("");
        resultView.setVisibility(View.GONE);
        errorBar.setVisibility(View.VISIBLE);
        validateAll(errorBar);
    }

    /**
     * C = 1 / (L · f² · 4π²) once L and f are converted to base units by their spinner positions.
     * Element 0 of splitWithPrefix goes into the field. Element 2 is parsed as an int and selected
     * on the capacitor spinner, so it must be a whole number within that spinner's range. The
     * returned text is format with F and argument 7.
     */
    private String computeCapacitance(double frequency, double inductance, int frequencyUnit, int inductorUnit) {
        double capacitance = 1 / (converter.toBaseUnit(inductance, inductorUnit) * Math.pow(converter.toBaseUnit(frequency, frequencyUnit), 2) * (4 * Math.PI * Math.PI));
        String[] outCapacitance = converter.splitWithPrefix(capacitance, "F", 3);
        capacitanceEdit.setText(outCapacitance[0]);
        capacitorSpinner.setSelection(Integer.parseInt(outCapacitance[2]));
        return converter.format(capacitance, "F", 7);
    }

    /**
     * Same as computeCapacitance with L and C swapped. For 1 kHz and 1 µF, 1 / (1e-6 · 1e6 ·
     * 39.48) gives about 0.0253 H, which splitWithPrefix then splits into field text and spinner
     * position.
     */
    private String computeInductance(double frequency, double capacitance, int frequencyUnit, int capacitorUnit) {
        double inductance = 1 / (converter.toBaseUnit(capacitance, capacitorUnit) * Math.pow(converter.toBaseUnit(frequency, frequencyUnit), 2) * (4 * Math.PI * Math.PI));
        String[] outInductance = converter.splitWithPrefix(inductance, "H", 3);
        inductanceEdit.setText(outInductance[0]);
        inductorSpinner.setSelection(Integer.parseInt(outInductance[2]));
        return converter.format(inductance, "H", 7);
    }

    /**
     * Runs only when edited is true. A disabled field is the unknown, so it is not parsed.
     */
    void calculate(boolean edited) {
        if (edited) {
            double frequency;
            double inductance;
            // Frequency and inductance get -1.0 below when disabled, and capacitance keeps this
            // start value. These nonzero sentinels pass the zero check and are never read by the
            // branch that solves for them.
            double capacitance = -1.0;
            int findSelect = findSpinner.getSelectedItemPosition();
            try {
                if (frequencyEdit.isEnabled()) {
                    frequency = Double.parseDouble(frequencyEdit.getText().toString());
                } else {
                    frequency = -1.0;
                }
                if (inductanceEdit.isEnabled()) {
                    inductance = Double.parseDouble(inductanceEdit.getText().toString());
                } else {
                    inductance = -1.0;
                }
                if (capacitanceEdit.isEnabled()) {
                    capacitance = Double.parseDouble(capacitanceEdit.getText().toString());
                }
            } catch (Exception e) {
                // Any enabled field that fails to parse, empty text included, shows the input
                // error instead of a result.
                showInputError();
                return;
            }
            // A zero known value is refused: zero L or C makes the square root zero, and zero f
            // makes the product zero, so the division would give infinity.
            if (frequency != 0 && inductance != 0 && capacitance != 0) {
                int frequencyUnit = frequencySpinner.getSelectedItemPosition();
                int inductorUnit = inductorSpinner.getSelectedItemPosition();
                int capacitorUnit = capacitorSpinner.getSelectedItemPosition();
                // Case numbers match the find spinner and selectUnknown: 0 frequency, 1
                // inductance, 2 capacitance. Each compute method also sets the unknown's unit
                // spinner, and that change can fire selectionListener, which runs calculate again
                // on the same inputs.
                switch (findSelect) {
                    case 0: //frequency
                        resultView.setText(computeFrequency(inductance, capacitance, inductorUnit, capacitorUnit));
                        break;
                    case 1: // inductance
                        resultView.setText(computeInductance(frequency, capacitance, frequencyUnit, capacitorUnit));
                        break;
                    case 2: // capacitance
                        resultView.setText(computeCapacitance(frequency, inductance, frequencyUnit, inductorUnit));
                        break;
                }
                errorBar.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
            } else {
                showInputError();
            }
        }
    }

    //Расчет частоты после ввода L и C
    private String computeFrequency(double inductance, double capacitance, int inductorUnit, int capacitorUnit) {
        // With base-unit values of 10 mH and 1 µF, √(1e-8) = 1e-4, so f = 1 / (2π · 1e-4) ≈ 1591.5
        // Hz. The field then gets element 0 of splitWithPrefix and the frequency spinner the
        // position in element 2.
        double frequency = 1 / (2 * Math.PI * Math.sqrt(converter.toBaseUnit(inductance, inductorUnit) * converter.toBaseUnit(capacitance, capacitorUnit)));
        String[] outFrequency = converter.splitWithPrefix(frequency, "Hz", 3);
        frequencyEdit.setText(outFrequency[0]);
        frequencySpinner.setSelection(Integer.parseInt(outFrequency[2]));
        return converter.format(frequency, "Hz", 7);
    }

    /**
     * Disables the chosen unknown's field and unit spinner and removes focusability, so the pair
     * only displays results, and enables the other two pairs. calculate relies on isEnabled to
     * pick what to parse. The frequency watcher relies on the unknown never being focused, so its
     * setText from a compute method does not loop back. Focus moves to the first field the user
     * must fill.
     */
    void selectUnknown(int selection) {
        switch (selection) {
            case 0: // FREQUENCY
            {
                symbolView.setText("F =");
                frequencyEdit.setEnabled(false);
                frequencyEdit.setFocusable(false);
                frequencyEdit.setFocusableInTouchMode(false);
                frequencySpinner.setEnabled(false);

                inductanceEdit.setEnabled(true);
                inductanceEdit.setFocusable(true);
                inductanceEdit.setFocusableInTouchMode(true);
                inductorSpinner.setEnabled(true);

                capacitanceEdit.setEnabled(true);
                capacitanceEdit.setFocusable(true);
                capacitanceEdit.setFocusableInTouchMode(true);
                capacitorSpinner.setEnabled(true);

                inductanceEdit.requestFocus();
            }
            break;
            case 1: // INDUCTANCE
            {
                symbolView.setText("L =");
                inductanceEdit.setEnabled(false);
                inductanceEdit.setFocusable(false);
                inductanceEdit.setFocusableInTouchMode(false);
                inductorSpinner.setEnabled(false);

                capacitanceEdit.setEnabled(true);
                capacitanceEdit.setFocusable(true);
                capacitanceEdit.setFocusableInTouchMode(true);
                capacitorSpinner.setEnabled(true);

                frequencyEdit.setEnabled(true);
                frequencyEdit.setFocusable(true);
                frequencyEdit.setFocusableInTouchMode(true);
                frequencySpinner.setEnabled(true);

                frequencyEdit.requestFocus();
            }
            break;
            case 2: // CAPACITANCE
            {
                symbolView.setText("C =");
                capacitanceEdit.setEnabled(false);
                capacitanceEdit.setFocusable(false);
                capacitanceEdit.setFocusableInTouchMode(false);
                capacitorSpinner.setEnabled(false);

                inductanceEdit.setEnabled(true);
                inductanceEdit.setFocusable(true);
                inductanceEdit.setFocusableInTouchMode(true);
                inductorSpinner.setEnabled(true);

                frequencyEdit.setEnabled(true);
                frequencyEdit.setFocusable(true);
                frequencyEdit.setFocusableInTouchMode(true);
                frequencySpinner.setEnabled(true);

                frequencyEdit.requestFocus();
            }
            break;
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        super.layoutRes = R.layout.calc_resonance;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        // A private preferences file named by the acresonanssave_name string; n() writes it and
        // l() reads it.
        statePrefs = c().getSharedPreferences(a(R.string.acresonanssave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

        // When this stays false, the back button is shown and BackButtonListener finishes on
        // click.
        if (d().getBoolean(R.bool.has_three_panes)) {
            hasThreePanes = true;
        }
        resultView = (TextView) k().findViewById(R.id.acresonans_result);
        symbolView = (TextView) k().findViewById(R.id.acresonans_symbol);
        symbolView.setText("F =");

        Button backButton = (Button) k().findViewById(R.id.button_back);
        if (!hasThreePanes) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackButtonListener(this));

        Button clearButton = (Button) k().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new ClearButtonListener(this));

        errorBar = (InputError) k().findViewById(R.id.errBar);

        findSpinner = (ElMySpinner) k().findViewById(R.id.spacresonans_find);
        ArrayAdapter adapter = new SpinnerAdapter(c(), d().getStringArray(R.array.acresonans_find));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        findSpinner.setAdapter(adapter);
        findSpinner.setOnTouchListener(editTouchListener);
        // The mode spinner has its own listener, which applies selectUnknown before recalculating.
        // The unit spinners below share selectionListener.
        findSpinner.setOnItemSelectedListener(new ResonanceModeListener(this));

        frequencySpinner = (ElMySpinner) k().findViewById(R.id.spacresonans_F);
        adapter = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edF));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        frequencySpinner.setAdapter(adapter);
        // Position 4 is the default unit, matching the fallback keys in l() and the reset in
        // ClearButtonListener. It is set before the listener is attached.
        frequencySpinner.setSelection(4);
        frequencySpinner.setOnItemSelectedListener(selectionListener);
        frequencySpinner.setOnTouchListener(editTouchListener);

        inductorSpinner = (ElMySpinner) k().findViewById(R.id.spacresonans_L);
        adapter = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edL));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        inductorSpinner.setAdapter(adapter);
        inductorSpinner.setSelection(4);
        inductorSpinner.setOnItemSelectedListener(selectionListener);
        inductorSpinner.setOnTouchListener(editTouchListener);

        capacitorSpinner = (ElMySpinner) k().findViewById(R.id.spacresonans_C);
        adapter = new SpinnerAdapter(c(), d().getStringArray(R.array.acomhs_edC));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        capacitorSpinner.setAdapter(adapter);
        capacitorSpinner.setSelection(4);
        capacitorSpinner.setOnItemSelectedListener(selectionListener);
        capacitorSpinner.setOnTouchListener(editTouchListener);

        frequencyEdit = (ElMyEdit) k().findViewById(R.id.etacresonans_F);
        // Disabling software keyboard
        frequencyEdit.setInputType(InputType.TYPE_NULL);
        frequencyEdit.setOnTouchListener(focusTouchListener);
        frequencyEdit.setOnFocusChangeListener(focusChangeListener);

        inductanceEdit = (ElMyEdit) k().findViewById(R.id.etacresonans_L);
        inductanceEdit.setInputType(InputType.TYPE_NULL);
        inductanceEdit.setOnTouchListener(focusTouchListener);
        inductanceEdit.setOnFocusChangeListener(focusChangeListener);

        capacitanceEdit = (ElMyEdit) k().findViewById(R.id.etacresonans_C);
        capacitanceEdit.setInputType(InputType.TYPE_NULL);
        capacitanceEdit.setOnTouchListener(focusTouchListener);
        capacitanceEdit.setOnFocusChangeListener(focusChangeListener);

        frequencyEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        inductanceEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        capacitanceEdit.setFilters(new InputFilter[]{new NumericInputFilter()});

        // The frequency field uses ResonanceTextWatcher, which recalculates only while the field
        // has focus; the other two fields get their own watcher classes.
        frequencyEdit.addTextChangedListener(new ResonanceTextWatcher(this));
        inductanceEdit.addTextChangedListener(new PrimaryTextWatcher(this));
        capacitanceEdit.addTextChangedListener(new SecondaryTextWatcher(this));
}

    @Override
    public void l() {
        super.l();
        // With the save preference on (default true), texts and mode are restored and
        // selectUnknown is applied, then the three unit positions are set with 4 as the fallback.
        // With it off, only mode 0 is applied. calculate(true) then runs whatever the edited flag
        // is.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference",true)) {
            frequencyEdit.setText(statePrefs.getString("omF",""));
            inductanceEdit.setText(statePrefs.getString("omL",""));
            capacitanceEdit.setText(statePrefs.getString("omC",""));
            findSpinner.setSelection(statePrefs.getInt("find",0));
            selectUnknown(statePrefs.getInt("find",0));
            frequencySpinner.setSelection(statePrefs.getInt("edf",4));
            inductorSpinner.setSelection(statePrefs.getInt("edl",4));
            capacitorSpinner.setSelection(statePrefs.getInt("edc",4));
        } else {
            selectUnknown(0);
        }
        calculate(true);
    }

    @Override
    public void n() {
        super.n();
        // Clears edited so callbacks passing it stop recalculating, then stores the three texts,
        // the mode and the three unit positions under the keys l() reads. commit writes
        // synchronously.
        edited = false;
        SharedPreferences.Editor editorState = statePrefs.edit();
        editorState.putString("omF", frequencyEdit.getText().toString());
        editorState.putString("omL", inductanceEdit.getText().toString());
        editorState.putString("omC", capacitanceEdit.getText().toString());
        editorState.putInt("find", findSpinner.getSelectedItemPosition());
        editorState.putInt("edf", frequencySpinner.getSelectedItemPosition());
        editorState.putInt("edl", inductorSpinner.getSelectedItemPosition());
        editorState.putInt("edc", capacitorSpinner.getSelectedItemPosition());
        editorState.commit();
    }

}
