/*
 * Calculates the impedance, or in a nonzero mode the power factor, of a series or parallel circuit
 * built from any checked subset of a resistor, an inductor and a capacitor at a given frequency.
 * Widgets are found and wired in e(Bundle); every text change, spinner selection and checkbox
 * change funnels into recalculate. recalculate parses the visible fields, rejects empty or zero
 * input through showError, and dispatches to calcSeries or calcParallel, which also write the
 * displayed value. The field result keeps the last value for OkClickListener. Inputs, unit
 * positions, radio choices and checkbox states are written to a private preferences file in n()
 * and read back in l(), which then forces one recalculation.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

import java.util.ArrayList;

public class ImpedanceFragment extends CalcKeypadFragment implements TextWatcher {
	
	/**
	 * Shared by all five spinners, so any unit or connection change triggers a recalculation.
	 */
	public AdapterView.OnItemSelectedListener
		itemSelectListener = new SpinnerSelectListener (this);
	
	/**
	 * Shared by the three component checkboxes; it keeps at least one of them checked.
	 */
	public CompoundButton.OnCheckedChangeListener
		checkListener = new CheckBoxListener (this);

	
	/**
	 * When capacitorAsAdmittance or inductorAsImpedance is true, calcSeries and calcParallel treat
	 * the entry as a capacitance or inductance and convert it with ω = 2πf; when false they use
	 * the entry directly as a reactance in ohms. threePane is set from a resource flag in
	 * e(Bundle).
	 */
	boolean 
		capacitorAsAdmittance = true,
		inductorAsImpedance = true,
		threePane = false;
	
	CheckBox
		resistorCheckBox,
		inductorCheckBox,
		capacitorCheckBox;

	/**
	 * 0 computes and labels the impedance Z; any other value computes a ratio under the cos label.
	 * Mode 1 also disables the resistor checkbox, and only mode 0 ever hides the resistor field.
	 */
	int mode;
	
	RadioGroup
		inductorRadioGroup,
		capacitorRadioGroup;
	
	/**
	 * toBaseUnit is applied to every raw entry together with its spinner position before any
	 * formula uses it; format renders a result with the given digit count.
	 */
	buba.electric.mobileelectrician.pro.general.NumberFormatter
		calculator = new buba.electric.mobileelectrician.pro.general.NumberFormatter ();
	
	
	ElMySpinner
		connectSpinner,
		frequencySpinner,
		resistorSpinner,
		inductorSpinner,
		capacitorSpinner;

	ElMyEdit 
		frequencyEdit,
		resistorEdit,
		inductorEdit,
		capacitorEdit;
	
	/**
	 * Last computed value, read by OkClickListener when OK is pressed.
	 */
	double result;
	
	private TextView resultView;

	private Button okButton;

	ArrayAdapter
		inductorAdapter,
		capacitorAdapter;

	private LinearLayout
		inductorGroup, capacitorGroup;
	
	
	
	private SharedPreferences savedState;
	private SharedPreferences defaultPrefs;
	private InputError errorBar;

	
	
	/**
	 * Показ сообщения об ошибке
	 */
	final void showError () {
		// OK stays disabled until recalculate succeeds, since result may still hold an earlier
		// value.
		okButton.setEnabled(false);
		resultView.setText("");
		resultView.setVisibility(View.GONE);
		errorBar.setVisibility(View.VISIBLE);
		validateAll(errorBar);
	}
	
	/**
	 * Расчет последовательной цепи RLC
	 * @param f Частота
	 * @param r Активное сопротивление
	 * @param l Индуктивность или реактивное сопротивление индуктивности
	 * @param c Емкость или реактивное сопротивление емкости
	 * @param gf Индекс значения частоты в спинере
	 * @param gr -- " -- активного сопротивления
	 * @param gl -- " -- индуктивности, если единицы соответствуют L
	 * @param gc -- " -- емкости, если единицы соответствуют C
	 */
	private double calcSeries (
		double f,
		double r,
		double l,
		double c,
		int gf,
		int gr,
		int gl,
		int gc
	) {
		// Absent components arrive as -1. The first three branches handle a lone resistor,
		// capacitor or inductor; the last combines what is present as |Z| = sqrt(R² + (XL − XC)²),
		// counting absent parts as 0.
		double s = 0, ac = 0, al = 0, ar = 0;
		double omega    = 2 * Math.PI * calculator.toBaseUnit(f, gf);

		if (l == -1 && c == -1) {
			s = r = calculator.toBaseUnit(r, gr);
			resultView.setText(calculator.format(s, 7) + " Ω");
		} else if (r == -1 && l == -1) {
			s = c = calculator.toBaseUnit(c, gc);
			// From a capacitance the reactance is 1/(ωC); otherwise the entry is already in ohms.
			if (capacitorAsAdmittance) {
				s = 1 / (omega * c);
			}
			resultView.setText(calculator.format(s, 7) + " Ω");
		} else if (r == -1 && c == -1) {
			s = l = calculator.toBaseUnit(l, gl);
			if (inductorAsImpedance) {
				s = omega * l;
			}
		resultView.setText(calculator.format(s, 7) + " Ω");	
		} else {
			// Example: R = 3 Ω, inductive reactance entered as 4 Ω (inductorAsImpedance false), no
			// capacitor: al = 4, c = 0, r = 3, so s = sqrt(9 + 16) = 5.
			al = l == -1 ? 0 : calculator.toBaseUnit(l, gl);
			if (inductorAsImpedance) al = omega * al;
			// c is reused here to hold the capacitive reactance, not the capacitance.
			c = capacitorAsAdmittance ? (
				(c == -1 ? 0 : 
					1 / (omega * calculator.toBaseUnit(c, gc))
				)
			) : (c == -1 ? 0 : calculator.toBaseUnit(c, gc));
			r = r == -1 ? 0 : calculator.toBaseUnit(r, gr);
			ac = Math.pow(al - c, 2);
			ar = Math.pow(r, 2);
			s = Math.sqrt(ar + ac);
			resultView.setText(calculator.format(s, 7) + " Ω");	
		}
		
		// Each branch has already set the text view; callers in a nonzero mode overwrite it.
		return (double) s;
	}

	/**
	 * Расчет параллельной цепи RLC
	 * @param f Частота
	 * @param r Активное сопротивление
	 * @param l Индуктивность или реактивное сопротивление индуктивности
	 * @param c Емкость или реактивное сопротивление емкости
	 * @param gf Индекс значения частоты в спинере
	 * @param gr -- " -- активного сопротивления
	 * @param gl -- " -- индуктивности, если единицы соответствуют L
	 * @param gc -- " -- емкости, если единицы соответствуют C
	 */
	private double calcParallel(
		double f,
		double r,
		double l,
		double c,
		int gf,
		int gr,
		int gl,
		int gc
	) {
		// Single components are handled as in calcSeries; otherwise each entry becomes a
		// conductance or susceptance and |Z| = 1/sqrt(G² + (BL − BC)²).
		double p = 0, al = 0, ar = 0;
		double omega    = 2 * Math.PI * calculator.toBaseUnit(f, gf);
		
		if (l == -1 && c == -1) {
			p = r = calculator.toBaseUnit(r, gr);
			resultView.setText(calculator.format(p, 7) + " Ω");
		} else if (r == -1 && l == -1) {
			p = c = calculator.toBaseUnit(c, gc);
			if (capacitorAsAdmittance) {
				p = 1 / (omega * c);
			}
			resultView.setText(calculator.format(p, 7) + " Ω");
		} else if (r == -1 && c == -1) {
			p = l = calculator.toBaseUnit(l, gl);
			if (inductorAsImpedance) {
				p = omega * l;
			}
		resultView.setText(calculator.format(p, 7) + " Ω");			
		} else {
			// l becomes the inductive susceptance: 1/(ωL) from an inductance, or 1/XL from a
			// reactance.
			l = inductorAsImpedance ? (
				(l == -1 ? 0 : 
					1 / (calculator.toBaseUnit(l, gl) * omega)
				)
			) : (
				l == -1 ? 0 : 1 / calculator.toBaseUnit(l, gl)
			);
				
			// c becomes the capacitive susceptance: 1/(1/(ωC)) equals ωC from a capacitance, or
			// 1/XC from a reactance.
			c = capacitorAsAdmittance ? (c == -1 ? 0 : 
				1 / (1 / (omega * calculator.toBaseUnit(c, gc)))
			) : (c == -1 ? 0 : 
				1 / calculator.toBaseUnit(c, gc)
			);
			
			// r already holds G², the squared conductance, so ar needs no further squaring.
			r = r == -1 ? 0 : 1 / Math.pow(calculator.toBaseUnit(r, gr), 2);
			al = Math.pow(l - c, 2);
			ar = r;
			// Example: R = 4 Ω and XL = 4 Ω entered as a reactance, no capacitor: G² = 0.0625, BL
			// = 0.25, so p = 1/sqrt(0.0625 + 0.0625) ≈ 2.828 Ω.
			p = 1 / Math.sqrt(al + ar);
			resultView.setText(calculator.format(p, 7) + " Ω");
		}

		return (double) p;
	}

	
	
	@Override
	public void d(Bundle savedInstanceState) {
        // Sets layoutRes to the impedance layout and opens the default preferences, which hold the
        // restore switch, plus the private file named by acrlcsave_name, where n() saves and l()
        // restores the inputs.
        super.d(savedInstanceState);

        layoutRes = R.layout.calc_impedance;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        savedState = c().getSharedPreferences (
        	getString(R.string.acrlcsave_name),
        	Context.MODE_PRIVATE
        );
    }
	
	/**
	 * Заполнение спинеров единицами измерения
	 */
	void fillUnits (int item, ArrayAdapter ad) {
		// The ohm units array is the fallback when item is neither 0 nor 1; a null or empty
		// adapter is left unchanged.
		String[] lset = d().getStringArray(R.array.acomhs_edR);
		
		if (ad == null || ad.getCount() == 0) {
			
		} else if ((ad.equals(inductorAdapter))) {
			
			// item 0 loads inductance units and item 1 the ohm units of a reactance.
			switch (item) {
			case 0 : // Индуктивность
				lset = d().getStringArray(R.array.acomhs_edL);
				break;
			case 1 : // Реактивное сопротивление
				lset = d().getStringArray(R.array.acomhs_edR);
				break;
			}

			// Refilled in place, so inductorAdapter still equals this adapter on the next call.
			ad.clear();
			
			for (String l : lset) {
				ad.add(l);
			}
			
		} else if ((ad.equals(capacitorAdapter))) {
			
			switch (item) {
			case 0 : // Емкость
				lset = d().getStringArray(R.array.acomhs_edC);
				break;
			case 1 : // Реактивное сопротивление
				lset = d().getStringArray(R.array.acomhs_edR);
				break;
			}

			ad.clear();
			
			for (String l : lset) {
				ad.add(l);
			}
		}
		
	}
	
	/**
	 * Установка видимости элементов в зависимости от состояния чекбоксов
	 */
	void setComponentVisible (CheckBox cb, boolean state) {
		
		// Hidden fields use INVISIBLE, which recalculate reads as an absent component (-1).
		if (cb.equals(resistorCheckBox)) { // Сопротивление
			
			if (state) {
				resistorEdit.setVisibility(View.VISIBLE);
				resistorSpinner.setVisibility(View.VISIBLE);
			} else {
				// Outside mode 0 the resistor is never hidden, since the ratio divides by R.
				if (mode == 0) {
					resistorEdit.setVisibility(View.INVISIBLE);
					resistorSpinner.setVisibility(View.INVISIBLE);					
				}
			}
			
		} else if (cb.equals(inductorCheckBox)) { // Индуктивность
			
			if (state) {
				inductorEdit.setVisibility(View.VISIBLE);
				inductorSpinner.setVisibility(View.VISIBLE);
				inductorGroup.setVisibility(View.VISIBLE);
			} else {
				inductorEdit.setVisibility(View.INVISIBLE);
				inductorSpinner.setVisibility(View.INVISIBLE);
				inductorGroup.setVisibility(View.INVISIBLE);
			}
			
		} else if (cb.equals(capacitorCheckBox)) {
			
			if (state) {
				capacitorEdit.setVisibility(View.VISIBLE);
				capacitorSpinner.setVisibility(View.VISIBLE);
				capacitorGroup.setVisibility(View.VISIBLE);
			} else {
				capacitorEdit.setVisibility(View.INVISIBLE);
				capacitorSpinner.setVisibility(View.INVISIBLE);
				capacitorGroup.setVisibility(View.INVISIBLE);
			}
			
		}
	}

	/**
	 * Creates a ResultFragment with no arguments and passes it, with the calculation_fragment
	 * container id, to a transaction from e(); BackClickListener2 calls this in three-pane
	 * layouts.
	 */
	public void openResult () {
		ResultFragment result = new ResultFragment ();
		FragmentTransaction tr = e().a();
		tr.a(R.id.calculation_fragment, result);
		tr.a();
	}
	
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// threePane picks what OkClickListener and BackClickListener2 do: show a result fragment
		// here, or end through c().
		if (d().getBoolean(R.bool.has_three_panes)) {
			threePane = true;
		}

		resultView = (TextView) k().findViewById(R.id.acohms_result);
		TextView header = (TextView) k().findViewById(R.id.acohms_symbol);
		
		Bundle args = b();
		// mode must be read before the resistor checkbox is set up below, where mode 1 disables
		// it.
		if (args != null) {
			mode = args.getInt("Number", 0);

			if (mode == 0) {
				header.setText("Z =");
			} else {				
				header.setText(d().getString(R.string.cos_label) + " =");
			}
		}
		
		okButton = (Button) k().findViewById(R.id.button_ok);
		okButton.setOnClickListener(new OkClickListener (this));
		
		((Button) k().findViewById(R.id.button_back))
		 .setOnClickListener(new BackClickListener2 (this));
		
		((Button) k().findViewById(R.id.button_clear))
		 .setOnClickListener(new ClearClickListener2 (this));
		
		inductorRadioGroup = (RadioGroup) k().findViewById(R.id.radioGroupL);
		inductorRadioGroup.setOnCheckedChangeListener(new SizeRadioListener (this));
		capacitorRadioGroup = (RadioGroup) k().findViewById(R.id.radioGroupC);
		capacitorRadioGroup.setOnCheckedChangeListener(new CurrentRadioListener (this));
		
		errorBar = ((InputError) k().findViewById(R.id.errBar));


		k().findViewById(R.id.radioL).setOnTouchListener(editTouchListener);
		k().findViewById(R.id.radioXL).setOnTouchListener(editTouchListener);
		k().findViewById(R.id.radioC).setOnTouchListener(editTouchListener);
		k().findViewById(R.id.radioXC).setOnTouchListener(editTouchListener);

		connectSpinner = (ElMySpinner) k().findViewById(R.id.spacohms_rlc_connect);
		ArrayAdapter connectset = new SpinnerAdapter(c(),
			d().getStringArray(R.array.acomhs_connect));
		connectset.setDropDownViewResource(R.layout.spinner_dropdown_item);
		connectSpinner.setAdapter(connectset);
		connectSpinner.setOnTouchListener(editTouchListener);
		connectSpinner.setOnItemSelectedListener(itemSelectListener);

		frequencySpinner = (ElMySpinner) k().findViewById(R.id.spacohms_F);
		ArrayAdapter fset = new SpinnerAdapter(c(),
			d().getStringArray(R.array.acomhs_edF));

		fset.setDropDownViewResource(R.layout.spinner_dropdown_item);
		frequencySpinner.setAdapter(fset);
		// Position 4 is the default unit index, matching the clear button and the restore defaults
		// in l().
		frequencySpinner.setSelection(4);
		frequencySpinner.setOnItemSelectedListener(itemSelectListener);
		frequencySpinner.setOnTouchListener(editTouchListener);
		
		resistorSpinner = (ElMySpinner) k().findViewById(R.id.spacohms_R);
		ArrayAdapter rset = new SpinnerAdapter(c(), 
			d().getStringArray(R.array.acomhs_edR));
		
		rset.setDropDownViewResource(R.layout.spinner_dropdown_item);
		resistorSpinner.setAdapter(rset);
		resistorSpinner.setSelection(4);
		resistorSpinner.setOnItemSelectedListener(itemSelectListener);
		resistorSpinner.setOnTouchListener(editTouchListener);
		
		inductorSpinner = (ElMySpinner) k().findViewById(R.id.spacohms_L);

		// Units are copied into an ArrayList rather than passed as the resource array; fillUnits
		// later clears and refills this adapter.
		ArrayList<String> lset = new ArrayList<String>();
		String[] std = d().getStringArray(R.array.acomhs_edL);
		for (String s : std) {
			lset.add(String.valueOf(s));
		}
		
		inductorAdapter = new SpinnerAdapter(c(), lset);
		inductorAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		inductorSpinner.setAdapter(inductorAdapter);
		inductorSpinner.setSelection(4);
		inductorSpinner.setOnItemSelectedListener(itemSelectListener);
		inductorSpinner.setOnTouchListener(editTouchListener);
		
		capacitorSpinner = (ElMySpinner) k().findViewById(R.id.spacohms_C);
		
		ArrayList<String> cset = new ArrayList<String>();
		std = d().getStringArray(R.array.acomhs_edC);
		for (String s : std) {
			cset.add(String.valueOf(s));
		}
		
		capacitorAdapter = new SpinnerAdapter(c(), cset);
		capacitorAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		capacitorSpinner.setAdapter(capacitorAdapter);
		capacitorSpinner.setSelection(4);
		capacitorSpinner.setOnTouchListener(editTouchListener);
		capacitorSpinner.setOnItemSelectedListener(itemSelectListener);

		frequencyEdit = (ElMyEdit) k().findViewById(R.id.etacohms_F);
		// TYPE_NULL keeps the system soft keyboard out; the inherited touch and focus listeners
		// handle input, and this fragment watches the text to recalculate.
		frequencyEdit.setInputType(InputType.TYPE_NULL);
		frequencyEdit.setOnTouchListener(focusTouchListener);
		frequencyEdit.setOnFocusChangeListener(focusChangeListener);
		frequencyEdit.addTextChangedListener(this);
		
		resistorEdit = (ElMyEdit) k().findViewById(R.id.etacohms_R);
		resistorEdit.setInputType(InputType.TYPE_NULL);
		resistorEdit.setOnTouchListener(focusTouchListener);
		resistorEdit.setOnFocusChangeListener(focusChangeListener);
		resistorEdit.addTextChangedListener(this);
		
		inductorEdit = (ElMyEdit) k().findViewById(R.id.etacohms_L);
		inductorEdit.setInputType(InputType.TYPE_NULL);
		inductorEdit.setOnTouchListener(focusTouchListener);
		inductorEdit.setOnFocusChangeListener(focusChangeListener);
		inductorEdit.addTextChangedListener(this);
		
		capacitorEdit = (ElMyEdit) k().findViewById(R.id.etacohms_C);
		capacitorEdit.setInputType(InputType.TYPE_NULL);
		capacitorEdit.setOnTouchListener(focusTouchListener);
		capacitorEdit.setOnFocusChangeListener(focusChangeListener);
		capacitorEdit.addTextChangedListener(this);

		frequencyEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		resistorEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		inductorEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		capacitorEdit.setFilters(new InputFilter[] { new NumericInputFilter() });
		
		resistorCheckBox = ((CheckBox)k().findViewById(R.id.cbacohms_R));
		resistorCheckBox.setOnTouchListener(editTouchListener);
		resistorCheckBox.setOnCheckedChangeListener(checkListener);
		// In mode 1 the resistor is always required, so its checkbox cannot be changed.
		if (mode == 1) {
			resistorCheckBox.setEnabled(false);
		}
		
		inductorCheckBox = ((CheckBox)k().findViewById(R.id.cbacohms_L));
		inductorCheckBox.setOnCheckedChangeListener(checkListener);
		inductorCheckBox.setOnTouchListener(editTouchListener);

		capacitorCheckBox = ((CheckBox)k().findViewById(R.id.cbacohms_C));
		capacitorCheckBox.setOnCheckedChangeListener(checkListener);
		capacitorCheckBox.setOnTouchListener(editTouchListener);
		
		inductorGroup = (LinearLayout) k().findViewById(R.id.LLGroupL);
		capacitorGroup = (LinearLayout) k().findViewById(R.id.LLGroupC);
	}
	
	void recalculate (boolean onEdit) {
		if (onEdit) {
			// -1 marks R, L or C as absent when its field is not visible.
			double ef = 0, er = -1, el = -1, ec = -1;
			
			int connect = connectSpinner.getSelectedItemPosition();
			
			// An empty or unparsable visible field throws from parseDouble and shows the error
			// state.
			try {
				ef = Double.parseDouble(frequencyEdit.getText().toString());
				if (resistorEdit.getVisibility() == View.VISIBLE) {
					er = Double.parseDouble(resistorEdit.getText().toString());
				}
				if (inductorEdit.getVisibility() == View.VISIBLE) {
					el = Double.parseDouble(inductorEdit.getText().toString());					
				}
				if (capacitorEdit.getVisibility() == View.VISIBLE) {
					ec = Double.parseDouble(capacitorEdit.getText().toString());	
				}
				
			} catch (Exception e) {
				showError();
				
				return;
			}
			
			// Zero is rejected because the formulas divide by terms built from the frequency,
			// resistance, inductance and capacitance.
			if (
				ef == 0.0
				|| er == 0.0
				|| el == 0.0
				|| ec == 0.0
			) {
				showError();
				
				return;
			}

			int gf = frequencySpinner.getSelectedItemPosition();
			int	gr = resistorSpinner.getSelectedItemPosition();
			int gl = inductorSpinner.getSelectedItemPosition();
			int gc = capacitorSpinner.getSelectedItemPosition();

			// Position 0 of the connection spinner computes a series circuit, position 1 a
			// parallel one.
			switch (connect) {
			case 0: // Последовательная цепь
				
				if (mode == 0) {
					result = calcSeries(ef, er, el, ec, gf, gr, gl, gc);		
				} else {
					// For series the ratio is R/|Z|, e.g. 3/5 = 0.6; calcSeries writes its own
					// text first, which the setText below replaces without a unit.
					result = calculator.toBaseUnit(er, gr) / (
						calcSeries(ef, er, el, ec, gf, gr, gl, gc)
					);

					resultView.setText(calculator.format(result, 7));
				}
				
				break;
				
			case 1: // Параллельная цепь				
				
				if (mode == 0) {
					result = calcParallel(ef, er, el, ec, gf, gr, gl, gc);
				} else {
					// For parallel it is (1/R)/(1/|Z|) = |Z|/R, e.g. 2.828/4 ≈ 0.707.
					result = (1 / calculator.toBaseUnit(er, gr)) / (
						1 / calcParallel(ef, er, el, ec, gf, gr, gl, gc)
					);
					
					resultView.setText(calculator.format(result, 7));
				}
				
				break;
				
			}

			// Reached only after a successful parse and calculation, so the result replaces the
			// error bar and OK is enabled.
			errorBar.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);

			okButton.setEnabled(true);
		}
	}
    
	
    
	@Override
	public void l() {
		super.l();

		// Restoring is skipped when the checkbox_vsd_preference setting is false; its default is
		// true.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", true)) {
			frequencyEdit.setText(savedState.getString("omF", ""));
			resistorEdit.setText(savedState.getString("omR", ""));
			inductorEdit.setText(savedState.getString("omL", ""));
			capacitorEdit.setText(savedState.getString("omC", ""));
			
			connectSpinner.setSelection(savedState.getInt("spconnect", 0));
			frequencySpinner.setSelection(savedState.getInt("edf", 4));
			resistorSpinner.setSelection(savedState.getInt("edr", 4));
			inductorSpinner.setSelection(savedState.getInt("edl", 4));
			capacitorSpinner.setSelection(savedState.getInt("edc", 4));
			
			// The stored value is a radio button id, passed straight back to check().
			inductorRadioGroup.check(savedState.getInt("rbl", R.id.radioL));
			capacitorRadioGroup.check(savedState.getInt("rbc", R.id.radioC));

			// mode 1 always keeps the resistor, matching its disabled checkbox.
			if (mode == 1) {
				resistorCheckBox.setChecked(true);
			} else {
				resistorCheckBox.setChecked(savedState.getBoolean("chr", true));
			}
			inductorCheckBox.setChecked(savedState.getBoolean("chl", true));
			capacitorCheckBox.setChecked(savedState.getBoolean("chc", true));
		}

		// Forced with true so the restored values are shown even while edited is false.
		recalculate (true);
		
		frequencyEdit.requestFocus();
	}
	
	@Override
	public void n() {
		
		super.n();
		edited = false;
		SharedPreferences.Editor ed = savedState.edit();
		ed.putString("omF",  frequencyEdit.getText().toString());
		ed.putString("omR",  resistorEdit.getText().toString());
		ed.putString("omL",  inductorEdit.getText().toString());
		ed.putString("omC",  capacitorEdit.getText().toString());
		ed.putInt("spconnect", connectSpinner.getSelectedItemPosition());
		ed.putInt("edf", frequencySpinner.getSelectedItemPosition());
		ed.putInt("edr", resistorSpinner.getSelectedItemPosition());
		ed.putInt("edl", inductorSpinner.getSelectedItemPosition());
		ed.putInt("edc", capacitorSpinner.getSelectedItemPosition());
		ed.putInt("rbl", inductorRadioGroup.getCheckedRadioButtonId());
		ed.putInt("rbc", capacitorRadioGroup.getCheckedRadioButtonId());
		
		// chr is saved only in mode 0, so the forced check in mode 1 does not overwrite the
		// resistor choice kept for mode 0.
		if (mode == 0) {
			ed.putBoolean("chr", resistorCheckBox.isChecked());
		}
		
		ed.putBoolean("chl", inductorCheckBox.isChecked());
		ed.putBoolean("chc", capacitorCheckBox.isChecked());
		
		// commit writes synchronously before this method returns.
		ed.commit();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int aft) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int aft) {
		// Every text change in any of the four fields re-runs recalculate, which does nothing
		// while edited is false.
		recalculate (edited);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
