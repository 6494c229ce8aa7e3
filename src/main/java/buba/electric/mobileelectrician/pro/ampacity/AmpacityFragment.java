/*
 * Calculator screen that takes line length, permitted voltage drop, voltage, power factor and a
 * grouping count, plus spinner choices for material, laying conditions, ambient temperature, kind
 * of current and cross-section, and shows a current and a power value. Text edits and spinner
 * selections lead to recalculate. It parses the fields and computes a current limited by voltage
 * drop. It then caps that current by a table value scaled by two correction factors, and stores
 * the factors and a short-circuit figure in fields that buildReportHtml reads later. onStart
 * restores the inputs that onPause saved when a preference checkbox is on and then recalculates,
 * while showInputError hides the result and disables moreButton until a calculation succeeds.
 */
package buba.electric.mobileelectrician.pro.ampacity;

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
 * Extends CalcKeypadFragment, which supplies layoutRes, edited and the touch and focus listeners
 * used below. The fragment is also the TextWatcher for the grouping count, length, drop and
 * voltage fields.
 */
public class AmpacityFragment extends CalcKeypadFragment 
		implements TextWatcher {

	/**
	 * Set only from the has_three_panes boolean resource in onActivityCreated. When it is false,
	 * the back button is shown and BackListener finishes the activity.
	 */
	boolean hasThreePanes = false;
	private SharedPreferences defaultPrefs;
	/**
	 * Private preferences file named by the ampsave_name string. onPause writes the last inputs
	 * here under the keys who, amb, mat, sort, sec, u, cos, drop, onp and len.
	 */
	private SharedPreferences savedPrefs;

	ElMySpinner materialSpinner = null;
    ElMySpinner whoSpinner = null;
    ElMySpinner ambientSpinner = null;
    ElMySpinner sortSpinner = null;
    ElMySpinner sectionSpinner = null;
    ElMyEdit cosEdit = null;
    ElMyEdit lengthEdit = null;
    ElMyEdit dropEdit = null;
    ElMyEdit voltageEdit = null;
    ElMyEdit onpEdit = null;
    String text = "";
    private TextView currentResult;
    private TextView powerResult;
    private WireTables cableTables;
    private NumberFormatter formulas;
    ArrayAdapter sectionAdapter;
    /**
     * Holds the formulas.shortCircuitCurrent result from the last successful recalculate. Zero
     * means it has not been calculated yet, and buildReportHtml then leaves that cell empty.
     */
    double maxCurrent;
    /**
     * Temperature in °C read from twire_preference in onStart, falling back to 20. It is passed
     * with the material position to formulas.a, and the result is used as k20 in the current
     * formula.
     */
    double wireTemp;
    /**
     * Both correction factors start at 1.0. Each successful recalculate replaces them, they scale
     * the table current, and the report prints them.
     */
    double tCorrection;
    double onpCorrection;
    private Button moreButton;
    private InputError errorBar;

    /**
     * Starts with neutral values: no short-circuit figure yet, a temperature of 20 and correction
     * factors of 1.0.
     */
    public AmpacityFragment()
    {
        sectionAdapter = null;
        maxCurrent = 0.0D;
        wireTemp = 20D;
        tCorrection = 1.0D;
        onpCorrection = 1.0D;
        cableTables = new WireTables();
        formulas = new NumberFormatter();
    }

    /**
     * Switches the screen to its error state. The current value is hidden, the error bar is shown
     * and validateAll marks the fields, the power text is cleared, and moreButton stays disabled
     * until the next successful recalculate enables it.
     */
    final void showInputError()
    {
    	currentResult.setVisibility(View.INVISIBLE);
    	errorBar.setVisibility(View.VISIBLE);
        validateAll(errorBar);
        powerResult.setText("");
        moreButton.setEnabled(false);
    }

    /**
     * Builds a standalone HTML page from the displayed result texts, the field texts, the spinner
     * labels, the stored correction factors and maxCurrent. Nothing is recomputed, so the page
     * reflects the last recalculate.
     */
    final String buildReportHtml()
    {
        // When onpEdit is disabled, the grouping count is reported as "3", the same value
        // recalculate uses as kon in that state.
        String kon = "3";
        if(onpEdit.isEnabled())
            kon = onpEdit.getText().toString();
        String u = (new StringBuilder(String.valueOf(voltageEdit.getText().toString()))).append(String.valueOf(" V")).toString();
        String drop = (new StringBuilder(String.valueOf(dropEdit.getText().toString()))).append(String.valueOf(" %")).toString();
        String lcos = cosEdit.getText().toString();
        String mat;
        // Material position 0 reads coopr_preference (default "17.5") and any other position reads
        // alumr_preference (default "27.1").
        if(materialSpinner.getSelectedItemPosition() == 0)
            mat = (new StringBuilder(String.valueOf(defaultPrefs.getString("coopr_preference", "17.5")))).append(" \u03A9/\u043am").toString();
        else
            mat = (new StringBuilder(String.valueOf(defaultPrefs.getString("alumr_preference", "27.1")))).append(" \u03A9/\u043am").toString();
        String cable_r = "";
        // An empty cable_r_preference is shown as 0, and a missing key also gives the default "0".
        if("".equals(defaultPrefs.getString("cable_r_preference", "0")))
            cable_r = (new StringBuilder("0")).append(" \u03A9/\u043a\u043c").toString();
        else
            cable_r = (new StringBuilder(String.valueOf(defaultPrefs.getString("cable_r_preference", "0")))).append(" \u03A9/\u043am").toString();
        String sMinKz = "";
        // The short-circuit cell stays empty until maxCurrent is nonzero.
        if(maxCurrent != 0.0D)
        {
            String unit1;
            double shownCurrent = maxCurrent;
            // Values of 1000 and above are shown in kA: 1500 becomes "1.5 kA". A value of 999.96
            // stays in A and prints as "1000.0 A" after one-decimal rounding.
            if(shownCurrent >= 1000D)
            {
                shownCurrent = shownCurrent / 1000D;
                unit1 = "kA";
            } else
            {
                unit1 = "A";
            }
            sMinKz = String.format("%.1f %s", new Object[] {
                Double.valueOf(shownCurrent), unit1
            });
        }
        String temp = (new StringBuilder(String.valueOf(wireTemp))).append(" °C").toString();
        // The date and time use the current timezone and strftime-style patterns placed after
        // localized labels, so "%d/%m/%Y" gives day/month/year and "%k:%M" gives hour:minute.
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        String datetime = time.format((new StringBuilder(String.valueOf(getResources().getString(R.string.date_output)))).append("  %d/%m/%Y<br />").append(getResources().getString(R.string.time_output)).append("  %k:%M").toString());
        // The first table lists the displayed current, power and short-circuit current. The second
        // lists section, length, material, kind of current, conditions, grouping count and its
        // factor, ambient temperature and its factor, power factor, voltage, drop, the cable_r
        // value, the material value and wireTemp.
        String att = "<!doctype html> <html class='no-js' lang='ru'><head> <meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><meta name='author' content=''><style type='text/css'>body {font-size:16px;}</style></head><body><div class='content'><p align='center'><b>" + getResources().getString(R.string.maxamp_name) + " (ПУЭ)</b></p><p>" + datetime + "</p><table border='1' width=100%><tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" + getResources().getString(R.string.res_calc_label) + "</b></th></tr><tr>" + "<td>" + getResources().getString(R.string.amp_output_amp) + "</td><td align='center'>" + currentResult.getText().toString() + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.amp_output_p) + "</td><td align='center'>" + powerResult.getText().toString() + "</td></tr><tr style='background-color:#EEDFCC'><td>" + getResources().getString(R.string.res_minKz) + "</td><td align='center'>" + sMinKz + "</td></table><p></p><table border='1' width=100%>" + "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>" + getResources().getString(R.string.res_data_label) + "</b></th></tr><tr><td>" + getResources().getString(R.string.section_label) + "</td><td align='center'>" + sectionSpinner.getSelectedItem().toString() + " mm²</td></tr><tr>" + "<td>" + getResources().getString(R.string.lenamp_label) + "</td><td align='center'>" + lengthEdit.getText().toString() + " m</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_mat) + "</td><td align='center'>" + materialSpinner.getSelectedItem().toString() + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_sort) + "</td><td align='center'>" + sortSpinner.getSelectedItem().toString() + "</td></tr><tr><td align='center' colspan = 2 >" + whoSpinner.getSelectedItem().toString() + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_onp) + "</td><td align='center'>" + kon + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.onp_correction_res) + "</td><td align='center'>" + onpCorrection + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_t) + "</td><td align='center'>" + ambientSpinner.getSelectedItem().toString() + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.t_correction_res) + "</td><td align='center'>" + tCorrection + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_cos) + "</td><td align='center'>" + lcos + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_u) + "</td><td align='center'>" + u + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_loss) + "</td><td align='center'>" + drop + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_xCable) + "</td><td align='center'>" + cable_r + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_rCable) + "</td><td align='center'>" + mat + "</td></tr><tr>" + "<td>" + getResources().getString(R.string.res_tCurr) + "</td><td align='center'>" + temp + "</td></tr></table></div></body></html>";
        return att;
    }

    /**
     * Sort position 0 uses formulas.c and every other position uses formulas.a. Both take the
     * current, power factor, 1.0 and voltage, and the caller labels the result kW.
     */
    private double calcPowerKw(Double current, double u, double cos, int sort)
    {
        double power = 0.0D;
        switch(sort)
        {
        default:
            power = formulas.a(current.doubleValue(), cos, 1.0D, u);
            break;

        case 0:
            power = formulas.c(current.doubleValue(), cos, 1.0D, u);
            break;
        }
        return power;
    }

    /**
     * Refills the section spinner with the values from cableTables.b(who, mat), each passed
     * through formulas.c with 1. It then reselects the entry equal to the previous selection. When
     * checkOld is false, nothing happens.
     */
    void populateSections(int who, int mat, boolean checkOld)
    {
        if(checkOld)
        {
            // The old selection is parsed from the adapter text before the list is cleared,
            // because afterwards that text is gone.
            double oldSection = Double.parseDouble((String)sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()));
            double sections[] = cableTables.b(who, mat);
            // If no new entry equals the old value, or the adapter was empty and not refilled,
            // position 0 is selected.
            int oldContainsPos = 0;
            if(sectionAdapter.getCount() != 0)
            {
                sectionAdapter.clear();
                for(int i = 0; i < sections.length; i++)
                {
                    // Exact double comparison between the table value and the parsed old value;
                    // when several entries are equal, the last one wins.
                    if(sections[i] == oldSection)
                        oldContainsPos = i;
                    sectionAdapter.add(formulas.c(sections[i], 1));
                }

            }
            sectionSpinner.setSelection(oldContainsPos);
        }
    }

    /**
     * Does nothing when checkFields is false. Listeners pass edited, and onStart passes true, so
     * the calculation runs from onStart even before any user edit.
     */
    void recalculate(boolean checkFields)
    {
        if(checkFields)
        {
            double u = 0.0D;
            double cos = 0.0D;
            double dU = 0.0D;
            double ln = 0.0D;
            // kon stays 3 while onpEdit is disabled; only an enabled field is parsed.
            double kon = 3D;
            // Any parse failure, for example empty text or a lone ".", shows the error state. The
            // previous correction factors and maxCurrent are left unchanged.
            try
            {
                u = Double.parseDouble(voltageEdit.getText().toString());
                cos = Double.parseDouble(cosEdit.getText().toString());
                dU = Double.parseDouble(dropEdit.getText().toString());
                ln = Double.parseDouble(lengthEdit.getText().toString());
                if(onpEdit.isEnabled())
                    kon = Double.parseDouble(onpEdit.getText().toString());
            }
            catch(Exception exception)
            {
                showInputError();
                return;
            }
            // A zero voltage, power factor, drop or length is rejected; kon is not checked here.
            if(u == 0.0D || cos == 0.0D || dU == 0.0D || ln == 0.0D)
            {
                showInputError();
                return;
            } else
            {
                int matPos = materialSpinner.getSelectedItemPosition();
                int sortPos = sortSpinner.getSelectedItemPosition();
                int tpos = ambientSpinner.getSelectedItemPosition();
                int whopos = whoSpinner.getSelectedItemPosition();
                // The current cross-section is parsed back from the text of the selected spinner
                // item.
                double currentSection = Double.parseDouble((String)sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()));
                // The temperature factor depends on the conditions and ambient positions, and the
                // grouping factor on kon. Both are kept in fields for the report.
                tCorrection = cableTables.a(whopos, tpos);
                double k20 = formulas.a(wireTemp, matPos);
                onpCorrection = cableTables.b(kon);
                double current = 0.0D;
                // Sort position 0 uses singlePhaseMaxCurrent and all other positions use
                // threePhaseMaxCurrent, with the same argument order.
                switch(sortPos)
                {
                default:
                    current = formulas.threePhaseMaxCurrent(ln, dU, k20, u, currentSection, cos);
                    break;

                case 0:
                    current = formulas.singlePhaseMaxCurrent(ln, dU, k20, u, currentSection, cos);
                    break;
                }
                // The table value for conditions, material and section is scaled by both factors
                // and caps the computed current. For example, a computed 40 with table value 30,
                // onpCorrection 0.9 and tCorrection 1.0 gives a cap of 27, so 27 A is shown.
                double check_current = cableTables.a(whopos, matPos, currentSection) * onpCorrection * tCorrection;
                if(current > check_current)
                    current = check_current;
                currentResult.setText((new StringBuilder(String.valueOf(formulas.c(current, 2)))).append(String.valueOf(" A")).toString());
                // Power is derived from the capped current, not the voltage-drop current.
                powerResult.setText((new StringBuilder(String.valueOf(formulas.c(calcPowerKw(Double.valueOf(current), u, cos, sortPos), 2)))).append(String.valueOf(" kW")).toString());
                // The arguments 1.0 and 20 are fixed here, and the result is read only by
                // buildReportHtml.
                maxCurrent = formulas.shortCircuitCurrent(u, currentSection, 1.0D, matPos, ln, 20D);
                // The result becomes visible and moreButton is enabled only on this path.
                errorBar.setVisibility(View.GONE);
                currentResult.setVisibility(View.VISIBLE);
                moreButton.setEnabled(true);
                return;
            }
        } else
        {
            return;
        }
    }

    /**
     * Required by TextWatcher but left empty; the work happens in onTextChanged.
     */
    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Sets layoutRes for the superclass and opens both preference stores. The platform runs
     * onCreate before onActivityCreated and onStart, which read these stores.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        layoutRes = R.layout.pue_max_ampacity;
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        savedPrefs  = getActivity().getSharedPreferences(getString(R.string.ampsave_name), Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        int i;
        List sectionArr;
        // hasThreePanes is only ever set to true here, never reset.
        if(getResources().getBoolean(R.bool.has_three_panes))
            hasThreePanes = true;

        // back button
        Button button = (Button) getView().findViewById(R.id.button_back);
        // The back button is made visible only in the single-pane layout.
        if(!hasThreePanes)
        	button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new BackListener(this));
        
        // clear button
        button = (Button)getView().findViewById(R.id.button_clear);
        button.setOnClickListener(new ClearListener(this));
        moreButton = (Button)getView().findViewById(R.id.button_more);
        // moreButton starts disabled, and only a successful recalculate enables it.
        moreButton.setEnabled(false);
        moreButton.setOnClickListener(new CalcOpenClickListener(this));
        
        // error label
        errorBar = (InputError)getView().findViewById(R.id.errBar);
        
        // power coef edit
        cosEdit = (ElMyEdit)getView().findViewById(R.id.et_amp_cos);
        // TYPE_NULL keeps the system keyboard from opening for this field; input arrives through
        // the superclass touch and focus listeners attached next.
        cosEdit.setInputType(InputType.TYPE_NULL);
        cosEdit.setOnTouchListener(focusTouchListener);
        cosEdit.setOnFocusChangeListener(focusChangeListener);
        
        // voltage edit
        voltageEdit = (ElMyEdit)getView().findViewById(R.id.et_amp_u);
        voltageEdit.setInputType(InputType.TYPE_NULL);
        voltageEdit.setOnTouchListener(focusTouchListener);
        voltageEdit.setOnFocusChangeListener(focusChangeListener);
        
        // count edit
        onpEdit = (ElMyEdit)getView().findViewById(R.id.et_amp_count);
        onpEdit.setInputType(InputType.TYPE_NULL);
        onpEdit.setOnTouchListener(focusTouchListener);
        onpEdit.setOnFocusChangeListener(focusChangeListener);
        // The grouping count, length, drop and voltage fields report changes to this fragment's
        // onTextChanged, while the power factor field uses PowerFactorWatcher.
        onpEdit.addTextChangedListener(this);
        
        // length of line edit
        lengthEdit = (ElMyEdit)getView().findViewById(R.id.et_amp_len);
        lengthEdit.setInputType(InputType.TYPE_NULL);
        lengthEdit.setOnTouchListener(focusTouchListener);
        lengthEdit.setOnFocusChangeListener(focusChangeListener);
        lengthEdit.addTextChangedListener(this);

        // voltage drop edit
        dropEdit = (ElMyEdit)getView().findViewById(R.id.et_amp_drop);
        dropEdit.setInputType(InputType.TYPE_NULL);
        dropEdit.setOnTouchListener(focusTouchListener);
        dropEdit.setOnFocusChangeListener(focusChangeListener);
        dropEdit.addTextChangedListener(this);

        // current and power textview
        currentResult = (TextView)getView().findViewById(R.id.tv_amp_maxi);
        powerResult = (TextView)getView().findViewById(R.id.tv_amp_maxp);
        // The material spinner view is bound here, and its adapter is set below with the material
        // names.
        materialSpinner = (ElMySpinner)getView().findViewById(R.id.spin_amp_mat);
        
        // temperature spinner
        ambientSpinner = (ElMySpinner)getView().findViewById(R.id.spin_amp_t);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(),
        		getResources().getStringArray(R.array.section_temperature));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ambientSpinner.setAdapter(spinnerAdapter);  
        ambientSpinner.setOnTouchListener(editTouchListener);
        ambientSpinner.setOnItemSelectedListener(new RefreshOnSelectListener(this));
        
        // material spinner
        SpinnerAdapter spinnerAdapter2 = new SpinnerAdapter(getActivity(),
        		getResources().getStringArray(R.array.wire_select_mat));
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        materialSpinner.setAdapter(spinnerAdapter2);
        materialSpinner.setOnTouchListener(editTouchListener);
        materialSpinner.setOnItemSelectedListener(new SpinnerRefreshListener(this));
        
        // conditions spinner
        whoSpinner = (ElMySpinner)getView().findViewById(R.id.spampWho);
        SpinnerAdapter spinnerAdapter3 = new SpinnerAdapter(getActivity(),
        		getResources().getStringArray(R.array.arr_wire_who));
        spinnerAdapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        whoSpinner.setAdapter(spinnerAdapter3);
        whoSpinner.setOnTouchListener(editTouchListener);
        whoSpinner.setOnItemSelectedListener(new EnableFieldOnSelectListener(this));
        
        // current sort spinner
        sortSpinner = (ElMySpinner)getView().findViewById(R.id.spin_amp_sort_of_current);
        SpinnerAdapter spinnerAdapter4 = new SpinnerAdapter(getActivity(),
        		getResources().getStringArray(R.array.short_sort_of_current));
        spinnerAdapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sortSpinner.setAdapter(spinnerAdapter4);  
        sortSpinner.setOnTouchListener(editTouchListener);
        sortSpinner.setOnItemSelectedListener(new ToggleFieldOnSelectListener(this));
        
        // wire section spinner
        sectionSpinner = (ElMySpinner)getView().findViewById(R.id.spin_amp_s);
        sectionArr = new ArrayList();
        // The first section list comes from the cableTables.a array, each entry passed through
        // formulas.c with 1. populateSections later replaces it with cableTables.b(who, mat).
        for(i = 0; i < cableTables.a.length; i++)
            sectionArr.add(formulas.c(cableTables.a[i], 1));
        
        sectionAdapter = new SpinnerAdapter(getActivity(), sectionArr);
        sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        
        sectionSpinner.setAdapter(sectionAdapter);  
        sectionSpinner.setOnTouchListener(editTouchListener);
        sectionSpinner.setOnItemSelectedListener(new RecalcOnSelectListener(this));

        // text change listeners
        cosEdit.addTextChangedListener(new PowerFactorWatcher(this));
        
        voltageEdit.addTextChangedListener(this);

        // The four decimal fields get NumericInputFilter, and the grouping count gets
        // DigitsInputFilter.
        dropEdit.setFilters(new InputFilter[] {
            new NumericInputFilter()
        });
        
        voltageEdit.setFilters(new InputFilter[] {
                new NumericInputFilter()
            });
        
        lengthEdit.setFilters(new InputFilter[] {
                new NumericInputFilter()
            });
        
        cosEdit.setFilters(new InputFilter[] {
                new NumericInputFilter()
            });
        
        onpEdit.setFilters(new InputFilter[] {
                new DigitsInputFilter()
            });
            
        // When checkbox_vsd_preference is off, the grouping count is locked to "3". The same
        // checkbox also decides whether onStart restores saved inputs.
        i = defaultPrefs.getBoolean("checkbox_vsd_preference", false) ? 1 : 0;
        if(i == 0)
        {
            onpEdit.setFocusable(false);
            onpEdit.setEnabled(false);
            onpEdit.setFocusableInTouchMode(false);
            onpEdit.setText("3");
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            // A malformed preference falls back to 20 instead of failing the start.
            wireTemp = Double.parseDouble(defaultPrefs.getString("twire_preference", "20"));
        }
        catch(Exception exception)
        {
            wireTemp = 20D;
        }
        formulas = new NumberFormatter();
        // Saved inputs are restored only when checkbox_vsd_preference is on; otherwise the fields
        // keep their current text.
        if(defaultPrefs.getBoolean("checkbox_vsd_preference", false))
        {
            whoSpinner.setSelection(savedPrefs.getInt("who", 0));
            materialSpinner.setSelection(savedPrefs.getInt("mat", 0));
            // Order matters. The conditions and material selections are set first, then the
            // section list is rebuilt for the saved pair, and only then is the saved section index
            // applied to that rebuilt list.
            populateSections(savedPrefs.getInt("who", 0), savedPrefs.getInt("mat", 0), true);
            sortSpinner.setSelection(savedPrefs.getInt("sort", 0));
            sectionSpinner.setSelection(savedPrefs.getInt("sec", 0));
            ambientSpinner.setSelection(savedPrefs.getInt("amb", 0));
            cosEdit.setText(savedPrefs.getString("cos", ""));
            dropEdit.setText(savedPrefs.getString("drop", ""));
            voltageEdit.setText(savedPrefs.getString("u", ""));
            // A missing onp key restores "1" here, while the clear button and the disabled state
            // use "3".
            onpEdit.setText(savedPrefs.getString("onp", "1"));
            lengthEdit.setText(savedPrefs.getString("len", ""));
        }
        lengthEdit.requestFocus();
        // Runs with true whatever the value of edited, so restored inputs immediately show either
        // a result or the error state.
        recalculate(true);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Clearing edited means text changes after this call reach recalculate(false), which does
        // nothing, until edited is set again.
        edited = false;
        // Saves spinner positions and field texts under the keys onStart reads; commit writes them
        // before returning.
        SharedPreferences.Editor editor = savedPrefs.edit();
        editor.putInt("who", whoSpinner.getSelectedItemPosition());
        editor.putInt("amb", ambientSpinner.getSelectedItemPosition());
        editor.putInt("mat", materialSpinner.getSelectedItemPosition());
        editor.putInt("sort", sortSpinner.getSelectedItemPosition());
        editor.putInt("sec", sectionSpinner.getSelectedItemPosition());
        editor.putString("u", voltageEdit.getText().toString());
        editor.putString("cos", cosEdit.getText().toString());
        editor.putString("drop", dropEdit.getText().toString());
        editor.putString("onp", onpEdit.getText().toString());
        editor.putString("len", lengthEdit.getText().toString());
        editor.commit();
    }

    /**
     * Called for the watched fields with the field's full text. An empty text or a lone "." goes
     * straight to the error state; any other text recalculates only while edited is set.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if("".equals(charsequence.toString()) || ".".equals(charsequence.toString()))
        {
            showInputError();
        } else
        {
            recalculate(edited);
        }
    }
}
