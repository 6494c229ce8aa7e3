/*
 * Ohm's-law calculator screen. The user picks one of twelve formula labels, which sets which and
 * the two input captions, and then enters two numbers. Every text change goes through
 * onTextChanged to calculate, which parses both fields, applies the chosen formula and shows
 * either the formatted result or the error bar. The edited flag gates this: label clicks set it,
 * while Clear and onPause reset it. onPause saves both inputs and the selected label to a private
 * preferences file, and onStart restores them when a preference asks for it.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

public class OhmFragment extends CalcKeypadFragment implements TextWatcher {

    private TextView defaultButton, label1, label2, editLabel1, editLabel2,
            resultView;
    String voltageSymbol, currentSymbol, powerSymbol, voltageName, powerLabel,
            currentName, resistanceName;
    /**
     * These are the default app preferences. They supply the theme and the restore-on-start
     * option, and ValueLabelClickListener reads them too.
     */
    SharedPreferences therdPrefs;
    /**
     * This store holds the last two inputs under om1 and om2 and the selected label's id under
     * btn.
     */
    private SharedPreferences sharedPrefs;
    /**
     * This is the label currently highlighted as the chosen formula. onPause saves its id, so it
     * must be set before the first pause.
     */
    TextView selectedButton = null, resultLabel;
    ElMyEdit input1, input2;
    /**
     * Formula selector from 1 to 12, set by ValueLabelClickListener. The starting value 1 matches
     * the captions and the result label set in onActivityCreated.
     */
    int which = 1;
    private String resistanceSymbol;
    private OnClickListener palec = new ValueLabelClickListener(this);
    private NumberFormatter nf = new NumberFormatter();
    private InputError bar;
    /**
     * True on three-pane layouts. In that case the back button is not made visible and
     * BackClickListener3 ignores taps.
     */
    boolean isSw = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.calc_om;
        therdPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPrefs = getActivity().getSharedPreferences(
                getString(R.string.omsave_name), 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The has_three_panes resource gives a different value per screen configuration, which
        // decides isSw.
        if (getResources().getBoolean(R.bool.has_three_panes)) {
            isSw = true;
        }
        voltageName = getResources().getString(R.string.omvolt);
        currentName = getResources().getString(R.string.omcurr);
        powerLabel = getResources().getString(R.string.ompow);
        resistanceName = getResources().getString(R.string.omres);
        voltageSymbol = getResources().getString(R.string.om_label_V);
        currentSymbol = getResources().getString(R.string.om_label_I);
        powerSymbol = getResources().getString(R.string.om_label_P);
        resistanceSymbol = getResources().getString(R.string.om_label_R);

        bar = (InputError) getView().findViewById(R.id.errBar);
        label1 = (TextView) getView().findViewById(R.id.om_label_1);
        label1.setText(voltageName);
        label2 = (TextView) getView().findViewById(R.id.om_label_2);
        label2.setText(resistanceName);
        editLabel1 = (TextView) getView().findViewById(R.id.om_label_ed1);
        editLabel1.setText(voltageSymbol);
        editLabel2 = (TextView) getView().findViewById(R.id.om_label_ed2);
        editLabel2.setText(resistanceSymbol);
        resultView = (TextView) getView().findViewById(R.id.om_res);
        resultLabel = (TextView) getView().findViewById(R.id.om_res_label);
		resultLabel.setText(currentName + " =");

        input1 = (ElMyEdit) getView().findViewById(R.id.om_etxt1);
        // TYPE_NULL keeps the system soft keyboard from opening for this field, and
        // NumericInputFilter limits the characters that can be entered.
        input1.setInputType(InputType.TYPE_NULL);
        input1.setOnTouchListener(focusTouchListener);
        input1.setOnFocusChangeListener(focusChangeListener);
        // Registering this fragment as a TextWatcher means each edit of either field reaches
        // onTextChanged.
        input1.addTextChangedListener(this);
        input1.setFilters(new InputFilter[]{new NumericInputFilter()});

        input2 = (ElMyEdit) getView().findViewById(R.id.om_etxt2);
        input2.setInputType(InputType.TYPE_NULL);
        input2.setOnTouchListener(focusTouchListener);
        input2.setOnFocusChangeListener(focusChangeListener);
        input2.addTextChangedListener(this);
        input2.setFilters(new InputFilter[]{new NumericInputFilter()});

        defaultButton = (TextView) getView().findViewById(R.id.om_label_i1);
        defaultButton.setOnClickListener(palec);

        // The default label starts out highlighted. On the white theme it gets the dark drawable
        // with white text, and otherwise the bright drawable with black text. This is the reverse
        // of the look ValueLabelClickListener gives unselected labels.
        if (therdPrefs.getString("themes_preference", "th_dark").equals(
                "th_white")) {
            defaultButton.setBackgroundResource(R.drawable.popup_full_dark);
            defaultButton.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            defaultButton.setBackgroundResource(R.drawable.popup_full_bright);
            defaultButton.setTextColor(getResources().getColor(R.color.text_black));
        }
        // Set here so that onPause and the first label click always have a label to save or
        // unhighlight.
        selectedButton = defaultButton;

        ((TextView) getView().findViewById(R.id.om_label_i2))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_i3))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_u1))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_u2))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_u3))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_p1))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_p2))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_p3))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_r1))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_r2))
                .setOnClickListener(palec);
        ((TextView) getView().findViewById(R.id.om_label_r3))
                .setOnClickListener(palec);

        // The button is only made visible when isSw is false. The listener is attached either way
        // but does nothing on three-pane layouts.
        Button b = (Button) getView().findViewById(R.id.button_back);
        if (!isSw)
            b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new BackClickListener3(this));
        b = (Button) getView().findViewById(R.id.button_clear);
        b.setOnClickListener(new ClearClickListener3(this));

    }

    @Override
    public void onStart() {
        super.onStart();
		// Restoring happens only when checkbox_vsd_preference is on. Otherwise the fields keep
		// whatever text they already hold.
		if (this.therdPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// setText fires onTextChanged, but calculate does nothing unless edited is already
			// true.
			input1.setText(sharedPrefs.getString("om1", ""));
			input2.setText(sharedPrefs.getString("om2", ""));
			// A saved id of -1 (a view without an id) falls back to the default label and returns
			// early, skipping requestFocus and the calculate call below. The performClick has
			// already computed the result by then.
			if (sharedPrefs.getInt("btn", defaultButton.getId()) == -1) {
				defaultButton.performClick();
				selectedButton = defaultButton;
				return;
			} else {
				// For an id that is not in this layout, findViewById returns null, so performClick
				// throws and the catch falls back to the default label.
				try {
					TextView newtv = (TextView) getView().findViewById(
							sharedPrefs.getInt("btn", R.id.om_label_i1));
					// performClick runs ValueLabelClickListener, which sets which, the captions
					// and edited, and then computes the result.
					newtv.performClick();
					selectedButton = newtv;
				} catch (Exception e) {
					defaultButton.performClick();
					selectedButton = defaultButton;
				}
			}
			input1.requestFocus();
		}

        // This runs even when nothing was restored. With empty fields, parsing fails and the error
        // bar is shown.
        calculate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Later text changes skip calculate until edited is set again, for example by a label
        // click.
        edited = false;
        SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putString("om1", input1.getText().toString());
        ed.putString("om2", input2.getText().toString());
		// This id is read back in onStart to reselect the same formula.
		ed.putInt("btn", selectedButton.getId());
        ed.commit();
    }

	// вывод ошибки ввода и результата вычислений
	final void showInputError() {
		// The result and the error bar are mutually exclusive; showResult does the opposite
		// toggle.
		resultView.setText("");
		resultView.setVisibility(View.GONE);
		bar.setVisibility(View.VISIBLE);
		validateAll(bar);
	}

	private void showResult(String result) {
		bar.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		resultView.setText(result);
	}

    /**
     * Sets the caption and unit symbol for the first and then the second input, in the order
     * calculate reads them.
     */
    void setLabels(String one, String oneSym, String two, String twoSym) {
        label1.setText(one);
        editLabel1.setText(oneSym);
        label2.setText(two);
        editLabel2.setText(twoSym);
    }

	// вычисления
	void calculate(boolean b) {
		// b is the edited flag, except in onStart, which forces true. When b is false the screen
		// is left unchanged.
		if (b) {
			String number1 = input1.getText().toString(), number2 = input2
					.getText().toString();
			double num1 = 0, num2 = 0, result = 0;
			// Both fields must parse as numbers; an empty or partial entry throws and shows the
			// error bar.
			try {
				num1 = Double.parseDouble(number1);
				num2 = Double.parseDouble(number2);
			} catch (NumberFormatException e) {
				showInputError();
				return;
			}
			// A zero in either input shows the error bar instead, which keeps every division below
			// away from a zero divisor.
			if (num1 != 0 && num2 != 0) {
				// The inputs follow the captions set for each label in ValueLabelClickListener,
				// with input1 as the first operand.
				switch (which) {
				// Case 1 is U / R and case 2 is P / U, both plain quotients: 12 V and 4 Ω give 3
				// A, and 100 W and 230 V give about 0.435 A.
				case 1: // i
				case 2: // i
					result = num1 / num2;
					showResult(nf.format(result, currentSymbol, 3));
					break;
				case 3: // i
					// Case 3 is sqrt(P / R): 100 and 4 give 5.
					try {
						result = Math.sqrt(num1 / num2);
					} catch (NumberFormatException e) {
						showInputError();
						break;
					}
					showResult(nf.format(result, currentSymbol, 3));
					break;
				// Case 4 is U = I * R: 2 and 5 give 10.
				case 4: // u
					result = num1 * num2;
					showResult(nf.format(result, voltageSymbol, 3));
					break;
				// Case 5 is U = P / I: 100 and 2 give 50.
				case 5: // u
					result = num1 / num2;
					showResult(nf.format(result, voltageSymbol, 3));
					break;
				// Case 6 is U = sqrt(P * R): 25 and 4 give 10.
				case 6: // u
					try {
						result = Math.sqrt(num1 * num2);
					} catch (NumberFormatException e) {
						resultView.setText("");
						break;
					}
					showResult(nf.format(result, voltageSymbol, 3));
					break;
				// Case 7 is P = I * U: 2 and 10 give 20.
				case 7: // p
					result = num1 * num2;
					showResult(nf.format(result, powerSymbol, 3));
					break;
				// Case 8 is P = I * I * R: 2 and 5 give 20.
				case 8: // p
					result = num1 * num1 * num2;
					showResult(nf.format(result, powerSymbol, 3));
					break;
				// Case 9 is P = U * U / R: 10 and 5 give 20.
				case 9: // p
					result = num1 * num1 / num2;
					showResult(nf.format(result, powerSymbol, 3));
					break;
				// Case 10 is R = U / I: 10 and 2 give 5.
				case 10: // r
					result = num1 / num2;
					showResult(nf.format(result, resistanceSymbol, 3));
					break;
				// Case 11 is R = P / (I * I): 20 and 2 give 5.
				case 11: // r
					result = num1 / (num2 * num2);
					showResult(nf.format(result, resistanceSymbol, 3));
					break;
				// Case 12 is R = U * U / P: 10 and 20 give 5.
				case 12: // r
					result = num1 * num1 / num2;
					showResult(nf.format(result, resistanceSymbol, 3));
					break;
				}
			} else {
				showInputError();
				return;
			}
		}
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // This runs on every change to either field, keystrokes included, and calculate only acts
        // when edited is true.
        calculate(edited);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
