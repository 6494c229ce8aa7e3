/*
 * Works out the largest current and power a cable can carry for a given voltage, length, cos φ and
 * allowed voltage-drop percentage. It then caps that result by a tabulated section rating times
 * temperature, grouping, clearance and thermal-resistivity factors, and can render the inputs and
 * results as an HTML report. e() looks up the views, fills the spinners and attaches listeners.
 * l() reads the wire-temperature setting, can restore saved inputs, and runs a calculation. n()
 * writes every spinner position and field text back to a private preference file. Text changes and
 * spinner listeners lead to calculate, which sets the result views and the shared factor and
 * shortCurrent fields that buildReportHtml reads later. A report therefore shows the values of the
 * most recent calculate run.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
 * Implements TextWatcher so that the length, loss and voltage fields share one onTextChanged
 * handler, while the keypad behaviour comes from CalcKeypadFragment.
 */
public class IecMaxPowerFragment extends CalcKeypadFragment implements TextWatcher
{
    /**
     * Set from a boolean resource in e(); when it stays false, the back button is made visible.
     */
    boolean hasThreePanes = false;

    /**
     * Holds this screen's own inputs under the keys "sec", "mat", "sort", "temp", "who", "isol",
     * "count", "clear", "therm", "u", "len", "cos" and "loss", written by n() and read by l().
     */
    private SharedPreferences savedPrefs;
    /**
     * Default preference store for app-wide settings: wire temperature, copper and aluminium
     * resistivity, cable reactance and the restore checkbox.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Enabled only at the end of a successful calculate run and disabled again by showErrorState,
     * so it is never enabled while the error bar is shown.
     */
    private Button moreButton;

    private TextView ampText;
    private TextView powerText;
    private InputError errorBar;

    /**
     * Spinner positions, not item texts, drive the calculation; whoSpinner positions 7, 8 and 9
     * switch between two sets of correction factors and several alternative item lists.
     */
    ElMySpinner isolSpinner = null;
    ElMySpinner materialSpinner = null;
    ElMySpinner tempSpinner = null;
    ElMySpinner countSpinner = null;
    ElMySpinner whoSpinner = null;
    ElMySpinner sectionSpinner = null;
    ElMySpinner phaseSpinner = null;
    ElMySpinner clearSpinner = null;
    ElMySpinner thermSpinner = null;

    /**
     * Kept as fields because the fill methods clear and repopulate these adapters when other
     * selections change.
     */
    private ArrayAdapter tempAdapter = null;
    private ArrayAdapter sectionAdapter = null;
    private ArrayAdapter clearAdapter = null;
    ArrayAdapter countAdapter = null;

    ElMyEdit cosEdit = null;
    ElMyEdit lengthEdit = null;
    ElMyEdit voltageEdit = null;
    ElMyEdit lossEdit = null;

    /**
     * Wire temperature read from "twire_preference" in l(); it is passed into the calculation and
     * printed in the report with a °C suffix.
     */
    double wireTemp = 20;
    String lastText = "";

    private NumberFormatter mathUtil = new NumberFormatter();
    /**
     * Each run of calculate resets all four factors to 1 before setting the ones that apply;
     * buildReportHtml prints whatever values the last run left.
     */
    double tempFactor = 1;		// Поправочный коэффициент для температуры
    double groupFactor = 1;		// Поправочный коэффициент для групп
    double resistFactor = 1;	// Поправочный коэффициент для теплового сопротивления
    double clearFactor = 1;	    // Поправочный коэффициент
    /**
     * Zero means no value yet, which makes buildReportHtml leave the short-circuit cell empty;
     * calculate sets it on each successful run.
     */
    double shortCurrent = 0;
    /**
     * Supplies the section lists, section ratings and every correction factor used below.
     */
    CableRatingTables calc = new CableRatingTables();

    TextView tempLabel;
    TextView clearLabel;
    TableRow thermRow;
    TableRow secRow;
    LinearLayout montageLayout;
    ImageView montageView;

    /**
     * Cleared by hideMontage when it hides the diagram.
     */
    boolean montageVisible = false;

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);

        // Picks this calculator's layout and opens the two preference stores that l() and n() use.
        layoutRes = R.layout.iec_max_power;

        defaultPrefs =  PreferenceManager.getDefaultSharedPreferences(c());
        savedPrefs = c().getSharedPreferences(a(R.string.iecmpsave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void e(Bundle savedInstanceState)
    {
        super.e(savedInstanceState);

        // Only this branch sets hasThreePanes, so its value follows the has_three_panes resource.
        if (d().getBoolean(R.bool.has_three_panes)) { hasThreePanes = true; }
        Button buttonBack = (Button) k().findViewById(R.id.button_back);
        // The back button is made visible only when there are not three panes; its click listener
        // is attached in both cases.
        if (!hasThreePanes)	{ buttonBack.setVisibility(View.VISIBLE); }
        buttonBack.setOnClickListener(new ExitClickListener(this));

        Button resetButton = (Button) k().findViewById(R.id.button_clear); // Сбросить параметры
        resetButton.setOnClickListener(new ResetFormClickListener(this));

        moreButton = (Button) k().findViewById(R.id.button_more);    // Кнопка "Подробнее"
        // Starts disabled because no result exists until calculate succeeds.
        moreButton.setEnabled(false);
        moreButton.setOnClickListener(new IecMaxPCalcClickListener(this));

        // Tapping the diagram image and pressing the montage button each get their own listener;
        // the info button gets a third.
        montageView = (ImageView) k().findViewById(R.id.montageView);
        montageView.setOnClickListener(new HideDiagramClickListener(this));

        ImageButton montageButton = (ImageButton) k().findViewById(R.id.bt_iec_montage);
        montageButton.setOnClickListener(new ToggleDiagramClickListener(this));

        ImageButton infoButton = (ImageButton) k().findViewById(R.id.iec_maxp_info);
        infoButton.setOnClickListener(new DiagramHelpClickListener(this));

        tempLabel = (TextView) k().findViewById(R.id.tviec_maxp_temp);
        clearLabel = (TextView) k().findViewById(R.id.iec_clear_label);

        secRow = (TableRow) k().findViewById(R.id.iec_sec_row);
        thermRow = (TableRow) k().findViewById(R.id.tr_cur_therm);

        montageLayout = (LinearLayout) k().findViewById(R.id.montageLayout);
        errorBar = (InputError) k().findViewById(R.id.errBar);

        ampText = (TextView) k().findViewById(R.id.tv_iecamp_maxi);
        powerText = (TextView) k().findViewById(R.id.tv_iecamp_maxp);

        cosEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxp_cos);
        lengthEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxp_len);
        voltageEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxp_u);
        lossEdit = (ElMyEdit) k().findViewById(R.id.etiec_maxp_drop);

        // TYPE_NULL keeps the system soft keyboard from opening, so input arrives through the
        // inherited focusTouchListener and focusChangeListener; every numeric field also gets a
        // NumericInputFilter.
        cosEdit.setInputType(InputType.TYPE_NULL);
        cosEdit.setOnTouchListener(focusTouchListener);
        cosEdit.setOnFocusChangeListener(focusChangeListener);
        cosEdit.setFilters(new InputFilter[] {new NumericInputFilter() });
        lengthEdit.setInputType(InputType.TYPE_NULL);
        lengthEdit.setOnTouchListener(focusTouchListener);
        lengthEdit.setOnFocusChangeListener(focusChangeListener);
        // The length, loss and voltage fields use this fragment's onTextChanged; cos gets its own
        // watcher at the end of the method.
        lengthEdit.addTextChangedListener(this);
        lengthEdit.setFilters(new InputFilter[] {new NumericInputFilter() });
        voltageEdit.setInputType(InputType.TYPE_NULL);
        voltageEdit.setOnTouchListener(focusTouchListener);
        voltageEdit.setOnFocusChangeListener(focusChangeListener);
        voltageEdit.setFilters(new InputFilter[] {new NumericInputFilter() });
        lossEdit.setInputType(InputType.TYPE_NULL);
        lossEdit.setOnTouchListener(focusTouchListener);
        lossEdit.setOnFocusChangeListener(focusChangeListener);
        lossEdit.addTextChangedListener(this);
        lossEdit.setFilters(new InputFilter[] {new NumericInputFilter() });

        isolSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxp_isol);			// Изоляция

        // The insulation items are copied into a mutable ArrayList because fillIsolSpinner later
        // clears and refills this adapter. The who, material, phase and thermal spinners use fixed
        // arrays and are never refilled.
        List<String> isolItemsList = new ArrayList<String>();
        for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdeisol).length; i++) {
            isolItemsList.add(d().getStringArray(R.array.arr_wire_vdeisol)[i]);
        }

        isolAdapter = new SpinnerAdapter(c(), isolItemsList);
        isolAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        isolSpinner.setAdapter(isolAdapter);
        isolSpinner.setOnTouchListener(editTouchListener);
        // Each spinner gets its own listener class, built with this fragment as its argument.
        isolSpinner.setOnItemSelectedListener(new ConductorSelectionListener(this));

        whoSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxp_who);
        ArrayAdapter whoAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.arr_wire_vdewho));
        whoAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        whoSpinner.setAdapter(whoAdapter);
        whoSpinner.setOnTouchListener(editTouchListener);
        whoSpinner.setOnItemSelectedListener(new AmbientSelectionListener(this));

        materialSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxp_mat);		// Материал проводника
        ArrayAdapter materialAdapter = new SpinnerAdapter(c(),d().getStringArray(R.array.wire_select_mat));
        materialAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        materialSpinner.setAdapter(materialAdapter);
        materialSpinner.setOnTouchListener(editTouchListener);
        materialSpinner.setOnItemSelectedListener(new InstallationSelectionListener(this));

        tempSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxp_temp);

        List<String> tempItemsList = new ArrayList<String>();
        for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdetemp).length; i++) {
            // The temperature list starts as the short list; fillTempSpinner swaps in the full
            // list for other insulation positions.
            tempItemsList.add(String.valueOf(d().getStringArray(R.array.arr_wire_vdetemp)[i]));
        }
        tempAdapter = new SpinnerAdapter(c(), tempItemsList);
        tempAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        tempSpinner.setAdapter(tempAdapter);
        tempSpinner.setOnTouchListener(editTouchListener);
        tempSpinner.setOnItemSelectedListener(new RefreshSelectionListener(this));

        countSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxp_count);
        List<String> countItemsList = new ArrayList<String>();
        for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdecount).length; i++) {
            countItemsList.add(String.valueOf(d().getStringArray(R.array.arr_wire_vdecount)[i]));
        }

        countAdapter = new SpinnerAdapter(c(), countItemsList);
        countAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        countSpinner.setAdapter(countAdapter);
        countSpinner.setOnTouchListener(editTouchListener);
        countSpinner.setOnItemSelectedListener(new ClearLabelSelectionListener(this));

        phaseSpinner =  (ElMySpinner) k().findViewById(R.id.spiec_maxp_phase);								// Тип тока
        ArrayAdapter phaseAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.short_sort_of_current));
        phaseAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        phaseSpinner.setAdapter(phaseAdapter);
        phaseSpinner.setOnTouchListener(editTouchListener);
        phaseSpinner.setOnItemSelectedListener(new CosFieldSelectionListener(this));

        sectionSpinner = (ElMySpinner) k().findViewById(R.id.spiec_maxp_sec);	// Сечение

        List<String> sectionItemsList = new ArrayList<String>();
        // Section labels come from calc.ampacityTable6. fillSectionSpinner and calculate later
        // turn the selected label back into a number with Double.parseDouble, so every label must
        // stay parseable.
        for (int i = 0; i < calc.ampacityTable6.length; i++) {
            sectionItemsList.add(mathUtil.c(calc.ampacityTable6[i],1));
        }

        sectionAdapter = new SpinnerAdapter(c(), sectionItemsList);
        sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sectionSpinner.setAdapter(sectionAdapter);
        sectionSpinner.setOnTouchListener(editTouchListener);
        sectionSpinner.setOnItemSelectedListener(new SecondaryRefreshSelectionListener(this));

        // The clearance list starts with the D1 items; fillClearSpinner switches to the D2 items
        // and label for who position 9.
        clearSpinner = (ElMySpinner) k().findViewById(R.id.sp_clearance_maxp);
        List<String> clearItemsList = new ArrayList<String>();
        for (int i = 0; i < d().getStringArray(R.array.arr_wire_vdeclearD1).length; i++) {
            clearItemsList.add(String.valueOf(d().getStringArray(R.array.arr_wire_vdeclearD1)[i]));
        }

        clearAdapter = new SpinnerAdapter(c(), clearItemsList);
        clearAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        clearSpinner.setAdapter(clearAdapter);
        clearSpinner.setOnTouchListener(editTouchListener);
        clearSpinner.setOnItemSelectedListener(new LoadRefreshSelectionListener(this));

        thermSpinner = (ElMySpinner) k().findViewById(R.id.sp_therm_maxp);
        ArrayAdapter thermAdapter = new SpinnerAdapter(c(), d().getStringArray(R.array.arr_wire_vdetherm));
        thermAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        thermSpinner.setAdapter(thermAdapter);
        thermSpinner.setOnTouchListener(editTouchListener);
        thermSpinner.setOnItemSelectedListener(new ModeRefreshSelectionListener(this));

        // The cos field has a separate watcher class, while voltage uses this fragment's own
        // onTextChanged like length and loss.
        cosEdit.addTextChangedListener(new CosInputTextWatcher(this));
        voltageEdit.addTextChangedListener(this);
    }

    @Override
    public void l()
    {
        super.l();

        // A fresh formatter is created each time l() runs.
        mathUtil = new NumberFormatter();
        try {
            // The setting is stored as a string; any parse failure falls back to 20, so "25" gives
            // 25.0 and a non-numeric value gives 20.
            String t = defaultPrefs.getString("twire_preference", "20");
            wireTemp = Double.parseDouble(t);
        } catch (Exception e) {
            wireTemp = 20;
        }
        // Saved inputs are restored only when this checkbox setting is on. Otherwise the fields
        // keep their current content and calculate below decides whether a result can be shown.
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            whoSpinner.setSelection(savedPrefs.getInt("who", 0));
            materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
            phaseSpinner.setSelection(savedPrefs.getInt("sort", 0));

            // The insulation list must be refilled for the saved who position before the saved
            // insulation index is selected, because who position 6 uses a different list.
            fillIsolSpinner(savedPrefs.getInt("who", 0), true); //	Обновить список изоляции

            isolSpinner.setSelection(savedPrefs.getInt("isol", 0));
            // The temperature, count and clearance lists are rebuilt from saved indices, and each
            // index is clamped to its list's last item.
            fillTempSpinner(savedPrefs.getInt("isol", 0), savedPrefs.getInt("temp", 0), true);
            fillCountSpinner(savedPrefs.getInt("who", 0), savedPrefs.getInt("count", 0), true);
            fillClearSpinner(savedPrefs.getInt("who", 0), savedPrefs.getInt("clear", 0), true);
            // The section list depends on material, who and insulation, so it is rebuilt only
            // after those three are restored and before the saved section is selected.
            fillSectionSpinner(savedPrefs.getInt("mat", 0), savedPrefs.getInt("who", 0), savedPrefs.getInt("isol", 0), true); //	Обновить список сечений
            sectionSpinner.setSelection(savedPrefs.getInt("sec", 0));

            // Setting length, loss and voltage fires onTextChanged, which calculates only while
            // the inherited edited flag is true.
            cosEdit.setText(savedPrefs.getString("cos", ""));
            lossEdit.setText(savedPrefs.getString("loss", ""));
            voltageEdit.setText(savedPrefs.getString("u", ""));
            lengthEdit.setText(savedPrefs.getString("len", ""));
        }
        // Forces one calculation whatever the edited flag is; with empty or zero fields it ends in
        // showErrorState.
        calculate(true);
    }

    @Override
    public void n()
    {
        super.n();

        Editor editor = savedPrefs.edit();
        // Clears the inherited edited flag. onTextChanged passes this flag to calculate, which
        // does nothing while it is false.
        edited = false;
        editor.putInt("sec", sectionSpinner.getSelectedItemPosition());
        editor.putInt("mat", materialSpinner.getSelectedItemPosition());
        editor.putInt("sort", phaseSpinner.getSelectedItemPosition());
        editor.putInt("temp", tempSpinner.getSelectedItemPosition());
        editor.putInt("who", whoSpinner.getSelectedItemPosition());
        editor.putInt("isol", isolSpinner.getSelectedItemPosition());
        editor.putInt("count", countSpinner.getSelectedItemPosition());
        editor.putInt("clear", clearSpinner.getSelectedItemPosition());
        // The thermal position is saved here, although l() does not read "therm" back.
        editor.putInt("therm", thermSpinner.getSelectedItemPosition());
        editor.putString("u", voltageEdit.getText().toString());
        editor.putString("len", lengthEdit.getText().toString());
        editor.putString("cos", cosEdit.getText().toString());
        editor.putString("loss", lossEdit.getText().toString());
        // commit writes the values synchronously before n() returns.
        editor.commit();
    }

    // ************************************ Диалоги ***********************************
    final String montagePath()
    {
        // Picks a diagram asset from the who position, and for positions 5 and 6 also from the
        // insulation position. Positions outside 0–9 keep vde/a1.png; for example who 6 with
        // insulation 4 matches neither 1/3 nor 0/2 and gives vde/f31.png.
        String montage = "vde/a1.png";

        int answerWho = whoSpinner.getSelectedItemPosition();
        int answerIsol = isolSpinner.getSelectedItemPosition();

        switch (answerWho) {
            case 0: {
                montage = "vde/a1.png";
                break;
            }
            case 1: {
                montage = "vde/a2.png";
                break;
            }
            case 2: {
                montage = "vde/b1.png";
                break;
            }
            case 3: {
                montage = "vde/b2.png";
                break;
            }
            case 4: {
                montage = "vde/c.png";
                break;
            }
            case 5: {
                if (answerIsol == 1 || answerIsol == 3) {
                    montage = "vde/e2.png";
                } else {
                    montage = "vde/e3.png";
                }
                break;
            }
            case 6: {
                if (answerIsol == 1 || answerIsol == 3) {
                    montage = "vde/f2.png";
                } else if (answerIsol == 0 || answerIsol == 2) {
                    montage = "vde/f3.png";
                } else {
                    montage = "vde/f31.png";
                }
                break;
            }
            case 7:
            case 8: {
                montage = "vde/d1.png";
                break;
            }
            case 9: {
                montage = "vde/d2.png";
                break;
            }
        }
        return montage;
    }

    public void afterTextChanged(Editable s)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field or a lone "." cannot be parsed as a number, so the error state is shown
        // without calling calculate. Other texts still go through calculate, which checks all four
        // fields, not only the one that changed.
        if ("".equals(s.toString())|| ".".equals(s.toString())) {
            showErrorState();
        } else {
            //здесь вычисление
            calculate(edited);
        }
    }

    // ************************************ Вспомогательные методы ***********************************
    final void showErrorState()
    {
        // The amperage view is only hidden, so it keeps its old text, while the power text is
        // cleared.
        ampText.setVisibility(View.INVISIBLE);
        errorBar.setVisibility(View.VISIBLE);
        // validateAll is inherited and receives the error bar to mark the invalid fields.
        this.validateAll(errorBar);
        powerText.setText("");
        moreButton.setEnabled(false);
    }

    final String buildReportHtml() {
        // Builds the report only from widget text and the fields left by the last calculate run;
        // nothing is recalculated here.
        String tempName = d().getString(R.string.factor_temp_iec);
        String tempGDName1 = d().getString(R.string.factor_tempgD1_iec);
        String tempGDName2 = d().getString(R.string.factor_tempgD2_iec);

        String clearAdd1= ""; // Расчёт перегрузки на заданном сечении
        String clearAdd = ""; // Расчёт перегрузки на заданном сечении
        String heatAdd = ""; // добавка если среднетемпературная перегрузка

        // The default count block shows the group factor, which calculate sets only for who
        // positions outside 7–9.
        String countAdd = "<tr style='background-color:#FFF68F'><td>" +
                d().getString(R.string.res_count_type_iec) + "</td><td align='center'>" + countSpinner.getSelectedItem().toString() + "</td></tr>" +
                "<tr style='background-color:#FFF68F'><td>" +d().getString(R.string.factor_group_iec) + "</td><td align='center'>" + groupFactor + "</td></tr>";
        String therTempName = d().getString(R.string.res_t);

        // For who positions 7–9 the temperature rows switch to the alternative labels and a
        // thermal-resistivity block with resistFactor is added.
        if (whoSpinner.getSelectedItemPosition() == 7 ||
                whoSpinner.getSelectedItemPosition() == 8 ||
                whoSpinner.getSelectedItemPosition() == 9) {
            tempName = d().getString(R.string.factor_tempg_iec);
            therTempName = d().getString(R.string.res_t_gr);
            heatAdd = "<tr style='background-color:#FFE4E1'><td>" +
                    d().getString(R.string.iec_therm_labelres) + "</td><td align='center'>" + thermSpinner.getSelectedItem().toString() + "</td></tr>" +
                    "<tr style='background-color:#FFE4E1'><td>" + d().getString(R.string.factor_resist_iec) + "</td><td align='center'>" + resistFactor + "</td></tr>";
        }
        // For who positions 7 and 8 the group-factor row is dropped; clearance rows with
        // clearFactor appear only when the count position is above 0.
        if (whoSpinner.getSelectedItemPosition() == 7 ||
                whoSpinner.getSelectedItemPosition() == 8) {
            if (countSpinner.getSelectedItemPosition() > 0) {
                clearAdd1 = "<tr style='background-color:#FFF68F'><td>" +
                        d().getString(R.string.res_iec_clear_labelD1) + "</td><td align='center'>" + clearSpinner.getSelectedItem().toString() + "</td></tr>" +
                        "<tr style='background-color:#FFF68F'><td>" + tempGDName1 + "</td><td align='center'>" + clearFactor + "</td></tr>";
            }
            countAdd = "<tr style='background-color:#FFF68F'><td>" +
                    d().getString(R.string.res_count_type_iec) + "</td><td align='center'>" + countSpinner.getSelectedItem().toString() + "</td></tr>" + clearAdd1;
        }
        // Position 9 uses the D2 clearance labels. clearAdd1 is still empty for position 9, so a
        // count position of 0 adds no clearance rows.
        if (whoSpinner.getSelectedItemPosition() == 9) {
            if (countSpinner.getSelectedItemPosition() > 0) {
                clearAdd = "<tr style='background-color:#FFF68F'><td>" +
                        d().getString(R.string.res_iec_clear_labelD2) + "</td><td align='center'>" + clearSpinner.getSelectedItem().toString() + "</td></tr>" +
                        "<tr style='background-color:#FFF68F'><td>" + tempGDName2 + "</td><td align='center'>" + clearFactor + "</td></tr>";
            } else {
                clearAdd = clearAdd1;
            }
            countAdd = "<tr style='background-color:#FFF68F'><td>" +
                    d().getString(R.string.res_count_type_iec) + "</td><td align='center'>" + countSpinner.getSelectedItem().toString() + "</td></tr>" + clearAdd;
        }

        String voltageStrHeader = voltageEdit.getText().toString() + " " +  "V";
        String lossStrHeader = lossEdit.getText().toString() + " " +  "%";
        String cosStrHeader = cosEdit.getText().toString();
        String x0Str = "";
        String wireR = "";

        // Material position 0 uses the copper resistivity setting (default "17.5") and every other
        // position uses the aluminium one (default "27.1"); the setting text is printed as stored.
        if (materialSpinner.getSelectedItemPosition() == 0) {
            String copr = defaultPrefs.getString("coopr_preference", "17.5")  + " " +  "\u03a9/\u043am";
            wireR = copr;
        } else {
            String alum = defaultPrefs.getString("alumr_preference", "27.1")  + " " +  "\u03a9/\u043am";
            wireR = alum;
        }
        String x0Pref1 = defaultPrefs.getString("cable_r_preference", "0");
        // An empty reactance setting is printed as a literal 0 instead of an empty value.
        if ("".equals(x0Pref1)) {
            x0Str = "0 \u03a9/\u043a\u043c";
        } else {
            String x0Pref = defaultPrefs.getString("cable_r_preference", "0")  + " " +  "\u03a9/\u043am";
            x0Str = x0Pref;
        }

        String ikzStr = "";
        // Currents of 1000 A or more are scaled to kA, so 2500 prints as "2.5 kA" and 850 as
        // "850.0 A".
        if (shortCurrent == 0 ) { ikzStr = ""; } else {
            String grade = "A";
            double shownCurrent = shortCurrent;
            if (shownCurrent >= 1000) {
                shownCurrent = shownCurrent / 1000; //(*1e-3)
                grade = "kA";
            }
            ikzStr = String.format("%.1f %s", shownCurrent, grade);
        }
        String tWireTemp =  (String.valueOf(wireTemp) + " \u00b0C");
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        // The date and time use strftime-style codes on the current time in the device's time
        // zone.
        String dateTimeStr = today.format(d().getString(R.string.date_output) + "  %d/%m/%Y<br />" + d().getString(R.string.time_output) + "  %k:%M");

        // The amperage and power cells copy the displayed text, so after showErrorState they carry
        // the hidden old amperage and an empty power value.
        String reportStr = "<!doctype html> <html class='no-js' lang='ru'><head> <meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                "<meta name='author' content=''><style type='text/css'>body {font-size:16px;}</style></head><body><div class='content'><p align='center'><b>" +
                d().getString(R.string.maxamp_name) + " (IEC)</b></p><p>" + dateTimeStr + "</p><table border='1' width=100%><tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" +
                d().getString(R.string.res_calc_label) + "</b></th></tr><tr><td>" + d().getString(R.string.amp_output_amp) +
                "</td><td align='center'>" + ampText.getText().toString() + "</td></tr><tr><td>" + d().getString(R.string.amp_output_p) +
                "</td><td align='center'>" + powerText.getText().toString() + "</td></tr><tr style='background-color:#EEDFCC'><td>" +
                d().getString(R.string.res_minKz) + "</td><td align='center'>" + ikzStr +
                "</td></table><p></p><table border='1' width=100%><tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" + d().getString(R.string.res_data_label) + "</b></th></tr><tr><td>" +
                d().getString(R.string.section_label) + "</td><td align='center'>" + sectionSpinner.getSelectedItem().toString() + " mm\u00b2</td></tr><tr><td>" + d().getString(R.string.lenamp_label) +
                "</td><td align='center'>" + lengthEdit.getText().toString() + " m</td></tr><tr><td>" + d().getString(R.string.res_mat) +
                "</td><td align='center'>" + materialSpinner.getSelectedItem().toString() + "</td></tr><tr><td>" + d().getString(R.string.res_sort) +
                "</td><td align='center'>" + phaseSpinner.getSelectedItem().toString() + "</td></tr><tr><td align='center' colspan = 2 >" + whoSpinner.getSelectedItem().toString() +
                " &nbsp;&nbsp; " + isolSpinner.getSelectedItem().toString() + "</td></tr>" + countAdd + heatAdd +
                "<tr style='background-color:#90EE90'><td>" + therTempName +
                "</td><td align='center'>" + tempSpinner.getSelectedItem().toString()  + "</td></tr><tr style='background-color:#90EE90'><td>" + tempName +
                "</td><td align='center'>" + tempFactor + "</td></tr><tr><td>" + d().getString(R.string.res_cos) + "</td><td align='center'>" + cosStrHeader +
                "</td></tr><tr><td>" + d().getString(R.string.res_u) + "</td><td align='center'>" + voltageStrHeader +
                "</td></tr><tr><td>" + d().getString(R.string.res_loss) + "</td><td align='center'>" + lossStrHeader + "</td></tr><tr><td>" +
                d().getString(R.string.res_xCable) + "</td><td align='center'>" + x0Str + "</td></tr><tr><td>" + d().getString(R.string.res_rCable) + "</td><td align='center'>" +
                wireR + "</td></tr><tr><td>" + d().getString(R.string.res_tCurr) + "</td><td align='center'>" + tWireTemp + "</td></tr></table></div></body></html>";
        return reportStr;
    }

    // Скрывает схему монтажа, если она показана
    public boolean hideMontage()
    {
        // Returns whether it hid anything, so a caller can tell if the diagram was open.
        if (montageLayout.getVisibility() == View.VISIBLE) {
            montageLayout.setVisibility(View.GONE);
            montageVisible = false;
            return true;
        }
        return false;
    }

    // ************************************ Основные вычисления ***********************************
    private double calcPowerKw(Double amperage, double voltage, double cos, int answerPhase) {
        double power = 0.0;
        // Phase position 0 and every other position use two different NumberFormatter methods with
        // the same arguments, passing the constant 1 in the same place.
        switch (answerPhase) {
            case 0: {
                power = mathUtil.c(amperage, cos, 1, voltage);
                break;
            }
            default: {
                power = mathUtil.a(amperage, cos, 1, voltage);
                break;
            }
        }
        return power;
    }

    void fillSectionSpinner(int answerMaterial, int answerWho, int answerIsol, boolean edited) {
        // Rebuilds the section list for the given material, who and insulation. It keeps the
        // previously chosen section when the new list has it, and otherwise falls back to the
        // first item.
        int mem = 0;
        if (edited) {
            double currentArray[] = calc.getSectionSizes(answerMaterial, answerWho, answerIsol);
            // The old selection is read before the adapter is cleared, since clearing removes its
            // label.
            double s0 = Double.parseDouble(((String) sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition())));

            // When the adapter is empty the list is not rebuilt, but the selection is still set to
            // 0.
            if (sectionAdapter.getCount() != 0) {
                sectionAdapter.clear();
                for (int i = 0; i < currentArray.length; i++) {
                    // Matching uses exact double equality between the parsed label and the table
                    // value. For example, a selected 2.5 that sits at index 3 of the new list
                    // gives mem 3, and a list without 2.5 leaves mem at 0.
                    if (currentArray[i] == s0) {
                        mem = i;
                    }
                    sectionAdapter.add(mathUtil.c(currentArray[i], 1));
                }
            }
            sectionSpinner.setSelection(mem);
        }
    }

    /**
     * Insulation positions 0, 1 and 4 (PVC) use the short temperature list, and all others use
     * the full list. The saved index is clamped to the last item.
     */
    void fillTempSpinner(int answerIsol, int answerTemp, boolean edited) {
        int mem = 0;

        if (edited) {
            if (tempAdapter.getCount() != 0) {
                tempAdapter.clear();
                switch (answerIsol) {
                    case 0:
                    case 1:
                    case 4:
                    {
                        for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdetemp).length; i++) {
                            tempAdapter.add(String.valueOf( d().getStringArray(R.array.arr_wire_vdetemp)[i]));
                        }
                        mem = answerTemp;
                        // A saved index past the end is clamped to the last item, so an index of 7
                        // against a 5-item list becomes 4.
                        if (mem >=  d().getStringArray(R.array.arr_wire_vdetemp).length) {
                            mem =  d().getStringArray(R.array.arr_wire_vdetemp).length-1;}
                        break;
                    }

                    default:
                    {
                        // Insulation positions other than 0, 1 and 4 use the full temperature list
                        // with the same clamping.
                        for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdetempall).length; i++) {
                            tempAdapter.add(String.valueOf( d().getStringArray(R.array.arr_wire_vdetempall)[i]));
                        }
                        mem = answerTemp;
                        if (mem >=  d().getStringArray(R.array.arr_wire_vdetempall).length) {
                            mem =  d().getStringArray(R.array.arr_wire_vdetempall).length-1;}
                    }
                }
                tempSpinner.setSelection(mem);
            }
        }
    }

    /**
     * Declared here but built in e(); fillIsolSpinner clears and refills it.
     */
    ArrayAdapter isolAdapter = null;
    void fillIsolSpinner(int answerWho, boolean edited) {
        int mem=0;
        if (edited) {
            // The current insulation position is kept so the same row can be reselected after the
            // list changes.
            mem = isolSpinner.getSelectedItemPosition();

            if (isolAdapter.getCount() != 0) {
                isolAdapter.clear();
                // Who position 6 loads the F insulation list and keeps the index as it is; every
                // other position loads the standard list.
                if (answerWho == 6) {
                    for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdeisolF).length; i++) {
                        isolAdapter.add( d().getStringArray(R.array.arr_wire_vdeisolF)[i]);
                    }
                } else {
                    for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdeisol).length; i++) {
                        isolAdapter.add( d().getStringArray(R.array.arr_wire_vdeisol)[i]);
                    }
                    // With the standard list, position 4 maps to 0 and position 5 maps to 2, while
                    // positions 0–3 stay as they are.
                    mem = mem == 4 ? 0: mem;
                    mem = mem == 5 ? 2: mem;
                }
            }
            isolSpinner.setSelection(mem);
            // The temperature list depends on insulation, so it is rebuilt with the current
            // temperature index, clamped to the new list's length.
            fillTempSpinner(mem, tempSpinner.getSelectedItemPosition(), this.edited);
        }
    }

    void fillClearSpinner(int answerWho, int answerMode, boolean edited) {
        // Only who positions 7, 8 and 9 change the clearance list and its label. For other
        // positions the current list and label stay as they are, and the given index is applied
        // directly.
        int mem = answerMode;
        if (edited && clearAdapter.getCount() != 0) {
            switch (answerWho) {
                case 7:
                case 8: {
                    clearAdapter.clear();
                    clearLabel.setText(d().getString(R.string.iec_clear_labelD1));
                    for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdeclearD1).length; i++) {
                        clearAdapter.add(String.valueOf( d().getStringArray(R.array.arr_wire_vdeclearD1)[i]));
                    }
                    // The index is clamped to the D1 list's last item; the D2 branch below does
                    // the same with its own list.
                    if (mem >=  d().getStringArray(R.array.arr_wire_vdeclearD1).length) {
                        mem =  d().getStringArray(R.array.arr_wire_vdeclearD1).length-1;}
                    break;
                }
                case 9: {
                    clearAdapter.clear();
                    clearLabel.setText(d().getString(R.string.iec_clear_labelD2));
                    for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdeclearD2).length; i++) {
                        clearAdapter.add(String.valueOf( d().getStringArray(R.array.arr_wire_vdeclearD2)[i]));
                    }
                    if (mem >=  d().getStringArray(R.array.arr_wire_vdeclearD2).length) {
                        mem =  d().getStringArray(R.array.arr_wire_vdeclearD2).length-1;}
                    break;
                }
                default: break;
            }
            clearSpinner.setSelection(mem);
        }
    }

    // основные вычисления
    void calculate(boolean edited) {
        // The edited flag gates all work; when it is false the result views, factors and
        // shortCurrent keep their previous state.
        if (edited) {
            double amperage = 0; //результат
            double voltage = 0; // исходные условия
            double cos = 0;
            double loss = 0;
            double length = 0;
            double sectionNum = 0;
            double len1 = 0;
            // The factors are reset so that values from an earlier installation type do not carry
            // over into this product.
            groupFactor = 1;
            clearFactor = 1;
            resistFactor = 1;
            tempFactor = 1;
            try {
                // A parse failure in any of the four fields ends the run in the error state.
                voltage = Double.parseDouble(voltageEdit.getText().toString());
                cos = Double.parseDouble(cosEdit.getText().toString());
                loss = Double.parseDouble(lossEdit.getText().toString());
                length = Double.parseDouble(lengthEdit.getText().toString());
            } catch (Exception e) {
                showErrorState();
                return;
            }
            // A zero in voltage, cos, loss or length also counts as invalid input and stops the
            // run.
            if (voltage == 0 || cos == 0 || loss == 0 || length == 0) {
                showErrorState();
                return;
            } else {
                int answerMaterial = materialSpinner.getSelectedItemPosition();
                int answerPhase = phaseSpinner.getSelectedItemPosition();
                int answerTemp = tempSpinner.getSelectedItemPosition();
                int answerWho = whoSpinner.getSelectedItemPosition();
                int answerIsol = isolSpinner.getSelectedItemPosition();
                int answerCount = countSpinner.getSelectedItemPosition();
                int answerClear = clearSpinner.getSelectedItemPosition();
                int answerHeat = thermSpinner.getSelectedItemPosition();

                // Who positions 7–9 take the clearance and thermal-resistivity factors and leave
                // groupFactor at 1. Other positions take only the group factor from the count
                // position and leave the other two at 1, so the product below is never affected by
                // factors that do not apply.
                if (answerWho == 7 || answerWho == 8 || answerWho == 9) {
                    clearFactor = calc.getCorrectionValue(answerWho, answerCount, answerClear);
                    resistFactor = calc.getGroupingFactor(answerWho, answerHeat);
                } else {
                    groupFactor = calc.getDerateFactor(answerCount);
                }

                // The section value comes from parsing the selected label text.
                sectionNum = Double.parseDouble(((String) sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition())));
                double newX = mathUtil.a(wireTemp, answerMaterial);

                tempFactor = calc.getDerateValue(answerWho, answerIsol, answerTemp);

                // Phase position 0 uses the single-phase voltage-drop formula and every other
                // position uses the three-phase one, both with the same argument order.
                if (answerPhase == 0) {
                    len1 = mathUtil.singlePhaseMaxCurrent(length, loss, newX, voltage, sectionNum, cos);
                } else {
                    len1 = mathUtil.threePhaseMaxCurrent(length, loss, newX, voltage, sectionNum, cos);
                }
                // The tabulated rating for this section, times all four factors, is the upper
                // limit. For example, a drop-limited 40 A against a 32 A rating with tempFactor
                // 0.94 and groupFactor 0.8 gives 32 × 0.94 × 0.8 = 24.064 A.
                double maxLen = calc.findRatingBySection(answerMaterial, answerWho, answerIsol, sectionNum ) * tempFactor * groupFactor * clearFactor * resistFactor;
                // The result is the smaller of the voltage-drop current and the derated rating.
                if (len1 > maxLen) {
                    len1 = maxLen;
                }
                amperage = len1;

                ampText.setText(mathUtil.c(amperage, 2) + " A");
                // Power is calculated from the capped amperage, not from the voltage-drop current.
                powerText.setText(mathUtil.c(calcPowerKw(Double.valueOf(amperage), voltage, cos, answerPhase), 2) + " kW");
                // The short-circuit current is kept for the report; buildReportHtml prints it in A
                // or kA.
                shortCurrent = mathUtil.shortCircuitCurrent(voltage, sectionNum, 1, answerMaterial, length, 20.0);
                // On success the error bar is hidden and the amperage view is shown again, which
                // reverses showErrorState.
                errorBar.setVisibility(View.GONE);
                ampText.setVisibility(View.VISIBLE);
                moreButton.setEnabled(true);
            }
        }
    }

    final void fillCountSpinner(int answerWho, int answerCount, boolean edited) {
        // Who positions 7 and 8 use the D1 count list, and every other position, including 9, uses
        // the standard list. In both cases the given index is clamped to the last item, and
        // nothing happens when the adapter is empty.
        int mem = 0;
        if (edited) {
            if (countAdapter.getCount() != 0) {
                countAdapter.clear();

                if ((answerWho == 7) || (answerWho == 8)) {
                    for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdecountD1).length; i++) {
                        countAdapter.add( d().getStringArray(R.array.arr_wire_vdecountD1)[i]);
                    }
                    mem = answerCount;
                    if (mem >=  d().getStringArray(R.array.arr_wire_vdecountD1).length) {
                        mem =  d().getStringArray(R.array.arr_wire_vdecountD1).length-1;}
                } else {
                    for (int i = 0; i <  d().getStringArray(R.array.arr_wire_vdecount).length; i++) {
                        countAdapter.add( d().getStringArray(R.array.arr_wire_vdecount)[i]);
                    }
                    mem = answerCount;
                    if (mem >=  d().getStringArray(R.array.arr_wire_vdecount).length) {
                        mem =  d().getStringArray(R.array.arr_wire_vdecount).length-1;}
                }
                countSpinner.setSelection(mem);
            }
        }
    }
}
