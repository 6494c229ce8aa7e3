/*
 * Computes a current rating in amperes from spinner choices: installation method, insulation,
 * conductor material, ambient temperature, conductor count, clearance, soil thermal choice and
 * cross-section. onCreateView builds every spinner and attaches listeners. The refresh methods
 * rebuild the insulation, temperature, count, clearance and section lists for a given
 * installation, insulation or material, carrying over or clamping the old position. updateResult
 * multiplies a base value from CableRatingTables by derating factors and shows the product. d
 * opens two preference stores, l restores saved positions in dependency order when an option is
 * on, and n writes every position back.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IecCurrentFragment extends Fragment {

    /**
     * Source of section sizes, base current tables and derating factors, all looked up by spinner
     * positions.
     */
    private CableRatingTables db = new CableRatingTables();
    /**
     * defaultPrefs holds the option that turns restoring on; savedState is this screen's own store
     * of spinner positions. Both are set in d and must exist before l or n runs.
     */
    private SharedPreferences defaultPrefs ,savedState;
    
    /**
     * Spinners start null and are only set in onCreateView, so the refresh and result methods,
     * which read their positions, must run after it.
     */
    ElMySpinner whoSpinner =null;
    ElMySpinner isolSpinner = null;
    ElMySpinner matSpinner = null;
    ElMySpinner tempSpinner = null;
    ElMySpinner countSpinner = null;
    ElMySpinner sectionSpinner = null;
    ElMySpinner clearanceSpinner = null;
    ElMySpinner thermalSpinner = null;

    TextView resultText, clearLabel, tempLabel;
    ImageView montageView;
    LinearLayout montageLayout;
    TableRow iecRow, thermalRow;
    
    /**
     * Set from the has_three_panes resource; when it stays false the back button is made visible.
     */
    boolean threePanes = false;
    
    /**
     * Adapters are kept as fields so the refresh methods can clear and refill the lists the
     * spinners show.
     */
    private ArrayAdapter sectionAdapter = null;
    private ArrayAdapter tempAdapter = null;
    private ArrayAdapter clearanceAdapter = null;
    ArrayAdapter countAdapter = null;
    ArrayAdapter isolAdapter = null;
    private NumberFormatter formatter = new NumberFormatter();

    /**
     * Passed by refreshIsolations to refreshTemps, so the temperature list is only rebuilt from
     * there while this is true; n sets it false.
     */
    boolean refreshEnabled = false;
    /**
     * Cleared by hideMontage whenever it hides the montage layout.
     */
    boolean montageVisible = false;

    /**
     * Picks an image asset path from the installation position and, for positions 5 and 6, also
     * from the insulation position; for example installation 6 with insulation 4 falls to the f31
     * image. Positions outside 0 to 9 keep the a1 default.
     */
    final String montageImagePath() {
        String path = "vde/a1.png";
        int whoSel = whoSpinner.getSelectedItemPosition();
        int isSel = isolSpinner.getSelectedItemPosition();

        switch (whoSel) {
            case 0:
                path = "vde/a1.png";
                break;
            case 1:
                path = "vde/a2.png";
                break;
            case 2:
                path = "vde/b1.png";
                break;
            case 3:
                path = "vde/b2.png";
                break;
            case 4:
                path = "vde/c.png";
                break;
            case 5:
                if (isSel == 1 || isSel == 3) {
                    path = "vde/e2.png";
                } else {
                    path = "vde/e3.png";
                }
                break;
            case 6:
                if (isSel == 1 || isSel == 3) {
                    path = "vde/f2.png";
                } else if (isSel == 0 || isSel == 2) {
                    path = "vde/f3.png";
                } else {
                    path = "vde/f31.png";
                }
                break;
            case 7:
            // Installations 7 and 8 share one image.
            case 8:
                path = "vde/d1.png";
                break;
            case 9:
                path = "vde/d2.png";
                break;
        }
        return path;
    }

    /**
     * Reloads section sizes for the material, installation and insulation, and keeps the size
     * chosen before when the new list contains it. For example, with 2.5 selected and new sizes
     * 1.5, 2.5, 4, position 1 is selected; a size missing from the new list gives position 0.
     */
    void refreshSections(int mat, int who, int isol, boolean enabled) {
        if (enabled == true) {
            double[] amps;
            int index = 0;
            amps = db.getSectionSizes(mat, who, isol);

            // The old size is read from the shown label before the list is cleared, and parsed
            // back to a number so it can be compared with the raw table values.
            double previous = Double.parseDouble((String) sectionSpinner.getAdapter().getItem(sectionSpinner.getSelectedItemPosition()));

            if (sectionAdapter.getCount() != 0) {
                sectionAdapter.clear();
                for (int i = 0; i < amps.length; i++) {
                    if (amps[i] == previous) {
                        index = i;
                    }
                    sectionAdapter.add(formatter.format(amps[i], 1));
                }
            }
            // Runs even when the adapter was empty, and then selects position 0.
            sectionSpinner.setSelection(index);
        }
    }

    /**
     * For installations 7 and 8 loads the D1 clearance list and label, for 9 the D2 ones, and
     * clamps the wanted position to the last entry: with 3 entries a wanted 5 becomes 2. Any other
     * installation leaves list and label as they are but still applies the unclamped position.
     */
    void refreshClearances(int who, int clearance, boolean enabled) {
        if (enabled == true) {

            if (clearanceAdapter.getCount() != 0) {
                switch (who) {

                    case 7:
                    case 8:
                        clearanceAdapter.clear();
                        clearLabel.setText(getResources().getString(R.string.iec_clear_labelD1));
                        int arrayLen7 = getResources().getStringArray(R.array.arr_wire_vdeclearD1).length;
                        for (int i = 0; i < arrayLen7; i++) {
                            clearanceAdapter.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdeclearD1)[i]));
                        }
                        clearance = ((clearance >= arrayLen7) ? (arrayLen7 - 1) : clearance);
                        break;

                    case 9:
                        clearanceAdapter.clear();
                        clearLabel.setText(getResources().getString(R.string.iec_clear_labelD2));
                        int arrayLen8 = getResources().getStringArray(R.array.arr_wire_vdeclearD2).length;
                        for (int i = 0; i < arrayLen8; i++) {
                            clearanceAdapter.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdeclearD2)[i]));
                        }
                        clearance = ((clearance >= arrayLen8) ? (arrayLen8 - 1) : clearance);
                        break;
                }
                // Only applied when the adapter was not empty.
                clearanceSpinner.setSelection(clearance);
            }
        }
    }

    /**
     * Swaps the insulation list between the F set for installation 6 and the usual set for all
     * others, maps the old position into the new list, selects it, and then rebuilds the
     * temperature list for that insulation. Outside installation 6, positions below 4 stay as they
     * are, so 3 stays 3.
     */
    void refreshIsolations(int who, boolean enabled) {
        if (enabled == true) {
            int isLoop;
            // Read before the list is rebuilt so the old choice can be carried over.
            int isol = isolSpinner.getSelectedItemPosition();

            if (isolAdapter.getCount() != 0) {
                isolAdapter.clear();

                if (who == 6) {
                    // For installation 6 the old position is kept unchanged.
                    isLoop = isol;
                    //clear all isolations and addAll special F isols
                    for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdeisolF).length; i++) {
                        isolAdapter.add(getResources().getStringArray(R.array.arr_wire_vdeisolF)[i]);
                    }
                } else {
                    //clear all isolations and addAll usual isols
                    for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdeisol).length; i++) {
                        isolAdapter.add(getResources().getStringArray(R.array.arr_wire_vdeisol)[i]);
                    }
                    isLoop = ((isol == 4) ? 0 : isol); //position 4 maps to 0, position 5 maps to 2
                    isLoop = ((isol == 5) ? 2 : isLoop);
                }
            } else {
                // With an empty adapter nothing is rebuilt, and the old position is applied again.
                isLoop = isol;
            }
            isolSpinner.setSelection(isLoop);
            // Temperature choices depend on insulation, so they are refreshed next; this call is
            // gated by refreshEnabled, not by enabled.
            refreshTemps(isLoop, tempSpinner.getSelectedItemPosition(), refreshEnabled);
        }
    }

    /**
     * Loads the D1 count list for installations 7 and 8 and the usual list for any other, clamping
     * the old position to the last entry: position 6 in a 4-entry list becomes 3. Selection is
     * only set when the adapter was not empty.
     */
    void refreshCounts(int who, int count, boolean enabled) {
        if (enabled == true) {
            if (countAdapter.getCount() != 0) {
                countAdapter.clear();
                switch (who) {
                    case 7:
                    case 8:
                        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdecountD1).length; i++) {
                            countAdapter.add(getResources().getStringArray(R.array.arr_wire_vdecountD1)[i]);
                        }
                        count = (count >= getResources().getStringArray(R.array.arr_wire_vdecountD1).length ? (getResources().getStringArray(R.array.arr_wire_vdecountD1).length - 1) : count);
                        break;

                    default:
                        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdecount).length; i++) {
                            countAdapter.add(getResources().getStringArray(R.array.arr_wire_vdecount)[i]);
                        }
                        count = (count >= getResources().getStringArray(R.array.arr_wire_vdecount).length ? (getResources().getStringArray(R.array.arr_wire_vdecount).length - 1) : count);
                }
                countSpinner.setSelection(count);
            }
        }
    }

    /**
     * Looks up the base current for the selected section in the table for material, installation
     * and insulation. It then applies count-based factors and an ambient temperature factor, and
     * shows the product. For example, base 24 with derate 0.8 and temperature factor 0.94 gives 24
     * × 0.8 × 0.94 = 18.048, which is passed to the formatter with precision argument 2.
     */
    void updateResult(boolean enabled) {
        if (enabled == true) {
            double initCurr, res;
            int mat = matSpinner.getSelectedItemPosition();
            int section = sectionSpinner.getSelectedItemPosition();
            int isol = isolSpinner.getSelectedItemPosition();
            int who = whoSpinner.getSelectedItemPosition();
            double[] table = db.getCurrentTable(mat, who, isol);
            // The section position indexes this table directly, so the section list shown must
            // have the same order and no more entries than the table.
            initCurr = table[section];

            int count = countSpinner.getSelectedItemPosition();
            int clear = clearanceSpinner.getSelectedItemPosition();
            int therm = thermalSpinner.getSelectedItemPosition();

            // Installations 7 to 9 use a correction value from count and clearance plus a grouping
            // factor from the soil thermal choice; all others use only a derating by conductor
            // count.
            switch (who) {
                case 7:
                case 8:
                case 9:
                    initCurr = initCurr * db.getCorrectionValue(who, count, clear) * db.getGroupingFactor(who, therm);
                    break;

                default:
                    initCurr = initCurr * db.getDerateFactor(count);
                    break;
            }

            // ambTemp indexes the chosen factor table directly, so the temperature list built by
            // refreshTemps for this insulation must not be longer than that table.
            int ambTemp = tempSpinner.getSelectedItemPosition();
            // Insulation positions 0, 1 and 4 (PVC) use one pair of temperature tables. Every other
            // insulation uses the other pair.
            switch (isol) {
                case 0:
                case 1:
                case 4:
                    // Within each insulation group, installations 7 to 9 take one table and the
                    // rest another, so four tables cover the two-by-two cases.
                    if (who == 7 || who == 8 || who == 9) {
                        res = initCurr * db.groupingTable136[ambTemp];
                    } else {
                        res = initCurr * db.groupingTable134[ambTemp];
                    }
                    break;
                default:
                    if (who == 7 || who == 8 || who == 9) {
                        res = initCurr * db.groupingTable137[ambTemp];
                    } else {
                        res = initCurr * db.groupingTable135[ambTemp];
                    }
                    break;
            }

            // Shown as the calc_i_res label, two spaces, the formatted value and the unit A.
            resultText.setText(getResources().getString(R.string.calc_i_res) + "  " + formatter.format(res, 2) + " A");
        }
    } 

    /**
     * Rebuilds the ambient temperature list: insulation positions 0, 1 and 4 use the vdetemp list,
     * all others the vdetempall list, mirroring the split in updateResult. The old position is
     * clamped to the last entry, so 9 in a 7-entry list becomes 6.
     */
    final void refreshTemps(int isolation, int ambTemp, boolean enabled) {
        int loop;
        if (enabled == true) {
            if (tempAdapter.getCount() != 0) {
                tempAdapter.clear();

                switch (isolation) {
                    case 0:
                    case 1:
                    case 4:
                        loop = ambTemp;
                        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdetemp).length; i++) {
                            tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdetemp)[i]));
                        }
                        loop = (loop >= getResources().getStringArray(R.array.arr_wire_vdetemp).length ? (getResources().getStringArray(R.array.arr_wire_vdetemp).length - 1) : loop);
                        break;
                    default:
                        loop = ambTemp;
                        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdetempall).length; i++) {
                            tempAdapter.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdetempall)[i]));
                        }
                        loop = (loop >= getResources().getStringArray(R.array.arr_wire_vdetempall).length ? (getResources().getStringArray(R.array.arr_wire_vdetempall).length - 1) : loop);
                }
                tempSpinner.setSelection(loop);
            }
        }
    }

    /**
     * Hides the montage layout if it is shown and reports whether it did; an already hidden layout
     * gives false and is left untouched.
     */
    public boolean hideMontage() {
        boolean result;
        if (montageLayout.getVisibility() == View.VISIBLE) {
            montageLayout.setVisibility(View.GONE);
            montageVisible = false;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * This one touch listener instance is shared by every spinner.
     */
    protected View.OnTouchListener spinnerTouchListener = new TouchFlagListener(this);

    /**
     * Inflates the layout, wires the buttons and montage image to their listeners, and gives each
     * spinner its adapter, dropdown layout, the shared touch listener and its own selection
     * listener. Insulation, temperature, count, clearance and section spinners get
     * ArrayList-backed adapters, and these are the ones the refresh methods clear and refill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iec_current, parent, false);

        if (getResources().getBoolean(R.bool.has_three_panes)) threePanes = true;

        Button backButton = (Button) view.findViewById(R.id.button_back);
        // On three-pane layouts the back button keeps the visibility set in the layout file.
        if (!threePanes) backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new PanelExitClickListener(this));

        //button for cleaning user panel settings
        Button resetButton = (Button) view.findViewById(R.id.button_clear);
        resetButton.setOnClickListener(new ResetPanelListener(this));        
        
        montageView = (ImageView) view.findViewById(R.id.montageView);
        montageView.setOnClickListener(new CloseHintListener(this));
        
        ImageButton showMontageButton = (ImageButton) view.findViewById(R.id.bt_iec_montage);
        showMontageButton.setOnClickListener(new ToggleHintImageListener(this));

        ImageButton helpButton = (ImageButton) view.findViewById(R.id.vde_curr_info);
        helpButton.setOnClickListener(new HelpListener(this));
        
        montageLayout = (LinearLayout) view.findViewById(R.id.montageLayout);
        resultText = (TextView) view.findViewById(R.id.tv_currvde_res);
        clearLabel = (TextView) view.findViewById(R.id.iec_clear_label);
        tempLabel = (TextView) view.findViewById(R.id.tv_temp_curr_iec);

        iecRow = (TableRow) view.findViewById(R.id.tr_cur_iec);
        thermalRow = (TableRow) view.findViewById(R.id.tr_cur_therm);

        //Installation
        whoSpinner = (ElMySpinner) view.findViewById(R.id.spWho_vde);
        ArrayAdapter<String> whoListAdapter;
        whoListAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.arr_wire_vdewho));
        whoListAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        whoSpinner.setAdapter(whoListAdapter);
        whoSpinner.setOnTouchListener(spinnerTouchListener);
        whoSpinner.setOnItemSelectedListener(new AmbientChangeListener(this));

        //Isolation
        isolSpinner = (ElMySpinner) view.findViewById(R.id.spIsol_vde);
        List<String> isolArrayList = new ArrayList<String>();
        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdeisol).length; i++) {
            isolArrayList.add(getResources().getStringArray(R.array.arr_wire_vdeisol)[i]);
        }
        isolAdapter = new SpinnerAdapter(getActivity(), isolArrayList);
        isolAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        isolSpinner.setAdapter(isolAdapter);
        isolSpinner.setOnTouchListener(spinnerTouchListener);
        isolSpinner.setOnItemSelectedListener(new ConductorSelectListener(this));

        //Conductor Material
        matSpinner = (ElMySpinner) view.findViewById(R.id.spMat_vde);
        ArrayAdapter<String> matListAdapter;
        matListAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.wire_select_mat));
        matListAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        matSpinner.setAdapter(matListAdapter);
        matSpinner.setOnTouchListener(spinnerTouchListener);
        matSpinner.setOnItemSelectedListener(new ProtectionSelectListener(this));

        //Thermal impedance of soil
        thermalSpinner = (ElMySpinner) view.findViewById(R.id.sp_thermal_iec);
        ArrayAdapter<String> thermListAdapter;
        thermListAdapter = new SpinnerAdapter(getActivity(), getResources().getStringArray(R.array.arr_wire_vdetherm));
        thermListAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        thermalSpinner.setAdapter(thermListAdapter);
        thermalSpinner.setOnTouchListener(spinnerTouchListener);
        thermalSpinner.setOnItemSelectedListener(new SettingsRefreshListener(this));

        //Temperature
        tempSpinner = (ElMySpinner) view.findViewById(R.id.spTemp_vde);
        List<String> tempArrayList = new ArrayList<String>();
        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdetemp).length; i++) {
            tempArrayList.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdetemp)[i]));
        }
        tempAdapter = new SpinnerAdapter(getActivity(), tempArrayList);
        tempAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        tempSpinner.setAdapter(tempAdapter);
        tempSpinner.setOnTouchListener(spinnerTouchListener);
        tempSpinner.setOnItemSelectedListener(new PhaseRefreshListener(this));

        //Number of Conductors
        countSpinner = (ElMySpinner) view.findViewById(R.id.spCount_vde);
        List<String> countArrayList = new ArrayList<String>();
        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdecount).length; i++) {
            countArrayList.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdecount)[i]));
        }
        countAdapter = new SpinnerAdapter(getActivity(), countArrayList);
        countAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        countSpinner.setAdapter(countAdapter);
        countSpinner.setOnTouchListener(spinnerTouchListener);
        countSpinner.setOnItemSelectedListener(new ItemTypeListener(this));

        //Clearance
        clearanceSpinner = (ElMySpinner) view.findViewById(R.id.sp_clearance_iec);
        List<String> clearanceArrayList = new ArrayList<String>();
        // The clearance list starts with the D1 entries; refreshClearances switches it to D2 for
        // installation 9.
        for (int i = 0; i < getResources().getStringArray(R.array.arr_wire_vdeclearD1).length; i++) {
            clearanceArrayList.add(String.valueOf(getResources().getStringArray(R.array.arr_wire_vdeclearD1)[i]));
        }
        clearanceAdapter = new SpinnerAdapter(getActivity(), clearanceArrayList);
        clearanceAdapter.setDropDownViewResource(R.layout.nec_dropdown_item);
        clearanceSpinner.setAdapter(clearanceAdapter);
        clearanceSpinner.setOnTouchListener(spinnerTouchListener);
        clearanceSpinner.setOnItemSelectedListener(new ModeRefreshListener(this));

        //Cross Section of Conductors
        sectionSpinner = (ElMySpinner) view.findViewById(R.id.spSection_vde);
        List<String> currentArrayList = new ArrayList<String>();
        // The initial section list is ampacityTable6 formatted with precision argument 1;
        // refreshSections later parses these labels back to numbers.
        for (int i = 0; i < db.ampacityTable6.length; i++) {
            currentArrayList.add(formatter.format(db.ampacityTable6[i], 1));
        }
        sectionAdapter = new SpinnerAdapter(getActivity(), currentArrayList);
        sectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sectionSpinner.setAdapter(sectionAdapter);
        sectionSpinner.setOnTouchListener(spinnerTouchListener);
        sectionSpinner.setOnItemSelectedListener(new LoadRefreshListener(this));

        return view;
    }

    /**
     * Obtains the default shared preferences and this screen's private preference file named by
     * iecisave_name. l and n read and write both, so this must run before either.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        savedState = getActivity().getSharedPreferences(getString(R.string.iecisave_name), Context.MODE_PRIVATE);
    }

    /**
     * When checkbox_vsd_preference is on, restores the saved row visibility and spinner positions
     * in dependency order. Installation and material come first, then the lists built from them,
     * so each position lands in a list of the right length. The result is recomputed whether or
     * not anything was restored.
     */
    @Override
    public void l() {
        super.l();
        
        if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
            // A missing trw key defaults to showing the row.
            if (savedState.getBoolean("trw", true) == true) iecRow.setVisibility(View.VISIBLE);
            else iecRow.setVisibility(View.GONE);

            whoSpinner.setSelection(savedState.getInt("who", 0));
            matSpinner.setSelection(savedState.getInt("mat", 0));
            // The insulation list is rebuilt for the saved installation before any insulation is
            // selected; the stored position then overrides the mapped one refreshIsolations chose.
            refreshIsolations(savedState.getInt("who", 0), true);
            isolSpinner.setSelection(savedState.getInt("isol", 0));
            // Called directly because the temperature refresh inside refreshIsolations depends on
            // refreshEnabled.
            refreshTemps(savedState.getInt("isol", 0), savedState.getInt("temp", 0), true);
            refreshCounts(savedState.getInt("who", 0), savedState.getInt("count", 0), true);
            // refreshSections tries to keep the size currently shown; the saved section position
            // is applied right after and takes precedence.
            refreshSections(savedState.getInt("mat", 0), savedState.getInt("who", 0), savedState.getInt("isol", 0), true);
            sectionSpinner.setSelection(savedState.getInt("sec", 0));
            refreshClearances(savedState.getInt("who", 0), savedState.getInt("clear", 0), true);
            thermalSpinner.setSelection(savedState.getInt("therm", 0));
        }
        updateResult(true);
    }

    /**
     * Turns refreshEnabled off and writes every spinner position and the row visibility to
     * savedState. commit writes synchronously, so the values are stored before this returns.
     */
    @Override
    public void n() {
        super.n();
        refreshEnabled = false;
        SharedPreferences.Editor ed = savedState.edit();
        ed.putInt("who", whoSpinner.getSelectedItemPosition());
        ed.putInt("mat", matSpinner.getSelectedItemPosition());
        ed.putInt("temp", tempSpinner.getSelectedItemPosition());
        ed.putInt("sec", sectionSpinner.getSelectedItemPosition());
        ed.putInt("isol", isolSpinner.getSelectedItemPosition());
        ed.putInt("count", countSpinner.getSelectedItemPosition());
        ed.putInt("clear", clearanceSpinner.getSelectedItemPosition());
        ed.putInt("therm", thermalSpinner.getSelectedItemPosition());
        // Stored as a flag that l turns back into shown or hidden.
        if (iecRow.getVisibility() == View.VISIBLE) ed.putBoolean("trw", true);
        else ed.putBoolean("trw", false);
        ed.commit();
    }
}
