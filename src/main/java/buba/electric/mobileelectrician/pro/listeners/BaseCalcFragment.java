/*
 * Cable-size screen. Change listeners and text watchers funnel into recalculate. recalculate
 * parses the six fields and calls findSection, which takes derating factors and tables from
 * CableRatingTables and grows the asked current until the voltage drop fits. The result array in
 * tables feeds both the on-screen section and the HTML report of getCalcData. n() writes every
 * spinner position and field into savedPrefs. l() reads them back, only when
 * checkbox_vsd_preference is set, and then recalculates. Both stores are set in d(), before e()
 * and l() use them. Dependent spinner lists are rebuilt before their saved positions are applied.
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

/**
 * Cable size by IEC: the smallest section of CableRatingTables that carries the load current under
 * the installation factors and keeps the voltage drop within the allowed percentage. Works like
 * cablesize/CableSizeFragment. leftEdit holds the power (calculated from the current while
 * leftCalculated), rightEdit the current; powerEdit is the voltage, lossEdit the allowed drop and
 * wireEdit the line length. phaseSpinner is the ambient temperature, thermalSpinner the number of
 * circuits, sectionSpinner the soil thermal resistivity and loadSpinner the sort of current.
 */
public class BaseCalcFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * True when the has_three_panes flag is set; the back button then stays hidden.
	 */
	boolean isCalcScreen = false;

	/**
	 * defaultPrefs holds app-wide settings; savedPrefs holds this screen's inputs under the store
	 * named by iecssave_name.
	 */
	private SharedPreferences defaultPrefs, savedPrefs;
	private CableRatingTables ratingTables = new CableRatingTables();
	private NumberFormatter formatter = new NumberFormatter();

	ElMySpinner whoSpinner = null;
	ElMySpinner isolSpinner = null;
	ElMySpinner matSpinner = null;
	ElMySpinner phaseSpinner = null;
	ElMySpinner thermalSpinner = null;
	ElMySpinner clearSpinner = null;
	ElMySpinner sectionSpinner = null;
	ElMySpinner loadSpinner = null;

	private ArrayAdapter tempAdapter = null;
	private ArrayAdapter countAdapter = null;
	private ArrayAdapter clearAdapter = null;
	private ArrayAdapter isolAdapter = null;

	ElMyEdit leftEdit = null;
	ElMyEdit rightEdit = null;
	ElMyEdit cosEdit = null;
	ElMyEdit powerEdit = null;
	ElMyEdit lossEdit = null;
	ElMyEdit wireEdit = null;

	RadioButton radioCurrent, radioPower;

	/**
	 * When leftCalculated is true the current is entered and power is derived; rightCalculated is
	 * meant as its opposite. showMode applies the two flags independently.
	 */
	boolean leftCalculated = true;
	boolean rightCalculated = false;
	String savedText = "";

	TextView tempLabel, clearLabel;
	private TextView resultText;
	TableRow groundRow, secRow;
	LinearLayout montageLayout;
	ImageView montageImage;
	/**
	 * Tracks whether the montage picture is open; hideMontage clears it.
	 */
	boolean montageVisible = false;

	/**
	 * The last result: section, conductor count, drop %, drop V, current reserve %, length
	 * reserve %, max length, max current, max power, cable current, cable power; {-1} when no
	 * section fits.
	 */
	double[] tables = null;

	private Button moreButton;
	private InputError errorBar;

	/**
	 * Conductor temperature in °C for the resistivity. l() overwrites it from twire_preference and
	 * falls back to 20 when that text does not parse.
	 */
	double wireTemp = 20.0;
	/**
	 * Read from checkbox_parallel_preference in l() and passed to the section search, which may
	 * then use more than one conductor per phase.
	 */
	private boolean parallel = false;
	/**
	 * recalculate resets all four factors to 1. findSection then sets only the ones that apply to
	 * the method, so the others multiply in as 1.
	 */
	double tempFactor = 1.0, groupFactor = 1.0, clearFactor = 1.0, resistFactor = 1.0;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// The layout and both preference stores are set here; l() and n() read the stores.
		layoutRes = R.layout.iec_section;
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.iecssave_name), Context.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		if (d().getBoolean(R.bool.has_three_panes))
			isCalcScreen = true;

		Button button = (Button) k().findViewById(R.id.button_back);
		if (!isCalcScreen) button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new PanelExitClickListenerB(this));

		button = (Button) k().findViewById(R.id.button_clear);
		button.setOnClickListener(new ResetClickListener2(this));

		moreButton = (Button) k().findViewById(R.id.button_more);
		// Stays disabled until a recalculation succeeds, because the report reads tables.
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new CalcOpenClickListener(this));

		montageImage = (ImageView) k().findViewById(R.id.montageView);
		montageImage.setOnClickListener(new CloseImageClickListener(this));
		montageLayout = (LinearLayout) k().findViewById(R.id.montageLayout);

		ImageButton imageButton = (ImageButton) k().findViewById(R.id.bt_iec_montage);
		imageButton.setOnClickListener(new ToggleImageClickListener2(this));
		imageButton = (ImageButton) k().findViewById(R.id.iec_sec_info);
		imageButton.setOnClickListener(new HelpClickListener(this));

		errorBar = (InputError) k().findViewById(R.id.errBar);
		resultText = (TextView) k().findViewById(R.id.tviec_sec_res);
		tempLabel = (TextView) k().findViewById(R.id.tviec_sec_temp);
		clearLabel = (TextView) k().findViewById(R.id.iec_clear_label);
		secRow = (TableRow) k().findViewById(R.id.iec_sec_row);
		groundRow = (TableRow) k().findViewById(R.id.tr_cur_therm);

		cosEdit = (ElMyEdit) k().findViewById(R.id.etiec_sec_cos);
		rightEdit = (ElMyEdit) k().findViewById(R.id.etiec_sec_i);
		leftEdit = (ElMyEdit) k().findViewById(R.id.etiec_sec_p);
		powerEdit = (ElMyEdit) k().findViewById(R.id.etiec_sec_u);
		lossEdit = (ElMyEdit) k().findViewById(R.id.etiec_sec_drop);
		wireEdit = (ElMyEdit) k().findViewById(R.id.etiec_sec_len);

		// TYPE_NULL keeps the system keyboard from opening. Touch and focus handling comes from
		// the listeners of the parent class, and NumericInputFilter limits what can be entered.
		ElMyEdit[] fields = {cosEdit, rightEdit, leftEdit, powerEdit, lossEdit, wireEdit};
		for (ElMyEdit field : fields) {
			field.setInputType(InputType.TYPE_NULL);
			field.setOnTouchListener(focusTouchListener);
			field.setOnFocusChangeListener(focusChangeListener);
			field.setFilters(new InputFilter[]{new NumericInputFilter()});
		}
		// Only the drop and length fields use this class's own onTextChanged; the other four
		// fields get their own watchers below.
		lossEdit.addTextChangedListener(this);
		wireEdit.addTextChangedListener(this);

		radioCurrent = (RadioButton) k().findViewById(R.id.rbiec_sec_i);
		radioCurrent.setOnTouchListener(editTouchListener);
		radioCurrent.setOnClickListener(new PanelFieldModeClickListener(this));
		radioPower = (RadioButton) k().findViewById(R.id.rbiec_sec_p);
		radioPower.setOnTouchListener(editTouchListener);
		radioPower.setOnClickListener(new PanelAltModeClickListener(this));

		whoSpinner = (ElMySpinner) k().findViewById(R.id.spiec_sec_who);
		ArrayAdapter whoAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.arr_wire_vdewho));
		whoAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		whoSpinner.setAdapter(whoAdapter);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner.setOnItemSelectedListener(new AmbientSelectListener(this));

		isolSpinner = (ElMySpinner) k().findViewById(R.id.spiec_sec_isol);
		// Lists that are cleared and refilled later (insulation, temperature, count, clearance)
		// get a modifiable ArrayList. Lists that are never rebuilt take the raw string array.
		isolAdapter = new SpinnerAdapter(c(), listOf(R.array.arr_wire_vdeisol));
		isolAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		isolSpinner.setAdapter(isolAdapter);
		isolSpinner.setOnTouchListener(editTouchListener);
		isolSpinner.setOnItemSelectedListener(new TypeSelectListener(this));

		matSpinner = (ElMySpinner) k().findViewById(R.id.spiec_sec_mat);
		ArrayAdapter matAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.wire_select_mat));
		matAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		matSpinner.setAdapter(matAdapter);
		matSpinner.setOnTouchListener(editTouchListener);
		matSpinner.setOnItemSelectedListener(new RefreshSelectListener(this));

		phaseSpinner = (ElMySpinner) k().findViewById(R.id.spiec_sec_temp);
		tempAdapter = new SpinnerAdapter(c(), listOf(R.array.arr_wire_vdetemp));
		tempAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		phaseSpinner.setAdapter(tempAdapter);
		phaseSpinner.setOnTouchListener(editTouchListener);
		phaseSpinner.setOnItemSelectedListener(new PanelPrimarySelectionListener(this));

		thermalSpinner = (ElMySpinner) k().findViewById(R.id.spiec_sec_count);
		countAdapter = new SpinnerAdapter(c(), listOf(R.array.arr_wire_vdecount));
		countAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		thermalSpinner.setAdapter(countAdapter);
		thermalSpinner.setOnTouchListener(editTouchListener);
		thermalSpinner.setOnItemSelectedListener(new PanelClearLabelSelectionListener(this));

		clearSpinner = (ElMySpinner) k().findViewById(R.id.sp_clearance_sec);
		clearAdapter = new SpinnerAdapter(c(), listOf(R.array.arr_wire_vdeclearD1));
		clearAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		clearSpinner.setAdapter(clearAdapter);
		clearSpinner.setOnTouchListener(editTouchListener);
		clearSpinner.setOnItemSelectedListener(new PanelRefreshSelectionListener(this));

		sectionSpinner = (ElMySpinner) k().findViewById(R.id.sp_therm_sec);
		ArrayAdapter thermAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.arr_wire_vdetherm));
		thermAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
		sectionSpinner.setAdapter(thermAdapter);
		sectionSpinner.setOnTouchListener(editTouchListener);
		sectionSpinner.setOnItemSelectedListener(new PanelSecondarySelectionListener(this));

		loadSpinner = (ElMySpinner) k().findViewById(R.id.spiec_sec_phase);
		ArrayAdapter sortAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.short_sort_of_current));
		sortAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		loadSpinner.setAdapter(sortAdapter);
		loadSpinner.setOnTouchListener(editTouchListener);
		loadSpinner.setOnItemSelectedListener(new PanelCosSelectionListener(this));

		cosEdit.addTextChangedListener(new CosPhiTextWatcher(this));
		leftEdit.addTextChangedListener(new LeftFieldTextWatcher(this));
		rightEdit.addTextChangedListener(new RightFieldTextWatcher(this));
		powerEdit.addTextChangedListener(new ModeTextWatcher(this));

		// Without saved state the input goes by current and the power field is calculated.
		if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			leftCalculated = true;
			rightCalculated = false;
			showMode();
		}
	}

	/** Checks the radio of the entered value and lets only its field be edited. */
	private void showMode() {
		// The checked radio marks the entered value. Only that value's field can be focused and
		// edited; the other shows the derived number.
		radioCurrent.setChecked(leftCalculated);
		rightEdit.setEnabled(leftCalculated);
		rightEdit.setFocusable(leftCalculated);
		rightEdit.setFocusableInTouchMode(leftCalculated);
		radioPower.setChecked(rightCalculated);
		leftEdit.setEnabled(rightCalculated);
		leftEdit.setFocusable(rightCalculated);
		leftEdit.setFocusableInTouchMode(rightCalculated);
	}

	/**
	 * Copies a string-array resource into a fresh ArrayList so the adapter built on it can clear
	 * and add items.
	 */
	private List<String> listOf(int arrayId) {
		List<String> list = new ArrayList<String>();
		for (String item : d().getStringArray(arrayId)) list.add(item);
		return list;
	}

	@Override
	public void l() {
		super.l();
		formatter = new NumberFormatter();
		try {
			// A non-numeric preference text throws here; the catch keeps 20 °C.
			wireTemp = Double.parseDouble(defaultPrefs.getString("twire_preference", "20"));
		} catch (Exception e) {
			wireTemp = 20.0;
		}
		parallel = defaultPrefs.getBoolean("checkbox_parallel_preference", false);

		// Saved inputs come back only when this preference is on; otherwise the fields keep what
		// they hold and only the recalculation below runs.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			leftCalculated = savedPrefs.getBoolean("rbi", true);
			rightCalculated = savedPrefs.getBoolean("rbp", false);
			// Method, material and sort of current are set first because the dependent lists below
			// are chosen from the method.
			whoSpinner.setSelection(savedPrefs.getInt("who", 0));
			matSpinner.setSelection(savedPrefs.getInt("mat", 0));
			loadSpinner.setSelection(savedPrefs.getInt("sort", 0));
			// Dependent lists are rebuilt before their saved positions are applied.
			updateIsolation(savedPrefs.getInt("who", 0), true);
			isolSpinner.setSelection(savedPrefs.getInt("isol", 0));
			updateTemp(savedPrefs.getInt("isol", 0), savedPrefs.getInt("temp", 0), true);
			updateCount(savedPrefs.getInt("who", 0), savedPrefs.getInt("count", 0), true);
			updateClearance(savedPrefs.getInt("who", 0), savedPrefs.getInt("clear", 0), true);
			sectionSpinner.setSelection(savedPrefs.getInt("therm", 0));
			showMode();

			// Setting the texts fires the field watchers. The explicit recalculate(true) below
			// still runs once whatever edited holds.
			cosEdit.setText(savedPrefs.getString("cos", ""));
			rightEdit.setText(savedPrefs.getString("i", ""));
			leftEdit.setText(savedPrefs.getString("p", ""));
			lossEdit.setText(savedPrefs.getString("loss", ""));
			wireEdit.setText(savedPrefs.getString("len", ""));
			powerEdit.setText(savedPrefs.getString("u", ""));
		}
		recalculate(true);
	}

	@Override
	public void n() {
		super.n();
		// With edited false, the watchers' calls to recalculate(edited) return early until the
		// flag is set true again.
		edited = false;
		// Each key written here is the one l() reads back; commit writes synchronously before n()
		// returns.
		SharedPreferences.Editor editor = savedPrefs.edit();
		editor.putBoolean("rbi", radioCurrent.isChecked());
		editor.putBoolean("rbp", radioPower.isChecked());
		editor.putInt("who", whoSpinner.getSelectedItemPosition());
		editor.putInt("mat", matSpinner.getSelectedItemPosition());
		editor.putInt("sort", loadSpinner.getSelectedItemPosition());
		editor.putInt("isol", isolSpinner.getSelectedItemPosition());
		editor.putInt("temp", phaseSpinner.getSelectedItemPosition());
		editor.putInt("count", thermalSpinner.getSelectedItemPosition());
		editor.putInt("clear", clearSpinner.getSelectedItemPosition());
		editor.putInt("therm", sectionSpinner.getSelectedItemPosition());
		editor.putString("cos", cosEdit.getText().toString());
		editor.putString("i", rightEdit.getText().toString());
		editor.putString("p", leftEdit.getText().toString());
		editor.putString("loss", lossEdit.getText().toString());
		editor.putString("len", wireEdit.getText().toString());
		editor.putString("u", powerEdit.getText().toString());
		editor.commit();
	}

	/**
	 * Back hook: hides an open montage picture and returns true, or returns false when none was
	 * shown.
	 */
	public boolean hideMontage() {
		if (montageLayout.getVisibility() == View.VISIBLE) {
			montageLayout.setVisibility(View.GONE);
			// Keeps the flag in step with the hidden layout.
			montageVisible = false;
			return true;
		}
		return false;
	}

	/**
	 * Returns the asset path of the montage picture for the selected method. Method 0, and any
	 * position not listed, keeps vde/a1.png. For methods 5 and 6 the insulation also decides:
	 * method 6 with insulation 4 gives vde/f31.png, and method 6 with insulation 1 gives
	 * vde/f2.png.
	 */
	final String getMontagePicture() {
		String montage = "vde/a1.png";
		int who = whoSpinner.getSelectedItemPosition();
		int isol = isolSpinner.getSelectedItemPosition();
		switch (who) {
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
			if ((isol == 1) || (isol == 3)) montage = "vde/f2.png";
			else if ((isol == 0) || (isol == 2)) montage = "vde/f3.png";
			else montage = "vde/f31.png";
			break;
		case 7:
		case 8:
			montage = "vde/d1.png";
			break;
		case 9:
			montage = "vde/d2.png";
			break;
		}
		return montage;
	}

	/** Methods 7 and 8 take the D1 clearance list, method 9 the D2 list. */
	void updateClearance(int who, int clear, boolean isEdited) {
		// Nothing happens when not edited or when the adapter is empty. For methods other than 7–9
		// the list keeps its current contents and only the position is set.
		if (!isEdited || clearAdapter.getCount() == 0) return;
		int arrayId;
		if (who == 7 || who == 8) {
			clearLabel.setText(d().getString(R.string.iec_clear_labelD1));
			arrayId = R.array.arr_wire_vdeclearD1;
		} else if (who == 9) {
			clearLabel.setText(d().getString(R.string.iec_clear_labelD2));
			arrayId = R.array.arr_wire_vdeclearD2;
		} else {
			clearSpinner.setSelection(clear);
			return;
		}
		String[] items = d().getStringArray(arrayId);
		clearAdapter.clear();
		for (String item : items) clearAdapter.add(item);
		// A saved position past the end of the new list is moved to the last item. For example,
		// position 5 in a 4-item list becomes 3.
		if (clear >= items.length) clear = items.length - 1;
		clearSpinner.setSelection(clear);
	}

	/** Methods 7 and 8 take the D1 count list, all others the general one. */
	void updateCount(int who, int count, boolean isEdited) {
		if (!isEdited || countAdapter.getCount() == 0) return;
		String[] items = d().getStringArray((who == 7 || who == 8) ? R.array.arr_wire_vdecountD1 : R.array.arr_wire_vdecount);
		countAdapter.clear();
		for (String item : items) countAdapter.add(item);
		if (count >= items.length) count = items.length - 1;
		thermalSpinner.setSelection(count);
	}

	/**
	 * Method 6 takes the F insulation list; back on the usual list, F-only positions 4 and 5 map to
	 * 0 and 2. The temperature list follows the insulation.
	 */
	void updateIsolation(int who, boolean isEdited) {
		if (!isEdited) return;
		// The current position is read before the list is replaced, so it can be carried over to
		// the new list.
		int isol = isolSpinner.getSelectedItemPosition();
		// With an empty adapter the list is not rebuilt, but the selection and the temperature
		// list are still updated.
		if (isolAdapter.getCount() != 0) {
			isolAdapter.clear();
			for (String item : d().getStringArray(who == 6 ? R.array.arr_wire_vdeisolF : R.array.arr_wire_vdeisol))
				isolAdapter.add(item);
			if (who != 6) {
				// These F-list positions have no counterpart in the usual list. For example,
				// leaving method 6 with position 5 selected lands on position 2.
				if (isol == 4) isol = 0;
				if (isol == 5) isol = 2;
			}
		}
		isolSpinner.setSelection(isol);
		// The temperature list follows the new insulation and keeps the current ambient position,
		// clamped to the new list's length.
		updateTemp(isol, phaseSpinner.getSelectedItemPosition(), isEdited);
	}

	/** Insulation positions 0, 1 and 4 (PVC) take the short temperature list, the others the full one. */
	void updateTemp(int isol, int temp, boolean isEdited) {
		if (!isEdited || tempAdapter.getCount() == 0) return;
		String[] items = d().getStringArray((isol == 0 || isol == 1 || isol == 4) ? R.array.arr_wire_vdetemp : R.array.arr_wire_vdetempall);
		tempAdapter.clear();
		for (String item : items) tempAdapter.add(item);
		if (temp >= items.length) temp = items.length - 1;
		phaseSpinner.setSelection(temp);
	}

	/** Power in kW from the current, voltage and cos φ; "" when they don't parse or are 0. */
	final String computeLeft() {
		double current, voltage, cos;
		try {
			current = Double.parseDouble(rightEdit.getText().toString());
			voltage = Double.parseDouble(powerEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			return "";
		}
		// A zero input gives an empty string instead of a number.
		if (current == 0 || voltage == 0 || cos == 0) return "";
		// Sort position 0 uses the single-phase formula; any other position uses the three-phase
		// one.
		double power = loadSpinner.getSelectedItemPosition() == 0
				? formatter.singlePhasePower(current, cos, 1.0, voltage)
				: formatter.threePhasePower(current, cos, 1.0, voltage);
		return formatter.format(power, 2);
	}

	/** Current in A from the power, voltage and cos φ; "" when they don't parse or are 0. */
	final String computeRight() {
		double power, voltage, cos;
		try {
			power = Double.parseDouble(leftEdit.getText().toString());
			voltage = Double.parseDouble(powerEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			return "";
		}
		if (power == 0 || voltage == 0 || cos == 0) return "";
		double current = loadSpinner.getSelectedItemPosition() == 0
				? formatter.singlePhaseCurrent(power, cos, 1.0, voltage)
				: formatter.threePhaseCurrent(power, cos, 1.0, voltage);
		// Formatted with two decimals.
		return formatter.format(current, 2);
	}

	/**
	 * Picks the smallest section whose derated rating carries the current, raising the current
	 * asked of findProtectionSetting by 1 A per round until the drop fits.
	 */
	private double[] findSection(double current, double voltage, double cos, double length, double drop) {
		int mat = matSpinner.getSelectedItemPosition();
		int who = whoSpinner.getSelectedItemPosition();
		int isol = isolSpinner.getSelectedItemPosition();
		int sort = loadSpinner.getSelectedItemPosition();
		int count = thermalSpinner.getSelectedItemPosition();

		// The ambient-temperature factor depends on the method, the insulation and the chosen
		// temperature position.
		tempFactor = ratingTables.getDerateValue(who, isol, phaseSpinner.getSelectedItemPosition());
		// Methods 7, 8 and 9 take the clearance and soil-resistivity factors instead of the
		// grouping factor. Whichever factors are not set here stay at the 1.0 set by recalculate.
		if ((who == 7) || (who == 8) || (who == 9)) {
			clearFactor = ratingTables.getCorrectionValue(who, count, clearSpinner.getSelectedItemPosition());
			resistFactor = ratingTables.getGroupingFactor(who, sectionSpinner.getSelectedItemPosition());
		} else groupFactor = ratingTables.getDerateFactor(count);
		// The product derates the table rating. For example, 0.87 × 0.8 × 1 × 1 = 0.696.
		double factor = tempFactor * groupFactor * clearFactor * resistFactor;

		// The resistivity depends on the conductor temperature from the settings and on the
		// material.
		double resist = formatter.resistivity(wireTemp, mat);
		double[] sections = ratingTables.getSectionSizes(mat, who, isol);
		double[] currents = ratingTables.getCurrentTable(mat, who, isol);
		double[] found;
		double dropPercent, maxCurrent, area;
		double step = 0;
		while (true) {
			// Each round asks for current + step amps while found[2] is still worked out from the
			// real load. A result of 0 means no section fits at that current, which ends the
			// search with {-1}. For example, a 20 A load whose drop is still too high asks for 21
			// A, then 22 A, until a section large enough for the drop is reached.
			found = ratingTables.findProtectionSetting(sections, currents, current, factor, parallel, current + step);
			if (found[0] == 0) return new double[]{-1};
			// Parallel conductors add their areas for the drop calculation: conductor count times
			// section.
			area = found[0] * found[1];
			if (sort == 0) {
				dropPercent = formatter.singlePhaseDrop(current, length, resist, voltage, area, cos);
				maxCurrent = formatter.singlePhaseMaxCurrent(length, drop, resist, voltage, area, cos);
			} else {
				dropPercent = formatter.threePhaseDrop(current, length, resist, voltage, area, cos);
				maxCurrent = formatter.threePhaseMaxCurrent(length, drop, resist, voltage, area, cos);
			}
			// Both the drop and the limit are percentages; the loop stops at the first section
			// whose drop is within the limit.
			if (dropPercent <= drop) break;
			step = step + 1;
		}
		// Current reserve as a percentage over the load. For example, maxCurrent 30 A and load 20
		// A give 30 / 0.2 − 100 = 50 %.
		double reserveI = (maxCurrent / (current / 100.0)) - 100.0;
		// The current is capped by the derated rating of the chosen conductors.
		if (maxCurrent >= found[3]) {
			maxCurrent = found[3];
			reserveI = found[2];
		}
		double maxLength, maxPower, cablePower;
		// The table rating of the chosen section, times the conductor count and the derating
		// factor.
		double cableCurrent = ratingTables.lookupValue(sections, currents, found[0]) * found[1] * factor;
		if (sort == 0) {
			// The maximum length is found for the actual load current, the allowed drop and the
			// chosen total area.
			maxLength = formatter.singlePhaseMaxLength(current, drop, resist, voltage, area, cos);
			maxPower = formatter.singlePhasePower(maxCurrent, cos, 1.0, voltage);
			cablePower = formatter.singlePhasePower(cableCurrent, cos, 1.0, voltage);
		} else {
			maxLength = formatter.threePhaseMaxLength(current, drop, resist, voltage, area, cos);
			maxPower = formatter.threePhasePower(maxCurrent, cos, 1.0, voltage);
			cablePower = formatter.threePhasePower(cableCurrent, cos, 1.0, voltage);
		}
		// Length reserve in %. For example, a maximum of 150 m on a 100 m line gives 50 %.
		double reserveL = (maxLength / (length / 100.0)) - 100.0;
		// The drop in volts is the percentage of the supply voltage. For example, 2.5 % of 230 V
		// is 5.75 V.
		return new double[]{found[0], found[1], dropPercent, dropPercent / 100.0 * voltage, reserveI, reserveL,
				maxLength, maxCurrent, maxPower, cableCurrent, cablePower};
	}

	/** Full recalculation; does nothing while isEdited is false. */
	void recalculate(boolean isEdited) {
		if (!isEdited) return;
		// The factors are reset so that a factor set for an earlier method does not carry over
		// into this one.
		tables = new double[0];
		tempFactor = 1.0;
		groupFactor = 1.0;
		clearFactor = 1.0;
		resistFactor = 1.0;
		double current, power, voltage, cos, loss, length;
		try {
			// All six fields must parse, both the entered value and the derived one; a derived
			// field left empty also ends in the error state.
			current = Double.parseDouble(rightEdit.getText().toString());
			power = Double.parseDouble(leftEdit.getText().toString());
			voltage = Double.parseDouble(powerEdit.getText().toString());
			cos = Double.parseDouble(cosEdit.getText().toString());
			loss = Double.parseDouble(lossEdit.getText().toString());
			length = Double.parseDouble(wireEdit.getText().toString());
		} catch (Exception e) {
			clearResult(0);
			return;
		}
		// Any zero or negative value is treated like missing input.
		if (current <= 0 || power <= 0 || voltage <= 0 || cos <= 0 || loss <= 0 || length <= 0) {
			clearResult(0);
			return;
		}
		tables = findSection(current, voltage, cos, length, loss);
		// -1 in the first slot is the no-fit result of findSection.
		if (tables[0] == -1) {
			clearResult(1);
			return;
		}
		// Parallel conductors are shown as count × section. For example, 2 conductors of 95 mm²
		// show as "2 x 95.0 mm²".
		if (tables[1] > 1)
			resultText.setText(formatter.format(tables[1], 0) + " x " + formatter.format(tables[0], 1) + " mm\u00b2");
		else
			resultText.setText(formatter.format(tables[0], 1) + " mm\u00b2");
		errorBar.setVisibility(View.GONE);
		resultText.setVisibility(View.VISIBLE);
		moreButton.setEnabled(true);
	}

	/** Level 0: no valid input (error bar); 1: no section fits. Both disable the report. */
	void clearResult(int level) {
		// Level 0 hides the result and shows the error bar; any other level shows the no-fit
		// message in the result field.
		if (level == 0) {
			resultText.setText("");
			resultText.setVisibility(View.GONE);
			errorBar.setVisibility(View.VISIBLE);
			validateAll(errorBar);
		} else {
			resultText.setVisibility(View.VISIBLE);
			errorBar.setVisibility(View.GONE);
			resultText.setText(d().getString(R.string.pye_error));
		}
		moreButton.setEnabled(false);
	}

	/**
	 * One two-cell table row: the label string and its value centred.
	 */
	private String row(int label, String value) {
		return "<tr><td>" + d().getString(label) + "</td><td align='center'>" + value + "</td></tr>";
	}

	/** HTML report of the last successful recalculation. */
	final String getCalcData() {
		// The report shows the section with two decimals, where the screen shows one.
		String section = tables[1] > 1 ? String.format("%.0f x %.2f mm\u00b2", tables[1], tables[0])
				: String.format("%.2f mm\u00b2", tables[0]);
		// The resistivity shown follows the material. The defaults match the settings screen
		// defaults.
		String rCable = matSpinner.getSelectedItemPosition() == 0
				? defaultPrefs.getString("coopr_preference", "17.5") + " \u03a9/\u043am"
				: defaultPrefs.getString("alumr_preference", "27.1") + " \u03a9/\u043am";
		// An empty stored value is reported as 0.
		String xCable = "".equals(defaultPrefs.getString("cable_r_preference", "0")) ? "0 \u03a9/\u043a\u043c"
				: defaultPrefs.getString("cable_r_preference", "0") + " \u03a9/\u043a\u043c";
		int who = whoSpinner.getSelectedItemPosition();
		String factors = row(R.string.res_count_type_iec, thermalSpinner.getSelectedItem().toString());
		// For methods 7–9 the clearance rows appear only when the count position is above 0. The
		// soil-resistivity and ground-temperature rows always appear. Other methods report the
		// grouping and air-temperature factors.
		if (who == 7 || who == 8 || who == 9) {
			if (thermalSpinner.getSelectedItemPosition() > 0)
				factors += row(who == 9 ? R.string.res_iec_clear_labelD2 : R.string.res_iec_clear_labelD1,
						clearSpinner.getSelectedItem().toString())
						+ row(who == 9 ? R.string.factor_tempgD2_iec : R.string.factor_tempgD1_iec, String.valueOf(clearFactor));
			factors += row(R.string.iec_therm_labelres, sectionSpinner.getSelectedItem().toString())
					+ row(R.string.factor_resist_iec, String.valueOf(resistFactor))
					+ row(R.string.res_t_gr, phaseSpinner.getSelectedItem().toString())
					+ row(R.string.factor_tempg_iec, String.valueOf(tempFactor));
		} else
			factors += row(R.string.factor_group_iec, String.valueOf(groupFactor))
					+ row(R.string.res_t, phaseSpinner.getSelectedItem().toString())
					+ row(R.string.factor_temp_iec, String.valueOf(tempFactor));

		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		// The date and time follow the pattern day/month/year and hour:minute, each after its
		// localised label.
		String date = now.format(d().getString(R.string.date_output) + "  %d/%m/%Y<br />"
				+ d().getString(R.string.time_output) + "  %k:%M");

		return "<!doctype html> <html class='no-js' lang='ru'><head> <meta charset='utf-8'>"
				+ "<meta name='viewport' content='width=device-width, initial-scale=1.0'>"
				+ "<style type='text/css'>body {font-size:16px;}</style></head><body><div class='content'>"
				+ "<p align='center'><b>" + d().getString(R.string.res_output_puesize) + " (IEC)</b></p>"
				+ "<p>" + date + "</p><table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_calc_label) + "</b></th></tr>"
				+ row(R.string.section_label, section)
				+ row(R.string.drop_output, String.format("%.2f %%", tables[2]))
				+ row(R.string.drop_output_volt, String.format("%.1f V", tables[3]))
				+ row(R.string.res_stokI, String.format("%.1f %%", tables[4]))
				+ row(R.string.res_stokS, String.format("%.1f %%", tables[5]))
				+ row(R.string.res_maxL, String.format("%.1f m", tables[6]))
				+ row(R.string.res_maxI, String.format("%.1f A", tables[7]))
				+ row(R.string.res_maxP, String.format("%.1f kW", tables[8]))
				+ row(R.string.res_maxCurrCable, String.format("%.1f A", tables[9]))
				+ row(R.string.res_maxPCable, String.format("%.1f kW", tables[10]))
				+ "</table><p></p><table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_data_label) + "</b></th></tr>"
				+ row(R.string.res_mat, matSpinner.getSelectedItem().toString())
				+ row(R.string.res_sort, loadSpinner.getSelectedItem().toString())
				+ "<tr><td align='center' colspan = 2 >" + whoSpinner.getSelectedItem().toString()
				+ " &nbsp;&nbsp; " + isolSpinner.getSelectedItem().toString() + "</td></tr>"
				+ factors
				+ row(R.string.res_cos, cosEdit.getText().toString())
				+ row(R.string.res_l, wireEdit.getText().toString() + " m")
				+ row(R.string.res_u, powerEdit.getText().toString() + " V")
				+ row(R.string.res_loss, lossEdit.getText().toString() + " %")
				+ row(R.string.res_I, rightEdit.getText().toString() + " A")
				+ row(R.string.res_P, leftEdit.getText().toString() + " kW")
				+ row(R.string.res_xCable, xCable)
				+ row(R.string.res_rCable, rCable)
				+ row(R.string.res_tCurr, wireTemp + " \u00b0C")
				+ "</table></div></body></html>";
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/** Watches the drop and length fields. */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field or a lone "." cannot be parsed, so the error state is shown at once.
		// Other text recalculates only when edited is true.
		if ("".equals(s.toString()) || ".".equals(s.toString())) clearResult(0);
		else recalculate(edited);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
