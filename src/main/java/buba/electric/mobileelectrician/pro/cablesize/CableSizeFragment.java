/*
 * Sizes a cable run from entered current or power, voltage, power factor, length, permitted drop
 * and bundle count, and shows the chosen conductor plus an HTML report. Text watchers, spinner
 * listeners and the two mode radios all lead into calculate, which parses and checks every field,
 * runs computeCable against WireTables data and NumberFormatter formulas, and then calls
 * showResults or showError. computeCable and calculate leave results, tempCorrection and
 * onpCorrection in fields, and buildReport reads them afterwards. The lifecycle order matters:
 * onCreate opens both preference stores, onActivityCreated binds the views, onStart reloads
 * settings and saved input, and onPause writes that input back under the same keys.
 */
package buba.electric.mobileelectrician.pro.cablesize;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the TextWatcher for the length, drop and bundle-count fields, and gets its keypad
 * handling and the edited flag from CalcKeypadFragment.
 */
public class CableSizeFragment extends CalcKeypadFragment implements TextWatcher {

    /**
     * Taken from the has_three_panes resource; the back button is made visible only when this is
     * false.
     */
    boolean hasThreePanes = false;

    private NumberFormatter cableMath = new NumberFormatter();
    /**
     * Supplies the current tables, correction tables, section selection and conductor names that
     * computeCable and showResults rely on.
     */
    private WireTables wireTables = new WireTables.Csa();

    /**
     * settings is the app's default preference store, used for options such as resistivity and
     * ambient temperature; savedState is a private file that holds only the last entered input.
     */
    private SharedPreferences settings, savedState;

    /**
     * Kept as a field so fillTempList can clear and refill the temperature list when a different
     * list is needed.
     */
    private ArrayAdapter<String> tempAdapter = null;
    ElMySpinner whoSpinner = null;
    ElMySpinner insulationSpinner = null;
    ElMySpinner materialSpinner = null;
    ElMySpinner tempSpinner = null;
    ElMySpinner phaseSpinner = null;

    RadioButton currentRadio;
    RadioButton powerRadio;

    ElMyEdit currentEdit = null;
    ElMyEdit powerEdit = null;
    ElMyEdit cosEdit = null;
    ElMyEdit lengthEdit = null;
    ElMyEdit voltageEdit = null;
    ElMyEdit dropEdit = null;
    ElMyEdit onpEdit = null;

    /**
     * The two flags are always set as a pair by the radio listeners, the reset branch and onStart,
     * so exactly one input mode is active.
     */
    boolean currentMode = true;
    boolean powerMode = false;

    String lastText = "";

    //параллельная прокладка (из настроек)
    private boolean parallelLaying = false;
    /**
     * After a successful calculate this holds the eleven values computeCable returns; after a
     * failure it holds an empty array or {-1.0}.
     */
    double[] results = null;
    private Button moreButton;

    /**
     * Read from twire_preference in onStart; it feeds cableMath.resistivity and is printed in the
     * report.
     */
    double ambientTemp = 20.0;
    /**
     * коэффициент коррекции для температуры
     */
    double tempCorrection = 1.0;

    /**
     * коэффициент коррекции для числа проводников в пучке
     */
    double onpCorrection = 1.0;

    private ImageView infoImage;

    private TextView resultText;
    private InputError errorBar;

    /**
     * получаем файлы настроек
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.csa_section;
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each key read in onStart from this file is written by onPause, so any renamed key has to
        // be changed in both places.
        savedState = getActivity().getSharedPreferences(getString(R.string.csas_save_name), Context.MODE_PRIVATE);
    }

    /**
     * когда фрагмент создан привязываемся к его виду
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tablet layouts already have their own navigation, so the back button stays in its XML
        // default state there.
        if (this.getResources().getBoolean(R.bool.has_three_panes))
            hasThreePanes = true;
        Button cancelButton = (Button) getView().findViewById(R.id.button_back);
        if (!hasThreePanes)
            cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new CloseClickListener(this));
        Button clearButton = (Button) getView().findViewById(R.id.button_clear);
        clearButton.setOnClickListener(new ResetClickListener(this));
        infoImage = (ImageView) getView().findViewById(R.id.csa_info1);
        infoImage.setOnClickListener(new HelpClickListener(this));
        moreButton = (Button) getView().findViewById(R.id.button_more);
        // Stays disabled until calculate succeeds; showError disables it again, so the report
        // action is never available while results is stale.
        moreButton.setEnabled(false);
        moreButton.setOnClickListener(new CalcClickListener(this));

        errorBar = (InputError) getView().findViewById(R.id.errBar);
        resultText = (TextView) getView().findViewById(R.id.csares_sec);

        //поля ввода
        cosEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_cos);
        lengthEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_len);
        currentEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_i);
        powerEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_p);
        voltageEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_u);
        dropEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_drop);
        onpEdit = (ElMyEdit) getView().findViewById(R.id.csa_et_onp);

        //ввод только через собственную клавиатуру
        cosEdit.setInputType(InputType.TYPE_NULL);
        cosEdit.setOnTouchListener(focusTouchListener);
        cosEdit.setOnFocusChangeListener(focusChangeListener);
        cosEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        lengthEdit.setInputType(InputType.TYPE_NULL);
        lengthEdit.setOnTouchListener(focusTouchListener);
        lengthEdit.setOnFocusChangeListener(focusChangeListener);
        // Of all the fields, only length, drop and bundle count go through this fragment's
        // onTextChanged; cos, power, voltage and current get their own watchers further down.
        lengthEdit.addTextChangedListener(this);
        lengthEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        currentEdit.setInputType(InputType.TYPE_NULL);
        currentEdit.setOnTouchListener(focusTouchListener);
        currentEdit.setOnFocusChangeListener(focusChangeListener);
        currentEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        powerEdit.setInputType(InputType.TYPE_NULL);
        powerEdit.setOnTouchListener(focusTouchListener);
        powerEdit.setOnFocusChangeListener(focusChangeListener);
        powerEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        voltageEdit.setInputType(InputType.TYPE_NULL);
        voltageEdit.setOnTouchListener(focusTouchListener);
        voltageEdit.setOnFocusChangeListener(focusChangeListener);
        voltageEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        dropEdit.setInputType(InputType.TYPE_NULL);
        dropEdit.setOnTouchListener(focusTouchListener);
        dropEdit.setOnFocusChangeListener(focusChangeListener);
        dropEdit.addTextChangedListener(this);
        dropEdit.setFilters(new InputFilter[]{new NumericInputFilter()});
        onpEdit.setInputType(InputType.TYPE_NULL);
        onpEdit.setOnTouchListener(focusTouchListener);
        onpEdit.setOnFocusChangeListener(focusChangeListener);
        onpEdit.addTextChangedListener(this);
        // The bundle count takes only digits through DigitsInputFilter, while the other fields
        // accept decimals through NumericInputFilter.
        onpEdit.setFilters(new InputFilter[]{new DigitsInputFilter()});

        //переключатели режимов
        currentRadio = (RadioButton) getView().findViewById(R.id.csa_rb_i);
        currentRadio.setOnTouchListener(editTouchListener);
        powerRadio = (RadioButton) getView().findViewById(R.id.csa_rb_p);
        powerRadio.setOnTouchListener(editTouchListener);

        //список материалов
        materialSpinner = (ElMySpinner) getView().findViewById(R.id.csa_sp_mat);
        ArrayAdapter<?> adapter8 =
                new SpinnerAdapter(getActivity(),
                getResources().getStringArray(R.array.wire_select_mat));
        adapter8.setDropDownViewResource(R.layout.nec_dropdown_item);
        materialSpinner.setAdapter(adapter8);
        materialSpinner.setOnTouchListener(editTouchListener);

        materialSpinner.setOnItemSelectedListener(new VoltageSpinnerListener(this));

        //выбор фазности сети - 1 или 3
        phaseSpinner = (ElMySpinner) getView().findViewById(R.id.csa_sp_phase);
        ArrayAdapter<?> phaseAdapter =
                new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.short_sort_of_current));
        phaseAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        phaseSpinner.setAdapter(phaseAdapter);
        phaseSpinner.setOnTouchListener(editTouchListener);
        phaseSpinner.setOnItemSelectedListener(new PhaseSpinnerListener(this));

        //температура
        tempSpinner = (ElMySpinner) getView().findViewById(R.id.csa_sp_temp);
        List<String> list8 = new ArrayList<>();
        // The list starts with csa_temp60, the same list fillTempList uses in its default case, so
        // a fresh screen matches insulation position 0.
        for (int i = 0; i < getResources().getStringArray(R.array.csa_temp60).length; i++) {
            list8.add(String.valueOf(getResources().getStringArray(R.array.csa_temp60)[i]));
        }
        tempAdapter = new SpinnerAdapter(getActivity(), list8);
        tempAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        tempSpinner.setAdapter(tempAdapter);
        tempSpinner.setOnTouchListener(editTouchListener);
        tempSpinner.setOnItemSelectedListener(new MethodSpinnerListener(this));

        //вид проводки
        ArrayList<String> list3 = new ArrayList<>();
        String[] temp1 = getResources().getStringArray(R.array.arr_wire_csawho);
        for (String aTemp1 : temp1) list3.add(aTemp1);
        whoSpinner = (ElMySpinner) getView().findViewById(R.id.csa_sp_who);
        ArrayAdapter<?> adapter6 = new SpinnerAdapter(getActivity(), list3);
        adapter6.setDropDownViewResource(R.layout.nec_dropdown_item);
        whoSpinner.setAdapter(adapter6);
        whoSpinner.setOnTouchListener(editTouchListener);
        whoSpinner.setOnItemSelectedListener(new WireSpinnerListener(this));

        //вид изоляции
        insulationSpinner =
                (ElMySpinner) getView().findViewById(R.id.csa_sp_type);
        List<String> list7 = new ArrayList<>();
        for (int i = 0; i < getResources().getStringArray(R.array.csa_insulation).length; i++) {
            list7.add(String.valueOf(getResources().getStringArray(R.array.csa_insulation)[i]));
        }
        ArrayAdapter<?> adapter7 = new SpinnerAdapter(getActivity(), list7);
        adapter7.setDropDownViewResource(R.layout.nec_dropdown_item);
        insulationSpinner.setAdapter(adapter7);
        insulationSpinner.setOnTouchListener(editTouchListener);
        insulationSpinner.setOnItemSelectedListener(new BreakerSpinnerListener(this));

        //переключение между вводом тока и вводом мощности
        currentRadio.setOnClickListener(new RadioButton.OnClickListener() {
            // Choosing current mode clears both value fields and locks the power field, so a value
            // left over from power mode cannot feed the next calculation.
            public void onClick(View v) {
                currentMode = true;
                powerMode = false;
                currentEdit.setFocusable(true);
                currentEdit.setFocusableInTouchMode(true);
                currentEdit.setEnabled(true);
                currentEdit.setText("");
                currentEdit.requestFocus();
                powerEdit.setFocusable(false);
                powerEdit.setFocusableInTouchMode(false);
                powerEdit.setEnabled(false);
                powerEdit.setText("");
                // Recalculates only when the inherited edited flag is set, because
                // calculate(false) returns at once.
                calculate(edited);
            }
        });
        powerRadio.setOnClickListener(new RadioButton.OnClickListener() {
            public void onClick(View v) {
                currentMode = false;
                powerMode = true;
                powerEdit.setFocusable(true);
                powerEdit.setFocusableInTouchMode(true);
                powerEdit.setEnabled(true);
                powerEdit.setText("");
                powerEdit.requestFocus();
                currentEdit.setFocusable(false);
                currentEdit.setFocusableInTouchMode(false);
                currentEdit.setEnabled(false);
                currentEdit.setText("");
                calculate(edited);
            }
        });

        //изменения для повторного расчета
        cosEdit.addTextChangedListener(new CosPhiTextWatcher2(this));
        powerEdit.addTextChangedListener(new AmpsFocusWatcher(this));
        voltageEdit.addTextChangedListener(new ResultTextWatcher(this));
        // These watchers handle the remaining inputs; each gets this fragment so it can call back
        // into it.
        currentEdit.addTextChangedListener(new ResultFocusWatcher(this));

        // Without the restore-input preference, every field and spinner goes back to its default
        // here; onStart then skips the restore branch.
        if (!settings.getBoolean("checkbox_vsd_preference", false)) {
            currentMode = true;
            powerMode = false;
            //сбрасываем в значение по умолчанию
            currentEdit.setFocusable(true);
            currentEdit.setEnabled(true);
            currentEdit.setFocusableInTouchMode(true);
            currentEdit.setText("");
            currentRadio.setChecked(true);

            powerEdit.setFocusable(false);
            powerEdit.setEnabled(false);
            powerEdit.setFocusableInTouchMode(false);
            powerEdit.setText("");
            powerRadio.setChecked(false);

            // The bundle count is locked at 3 in this state, and calculate also uses 3 whenever
            // this field is disabled.
            onpEdit.setFocusable(false);
            onpEdit.setEnabled(false);
            onpEdit.setFocusableInTouchMode(false);
            onpEdit.setText("3");

            cosEdit.setText("");
            lengthEdit.setText("");
            voltageEdit.setText("");
            dropEdit.setText("");

            whoSpinner.setSelection(0);
            insulationSpinner.setSelection(0);
            materialSpinner.setSelection(0);
            phaseSpinner.setSelection(0);
            tempSpinner.setSelection(0);
        }
    }

    /**
     * создаем настройки, восстанавливаем сохраненное значение
     */
    @Override
    public void onStart() {
        super.onStart();

        // A new formatter on every start; settings read below also take effect only when the
        // fragment starts again.
        cableMath = new NumberFormatter();

        try {
            parallelLaying = settings.getBoolean("checkbox_parallel_preference", false);
        } catch (Exception e) {
            //значение по умолчанию
            parallelLaying = false;
        }

        try {
            // A missing or non-numeric preference falls back to 20.0, for example "abc" fails
            // parseDouble and lands in the catch.
            ambientTemp = (double) (Double.parseDouble(settings.getString("twire_preference", "20")));
        } catch (Exception e) {
            //значение по умолчанию
            ambientTemp = 20.0;
        }

        //восстанавливаем данные в поля ввода

        if (settings.getBoolean("checkbox_vsd_preference", false)) {

            // This restores the state onPause stored, using the same defaults the fresh-screen
            // branch sets in onActivityCreated.
            currentMode = savedState.getBoolean("rbi", true);
            powerMode = savedState.getBoolean("rbp", false);

            whoSpinner.setSelection(savedState.getInt("who", 0));
            insulationSpinner.setSelection(savedState.getInt("type", 0));
            materialSpinner.setSelection(savedState.getInt("mat", 0));
            phaseSpinner.setSelection(savedState.getInt("sort", 0));

            // The saved insulation position picks which temperature list is loaded before the
            // saved temperature index is applied, and an index beyond the end of the shorter list
            // is clamped.
            fillTempList(savedState.getInt("type", 0), savedState.getInt("temp", 0), true);

            powerRadio.setChecked(savedState.getBoolean("rbp", false));
            powerEdit.setEnabled(savedState.getBoolean("rbp", false));
            powerEdit.setFocusable(savedState.getBoolean("rbp", false));
            powerEdit.setFocusableInTouchMode(savedState.getBoolean("rbp", false));

            currentRadio.setChecked(savedState.getBoolean("rbi", true));
            currentEdit.setEnabled(savedState.getBoolean("rbi", true));
            currentEdit.setFocusable(savedState.getBoolean("rbi", true));
            currentEdit.setFocusableInTouchMode(savedState.getBoolean("rbi", true));

            cosEdit.setText(savedState.getString("cos", ""));
            lengthEdit.setText(savedState.getString("len", ""));
            currentEdit.setText(savedState.getString("i", ""));
            powerEdit.setText(savedState.getString("p", ""));
            dropEdit.setText(savedState.getString("loss", ""));
            voltageEdit.setText(savedState.getString("u", ""));
            onpEdit.setText(savedState.getString("onp", "3"));
        }

        //фокус на поле однопроходных
        onpEdit.requestFocus();

        // Forces a calculation with the restored values whatever state the edited flag is in.
        calculate(true);
    }

    /**
     * сохраняем состояние
     */
    @Override
    public void onPause() {
        super.onPause();

        //запоминаем последние введенные данные в поля
        SharedPreferences.Editor ed = savedState.edit();
        // With the flag cleared, text restored later in onStart reaches calculate(false) and does
        // nothing, so the explicit calculate(true) in onStart gives the first result.
        edited = false;
        ed.putBoolean("rbi", currentRadio.isChecked());
        ed.putBoolean("rbp", powerRadio.isChecked());

        ed.putInt("mat", materialSpinner.getSelectedItemPosition());
        ed.putInt("sort", phaseSpinner.getSelectedItemPosition());
        ed.putInt("temp", tempSpinner.getSelectedItemPosition());
        ed.putInt("who", whoSpinner.getSelectedItemPosition());
        ed.putInt("type", insulationSpinner.getSelectedItemPosition());

        ed.putString("i", currentEdit.getText().toString());
        ed.putString("p", powerEdit.getText().toString());
        ed.putString("u", voltageEdit.getText().toString());
        ed.putString("cos", cosEdit.getText().toString());
        ed.putString("len", lengthEdit.getText().toString());
        ed.putString("loss", dropEdit.getText().toString());
        ed.putString("onp", onpEdit.getText().toString());

        // commit writes synchronously, so the values are stored before the fragment stops.
        ed.commit();
    }

    /**
     * мощность по введенному току
     */
    final double currentToPower() {
        // Returns 0 when any of current, voltage or cos fails to parse, and also when current or
        // voltage is not positive.
        double result = 0;
        double I = 0, cosph = 0, U = 0;

        try {
            I = Double.parseDouble(currentEdit.getText().toString());
            U = Double.parseDouble(voltageEdit.getText().toString());
            cosph = Double.parseDouble(cosEdit.getText().toString());
        } catch (Exception e) {
            return result;
        }

        if (!(I <= 0) && !(U <= 0)) {
            //присваиваем результат
            if (cosph != 0.0) {
                // Phase spinner position 0 takes the single-phase formula and every other position
                // the three-phase one; cos is passed together with a fixed 1.0.
                switch (phaseSpinner.getSelectedItemPosition()) {
                    case 0:
                        result = cableMath.singlePhasePower(I, cosph, 1.0, U);
                        break;
                    default:
                        result = cableMath.threePhasePower(I, cosph, 1.0, U);
                }
            } else
                //нет косинуса нет и мощности
                showError(0);
        }

        return result;
    }

    /**
     * Mirrors currentToPower, but the first value is parsed from num instead of the current field
     * and the result comes from the current formulas.
     */
    double currentFromPower(String num) {
        double result = 0;
        double I = 0, cosph = 0, U = 0;

        try {
            I = Double.parseDouble(num);
            U = Double.parseDouble(voltageEdit.getText().toString());
            cosph = Double.parseDouble(cosEdit.getText().toString());
        } catch (Exception e) {
            return result;
        }

        if (!(I <= 0) && !(U <= 0)) {
            //присваиваем результат
            if (cosph != 0.0) {
                switch (phaseSpinner.getSelectedItemPosition()) {
                    case 0:
                        result = cableMath.singlePhaseCurrent(I, cosph, 1.0, U);
                        break;
                    default:
                        result = cableMath.threePhaseCurrent(I, cosph, 1.0, U);
                }
            } else
                //нет косинуса нет и мощности
                showError(0);
        }

        return result;
    }

    final String buildReport() {

        // With more than one conductor the section is printed as count times size, for example
        // results {2.0, 35.0 ...} is read as count 2 and gives "(2 x 35.00 mm²)"; otherwise only
        // the size is printed.
        String result = results[1] > 1 ? (String.format(resultText.getText().toString())
                + "<br />" + String.format("(%.0f x %.2f mm\u00b2)", results[1], results[0]))
                : (resultText.getText().toString() + "<br />" + String.format("(%.2f mm\u00b2)", results[0]));

        // The indexes follow computeCable's array layout: 2 is the drop in percent, 3 the drop in
        // volts, 4 and 5 the two margins, then 6 through 10, so results must hold all eleven
        // values.
        String result2 = String.format("%.2f %s", ((double) results[2]), "%");
        String result2k = String.format(" %.1f %s", ((double) results[3]), "V");
        String result3 = String.format("%.1f %s", ((double) results[4]), "%");
        String result4 = String.format("%.1f %s", ((double) results[5]), "%");
        // Slot 6 is printed in metres and slot 7 in amperes, matching the rows res_maxL and
        // res_maxI below.
        String result5 = String.format("%.1f %s", ((double) results[6]), "m");
        String result6 = String.format("%.1f %s", ((double) results[7]), "A");
        String result7 = String.format("%.1f %s", ((double) results[8]), "kW");
        String result8 = String.format("%.1f %s", ((double) results[9]), "A");
        String result9 = String.format("%.1f %s", ((double) results[10]), "kW");

        // A disabled bundle field is reported as 3, the same value calculate used in that case.
        String s1 = onpEdit.isEnabled() ? onpEdit.getText().toString() : "3";
        String s2 = lengthEdit.getText().toString() + " m";
        String s3 = voltageEdit.getText().toString() + " V";
        String s4 = dropEdit.getText().toString() + " %";
        String s5 = currentEdit.getText().toString() + " A";
        String s6 = powerEdit.getText().toString() + " kW";

        // Material position 0 reads coopr_preference and every other position alumr_preference,
        // with defaults 17.5 and 27.1.
        String rCable = materialSpinner.getSelectedItemPosition() == 0 ? settings.getString("coopr_preference", "17.5")
                + " \u03a9/\u043am" : settings.getString("alumr_preference", "27.1")
                + " \u03a9/\u043am";
        // An empty cable_r_preference is printed as 0 instead of a bare unit.
        String xCable = "".equals(settings.getString("cable_r_preference", "0")) ? "0 \u03a9/\u043a\u043c"
                : settings.getString("cable_r_preference", "0") + " \u03a9/\u043a\u043c";
        String tPuesize = String.valueOf(ambientTemp) + " \u00B0C";

        // Time.format uses strftime-style codes; %k gives the hour without a leading zero.
        Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();
        String date = today.format(getResources().getString(R.string.date_output) + "  %d/%m/%Y<br />" +
                getResources().getString(R.string.time_output) + "  %k:%M");

        // Built as one string for an HTML view; the first table lists computed values and the
        // second table lists the inputs, spinner texts and both correction factors.
        return "<!doctype html> <html class=\'no-js\' lang=\'ru\'><head> <meta charset=\'utf-8\'>" +
                "<meta name=\'viewport\' content=\'width=device-width, initial-scale=1.0\'>" +
                "<meta name=\'author\' content=\'\'><style type=\'text/css\'>" +
                "body {font-size:16px;}" +
                "</style>" +
                "</head><body><div class=\'content\'>" +
                "<p align=\'center\'><b>" +
                getResources().getString(R.string.res_output_puesize) +
                " (CEC)</b></p>" +
                "<p>" +
                date +
                "</p>" +

                "<table border=\'1\' width=100%>" +
                "<tr style=\'background-color:#ABCDEF\'>" +
                "<th align=\'center\' colspan = 2 ><b>" +
                getResources().getString(R.string.res_calc_label) +
                "</b></th>" +
                "</tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.section_label) +
                "</td><td align=\'center\'>" + result +
                "</td>" +
                "</tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.drop_output) +
                "</td><td align=\'center\'>" + result2 +
                "</td></tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.drop_output_volt) +
                "</td><td align=\'center\'>" + result2k +
                "</td>" +
                "</tr>" +
                "<tr style=\'background-color:#ABCDEF\'>" +
                "<td>" + getResources().getString(R.string.res_stokI) +
                "</td><td align=\'center\'>" + result3 +
                "</td></tr>" +
                "<tr style=\'background-color:#ABCDEF\'>" +
                "<td>" + getResources().getString(R.string.res_stokS) +
                "</td><td align=\'center\'>" + result4 +
                "</td></tr>" +
                "<tr style=\'background-color:#3BCDEF\'>" +
                "<td>" + getResources().getString(R.string.res_maxL) +
                "</td><td align=\'center\'>" + result5 +
                "</td></tr>" +
                "<tr style=\'background-color:#3BCDEF\'>" +
                "<td>" + getResources().getString(R.string.res_maxI) +
                "</td><td align=\'center\'>" + result6 +
                "</td></tr>" +
                "<tr style=\'background-color:#3BCDEF\'>" +
                "<td>" + getResources().getString(R.string.res_maxP) +
                "</td><td align=\'center\'>" + result7 +
                "</td></tr>" +
                "<tr style=\'background-color:#00CD66\'>" +
                "<td>" + getResources().getString(R.string.res_maxCurrCable) +
                "</td><td align=\'center\'>" + result8 +
                "</td></tr>" +
                "<tr style=\'background-color:#00CD66\'>" +
                "<td>" + getResources().getString(R.string.res_maxPCable) +
                "</td><td align=\'center\'>" + result9 +
                "</td></tr>" +
                "</table>" +

                "<p></p>" +

                "<table border=\'1\' width=100%>" +
                "<tr style=\'background-color:#ABCDEF\'>" +
                "<th align=\'center\' colspan = 2 ><b>" +
                getResources().getString(R.string.res_data_label) +
                "</b></th>" +
                "</tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.res_mat) +
                "</td>" +
                "<td align=\'center\'>" + materialSpinner.getSelectedItem().toString() +
                "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_sort) +
                "</td><td align=\'center\'>" + phaseSpinner.getSelectedItem().toString() +
                "</td>" +
                "</tr>" +
                "<tr><td align=\'center\' colspan = 2 >" + whoSpinner.getSelectedItem().toString() +
                "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_insul_type) +
                "</td><td align=\'center\' >" + insulationSpinner.getSelectedItem().toString() +
                "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_onp) +
                "</td><td align=\'center\'>" + s1 +
                "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.onp_correction_res) +
                "</td><td align=\'center\'>" + onpCorrection +
                "</td></tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.res_t) +
                "</td><td align=\'center\'>" + tempSpinner.getSelectedItem().toString() +
                "</td></tr><tr>" +
                "<td>" + getResources().getString(R.string.t_correction_res) +
                "</td><td align=\'center\'>" + (tempCorrection) +
                "</td></tr><tr>" +
                "<td>" + getResources().getString(R.string.res_cos) +
                "</td><td align=\'center\'>" + cosEdit.getText().toString() +
                "</td>" +
                "</tr><tr>" +
                "<td>" + getResources().getString(R.string.res_l) +
                "</td><td align=\'center\'>" + s2 +
                "</td>" +
                "</tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.res_u) +
                "</td><td align=\'center\'>" + s3 +
                "</td></tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.res_loss) +
                "</td><td align=\'center\'>" + s4 +
                "</td></tr><tr>" +
                "<td>" + getResources().getString(R.string.res_I) +
                "</td><td align=\'center\'>" + s5 +
                "</td>" +
                "</tr>" +
                "<tr>" +
                "<td>" + getResources().getString(R.string.res_P) +
                "</td><td align=\'center\'>" + s6 +
                "</td></tr>" +
                "<tr><td>" + getResources().getString(R.string.res_xCable) +
                "</td><td align=\'center\'>" + xCable +
                "</td></tr><tr>" +
                "<td>" + getResources().getString(R.string.res_rCable) +
                "</td><td align=\'center\'>" + rCable +
                "</td>" +
                "</tr>" +
                "<tr><td>" + getResources().getString(R.string.res_tCurr) +
                "</td><td align=\'center\'>" + tPuesize +
                "</td></tr>" +
                "</table>" +
                "</div></body></html>";
    }

    /**
     * Refills the temperature spinner for insulation position tempMax: 1 to 5 pick the 75, 90,
     * 110, 125 and 200 lists, and any other value picks the 60 list.
     */
    void fillTempList(int tempMax, int index, boolean hasChanged) {
        // Does nothing when hasChanged is false or when the adapter is empty, so the list must
        // already be filled before the first call.
        if (hasChanged && tempAdapter.getCount() != 0) {
            tempAdapter.clear();
            switch (tempMax) {
                case 1:
                    int size = getResources().getStringArray(R.array.csa_temp75).length;
                    for (int i = 0; i < size; i++) {
                        tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp75)[i]));
                    }
                    // Keeps the selection inside the new list, for example index 7 with a 5-entry
                    // list becomes 4.
                    if (index >= size) index = size - 1;
                    break;
                case 2:
                    size = getResources().getStringArray(R.array.csa_temp90).length;
                    for (int i = 0; i < size; i++) {
                        tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp90)[i]));
                    }
                    if (index >= size) index = size - 1;
                    break;
                case 3:
                    size = getResources().getStringArray(R.array.csa_temp110).length;
                    for (int i = 0; i < size; i++) {
                        tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp110)[i]));
                    }
                    if (index >= size) index = size - 1;
                    break;
                case 4:
                    size = getResources().getStringArray(R.array.csa_temp125).length;
                    for (int i = 0; i < size; i++) {
                        tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp125)[i]));
                    }
                    if (index >= size) index = size - 1;
                    break;
                case 5:
                    size = getResources().getStringArray(R.array.csa_temp200).length;
                    for (int i = 0; i < size; i++) {
                        tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp200)[i]));
                    }
                    if (index >= size) index = size - 1;
                    break;
                default:
                    size = getResources().getStringArray(R.array.csa_temp60).length;
                    for (int i = 0; i < size; i++) {
                        tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.csa_temp60)[i]));
                    }
                    if (index >= size) index = size - 1;
            }
            // Set only after the refill, so the index refers to entries in the new list.
            tempSpinner.setSelection(index);
        }
    }

    /**
     * Writes the conductor name into resultText, putting the conductor count in front when more
     * than one conductor is used.
     */
    private void showResults(double[] temp) {
        int mat = materialSpinner.getSelectedItemPosition();
        int typeOfIns = insulationSpinner.getSelectedItemPosition();
        String ss = "";
        // temp[1] is the conductor count, for example {35.0, 2.0} gives "2 x " followed by the
        // name awgName returns for 35.0 with the current insulation and material.
        if (temp[1] > 1) {
            ss = wireTables.awgName(temp[0], typeOfIns, mat); //"AWG"
            resultText.setText((cableMath.format((double) temp[1],
                    0)) + " x " + ss);
        } else {
            //AWG
            ss = wireTables.awgName(temp[0], typeOfIns, mat);
            resultText.setText(ss);
        }

        // The info icon appears only for the listed names, three for material 0 and two for
        // material 1; any other material leaves it as it was.
        switch (mat) {
            case 0: //medb
                if (ss.equals("AWG 14") || ss.equals("AWG 12") || ss.equals("AWG 10"))
                    infoImage.setVisibility(View.VISIBLE);
                else
                    infoImage.setVisibility(View.INVISIBLE);
                break;
            case 1: //aluminium
                if (ss.equals("AWG 12") || ss.equals("AWG 10"))
                    infoImage.setVisibility(View.VISIBLE);
                else
                    infoImage.setVisibility(View.INVISIBLE);
                break;
            default:
        }
    }

    /**
     * Grows the trial value passed to selectSection until the computed drop fits within drop, then
     * derives margins, limits and conductor capacity; it returns {-1.0} when selection throws or
     * returns a zero section.
     */
    private double[] computeCable(double i, int mat, int sort, double smax, int temp, int wire, int typeOfIns,
                                  double dlina, double drop, double cosph, double onpFactor, boolean parallelLaying) {
        double[] smin;
        double iihod;
        double drop_perun, real_drop, tokI, tokS, new_dlina, imax, power, Icable, Pcable;

        //результат: сечение, число проводников, падение напряжения, запасы и предельные значения
        double[] results = new double[]{-1.0};

        // Stored in the field rather than a local, so buildReport can later print the factor that
        // was used.
        tempCorrection = wireTables.tempFactor(typeOfIns, temp);

        //начальное значение
        double pusht = cableMath.resistivity(ambientTemp, mat);
        // Both tables depend only on material, insulation and wiring method, so they are fetched
        // once, outside the loop.
        double[] currentItems = wireTables.currentTable(mat, typeOfIns);
        double[] correctItems = wireTables.correctionTable(wire, typeOfIns, mat);
        // Added to i on every pass, so the trial value rises 20, 21, 22 and so on for i = 20 until
        // the drop fits.
        double counter = 0.0;
        //увеличиваем сечение, пока падение напряжения больше допустимого
        while (true) {
            try {
                // The correction passed in is the bundle factor times the temperature factor, for
                // example 0.8 × 0.9 = 0.72.
                smin = wireTables.selectSection(currentItems, correctItems, i, onpFactor * tempCorrection, parallelLaying, i + counter);
            } catch (Exception notValid) {
                return results;
            }
            // A zero section ends the loop with {-1.0}, which calculate reports as level 1;
            // without this check the loop could keep going without end.
            if (smin[0] == 0) return results;
            // iihod is section times count, so two conductors of 35 give 70, and the drop formulas
            // use that combined value.
            iihod = smin[0] * smin[1];
            if (sort == 0) {
                drop_perun = cableMath.singlePhaseDrop(i, dlina, pusht, smax, iihod, cosph);
                new_dlina = cableMath.singlePhaseMaxCurrent(dlina, drop, pusht, smax, iihod, cosph);
            } else {
                drop_perun = cableMath.threePhaseDrop(i, dlina, pusht, smax, iihod, cosph);
                new_dlina = cableMath.threePhaseMaxCurrent(dlina, drop, pusht, smax, iihod, cosph);
            }
            // drop_perun is compared in the same units as the entered drop field, which
            // buildReport labels as percent.
            if (drop_perun <= drop) break;
            counter = 1.0 + counter;
        }
        // The margin as a percentage of i, for example new_dlina 25 with i 20 gives 25 / 0.2 - 100
        // = 25.
        tokS = (new_dlina / (i / 100.0)) - 100.0;

        //не более предельного значения для выбранного сечения
        if (new_dlina >= smin[3]) {
            // When new_dlina reaches smin[3] it is capped there, and the margin is taken from
            // smin[2] instead of the formula.
            new_dlina = smin[3];
            tokS = smin[2];
        }

        if (sort == 0) {
            imax = cableMath.singlePhaseMaxLength(i, drop, pusht, smax, iihod, cosph);
            // new_dlina goes into the same argument slot where currentToPower passes the current.
            power = cableMath.singlePhasePower(new_dlina, cosph, 1.0, smax);
        } else {
            imax = cableMath.threePhaseMaxLength(i, drop, pusht, smax, iihod, cosph);
            power = cableMath.threePhasePower(new_dlina, cosph, 1.0, smax);
        }

        // Margin as a percentage of the entered length, for example imax 60 with dlina 50 gives 60
        // / 0.5 - 100 = 20.
        tokI = (imax / (dlina / 100.0)) - 100.0;
        // Converts the percentage into the voltage's units, for example 2.5 of 230 gives 5.75,
        // which the report shows in V.
        real_drop = drop_perun / 100.0 * smax;

        // Table capacity times conductor count times bundle factor, then times the temperature
        // factor, for example 30 × 2 × 0.8 × 0.9 = 43.2.
        Icable = wireTables.allowableCurrent(currentItems, correctItems, smin[0]) * smin[1] * onpFactor;
        Icable = tempCorrection * Icable;
        Pcable = sort == 0 ? cableMath.singlePhasePower(Icable, cosph, 1.0, smax) :
                cableMath.threePhasePower(Icable, cosph, 1.0, smax);

        // This order is the layout buildReport and showResults read: section, count, drop percent,
        // drop volts, the two margins, slots 6 and 7, power, capacity, capacity power.
        results = new double[]{smin[0], smin[1], drop_perun, real_drop, tokS, tokI, imax, new_dlina, power, Icable, Pcable};

        return results;
    }

    /**
     * Runs only when lastError is true; callers pass the inherited edited flag, or true from
     * onStart.
     */
    void calculate(boolean lastError) {
        if (lastError) {
            int mat = 0;
            int sort = 0;
            int temp = 0;
            int typeOfIns = 0;
            int wire = 0;

            // Cleared first, so any early return below leaves an empty array rather than the
            // previous results.
            results = new double[]{};
            double i = 0, p = 0, smax = 0, cosph = 0, dlina = 0, drop = 0, onp = 0;
            try {
                // Both current and power must parse, whichever mode is active; an empty or "."
                // field throws and ends with showError(0).
                i = Double.parseDouble(currentEdit.getText().toString());
                p = Double.parseDouble(powerEdit.getText().toString());
                smax = Double.parseDouble(voltageEdit.getText().toString());
                cosph = Double.parseDouble(cosEdit.getText().toString());
                dlina = Double.parseDouble(lengthEdit.getText().toString());
                drop = Double.parseDouble(dropEdit.getText().toString());
                if (onpEdit.isEnabled()) {
                    onp = Double.parseDouble(onpEdit.getText().toString());
                } else onp = 3;
            } catch (Exception exceptionVar) {
                showError(0);
                return;
            }

            // A zero length counts as 1 when cos is set, for example cos 0.9 and length 0 go on
            // with length 1, so the next check fails only for a cos of zero.
            if (cosph != 0 && dlina == 0) dlina = 1;
            if (cosph == 0 || dlina == 0) {
                showError(0);
                return;
            }
            // In current mode the power field is disabled, so a non-positive power there gives the
            // message state (level 1) rather than the input-error bar.
            if (p <= 0 && !powerEdit.isEnabled()) {
                showError(1);
                return;
            }
            // The allowed drop is not checked here; only current, voltage, power and bundle count
            // have to be positive.
            if (i <= 0 || smax <= 0 || p <= 0 || onp <= 0) {
                showError(0);
                return;
            }
            mat = materialSpinner.getSelectedItemPosition();
            sort = phaseSpinner.getSelectedItemPosition();
            temp = tempSpinner.getSelectedItemPosition();
            wire = whoSpinner.getSelectedItemPosition();
            typeOfIns = insulationSpinner.getSelectedItemPosition();

            // The factor is stored in a field so the report can show it next to the bundle count.
            onpCorrection = wireTables.bundleFactor(onp);
            try {
                results = computeCable(i, mat, sort, smax, temp, wire, typeOfIns, dlina, drop, cosph, onpCorrection, parallelLaying);
            } catch (Exception globalException) {
                results = new double[]{-1.0};
                showError(0);
                return;
            }
            // computeCable marks failure with -1 in the first slot; showError(2) has no branch of
            // its own and only disables moreButton.
            if (results[0] == -1) {
                //данные надо корректировать
                showError(1);
                return;
            } else if (results[0] == -2) {
                showError(2);
                return;
            } else {
                showResults(results);
            }

            // Reached only after showResults, so the error bar hides and the report action is
            // enabled only for a valid result.
            errorBar.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
            moreButton.setEnabled(true);

        }
    }

    /**
     * Level 0 hides the result and shows the error bar checked by validateAll; level 1 shows the
     * csa_error text instead; every level disables moreButton.
     */
    void showError(int level) {
        if (level == 0) {
            resultText.setText("");
            resultText.setVisibility(View.GONE);
            errorBar.setVisibility(View.VISIBLE);
            validateAll(errorBar);
            infoImage.setVisibility(View.INVISIBLE);
        } else if (level == 1) {
            // Level 1 keeps resultText visible so it can show the message, while the input-error
            // bar stays hidden.
            resultText.setVisibility(View.VISIBLE);
            errorBar.setVisibility(View.GONE);
            infoImage.setVisibility(View.INVISIBLE);
            resultText.setText(getResources().getString(R.string.csa_error));
        }
        moreButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field or a lone "." cannot be parsed, so it goes straight to the error state
        // instead of attempting a calculation.
        if (!"".equals(s.toString()) && !".".equals(s.toString())) {
            calculate(edited);
        } else {
            showError(0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
