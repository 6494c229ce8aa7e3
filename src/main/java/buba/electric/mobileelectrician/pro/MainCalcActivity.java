/*
 * Shows one calculator screen, chosen by two integer extras from the starting intent: a category
 * index and a calculator index within that category. onCreate sets the layout and inflates the
 * title bar. It then reads both indexes, keeps the saved-instance bundle and calls
 * showCalculatorFragment, which maps the pair to a new fragment, a title string and a help topic
 * key. showFragment adds that fragment to the calculation container only on a fresh start, so
 * after re-creation whatever the fragment manager restored stays in place. onBackPressed first
 * closes an open key panel, then lets some calculator fragments consume the press, and otherwise
 * closes the activity.
 */
package buba.electric.mobileelectrician.pro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import buba.electric.mobileelectrician.pro.calc.CapCodeFragment;
import buba.electric.mobileelectrician.pro.calc.CapacitorCode2Fragment;
import buba.electric.mobileelectrician.pro.calc.CapacitorMotorFragment;
import buba.electric.mobileelectrician.pro.calc.ChargeEnergyFragment;
import buba.electric.mobileelectrician.pro.calc.RcFragment;
import buba.electric.mobileelectrician.pro.calc.RciFragment;
import buba.electric.mobileelectrician.pro.calc.VdCapFragment;
import buba.electric.mobileelectrician.pro.calc2.DropCalcFragment;
import buba.electric.mobileelectrician.pro.calc2.ResistivityCalcFragment;
import buba.electric.mobileelectrician.pro.calc2.WireCalcFragment;
import buba.electric.mobileelectrician.pro.calc2.CableReactanceFragment;
import buba.electric.mobileelectrician.pro.calc2.MaxRlFragment;
import buba.electric.mobileelectrician.pro.calc2.WireLengthFragment;
import buba.electric.mobileelectrician.pro.calc2.WireSectionFragment;
import buba.electric.mobileelectrician.pro.calculator2.DensityFragment;
import buba.electric.mobileelectrician.pro.calculator2.ImpedanceFragment;
import buba.electric.mobileelectrician.pro.calculator2.OhmFragment;
import buba.electric.mobileelectrician.pro.calculator2.ResonanceFragment;
import buba.electric.mobileelectrician.pro.calculator2.ResultFragment;
import buba.electric.mobileelectrician.pro.calculator2.StarDeltaFragment;
import buba.electric.mobileelectrician.pro.calculator2.TransformerFragment;
import buba.electric.mobileelectrician.pro.calculator2.WorkFragment;
import buba.electric.mobileelectrician.pro.convert.EnergyConverter;
import buba.electric.mobileelectrician.pro.convert.FlowConverter;
import buba.electric.mobileelectrician.pro.convert.LengthFragment;
import buba.electric.mobileelectrician.pro.convert.PowerFragment;
import buba.electric.mobileelectrician.pro.convert.PressureConverter;
import buba.electric.mobileelectrician.pro.convert.RmsConverter;
import buba.electric.mobileelectrician.pro.convert.SinCosConverterFragment;
import buba.electric.mobileelectrician.pro.convert.TemperatureFragment;
import buba.electric.mobileelectrician.pro.convert.UnitFragment;
import buba.electric.mobileelectrician.pro.convert.VolumeConverterFragment;
import buba.electric.mobileelectrician.pro.convert.WireConverterFragment;
import buba.electric.mobileelectrician.pro.convert.WireSizeConverterFragment;
import buba.electric.mobileelectrician.pro.cablesize.CableAmpFragment;
import buba.electric.mobileelectrician.pro.cablesize.CableSizeFragment;
import buba.electric.mobileelectrician.pro.cablesize.CsaCurrentFragment;
import buba.electric.mobileelectrician.pro.cablesize.CsaMaxLengthFragment;
import buba.electric.mobileelectrician.pro.general.HelpContainerFragment;
import buba.electric.mobileelectrician.pro.general.ReportFragment;
import buba.electric.mobileelectrician.pro.general.ReportListFragment;
import buba.electric.mobileelectrician.pro.general.ReportViewFragment;
import buba.electric.mobileelectrician.pro.generator.AddGeneratorFragment;
import buba.electric.mobileelectrician.pro.generator.ConsumersFragment;
import buba.electric.mobileelectrician.pro.generator.GeneratorCalcFragment;
import buba.electric.mobileelectrician.pro.generator.ResultGeneratorFragment;
import buba.electric.mobileelectrician.pro.listeners.BaseCalcFragment;
import buba.electric.mobileelectrician.pro.listeners.IecCurrentFragment;
import buba.electric.mobileelectrician.pro.listeners.IecMaxLenFragment;
import buba.electric.mobileelectrician.pro.listeners.IecMaxPowerFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecMaxAmpacityFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecCurrentFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecMaxLengthFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecSizeFragment;
import buba.electric.mobileelectrician.pro.motor.AirMotorPowerFragment;
import buba.electric.mobileelectrician.pro.motor.CoolMotorPowerFragment;
import buba.electric.mobileelectrician.pro.motor.MotorCosFragment;
import buba.electric.mobileelectrician.pro.motor.MotorCosFragment2;
import buba.electric.mobileelectrician.pro.motor.MotorEfficiencyFragment;
import buba.electric.mobileelectrician.pro.motor.MotorInputFragment;
import buba.electric.mobileelectrician.pro.motor.MotorKvaFragment;
import buba.electric.mobileelectrician.pro.motor.MotorPowerFragment;
import buba.electric.mobileelectrician.pro.motor.MotorPumpFragment;
import buba.electric.mobileelectrician.pro.motor.MotorSleepFragment;
import buba.electric.mobileelectrician.pro.motor.TorqueFragment;
import buba.electric.mobileelectrician.pro.motor.UnbalCurrentFragment;
import buba.electric.mobileelectrician.pro.motor.UnbalVoltageFragment;
import buba.electric.mobileelectrician.pro.calculators.CableReelFragment;
import buba.electric.mobileelectrician.pro.calculators.DrumFragment;
import buba.electric.mobileelectrician.pro.calculators.HeaterFragment;
import buba.electric.mobileelectrician.pro.calculators.IpFragment;
import buba.electric.mobileelectrician.pro.calculators.LeakageFragment;
import buba.electric.mobileelectrician.pro.calculators.OtherPipesFragment;
import buba.electric.mobileelectrician.pro.calculators.ShortCircuitFragment;
import buba.electric.mobileelectrician.pro.calculators.WireSafetyFragment;
import buba.electric.mobileelectrician.pro.ampacity.AmpacityFragment;
import buba.electric.mobileelectrician.pro.ampacity.CurrentCalcFragment;
import buba.electric.mobileelectrician.pro.ampacity.PueBreakerFragment;
import buba.electric.mobileelectrician.pro.ampacity.SectionFragment;
import buba.electric.mobileelectrician.pro.ampacity.MaxLengthFragment;
import buba.electric.mobileelectrician.pro.resistor.DecodeFragment;
import buba.electric.mobileelectrician.pro.resistor.LedCalcFragment;
import buba.electric.mobileelectrician.pro.resistor.BridgeFragment;
import buba.electric.mobileelectrician.pro.resistor.ResistorFragment;
import buba.electric.mobileelectrician.pro.resistor.SmdAltFragment;
import buba.electric.mobileelectrician.pro.resistor.SmdCodeFragment;
import buba.electric.mobileelectrician.pro.resistor.VoltageDropFragment;

/*
 * Main form activity class
 */

public class MainCalcActivity extends MenuActivity {
    /**
     * The bundle passed to onCreate: null on a first launch and non-null when the activity is
     * re-created, for example after a rotation. showFragment reads it only to test for null.
     */
    private Bundle savedState;
    /**
     * Position of the calculator inside the chosen category, read from the "calcIndex" extra with
     * 0 as the default. Only categories 0 to 10 read it; the help, report, generator and impedance
     * cases ignore it.
     */
    private int calcIndex = 0;
    /**
     * Selects the outer switch branch: 0 to 10 are calculator lists, 12 is help, 41 to 43 are
     * report screens, 51 to 53 are generator screens and 101 is impedance. Any other value, 11
     * included, matches no case and shows nothing.
     */
    private int catIndex = 0;

    /**
     * Places the given fragment into R.id.calculation_container through the support fragment
     * manager. When savedState is non-null, the caller's freshly built fragment is simply dropped.
     * The caller still sets the title and help topic, so a re-created activity gets its title back
     * but keeps the restored fragment.
     */
    private void showFragment(final android.support.v4.app.Fragment fragment) {
        // On re-creation the container already holds the restored fragment, so adding again would
        // stack a second copy of the same calculator.
        if (savedState == null) {
            getSupportFragmentManager().a()
                    .a(R.id.calculation_container, fragment).a();
        }
    }

    /**
     * Two-level dispatch: the outer switch picks the category from catIndex, and the inner switch
     * picks the calculator from calcIndex. Each branch builds a fragment, shows it, sets the title
     * text and stores a help topic key, which is a category prefix followed by calcIndex. Example:
     * catIndex 2 with calcIndex 5 shows BridgeFragment, sets the title to bridge_formname and sets
     * helpTopic to "r5". An index with no matching case leaves the container, title and helpTopic
     * as they were.
     */
    private void showCalculatorFragment() {
        switch (catIndex) {
            // Ohm law category, with calculators 0 to 6 and help keys "omlaw0" to "omlaw6"
            // matching calcIndex.
            case 0: // Ohm law
                switch (calcIndex) {
                    case 0: // base law
                        showFragment(new OhmFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.om_name));
                        helpTopic = "omlaw0";
                        break;
                    case 1: // AC ohm law
                        showFragment(new ResultFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.acom_name));
                        helpTopic = "omlaw1";
                        break;
                    case 2: // frequency resonance
                        showFragment(new ResonanceFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.acresonans_name));
                        helpTopic = "omlaw2";
                        break;
                    case 3: // star - delta
                        showFragment(new StarDeltaFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.acsd_name));
                        helpTopic = "omlaw3";
                        break;
                    case 4: // work/power
                        showFragment(new WorkFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.work_formname));
                        helpTopic = "omlaw4";
                        break;
                    case 5: // electric density
                        showFragment(new DensityFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.density_formname));
                        helpTopic = "omlaw5";
                        break;
                    case 6: // transformer ratio and voltage
                        showFragment(new TransformerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.tru_name));
                        helpTopic = "omlaw6";
                        break;
                }
                break;
            // Capacitor category, with calculators 0 to 6 and help keys "c0" to "c6".
            case 1: // Capacitors
                switch (calcIndex) {
                    case 0: // parallel capacitors
                        // RcFragment serves both the capacitor and the resistor category. The
                        // "Number" argument picks the variant: 0 here and 1 in the resistor
                        // branch. Both variants show the same "parallel" title, so only this
                        // argument and the help key tell them apart.
                        RcFragment rc = new RcFragment();
                        Bundle args = new Bundle();
                        args.putInt("Number", 0);
                        // The argument bundle is passed to the fragment before showFragment, so it
                        // already holds "Number" when it is added to the container.
                        rc.b(args);
                        showFragment(rc);
                        setTextView(R.id.title_activity, getResources().getString(R.string.parallel));
                        helpTopic = "c0";
                        break;
                    case 1: // RC impedance
                        showFragment(new RciFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.rci_name));
                        helpTopic = "c1";
                        break;
                    case 2: // capacitor for one phase motor
                        showFragment(new CapacitorMotorFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.to1f_name));
                        helpTopic = "c2";
                        break;
                    case 3: // capacitor for AC voltage
                        showFragment(new VdCapFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.vdcap_name));
                        helpTopic = "c3";
                        break;
                    case 4: // capacitor charge
                        showFragment(new ChargeEnergyFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.cap_charge_name));
                        helpTopic = "c4";
                        break;
                    // Decode (case 5) and encode (case 6) share the capcode_name title but use
                    // separate fragments and help keys, "c5" and "c6".
                    case 5: // capacitor decode
                        showFragment(new CapCodeFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.capcode_name));
                        helpTopic = "c5";
                        break;
                    case 6: // capacitor encode
                        showFragment(new CapacitorCode2Fragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.capcode_name));
                        helpTopic = "c6";
                        break;
                }
                break;
            // Resistor category, with calculators 0 to 7 and help keys "r0" to "r7". It is one
            // entry longer than the capacitor list.
            case 2: // Resistors
                switch (calcIndex) {
                    case 0: // parallel resistors
                        // Same fragment class as capacitor case 0, but with "Number" set to 1 for
                        // the resistor variant.
                        RcFragment rc = new RcFragment();
                        Bundle args = new Bundle();
                        args.putInt("Number", 1);
                        rc.b(args);
                        showFragment(rc);
                        setTextView(R.id.title_activity, getResources().getString(R.string.parallel));
                        helpTopic = "r0";
                        break;
                    case 1: // voltage drop
                        showFragment(new VoltageDropFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.vd_name));
                        helpTopic = "r1";
                        break;
                    case 2: // led resistor
                        showFragment(new LedCalcFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.led_name));
                        helpTopic = "r2";
                        break;
                    case 3: // decode resistor
                        showFragment(new DecodeFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.decode_name));
                        helpTopic = "r3";
                        break;
                    case 4: // encode resistor
                        showFragment(new ResistorFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.encode_name));
                        helpTopic = "r4";
                        break;
                    case 5: // resistor bridge
                        showFragment(new BridgeFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.bridge_formname));
                        helpTopic = "r5";
                        break;
                    // SMD code (case 6) and its alternative form (case 7) both use the smd_name
                    // title; only the fragment class and help key differ.
                    case 6: // SMD resistor
                        showFragment(new SmdCodeFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.smd_name));
                        helpTopic = "r6";
                        break;
                    case 7: // alt SMD resistor
                        showFragment(new SmdAltFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.smd_name));
                        helpTopic = "r7";
                        break;
                }
                break;
            // Wire category, with calculators 0 to 6 and help keys "w0" to "w6".
            case 3: // Wires
                switch (calcIndex) {
                    case 0: // R cable
                        showFragment(new WireCalcFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.r_name));
                        helpTopic = "w0";
                        break;
                    case 1: // L cable
                    	showFragment(new WireLengthFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.l_name));
                        helpTopic = "w1";
                        break;
                    case 2: // cable sections
                    	showFragment(new WireSectionFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.section_formlabel));
                        helpTopic = "w2";
                        break;
                    case 3: // voltage drop
                    	showFragment(new DropCalcFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.drop_formlabel));
                        helpTopic = "w3";
                        break;
                    case 4: // cableresist
                    	showFragment(new ResistivityCalcFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.resist_formlabel));
                        helpTopic = "w4";
                        break;
                    case 5: // breaker
                    	showFragment(new CableReactanceFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.cabr_formname));
                        helpTopic = "w5";
                        break;
                    case 6: // max line length
                    	showFragment(new MaxRlFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxl_name));
                        helpTopic = "w6";
                        break;
                }
                break;
            // PUE category, with five calculators 0 to 4 and help keys "pye0" to "pye4". Its first
            // four titles are reused, in the same order, by the NEC, CSA and IEC lists.
            case 4: // PUE
                switch (calcIndex) {
                    case 0: // PUE size by power
                        showFragment(new CurrentCalcFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.pbui_name));
                        helpTopic = "pye0";
                        break;
                    case 1: // PUE size
                    	showFragment(new SectionFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.res_output_puesize));
                        helpTopic = "pye1";
                        break;
                    case 2: // breaker size
                    	showFragment(new PueBreakerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.breaker_name));
                        helpTopic = "pye2";
                        break;
                    case 3: // max line length
                    	showFragment(new MaxLengthFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxlen_name));
                        helpTopic = "pye3";
                        break;
                    case 4: // cable ampacity
                    	showFragment(new AmpacityFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxamp_name));
                        helpTopic = "pye4";
                        break;
                }
                break;
            // NEC category, with four calculators. Their titles follow the PUE order: pbui_name,
            // res_output_puesize, maxlen_name, maxamp_name. Only the fragment class and the "nec"
            // help key change.
            case 5: // NEC select
                switch (calcIndex) {
                    case 0: // cable size by power
                        showFragment(new NecCurrentFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.pbui_name));
                        helpTopic = "nec0";
                        break;
                    case 1: // cable size
                    	showFragment(new NecSizeFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.res_output_puesize));
                        helpTopic = "nec1";
                        break;
                    case 2: // max available cable length
                    	showFragment(new NecMaxLengthFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxlen_name));
                        helpTopic = "nec2";
                        break;
                    case 3: // max available cable current
                    	showFragment(new NecMaxAmpacityFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxamp_name));
                        helpTopic = "nec3";
                        break;
                }
                break;
            // CSA category, with the same four-title layout as NEC and help keys "csa0" to "csa3".
            case 6: // CSA select
                switch (calcIndex) {
                    case 0: // cable size by power
                        showFragment(new CsaCurrentFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.pbui_name));
                        helpTopic = "csa0";
                        break;
                    case 1: // cable size
                    	showFragment(new CableSizeFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.res_output_puesize));
                        helpTopic = "csa1";
                        break;
                    case 2: // max available cable length
                    	showFragment(new CsaMaxLengthFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxlen_name));
                        helpTopic = "csa2";
                        break;
                    case 3: // max available cable current
                    	showFragment(new CableAmpFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxamp_name));
                        helpTopic = "csa3";
                        break;
                }
                break;
            // IEC category, with the same four-title layout and help keys "iec0" to "iec3". The
            // cable size entry, case 1, uses BaseCalcFragment.
            case 7: // IEC select
                switch (calcIndex) {
                    case 0: // cable size by power
                        showFragment(new IecCurrentFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.pbui_name));
                        helpTopic = "iec0";
                        break;
                    case 1: // cable size
                    	// This fragment is one of those onBackPressed checks for an open montage
                    	// view before closing the activity.
                    	showFragment(new BaseCalcFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.res_output_puesize));
                        helpTopic = "iec1";
                        break;
                    case 2: // max available cable length
                    	showFragment(new IecMaxLenFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxlen_name));
                        helpTopic = "iec2";
                        break;
                    case 3: // max available cable current
                    	showFragment(new IecMaxPowerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.maxamp_name));
                        helpTopic = "iec3";
                        break;
                }
                break;
            // Motor category, the longest list, with calculators 0 to 12 and help keys "m0" to
            // "m12".
            case 8: // Motors
                switch (calcIndex) {
                    case 0: // parameters input
                        showFragment(new MotorInputFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mi_name));
                        helpTopic = "m0";
                        break;
                    case 1: // Power from current
                    	showFragment(new MotorPowerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mp_name));
                        helpTopic = "m1";
                        break;
                    case 2: // KVA from current
                    	showFragment(new MotorKvaFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mkva_name));
                        helpTopic = "m2";
                        break;
                    case 3: // cos from current and power
                    	// Case 3 uses MotorCosFragment2 with the mpf_name title, while case 7
                    	// further down uses MotorCosFragment with mcomp_name. The two classes are
                    	// not interchangeable here.
                    	showFragment(new MotorCosFragment2());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mpf_name));
                        helpTopic = "m3";
                        break;
                    case 4: // efficiency from cos and current
                    	showFragment(new MotorEfficiencyFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.meff_name));
                        helpTopic = "m4";
                        break;
                    case 5: // min capacitor sleep current
                    	showFragment(new MotorSleepFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.msleep_name));
                        helpTopic = "m5";
                        break;
                    case 6: // momental torque
                    	showFragment(new TorqueFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.torque_name));
                        helpTopic = "m6";
                        break;
                    case 7: // cos compensation with capacitors
                    	showFragment(new MotorCosFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mcomp_name));
                        helpTopic = "m7";
                        break;
                    case 8: // centrifuge pump
                    	showFragment(new MotorPumpFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mpump_name));
                        helpTopic = "m8";
                        break;
                    case 9: // air pump
                    	showFragment(new AirMotorPowerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mair_name));
                        helpTopic = "m9";
                        break;
                    case 10: // cool conpressor
                    	showFragment(new CoolMotorPowerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.mcool_name));
                        helpTopic = "m10";
                        break;
                    case 11: // voltage unbalance
                    	showFragment(new UnbalVoltageFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.unbal_titleV));
                        helpTopic = "m11";
                        break;
                    case 12: // current unbalance
                    	showFragment(new UnbalCurrentFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.unbal_titleI));
                        helpTopic = "m12";
                        break;
                }
                break;
            // Other calculators, with entries 0 to 8 and help keys "o0" to "o8".
            case 9: // Other calculators
                switch (calcIndex) {
                    case 0: // short circuit
                        showFragment(new ShortCircuitFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.kz_name));
                        helpTopic = "o0";
                        break;
                    case 1: // safe wire
                    	showFragment(new WireSafetyFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.wire_safety_name));
                        helpTopic = "o1";
                        break;
                    case 2: // heater element
                    	showFragment(new HeaterFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.heaterelem_name));
                        helpTopic = "o2";
                        break;
                    case 3: // leakage
                    	showFragment(new LeakageFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.loss_i_name));
                        helpTopic = "o3";
                        break;
                    case 4: // generator consumers
                    	// Case 4 shares the help key "o4" with the generator screens 51 to 53, so
                    	// all of them open the same help topic.
                    	showFragment(new ConsumersFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.gen_v_consumer));
                        helpTopic = "o4";
                        break;
                    case 5: // pipe size
                    	showFragment(new OtherPipesFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.pipe_name));
                        helpTopic = "o5";
                        break;
                    case 6: // IP code
                    	showFragment(new IpFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.ip_name));
                        helpTopic = "o6";
                        break;
                    case 7: // drum
                    	showFragment(new DrumFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.drum_name));
                        helpTopic = "o7";
                        break;
                    case 8: // cable reel
                    	showFragment(new CableReelFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.reel_name));
                        helpTopic = "o8";
                        break;
                }
                break;
            // Converter category, with entries 0 to 11 and help keys "conv0" to "conv11".
            case 10: // Converters
                switch (calcIndex) {
                    case 0: // Cable size
                        showFragment(new WireSizeConverterFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.dm_mm_name));
                        helpTopic = "conv0";
                        break;
                    case 1: // power
                    	showFragment(new PowerFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.conv_power_label));
                        helpTopic = "conv1";
                        break;
                    case 2: // sin/cos/tang
                    	showFragment(new SinCosConverterFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.cos_sin_tang_name));
                        helpTopic = "conv2";
                        break;
                    case 3: // AWG
                    	showFragment(new WireConverterFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.awgform_label));
                        helpTopic = "conv3";
                        break;
                    case 4: // temperature
                    	showFragment(new TemperatureFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.tform_label));
                        helpTopic = "conv4";
                        break;
                    case 5: // length
                    	showFragment(new LengthFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.lform_label));
                        helpTopic = "conv5";
                        break;
                    case 6: // pressure
                    	showFragment(new PressureConverter());
                        setTextView(R.id.title_activity, getResources().getString(R.string.pressform_label));
                        helpTopic = "conv6";
                        break;
                    case 7: // flow
                    	showFragment(new FlowConverter());
                        setTextView(R.id.title_activity, getResources().getString(R.string.flowform_label));
                        helpTopic = "conv7";
                        break;
                    case 8: // volume
                    	showFragment(new VolumeConverterFragment());
                        setTextView(R.id.title_activity, getResources().getString(R.string.volumeform_label));
                        helpTopic = "conv8";
                        break;
                    case 9: // RMS + Peak
                    	showFragment(new RmsConverter());
                        setTextView(R.id.title_activity, getResources().getString(R.string.rmsform_label));
                        helpTopic = "conv9";
                        break;
                    case 10: // energy
                    	showFragment(new EnergyConverter());
                        setTextView(R.id.title_activity, getResources().getString(R.string.conv_energyform_label));
                        helpTopic = "conv10";
                        break;
                    case 11: // unit
                        showFragment(new UnitFragment());
                        // Here helpTopic is assigned before the title, unlike the other cases. The
                        // two steps are independent assignments, so the order has no effect.
                        helpTopic = "conv11";
                        setTextView(R.id.title_activity, getResources().getString(R.string.conv_unit_label));
                        break;
                }
                break;
            // Help screen: the help button is hidden and the back button is shown. No title is set
            // and helpTopic is not assigned, so both keep their earlier values. onBackPressed
            // treats this fragment specially.
            case 12: // help
                hideView(R.id.title_bt_help);
                showView(R.id.title_bt_back);
                showFragment(new HelpContainerFragment());
                 break;
            // Report screen: the "datacalc" and "app" strings are copied from the intent extras
            // into a new argument bundle for the fragment. No title or help topic is set, and the
            // help button is hidden.
            case 41: // report
                hideView(R.id.title_bt_help);
                ReportFragment ekw = new ReportFragment();
                Bundle data = new Bundle();
                data.putString("datacalc", getIntent().getExtras().getString("datacalc"));
                data.putString("app", getIntent().getExtras().getString("app"));
                ekw.b(data);
                showFragment(ekw);
                 break;
            // Report view: only the "path" string is forwarded from the intent extras. The title
            // is left unchanged.
            case 42: // report view
                hideView(R.id.title_bt_help);
                ReportViewFragment savePdf = new ReportViewFragment();
                Bundle pdf = new Bundle();
                pdf.putString("path", getIntent().getExtras().getString("path"));
                savePdf.b(pdf);
                showFragment(savePdf);
                break;
            // Report list: it needs no arguments and sets the title to the yes_write string.
            case 43: // report list
                hideView(R.id.title_bt_help);
                ReportListFragment list = new ReportListFragment();
                showFragment(list);
                setTextView(R.id.title_activity, getResources().getString(R.string.yes_write));
                break;
            // Generator input. The help button is hidden, but helpTopic is still set to "o4", the
            // same key as the generator consumers calculator.
            case 51: // generator input
                hideView(R.id.title_bt_help);
                GeneratorCalcFragment input = new GeneratorCalcFragment();
                showFragment(input);
                setTextView(R.id.title_activity, getResources().getString(R.string.gen_name));
                helpTopic = "o4";
                break;
            // Generator add-item screen. It uses the same title and help key as the input screen
            // and takes no arguments.
            case 52: // generator add item
                hideView(R.id.title_bt_help);
                AddGeneratorFragment resultAdd = new AddGeneratorFragment();
                showFragment(resultAdd);
                setTextView(R.id.title_activity, getResources().getString(R.string.gen_name));
                helpTopic = "o4";
                break;
            // Generator result: the "res" double and four lists are forwarded from the intent
            // extras. The lists are "names", "power" and "start" as strings and "who" as integers.
            // getDouble yields 0.0 when "res" is absent.
            case 53: // generator result
                hideView(R.id.title_bt_help);
                ResultGeneratorFragment result = new ResultGeneratorFragment();
                Bundle bundle = new Bundle();
                bundle.putDouble("res", getIntent().getExtras().getDouble("res"));
                bundle.putStringArrayList("names", getIntent().getExtras().getStringArrayList("names"));
                bundle.putStringArrayList("power", getIntent().getExtras().getStringArrayList("power"));
                bundle.putStringArrayList("start", getIntent().getExtras().getStringArrayList("start"));
                bundle.putIntegerArrayList("who", getIntent().getExtras().getIntegerArrayList("who"));
                result.b(bundle);
                showFragment(result);
                setTextView(R.id.title_activity, getResources().getString(R.string.gen_name));
                helpTopic = "o4";
                break;
            // Impedance screen. It is reached with catIndex 101, and its "Number" argument comes
            // straight from the intent extras rather than from a fixed value; getInt gives 0 if
            // the key is absent. It reuses the AC Ohm law title and the "omlaw1" help key of Ohm
            // law case 1.
            case 101: // impedance
                ImpedanceFragment z = new ImpedanceFragment();
                Bundle args = new Bundle();
                 args.putInt("Number", getIntent().getExtras().getInt("Number"));
                z.b(args);
                showFragment(z);
                setTextView(R.id.title_activity, getResources().getString(R.string.acom_name));
                helpTopic = "omlaw1";
                break;
        }
    }

    /**
     * Back handling in priority order. An open key panel is closed first. Then the fragment in the
     * calculation container may consume the press. Otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // When the key panel is visible, the press only hides it and the activity stays open. A
        // missing panel view (null) skips straight to the fragment checks.
        FrameLayout content = (FrameLayout)findViewById(R.id.key_content);
        if (content != null && content.getVisibility() == View.VISIBLE) {
            content.setVisibility(View.GONE);
        } else {
            // The fragment currently in the calculation container is looked up, and its class
            // decides which special handling applies.
            android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
            Fragment fragment = manager.a(R.id.calculation_container);
            // When leaving help, MainStart.resetCategoryList() is called before finish(), so both
            // steps run for this fragment. The fall-through finish() below is also reached after
            // this branch, so finish() is called twice on this path.
            if (fragment != null && fragment instanceof HelpContainerFragment) {
                MainStart.resetCategoryList();
                finish();
            } else if (fragment != null && fragment instanceof DecodeFragment) {
                // the fragment consumed the back press itself
                if (((DecodeFragment)fragment).dismissColorList()) {
                    return;
                }
            } else if (fragment != null && fragment instanceof IecCurrentFragment) {
                // A true result from hideMontage keeps the activity open; false lets control fall
                // through to finish() below.
                if (((IecCurrentFragment)fragment).hideMontage()) {
                    return;
                }
            } else if (fragment != null && fragment instanceof IecMaxLenFragment) {
                // Same rule as the previous branch: true keeps the screen, false closes it.
                if (((IecMaxLenFragment)fragment).hideMontage()) {
                    return;
                }
            } else if (fragment != null && fragment instanceof IecMaxPowerFragment) {
                // Same rule again: true means the fragment handled the press.
                if (((IecMaxPowerFragment)fragment).hideMontage()) {
                    return;
                }
            } else if (fragment != null && fragment instanceof BaseCalcFragment) {
                // Last special case, for the IEC cable size fragment, checked after the three more
                // specific IEC classes above it.
                if (((BaseCalcFragment)fragment).hideMontage()) {
                    return;
                }
            }
            // Reached when no fragment is present, when the fragment is of a class not listed
            // above, or when its handler returned false.
            finish();
        }
    }
    /**
     * Runs on first launch and on every re-creation. Either way it rebuilds the title bar and
     * re-runs the dispatch, and showFragment decides from savedState whether a new fragment is
     * added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the pane check, so even the three-pane path has a layout
        // during the brief time before it finishes.
        setContentView(R.layout.calculation_item);
        // In a three-pane configuration the activity finishes at once, without reading extras or
        // adding any fragment.
        if (getResources().getBoolean(R.bool.has_three_panes)) {
            finish();
        } else {
            // The main calc bar is inflated into the form_activity frame when that frame exists;
            // without it no bar is added, and setup continues anyway.
            FrameLayout bar = (FrameLayout)findViewById(R.id.form_activity);
            if (bar != null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent skips the layout params the bar's root would get
                // from a parent, so addView gives it the frame's default params.
                bar.addView(inflater.inflate(R.layout.main_calc_bar, null));
            }
            // getExtras() is dereferenced directly, so the starting intent must carry an extras
            // bundle. A missing "catIndex" key gives 0, the Ohm law category.
            catIndex = getIntent().getExtras().getInt("catIndex", 0);
            // Only pairs listed in showCalculatorFragment show anything. An unknown category or calculator
            // index leaves the container empty and the title unchanged.
            calcIndex = getIntent().getExtras().getInt("calcIndex", 0);
            // Must be stored before showCalculatorFragment runs, because showFragment reads it to decide
            // whether to add a fragment. If it were set afterwards, every rotation would add a
            // duplicate fragment.
            savedState = savedInstanceState;
            // It is called on every creation, so on re-creation the title and help topic are
            // restored from the intent even though no new fragment is added.
            showCalculatorFragment();
        }
    }
}
