/*
 * Computes the longest cable run that keeps the voltage drop within a given percentage, using
 * installation-method ampacity tables and derating factors, and renders the inputs and results as
 * an HTML report. d() picks the layout and the two preference stores. e() binds every view, fills
 * the spinner adapters and attaches the watcher and listener objects. l() reloads the wire
 * temperature, can restore the saved screen state, and then runs recalculate(true). n() writes the
 * screen state back. recalculate() fills the shared result fields (factors, overLimit and the text
 * strings), and buildReportHtml() reads them later, so a report reflects the last successful
 * calculation.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IecMaxLenFragment extends CalcKeypadFragment implements TextWatcher {
	
	/**
	 * Default shared preferences: wire temperature, copper and aluminium resistivity, cable
	 * reactance, and the flag that turns saving and restoring the screen on or off.
	 */
	private SharedPreferences prefs6;
	/**
	 * Private store named by the ieclensave_name string resource; n() writes the spinner
	 * positions, radio states and field texts here and l() reads them back.
	 */
	private SharedPreferences savePrefs;
	private InputError errorBar;
	private Button moreButton;
	/**
	 * Set by recalculate() when the entered current exceeds the derated maximum; buildReportHtml()
	 * then colours the current and power rows red and switches their labels.
	 */
	private boolean overLimit = false;
	/**
	 * Taken from the has_three_panes boolean resource in e(); when it is true the back button
	 * keeps its layout visibility.
	 */
	boolean threePanes = false;
	
	ElMySpinner isolSpinner = null;
	ElMySpinner matSpinner = null;
	ElMySpinner tempSpinner = null; 
	ElMySpinner countSpinner = null;
	ElMySpinner whoSpinner = null;
	ElMySpinner phaseSpinner = null;
	ElMySpinner sectionSpinner = null;
	ElMySpinner clearSpinner = null;
	ElMySpinner thermSpinner = null;
	
	/**
	 * The temperature, section and clearance adapters are refilled in place by updateTemp,
	 * updateSection and updateClearance, so the spinners keep the same adapter objects and only
	 * their contents change.
	 */
	private ArrayAdapter tempAdapter = null;
	private ArrayAdapter sectionAdapter = null;
	private ArrayAdapter clearAdapter = null;
	ArrayAdapter countAdapter = null;
	
	ElMyEdit currentEdit = null;
	ElMyEdit powerEdit = null;
	ElMyEdit cosEdit = null;
	ElMyEdit voltageEdit = null;
	ElMyEdit lossEdit = null;
	
	boolean currentMode = true;
	boolean powerMode = false;
	String lastText = "";
	
	
	private NumberFormatter calculator = new NumberFormatter(); 
	private TextView lengthLabel;
	/**
	 * The four derating factors are reset to 1.0 at the start of every recalculate(). Only the
	 * ones that apply to the chosen installation method are then replaced, and the report prints
	 * all of them as they stand.
	 */
	double tempFactor = 1.0;
	double groupFactor = 1.0;
	double resistFactor = 1.0;
	double clearFactor = 1.0;
	private TextView maxAmpLabel;
	private LinearLayout maxAmpLayout;
	
	TextView clearLabel;
	TableRow maxLenRow;
	TableRow secRow;
	TableRow thermRow;
	
	TextView tempLabel;
	/**
	 * Source of the section sizes, ampacity ratings and every derating and correction factor used
	 * by recalculate() and updateSection().
	 */
	CableRatingTables tables = new CableRatingTables();
	ImageView montageImage;
	LinearLayout montageLayout;
	/**
	 * Conductor temperature passed to calculator.resistivity; l() reloads it from twire_preference
	 * and falls back to 20.0 when that value does not parse.
	 */
	double wireTemp = 20.0;
	/**
	 * Result strings kept for the report. They are written only on the success branch of
	 * recalculate(), so after an input error they still hold the previous result.
	 */
	String lengthText = "", currentText = "", powerText = "";
	RadioButton radioCurrent, radioPower;
	
	/**
	 * Short-circuit value from the last successful recalculate(); buildReportHtml() leaves its
	 * cell empty while it is exactly 0.0.
	 */
	double minKzValue = 0.0;
	String rlText = "", xlText = "";
	
	/**
	 * Cleared by hideMontage() when it hides the montage panel.
	 */
	boolean montageShown = false;
	
	ArrayAdapter isolAdapter = null;

	/**
	 * Sets the layout resource and opens both preference stores; e() and l() read these fields
	 * later, so this has to run first.
	 */
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		
		layoutRes = R.layout.iec_max_len;
		
		prefs6 = PreferenceManager.getDefaultSharedPreferences(c());
		savePrefs = c().getSharedPreferences(
		a(R.string.ieclensave_name), Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Reads current, voltage and cos phi and returns a two-decimal string. Any field that fails to
	 * parse gives "" with no error shown. A zero current or voltage also gives "" silently, while
	 * a zero cos phi shows the error bar. Phase position 0 selects the single-phase formula and
	 * every other position the three-phase one, with k fixed at 1.0.
	 */
	final String calcLengthByCurrent() {
		
		double len = 0.0, current = 0.0, 
				voltage = 0.0,  cos = 0.0,  k = 1.0;
		String lenText = "";
		
		
		try {
		    current = Double.parseDouble(currentEdit.getText().toString());
		    voltage = Double.parseDouble(voltageEdit.getText().toString());
		    cos = Double.parseDouble(cosEdit.getText().toString());
	
			
		} catch (Exception e) {
	         return lenText;
		}
		
		if ((current == 0)  || (voltage == 0)) return ""; 
		if (cos == 0) {
			showInputError();
			return "";
		} else {
			switch (phaseSpinner.getSelectedItemPosition()) {
			case 0:
				len = calculator.singlePhasePower(current,  cos,  k , voltage);
				break;
			default:
				len = calculator.threePhasePower(current,  cos,  k , voltage);
				break;
			
			}
			// The "%.2f" output follows the default locale, so the comma is replaced with a dot:
			// for example "3,68" becomes "3.68".
			return String.format("%.2f", len).replace(",", ".").trim();
		}
		
	}
	
/**
 * Same flow as calcLengthByCurrent, but the first value is read from the power field into the
 * local variable named current and passed to the single- or three-phase current formula.
 */
final String calcLengthByPower() {
		
		double len = 0.0, current = 0.0, 
				voltage = 0.0,  cos = 0.0,  k = 1.0;
		String lenText = "";
		
		
		try {
		    current = Double.parseDouble(powerEdit.getText().toString());
		    voltage = Double.parseDouble(voltageEdit.getText().toString());
		    cos = Double.parseDouble(cosEdit.getText().toString());
	
			
		} catch (Exception e) {
	         return lenText;
		}
		
		if ((current == 0) || (voltage == 0)) return "";
		if (cos == 0) {
			showInputError();
			return "";
		} else {
			switch (phaseSpinner.getSelectedItemPosition()) {
			case 0:
				len = calculator.singlePhaseCurrent(current,  cos,  k , voltage);
				break;
			default:
				len = calculator.threePhaseCurrent(current,  cos,  k , voltage);
				break;
			
			}
			
			return String.format("%.2f", len).replace(",", ".").trim();
		}
		
	}

/**
 * Maps the installation-method position to an asset path for the montage image. Positions 7 and 8
 * share one picture. Positions 5 and 6 also depend on the isolation position. Any position outside
 * 0 to 9 keeps the initial "vde/a1.png".
 */
final String getMontagePicture() {
	
	String montage = "vde/a1.png";
	int who = whoSpinner.getSelectedItemPosition();
	int isol = isolSpinner.getSelectedItemPosition();
	
	switch(who) {
	case 0:
		montage = "vde/a1.png";
		break;
	case 1:
		montage = "vde/a2.png";
		break;
	case 2:
		montage = "vde/b1.png";
		break;
	case 3:
		montage = "vde/b2.png";
		break;
	case 4:
		montage = "vde/c.png";
		break;
	case 5:
		if ((isol == 1) || (isol == 3)) montage = "vde/e2.png";
		else montage = "vde/e3.png";
		break;
	case 6:
		// Isolation positions 1 and 3, then 0 and 2, each pick their own picture; positions 4 and
		// 5, which exist only in the method-6 isolation list, fall through to f31.
		if ((isol == 1) || (isol == 3)) montage = "vde/f2.png";
		else if ((isol == 0) || (isol == 2)) montage = "vde/f3.png";
		else montage = "vde/f31.png";
		break;
	case 7:
		montage = "vde/d1.png";
		break;
	case 8:
		montage = "vde/d1.png";
		break;
	case 9:
		montage = "vde/d2.png";
		break;
	}
	return montage;
}	

/**
 * Puts the screen in its error state: the length is hidden, the error bar is shown and validated,
 * the over-limit warning is removed and the report button is disabled. Only the success branch of
 * recalculate() re-enables that button and shows the length again.
 */
final void showInputError() {
	lengthLabel.setVisibility(View.INVISIBLE);
	errorBar.setVisibility(View.VISIBLE);
	
	validateAll(errorBar);
	
	maxAmpLayout.setVisibility(View.GONE);
	
	moreButton.setEnabled(false);
}
	
	/**
	 * Refills the section list from tables.getSectionSizes for the given material, method and
	 * isolation, and keeps the previously chosen size when the new list contains it. For example,
	 * with 2.5 selected and a new list of 1.5, 2.5 and 4, position 1 is selected. If the size is
	 * not found, position 0 is used.
	 */
	void updateSection(int mat, int who, int isolation, boolean isEdited) {
		
		if (isEdited) {
		int position = 0;
		double val = 0.0;
		double[] arr = tables.getSectionSizes(mat, who, isolation);
		// The old value is read before the adapter is cleared, because the selection is lost once
		// the list is rebuilt.
		val = Double.parseDouble((String)
				(sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition())));
		// When the adapter is empty it is not refilled, and the selection falls back to position
		// 0.
		if (sectionAdapter.getCount() != 0) {
			sectionAdapter.clear();
			for (int i = 0; i < arr.length; i++){
				// Values are compared with exact double equality against the formatted text parsed
				// back; if a size appears twice, the last index wins.
				if (arr[i] == val) position = i;
				sectionAdapter.add(calculator.format(arr[i], 1));
			}
		}
		sectionSpinner.setSelection(position);
		}
	}
	
/**
 * Only methods 7, 8 and 9 rebuild the clearance list, and each has its own label and string array.
 * For other methods the list is left as it is, but the selection is still set to count.
 */
void updateClearance(int who, int count, boolean isEdited) {
	if (!isEdited) return;
	if (clearAdapter.getCount() == 0) return;
		switch (who) {
		case 7:
		case 8:
			clearAdapter.clear();
			clearLabel.setText(d().getString(R.string.iec_clear_labelD1));
			int numb = d().getStringArray(
					R.array.arr_wire_vdeclearD1).length;
			
			for (int i = 0; i < numb; i++) {
				clearAdapter.add(String.valueOf(d()
						.getStringArray(R.array.arr_wire_vdeclearD1)[i]));
			}
			// Clamps a saved index that is out of range for the shorter list; for example, count 5
			// with a 4-item list becomes 3.
			if (count >= numb)
				count = numb - 1;
			break;
		case 9:
			clearAdapter.clear();
			clearLabel.setText(d().getString(R.string.iec_clear_labelD2));
			int numb2 = d().getStringArray(
					R.array.arr_wire_vdeclearD2).length;
			
			for (int i = 0; i < numb2; i++) {
				clearAdapter.add(String.valueOf(d()
						.getStringArray(R.array.arr_wire_vdeclearD2)[i]));
			}
			if (count >= numb2)
				count = numb2 - 1;
			break;
		}
		clearSpinner.setSelection(count);
	}
	
/**
 * Isolation positions 0, 1 and 4 (PVC) use the shorter temperature list. All other positions use
 * the full list. The requested position is clamped to the new list's length.
 */
final void updateTemp(int mI, int tempPos, boolean isEdited) {
	// Returns early when the adapter is empty, so an adapter that was never filled is not rebuilt
	// here.
	if (!isEdited) return;
	if (tempAdapter.getCount() == 0) return;
	
		tempAdapter.clear();
		
		switch (mI) {
		case 0:
		case 1:
		case 4:
			int numb1 = d().getStringArray(
					R.array.arr_wire_vdetemp).length;
			for (int i = 0; i < numb1; i++) {
				tempAdapter.add(String.valueOf(d()
						.getStringArray(R.array.arr_wire_vdetemp)[i]));
			}
			if (tempPos >= numb1)
				tempPos = numb1 - 1;
			break;
		default:
			
			int numb2 = d().getStringArray(
					R.array.arr_wire_vdetempall).length;
			for (int i = 0; i < numb2; i++) {
				tempAdapter.add(String.valueOf(d()
						.getStringArray(R.array.arr_wire_vdetempall)[i]));
			}
			if (tempPos >= numb2)
				tempPos = numb2 - 1;
			break;
		}
				
		tempSpinner.setSelection(tempPos);

	}
	
	/**
	 * Returns true only when it actually hid a visible montage panel, so a caller can tell whether
	 * anything changed.
	 */
	public boolean hideMontage() {
		if (montageLayout.getVisibility() ==  View.VISIBLE) {
	    		montageLayout.setVisibility(View.GONE);
	    		montageShown = false;
	    		return true;
	    }
		else return false;
	}

	/**
	 * Rebuilds the isolation list for the installation method, using the F array for method 6 and
	 * the general array otherwise, and keeps the current isolation position. Afterwards it always
	 * refreshes the temperature list for that position, because updateTemp picks the shorter or
	 * the full list from it.
	 */
	void updateIsolation(int who, boolean isEdited) {
		if (!isEdited) return;
		
		int mI = isolSpinner.getSelectedItemPosition();
		// If the adapter is empty, nothing is rebuilt or remapped, and the old position is
		// reapplied unchanged.
		if (isolAdapter.getCount() != 0) {
		
		isolAdapter.clear();
		
		if (who == 6) {
			for (int i = 0; i < d().getStringArray(
					R.array.arr_wire_vdeisolF).length; i++) {
				isolAdapter.add(d().getStringArray(
						R.array.arr_wire_vdeisolF)[i]);
			}
		} else {
			for (int i = 0; i < d().getStringArray(
					R.array.arr_wire_vdeisol).length; i++) {
				isolAdapter.add(d().getStringArray(
						R.array.arr_wire_vdeisol)[i]);
			}
			// в обычном списке изоляции нет позиций 4 и 5
			if (mI == 4)
				mI = 0;
			if (mI == 5)
				mI = 2;
		}
		}
		
		isolSpinner.setSelection(mI);
		// The inherited edited flag is passed on here rather than isEdited, so after n() has
		// cleared it the temperature list is not touched.
		updateTemp(mI, tempSpinner.getSelectedItemPosition(), edited);	
		
		
	}
	
	/**
	 * Methods 7 and 8 use the D1 count list and every other method uses the general one. The
	 * requested position is clamped to the last entry of the new list.
	 */
	void updateCount(int who, int count, boolean isEdited) {
		if (!isEdited) return;
		if (countAdapter.getCount() == 0) return;
		
			countAdapter.clear();
			if (who == 7 || who == 8) {
				int numb2 = d().getStringArray(
						R.array.arr_wire_vdecountD1).length;

				for (int i = 0; i < numb2; i++) {
					countAdapter.add(d().getStringArray(
							R.array.arr_wire_vdecountD1)[i]);
				}
				if (count >= numb2)
					count = numb2 - 1;
			} else {
				int numb1 = d().getStringArray(
						R.array.arr_wire_vdecount).length;
				for (int i = 0; i < numb1; i++) {
					countAdapter.add(d().getStringArray(
							R.array.arr_wire_vdecount)[i]);
				}
				if (count >= numb1)
					count = numb1 - 1;
			}
			countSpinner.setSelection(count);
			
	}
	
	/**
	 * Main calculation. It parses all five fields, derives the maximum allowed current from the
	 * section rating and the derating factors, and then computes the maximum length, the line
	 * resistance and reactance, the short-circuit value and the matching power. The results go to
	 * the screen and to the report fields. Callers passing false get an immediate return, which is
	 * how n() stops it by clearing edited.
	 */
	void recalculate(boolean isEdited) {
		
		if (!isEdited) {
			return;
		}
		// The flag and the factors are reset before parsing, so an input error leaves them at
		// false and 1.0 rather than at the previous run's values.
		overLimit = false;
		
		groupFactor = 1.0;
		clearFactor = 1.0;
		resistFactor = 1.0;
		tempFactor = 1.0;
		
		double current, power, voltage,  cos, loss;
		
		// All five fields must parse, whichever of current or power mode is active; an empty field
		// or one holding only "." throws and shows the error bar.
		try {
		    current = Double.parseDouble(currentEdit.getText().toString());
		    power = Double.parseDouble(powerEdit.getText().toString());
		    voltage = Double.parseDouble(voltageEdit.getText().toString());
		    cos = Double.parseDouble(cosEdit.getText().toString());
		    loss = Double.parseDouble(lossEdit.getText().toString());
		} catch (Exception e) { 
			showInputError();
	        return;
		}
		
		// A zero power counts as an error only when the power field is enabled, that is in power
		// mode.
		if (((power == 0) && powerEdit.isEnabled()) ) {
			showInputError();
		} else if  ((current == 0) || (voltage == 0) || (cos == 0) 
				|| (loss == 0)) {
			showInputError();
		} else {
			
			int who, temp, mat, mI, count, clearance, therm;
			who = whoSpinner.getSelectedItemPosition();
			temp = tempSpinner.getSelectedItemPosition();
			mat = matSpinner.getSelectedItemPosition();
			mI = isolSpinner.getSelectedItemPosition();
			count = countSpinner.getSelectedItemPosition();
			clearance = clearSpinner.getSelectedItemPosition();
			therm = thermSpinner.getSelectedItemPosition();
			
			int sort = phaseSpinner.getSelectedItemPosition();
			// The temperature factor always depends on the method, isolation and temperature
			// positions; the remaining factors depend on which method family is selected.
			tempFactor = tables.getDerateValue(who, mI, temp);
			
			// для способов 7, 8, 9 — поправки на расстояние и тепловое сопротивление, иначе — на группировку
			if ((who == 7) || (who == 8) || (who == 9)) {
				clearFactor = tables.getCorrectionValue(who, count, clearance);
				resistFactor = tables.getGroupingFactor(who, therm);
			} else groupFactor = tables.getDerateFactor(count);
			// сечение кабеля
			double c = 0.0;
			// The section comes from the text of the selected spinner item parsed as a number, so
			// every adapter entry must be numeric text.
			c = Double.parseDouble((String) (sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition())));
			
			// максимально допустимый ток с учётом поправочных коэффициентов
			double maxAmp = 0.0;
			// Example with made-up values: a table rating of 24 A with tempFactor 0.87,
			// groupFactor 0.8 and the other two factors at 1.0 gives 24 × 0.87 × 0.8 = 16.704 A.
			maxAmp = tables.findRatingBySection(mat,
					who, mI, c) * tempFactor * groupFactor * clearFactor * resistFactor;
			
			// формируем строку максимального тока и подготавливаем к выводу и в отчёт
			currentText = calculator.format(maxAmp, 2) + " A";
			
			// предупреждение при превышении допустимого тока
			if (current > maxAmp) {
				maxAmpLayout.setVisibility(View.VISIBLE);
				overLimit = true;
				
			} else {
				maxAmpLayout.setVisibility(View.GONE);
				// When the current is within the limit, the cursor moves to the end of the current
				// field.
				currentEdit.setSelection(currentEdit.getText().length());
			}
			
			maxAmpLabel.setText(d().getString(R.string.amp_maxi_label)
					+ " - " + calculator.format(maxAmp, 1) + " A");
			
			double result = 0.0;
			                     // возвращаемое значение длины линии
			double t; 
			
			// The resistivity for the configured wire temperature and material feeds both the
			// length formula and rlText.
			t = calculator.resistivity(wireTemp ,  mat );

			switch (sort) {
			case 0:
				result = calculator.singlePhaseMaxLength(current, loss, t, voltage, c, cos) ;
				break;
			default:
				result = calculator.threePhaseMaxLength(current, loss, t, voltage, c, cos);
				break;
			}
			
			// Uses the computed maximum length as the line length, so the short-circuit value
			// describes a run of exactly that length.
			minKzValue = calculator.shortCircuitCurrent(voltage, c, 1 , mat, result, 20.0);
			
			// Resistivity divided by section times length; with made-up values t = 0.0175, c = 2.5
			// and result = 100 this gives 0.7.
			rlText = calculator.format(t/c * result, 5) + " \u03a9";

			xlText = calculator.format(calculator.reactance() / 1000 * 
					result , 5) + " \u03a9";
			
			// рассчитываем искомую мощность
			
			double mW;
			// Power is computed from maxAmp rather than the entered current, so powerText
			// describes what the derated cable can carry.
			switch (sort) {
			case 0:
				mW = calculator.singlePhasePower(maxAmp,cos,1,voltage);
				break;
			default:
				mW = calculator.threePhasePower(maxAmp,cos,1,voltage);
				break;
			
			}
			
			powerText = calculator.format(mW, 2) + " kW";
			
			// ну и собственно конечная цель расчёта
			lengthLabel.setText(calculator.format(result, 2) + " m");
			lengthText = calculator.format(result, 2) + " m";
			
			// включение элементов ui
			errorBar.setVisibility(View.GONE);
			lengthLabel.setVisibility(View.VISIBLE);
			moreButton.setEnabled(true);

		}
		
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
				
	}

	/**
	 * Registered only on the voltage-drop field; the other fields use their own watcher objects.
	 * An empty or lone-dot text shows the error without attempting a parse.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (("".equals(s.toString())) || (".".equals(s.toString())) ) {
			showInputError();
			return;
		}
		recalculate(edited);
		
	}
	
	/**
	 * Binds all views, sets up the adapters and the listener objects, and sets the initial input
	 * mode. The section list starts from tables.ampacityTable6, and the isolation, temperature,
	 * count and clearance lists start from their general arrays. Later calls to the update methods
	 * replace these lists according to the chosen method.
	 */
	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		
		if (d().getBoolean(R.bool.has_three_panes))
			threePanes = true;
		
		Button button = (Button) k().findViewById(R.id.button_back);
		if (!(threePanes)) button.setVisibility(View.VISIBLE);
		
		button.setOnClickListener(new ExitClickListener2(this));
		
		button = (Button) k().findViewById(R.id.button_clear);
		button.setOnClickListener(new ResetClickListener(this));
		
		moreButton = (Button) k().findViewById(R.id.button_more);
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new IecMaxLCalcClickListener(this));
		
			
		montageImage = (ImageView) k().findViewById(R.id.montageView);
		montageImage.setOnClickListener(new HideImageClickListener(this));
		
		
		ImageButton mb = (ImageButton) k().findViewById(R.id.bt_iec_montage);
		mb.setOnClickListener(new ToggleImageClickListener(this));
		
		mb = (ImageButton) k().findViewById(R.id.iec_maxl_info);
		mb.setOnClickListener(new IecTypeHelpClickListener(this));
		
				
		clearLabel = (TextView) k().findViewById(R.id.iec_clear_label);
		
		secRow = (TableRow) k().findViewById(R.id.iec_sec_row);
		
		thermRow = (TableRow) k().findViewById(R.id.tr_cur_therm);
		
		montageLayout = (LinearLayout) k().findViewById(R.id.montageLayout);
		
		maxAmpLabel = (TextView) k().findViewById(R.id.tviec_amp_max);
		maxAmpLayout = (LinearLayout) k().findViewById(R.id.iecllmax_amp);
		maxAmpLayout.setVisibility(View.GONE);
		
		errorBar = (InputError) k().findViewById(R.id.errBar);
		
		maxLenRow = (TableRow) k().findViewById(R.id.iec_maxl_row);
		tempLabel = (TextView) k().findViewById(R.id.tviec_maxl_temp);
	
		lengthLabel = (TextView) k().findViewById(R.id.tviec_len_max);
		
		cosEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxl_cos);
		currentEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxl_i);
		powerEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxl_p);
		voltageEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxl_u);
		lossEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxl_drop);
		
		// With InputType.TYPE_NULL the fields take no soft-keyboard text input, so values arrive
		// through the touch and focus listeners; NumericInputFilter screens what is inserted.
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);      
		cosEdit.setFilters(new InputFilter[]{ new NumericInputFilter()});
		
		currentEdit.setInputType(InputType.TYPE_NULL);
		currentEdit.setOnTouchListener(focusTouchListener);
		currentEdit.setOnFocusChangeListener(focusChangeListener);
		currentEdit.setFilters(new InputFilter[]{ new NumericInputFilter()});
		
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);
		powerEdit.setFilters(new InputFilter[]{ new NumericInputFilter()});
		
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);
		voltageEdit.setFilters(new InputFilter[]{ new NumericInputFilter()});
		
		lossEdit.setInputType(InputType.TYPE_NULL);
		lossEdit.setOnTouchListener(focusTouchListener);
		lossEdit.setOnFocusChangeListener(focusChangeListener);
		// This fragment is the text watcher for the voltage-drop field only, so typing there calls
		// onTextChanged and recalculate.
		lossEdit.addTextChangedListener(this);
		lossEdit.setFilters(new InputFilter[]{ new NumericInputFilter()});
		
		radioCurrent = (RadioButton) k().findViewById(R.id.rbiec_maxl_i);
		radioCurrent.setOnTouchListener(editTouchListener);
		radioPower = (RadioButton) k().findViewById(R.id.rbiec_maxl_p);
		radioPower.setOnTouchListener(editTouchListener);
		
		isolSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_isol);
		
		List<String> list1 = new ArrayList<String>();
		for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdeisol).length; i++) {
			list1.add(d().getStringArray(R.array.arr_wire_vdeisol)[i]);
		}
		isolAdapter = new SpinnerAdapter(c(), list1);
		isolAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		isolSpinner.setAdapter(isolAdapter);
		isolSpinner.setOnTouchListener(editTouchListener);
	    isolSpinner.setOnItemSelectedListener(new CalcSelectionListener(this));
	    
	    whoSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_who);
			
	    final ArrayAdapter whoAdapter = new SpinnerAdapter(c(),
				d().getStringArray(
						R.array.arr_wire_vdewho));
	    whoAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
	    whoSpinner.setAdapter(whoAdapter);
	    whoSpinner.setOnTouchListener(editTouchListener);
	    whoSpinner.setOnItemSelectedListener(new TemperatureSelectionListener(this));

	    matSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_mat);
		
	    final ArrayAdapter matAdapter = new SpinnerAdapter(c(),
				d().getStringArray(
						R.array.wire_select_mat));
	    matAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
	    matSpinner.setAdapter(matAdapter);
	    matSpinner.setOnTouchListener(editTouchListener);
	    matSpinner.setOnItemSelectedListener(new IecSelectionListener(this));
	    
	    tempSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_temp);
		List<String> list3 = new ArrayList<String>();
		for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdetemp).length; i++) {
			list3.add(String.valueOf(d().getStringArray(R.array.arr_wire_vdetemp)[i]));
		}
		tempAdapter = new SpinnerAdapter(c(), list3);
		tempAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		tempSpinner.setAdapter(tempAdapter);
		tempSpinner.setOnTouchListener(editTouchListener);
		tempSpinner.setOnItemSelectedListener(new ProtectionRefreshListener(this));
		
		countSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_count);
		List<String> list4 = new ArrayList<String>();
		for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdecount).length; i++) {
			list4.add(String.valueOf(d().getStringArray(R.array.arr_wire_vdecount)[i]));
		}
		countAdapter = new SpinnerAdapter(c(), list4);
		countAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		countSpinner.setAdapter(countAdapter);
		countSpinner.setOnTouchListener(editTouchListener);
		countSpinner.setOnItemSelectedListener(new ItemTypeAListener(this));
		
		clearSpinner = (ElMySpinner) k().findViewById(R.id.sp_clearance_maxl);
		List<String> list5 = new ArrayList<String>();
		for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdeclearD1).length; i++) {
			list5.add(String.valueOf(d().getStringArray(R.array.arr_wire_vdeclearD1)[i]));
		}
		clearAdapter = new SpinnerAdapter(c(), list5);
		clearAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		clearSpinner.setAdapter(clearAdapter);
		clearSpinner.setOnTouchListener(editTouchListener);
		clearSpinner.setOnItemSelectedListener(new ReferenceRefreshListener(this));
		
		thermSpinner = (ElMySpinner) k().findViewById(R.id.sp_therm_maxl);
		final ArrayAdapter thermAdapter = new SpinnerAdapter(c(),
				d().getStringArray(
						R.array.arr_wire_vdetherm));
		thermAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		thermSpinner.setAdapter(thermAdapter);
		thermSpinner.setOnTouchListener(editTouchListener);
		thermSpinner.setOnItemSelectedListener(new LoadFactorRefreshListener(this));
		
		phaseSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_phase);
		final ArrayAdapter sortAdapter = new SpinnerAdapter(c(),
				d().getStringArray(
						R.array.short_sort_of_current));
		sortAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		phaseSpinner.setAdapter(sortAdapter);
		phaseSpinner.setOnTouchListener(editTouchListener);
		phaseSpinner.setOnItemSelectedListener(new CapacitySelectListener(this));
		
		sectionSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxl_sec);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < tables.ampacityTable6.length; i++) {
			list.add(calculator.format(tables.ampacityTable6[i], 1));
		}
		sectionAdapter = new SpinnerAdapter(c(), list);
		sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sectionSpinner.setAdapter(sectionAdapter);
		sectionSpinner.setOnTouchListener(editTouchListener);
		sectionSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));
		
		radioCurrent.setOnClickListener(new ModeAClickListener(this));
		
		radioPower.setOnClickListener(new ModeBClickListener(this));
		
		cosEdit.addTextChangedListener(new ModeTextWatcher2(this));
		
		powerEdit.addTextChangedListener(new FirstFieldWatcher(this));
		
		voltageEdit.addTextChangedListener(new InputWatcher(this));
		
		currentEdit.addTextChangedListener(new SecondFieldWatcher(this));
		
		// без сохранения состояния — ввод по току, поля очищаются
		if (!prefs6.getBoolean("checkbox_vsd_preference",
				false)) {
			currentMode = true;
			powerMode = false;

			currentEdit.setFocusable(true);
			currentEdit.setEnabled(true);
			currentEdit.setFocusableInTouchMode(true);
			currentEdit.setText("");
			
			radioCurrent.setChecked(true);
			radioPower.setChecked(false);
			
			powerEdit.setFocusable(false);
			powerEdit.setEnabled(false);
			powerEdit.setFocusableInTouchMode(false);
			powerEdit.setText("");
		}
		}
	
	/**
	 * Runs on each resume. It builds a fresh formatter, reloads the wire temperature, optionally
	 * restores the saved state, and always finishes with recalculate(true). The result is
	 * therefore refreshed even when nothing was restored.
	 */
	@Override
	public void l() {
		super.l();
		
		// создаём форматер заново
		calculator = new NumberFormatter();
		
		try {
			wireTemp = Double.parseDouble(prefs6.getString("twire_preference", "20"));
		} catch (Exception e) {
			wireTemp = 20.0;
		}
		
		if (prefs6.getBoolean(
				"checkbox_vsd_preference", false)) {
			// если звучит такая команда, тогда восстанавливаем состояние дисплея
			
			currentMode = savePrefs.getBoolean("rbi", true); 
			powerMode = savePrefs.getBoolean("rbp", false);
			// Restore order matters. The method, material and phase are set first, then the
			// isolation, temperature, count, clearance and section lists are rebuilt for the saved
			// method. Only after that are the saved positions applied, because the rebuilt lists
			// may be shorter and the update methods clamp or remap the positions.
			whoSpinner.setSelection(savePrefs.getInt("who", 0));
			matSpinner.setSelection(savePrefs.getInt("mat", 0));
			phaseSpinner.setSelection(savePrefs.getInt("sort", 0));
			updateIsolation(savePrefs.getInt("who", 0), true);
			isolSpinner.setSelection(savePrefs.getInt("isol", 0));
			updateTemp(
					savePrefs.getInt("isol", 0),
					savePrefs.getInt("temp", 0),
					true);
			updateCount(savePrefs.getInt("who", 0), 
					savePrefs.getInt("count", 0), true);
			updateClearance(
					savePrefs.getInt("who", 0), 
					savePrefs.getInt("clear", 0), true);
			updateSection(
					savePrefs.getInt("mat", 0),
					savePrefs.getInt("who", 0),
					savePrefs.getInt("isol", 0), true);
			// The saved section position is applied after updateSection, and replaces the
			// match-by-value position that updateSection chose.
			sectionSpinner.setSelection(savePrefs.getInt("sec", 0));
			thermSpinner.setSelection(savePrefs.getInt("therm", 0));
			
			radioPower.setChecked( savePrefs.getBoolean("rbp", false));
			powerEdit.setEnabled(savePrefs.getBoolean("rbp", false));
			powerEdit.setFocusable(savePrefs.getBoolean("rbp", false));
			powerEdit.setFocusableInTouchMode(savePrefs
					.getBoolean("rbp", false));
			
			radioCurrent.setChecked(savePrefs.getBoolean("rbi", true));
			currentEdit.setEnabled(savePrefs.getBoolean("rbi", true));
			currentEdit.setFocusable(savePrefs.getBoolean("rbi", true));
			currentEdit.setFocusableInTouchMode(savePrefs
					.getBoolean("rbi", true));
			
			// The texts are set last, after the lists and enabled states, because setting them
			// fires the attached text watchers.
			cosEdit.setText(savePrefs.getString("cos", ""));
			currentEdit.setText(savePrefs.getString("i", ""));
			powerEdit.setText(savePrefs.getString("p", ""));
			lossEdit.setText(savePrefs.getString("loss", ""));
			voltageEdit.setText(savePrefs.getString("u", ""));
			
			
		}
		recalculate(true);
		
	}
	
	/**
	 * Assembles the report as one HTML string from spinner texts, field texts, preferences and the
	 * result fields left by the last recalculate(). The rows shown depend on the method: the
	 * general layout shows the count and grouping factor, methods 7 to 9 add thermal-resistance
	 * rows, and methods 7, 8 and 9 replace the grouping row with clearance rows.
	 */
	final String buildReportHtml() {
		String temp1, temp2, temp3, count, temp, therm, clear, currentCalcText, 
			u, rr, phase, powerIn, voltC, cCable, xCable, rCable, iCable, dropLabel, lenCurrent, 
			dropMin;
		
		temp1 = d()
				.getString(R.string.factor_temp_iec);
		temp2 = d()
				.getString(R.string.factor_tempgD1_iec);
		temp3 = d()
				.getString(R.string.factor_tempgD2_iec);
		therm = "";
		clear = "";
		
		// Default count rows, which include the grouping factor; for methods 7, 8 and 9 this
		// string is replaced below.
		count = "<tr style='background-color:#FFF68F'><td>"
                + d()
                        .getString(R.string.res_count_type_iec)
                + "</td><td align='center'>"
                + countSpinner
                        .getSelectedItem().toString()
                + "</td></tr>"
                + "<tr style='background-color:#FFF68F'><td>"
                + d().getString(
                        R.string.factor_group_iec)
                + "</td><td align='center'>"
                + groupFactor + "</td></tr>";
		
		temp = d().getString(R.string.res_t);
		
		// Methods 7, 8 and 9 switch the temperature labels and add the thermal-resistance row with
		// resistFactor.
		if ((whoSpinner.getSelectedItemPosition() ==  7) || 
                (whoSpinner.getSelectedItemPosition() ==  8) || (whoSpinner.getSelectedItemPosition() ==  9)){
			temp1 = d()
					.getString(R.string.factor_tempg_iec);
			temp = d().getString(R.string.res_t_gr);
			
			therm = "<tr style='background-color:#FFE4E1'><td>"
                    + d().getString(
                            R.string.iec_therm_labelres)
                    + "</td><td align='center'>"
                    + thermSpinner
                            .getSelectedItem().toString()
                    + "</td></tr>"
                    + "<tr style='background-color:#FFE4E1'><td>"
                    + d().getString(
                            R.string.factor_resist_iec)
                    + "</td><td align='center'>"
                    + resistFactor + "</td></tr>";
		}
	if ((whoSpinner.getSelectedItemPosition() ==  7) || 
            (whoSpinner.getSelectedItemPosition() ==  8)){
                    
                   
                    // The clearance rows appear only when the count position is above 0; at
                    // position 0 the count row stands alone without a clearance factor.
                    if (countSpinner
                            .getSelectedItemPosition() > 0) {
                            clear = "<tr style='background-color:#FFF68F'><td>"
                                    + d()
                                            .getString(R.string.res_iec_clear_labelD1)
                                    + "</td><td align='center'>"
                                    + clearSpinner
                                            .getSelectedItem().toString()
                                    + "</td></tr>"
                                    + "<tr style='background-color:#FFF68F'><td>"
                                    + temp2
                                    + "</td><td align='center'>"
                                    + clearFactor + "</td></tr>";
                    } else
                            clear = "";
                    
                    count = "<tr style='background-color:#FFF68F'><td>"
                            + d()
                                    .getString(
                                            R.string.res_count_type_iec)
                            + "</td><td align='center'>"
                            + countSpinner
                                    .getSelectedItem().toString()
                            + "</td></tr>" + clear;
            }
	// Method 9 repeats the 7 and 8 layout with the D2 labels; at count position 0, clear keeps the
	// empty string set at the top of the method.
	if (whoSpinner.getSelectedItemPosition() ==  9){
                    
                   
                    if (countSpinner
                            .getSelectedItemPosition() > 0) {
                            clear = "<tr style='background-color:#FFF68F'><td>"
                                    + d()
                                            .getString(R.string.res_iec_clear_labelD2)
                                    + "</td><td align='center'>"
                                    + clearSpinner
                                            .getSelectedItem().toString()
                                    + "</td></tr>"
                                    + "<tr style='background-color:#FFF68F'><td>"
                                    + temp3
                                    + "</td><td align='center'>"
                                    + clearFactor + "</td></tr>";
                    } 
                    
                    count = "<tr style='background-color:#FFF68F'><td>"
                            + d()
                                    .getString(
                                            R.string.res_count_type_iec)
                            + "</td><td align='center'>"
                            + countSpinner
                                    .getSelectedItem().toString()
                            + "</td></tr>" + clear;
            }
		
		currentCalcText = "<tr><td>"
                + d().getString(
                        R.string.amp_output_amp)
                + "</td><td align='center'>" + currentText
                + "</td></tr>";
		
		lenCurrent = "<tr><td>"
                + d().getString(
                        R.string.amp_output_p)
                + "</td><td align='center'>"
                + powerText + "</td></tr>";
		
		// When the last calculation exceeded the limit, the same values are shown in red under the
		// maximum-current and maximum-power labels.
		if (overLimit) {
			
			currentCalcText = "<tr style='color:red'><td>"
                    + d().getString(
                            R.string.amp_maxi_label)
                    + "</td><td align='center'>"
                    + currentText + "</td></tr>";
			
			lenCurrent = "<tr style='color:red'><td>"
                    + d().getString(
                            R.string.amp_maxp_label)
                    + "</td><td align='center'>"
                    + powerText + "</td></tr>";
		}
		u = voltageEdit.getText().toString() + " V";
		
		rr = lossEdit.getText().toString() + " %";
		
		phase = currentEdit.getText().toString() + " A";
		
		powerIn = powerEdit.getText().toString() + " kW";
		
		voltC = cosEdit.getText().toString();
		
		// Material position 0 reads the copper resistivity preference and any other position the
		// aluminium one; each has its own default when the key is unset.
		if (matSpinner.getSelectedItemPosition() == 0) {

			cCable = prefs6.getString(
                    "coopr_preference", "17.5") + " \u03a9/\u043am";
		}
		else cCable = prefs6.getString(
                "alumr_preference", "27.1") + " \u03a9/\u043am";
		
		// An empty stored reactance is shown as "0" instead of leaving the value blank.
		if ("".equals(prefs6.getString(
                "cable_r_preference", "0"))) {
			xCable = "0 \u03a9/\u043a\u043c";
		}
		else xCable = prefs6.getString(
                "cable_r_preference", "0") + " \u03a9/\u043am";
		
		if (minKzValue == 0.0) {
			iCable = "";
		} else {
			String ending = "A";
			// Values of 1000 A and above are shown in kA. For example, 2350 becomes "2.4 kA".
			double shownKz = minKzValue;
			if (shownKz >= 1000) {
                    shownKz = shownKz / 1000;
                    ending = "kA";
			}
			
			iCable = String.format("%.1f %s", shownKz, ending);
		}
		
		rCable = String.valueOf(wireTemp) + " \u00B0C";
        
     dropLabel = "<tr><td>"
             + d().getString(
                     R.string.len_output_len)
             + "</td><td align='center'>" + lengthText
             + "</td></tr>";
     
	// Time.format uses strftime patterns: %d/%m/%Y gives day/month/year and %k gives a
	// space-padded 24-hour hour.
	Time now = new Time(Time.getCurrentTimezone());
	now.setToNow();
	String getTime = now.format(d().getString(
			R.string.date_output) + "  %d/%m/%Y<br />"
			+ d().getString(R.string.time_output)
			+ "  %k:%M");

	// Resistance, reactance and short-circuit rows are taken from the strings computed in
	// recalculate().
	dropMin = "<tr style='background-color:#EEDFCC'><td>"
             + d().getString(
                     R.string.res_RL)
             + "</td><td align='center'>" + rlText
             + "</td></tr>";
	dropMin += "<tr style='background-color:#EEDFCC'><td>"
             + d().getString(R.string.res_XL)
             + "</td><td align='center'>" + xlText
             + "</td></tr>";
	dropMin += "<tr style='background-color:#EEDFCC'><td>"
             + d().getString(R.string.res_minKz)
             + "</td><td align='center'>" + iCable
             + "</td></tr>";

	return "<!doctype html> <html class='no-js' lang='ru'>"
             + "<head> <meta charset='utf-8'>"
             + "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
             + "<meta name='author' content=''>"
             + "<style type='text/css'>"
             + "body {" + "font-size:16px;" + "}"
             + "</style>"
             + "</head><body>"
             + "<div class='content'><p align='center'><b>"
             + d().getString(R.string.maxlen_name)
             + " (IEC)" + "</b></p><p>"
             + getTime
             + "</p><table border='1' width=100%>"
             + ""
             + "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
             + d()
                     .getString(R.string.res_calc_label)
             + "</b></th></tr>"
             + ""
             + dropLabel + currentCalcText + lenCurrent
             + "" + dropMin + "" + "</table>"
             + "<p></p>"
             + "<table border='1' width=100%>"
             + ""
             + "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
             + d().getString(
                     R.string.res_data_label)
             + "</b></th></tr>"
	                + ""
	                + "<tr><td>"
	                + d().getString(R.string.section_label)
	                + "</td><td align='center'>" + sectionSpinner.getSelectedItem().toString() + " mm\u00B2"
	                + "</td></tr>"
	                + "<tr><td>"
	                + d().getString(R.string.res_mat)
	                + "</td><td align='center'>" + matSpinner.getSelectedItem().toString()
	                + "</td></tr>"
                             
                             
	                + "<tr><td>"
	                + d().getString(R.string.res_sort)
	                + "</td><td align='center'>" + phaseSpinner.getSelectedItem().toString()
	                + "</td></tr>"

		+ "<tr><td align='center' colspan = 2 >" 
		+ whoSpinner.getSelectedItem().toString() + " &nbsp;&nbsp; " 
				+ isolSpinner.getSelectedItem().toString() + "</td></tr>"
	                + ""
	                + count
                     
                     
	                + therm
		              
	                + "<tr style='background-color:#90EE90'>"
	                + "<td>"
	                + temp
	                + "</td><td align='center'>"
	                + tempSpinner
	                        .getSelectedItem().toString()
	                + "</td></tr>" + "<tr style='background-color:#90EE90'>"
                    + "<td>"
                    + temp1
                    + "</td><td align='center'>"
                    + tempFactor
                    + "</td></tr>"
	                + ""
	                
	                + "<tr><td>"
	                        + d().getString(
	                                R.string.res_cos)
	                        + "</td><td align='center'>"
	                        + voltC
	                        + "</td></tr>"
	                + ""
	                + "<tr>"
	                + "<td>"
	                        + d().getString(
	                                R.string.res_u)
	                        + "</td><td align='center'>" + u
	                        + "</td></tr>"
	                + "" + "<tr><td>"
	                        + d().getString(
	                                R.string.res_loss)
	                        + "</td><td align='center'>"
	                        + rr
	                        + "</td></tr>"
	                + "" + "<tr><td>"
	                        + d().getString(
	                                R.string.res_I)
	                        + "</td><td align='center'>" + phase
	                        + "</td></tr>"
                        + "<tr>"
                        + "<td>"
                                + d().getString(
                                        R.string.res_P)
                                + "</td><td align='center'>"
                                + powerIn
                                + "</td></tr>"
                + "" + "<tr><td>"
                        + d().getString(
                                R.string.res_xCable)
                        + "</td><td align='center'>" + xCable
                        + "</td></tr>"
                + ""
                + "<tr><td>"
                        + d().getString(
                                R.string.res_rCable)
                        + "</td><td align='center'>" + cCable
                        + "</td></tr>"
                + ""
                + "<tr><td>"
                        + d().getString(
                                R.string.res_tCurr)
                        + "</td><td align='center'>" + rCable
                        + "</td></tr>" + "" + "</table>"
             + "</div></body></html>";

	}

	/**
	 * Clears the inherited edited flag before saving, so the update methods and recalculate()
	 * called with that flag return early. It then writes every spinner position, both radio states
	 * and all five field texts, and commit() writes them synchronously so l() can read them on the
	 * next resume.
	 */
	@Override
	public void n() {
		super.n();
		
		// сохраняем состояние экрана
		final SharedPreferences.Editor editor = savePrefs.edit();
		edited = false;
		
		editor.putBoolean("rbi",
				radioCurrent.isChecked());
		editor.putBoolean("rbp",
				radioPower.isChecked());
			editor.putInt("sec", sectionSpinner.getSelectedItemPosition());
			editor.putInt("mat", matSpinner.getSelectedItemPosition());
			editor.putInt("sort", phaseSpinner.getSelectedItemPosition());
			editor.putInt("temp", tempSpinner.getSelectedItemPosition());
			editor.putInt("who", whoSpinner.getSelectedItemPosition());
			editor.putInt("isol", isolSpinner.getSelectedItemPosition());
			editor.putInt("count", countSpinner.getSelectedItemPosition());
			editor.putInt("clear", clearSpinner.getSelectedItemPosition());
			editor.putInt("therm", thermSpinner.getSelectedItemPosition());
			editor.putString("i", currentEdit.getText().toString());
			editor.putString("p", powerEdit.getText().toString());
			editor.putString("u", voltageEdit.getText().toString());
			editor.putString("cos", cosEdit.getText().toString());
			editor.putString("loss", lossEdit.getText().toString());
			
			editor.commit();
		
	}
}
