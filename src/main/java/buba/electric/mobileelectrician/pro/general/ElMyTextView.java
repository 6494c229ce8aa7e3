/*
 * Styles a text label for the calculator screens and, when the help-context setting allows it,
 * adds an info icon beside the text along with touch and long-click listeners. The touch listener
 * restores the background when a press ends and passes every event on to performClick without
 * consuming it. contextForLabel maps the text of an input label to a help section key, and for a
 * few labels the view's tag also decides the key. The preferences are read once, in the
 * constructor.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import buba.electric.mobileelectrician.pro.R;

import c0.e_2;

import labels.LinkItem;

import java.util.Locale;

import util.InfoLongClickListener;

import v.a_2;

public class ElMyTextView extends AppCompatTextView {
    /**
     * Default shared preferences, fetched in the constructor; in this class only the help-context
     * flag is read from them.
     */
    public SharedPreferences preferences;
    public static final int UNSET = 0;

    public ElMyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        setGravity(Gravity.CENTER_VERTICAL);
        // Every instance starts with the text_info background, which is the same one the touch
        // listener puts back when a press ends or is cancelled.
        setBackgroundResource(R.drawable.text_info);

        // The setting defaults to true, so the icon and listeners appear unless false has been
        // stored; when it is off, the view gets no icon, no touch listener and no long-click
        // listener here.
        if (preferences.getBoolean("key_help_context_preference", true)) {
            int layoutDirection = e_2.a_2.a(Locale.getDefault());
            Drawable help1 = a_2.c_2.b(context, R.drawable.ic_calc_info);
            // The has_three_panes flag is handed to the long-click listener unchanged, together
            // with this view, the context and the value 1.
            boolean isDoublePane = getResources().getBoolean(R.bool.has_three_panes);
            setOnTouchListener(new TouchResetListener());
            setOnLongClickListener(new InfoLongClickListener(this, isDoublePane, context, 1));

            // A result of 0 puts the icon in the left slot, and any other value puts it in the
            // right slot, leaving the left one empty.
            if (layoutDirection == 0) {
                // The WithIntrinsicBounds setter sizes the icon from its own width and height, so
                // no separate setBounds call is needed.
                setCompoundDrawablesWithIntrinsicBounds(help1, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, help1, null);
            }

            // The gap between icon and text comes from the info_padding_size integer resource and
            // is applied as pixels.
            setCompoundDrawablePadding(getResources().getInteger(R.integer.info_padding_size));
        }
    }

    /**
     * Runs for every touch event on the label: ACTION_UP and ACTION_CANCEL restore the text_info
     * background, other actions leave it unchanged, and every action, DOWN and MOVE included, ends
     * in a call to the outer view's performClick.
     */
    public final class TouchResetListener implements OnTouchListener {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((TextView) v).setBackgroundResource(R.drawable.text_info);
                    break;
            }
            ElMyTextView.this.performClick();
            // Returning false leaves the event unconsumed, so the TextView's own touch handling
            // still runs, including press state and long-click detection.
            return false;
        }
    }

    // В этом обязательно вызываем super.performClick()
    @Override
    public final boolean performClick() {
        super.performClick();
        // Returns true whatever super.performClick reports, so callers always see the click as
        // handled.
        return true;
    }

    /**
     * Returns the help section key for a label text, or null when no branch matches. The tests run
     * from top to bottom and the first match wins, so a label that fits an earlier group never
     * reaches a later one. Matching goes through LinkItem.isLabel against string resources, except
     * for the LED resistor labels. Example: a label equal to the voltage_label resource gives
     * "context_voltage".
     */
    public final String contextForLabel(String label){ // поиск раздела справки по подписи
        String link = null;
        if (LinkItem.isLabel(this, R.string.voltage_label, label)
                || LinkItem.isLabel(this, R.string.calc_ups_voltage, label)
                || LinkItem.isLabel(this, R.string.vdcap_input_v, label)
                || LinkItem.isLabel(this, R.string.tr_u_label, label)
                || LinkItem.isLabel(this, R.string.vdcap_output_v, label)
                || LinkItem.isLabel(this, R.string.charge_voltage_label, label)
                || LinkItem.isLabel(this, R.string.discharge_voltage_label, label)
                || LinkItem.isLabel(this, R.string.generator_u, label)) {
            // Eight label resources share this one voltage section.
            link = "context_voltage";
        }
        else if (LinkItem.isLabel(this, R.string.current_label, label)
                || LinkItem.isLabel(this, R.string.discharge_current_label, label)) {
            link = "context_current";
        }
        else if (LinkItem.isLabel(this, R.string.power_label, label)
                || LinkItem.isLabel(this, R.string.tr_p_label, label)
                || LinkItem.isLabel(this, R.string.group_power, label)) {
            link = "context_power";
        }
        else if (LinkItem.isLabel(this, R.string.res_label, label)
                || LinkItem.isLabel(this, R.string.discharge_resistance_label, label)
                || LinkItem.isLabel(this, R.string.earth_resistance, label)) {
            // The same key is produced again further down for the LED resistor labels, so both
            // groups open one section.
            link = "context_resistance";
        }
        else if (LinkItem.isLabel(this, R.string.cos_label, label)
                || LinkItem.isLabel(this, R.string.pf_label, label)) {
            link = "context_cos";
        }
        else if (LinkItem.isLabel(this, R.string.kpd_label, label)
                || LinkItem.isLabel(this, R.string.motor_kpd, label)
                || LinkItem.isLabel(this, R.string.calc_ups_kpd, label)) {
            link = "context_kpd";
        }
        else if (LinkItem.isLabel(this, R.string.frequency_label, label)) {
            link = "context_frequency";
        }
        else if (LinkItem.isLabel(this, R.string.inductance_label, label)
                || LinkItem.isLabel(this, R.string.vdind_l1, label)
                || LinkItem.isLabel(this, R.string.vdind_l2, label)) {
            link = "context_inductance";
        }
        else if (LinkItem.isLabel(this, R.string.capacitance_label, label)
                || LinkItem.isLabel(this, R.string.vdcap_c1, label)
                || LinkItem.isLabel(this, R.string.vdcap_c2, label)) {
            link = "context_capacitance";
        }
        else if (LinkItem.isLabel(this, R.string.density_jlabel, label)) {
            link = "context_density";
        }
        else if (LinkItem.isLabel(this, R.string.section_label, label)
                || LinkItem.isLabel(this, R.string.diametr_label, label)
                || LinkItem.isLabel(this, R.string.drum_cab_dm, label)
                || LinkItem.isLabel(this, R.string.ind_coil_dm, label)) {
            link = "context_section";
        }
        else if (LinkItem.isLabel(this, R.string.motor_vsort, label)) {
            link = "context_current_type";
        }
        else if (label.equals(getContext().getResources().getString(R.string.led_res_r) + " R1")
                || label.equals(getContext().getResources().getString(R.string.led_res_r) + " R2")
                || label.equals(getContext().getResources().getString(R.string.led_res_r) + " R3")
                || label.equals(getContext().getResources().getString(R.string.led_res_r) + " Rx")
                || LinkItem.isLabel(this, R.string.vd_tor, label)) {
            link = "context_resistance";
        }
        else if (LinkItem.isLabel(this, R.string.led_label_standart, label)
                || LinkItem.isLabel(this, R.string.code_toler_name, label)) {
            link = "context_standard";
        }
        else if (LinkItem.isLabel(this, R.string.led_u, label)
                || LinkItem.isLabel(this, R.string.led_i, label)) {
            link = "context_led";
        }
        else if (LinkItem.isLabel(this, R.string.code_tks_name, label)) {
            link = "context_tks";
        }
        else if (LinkItem.isLabel(this, R.string.material_label, label)) {
            link = "context_material";
        }
        else if (LinkItem.isLabel(this, R.string.length_label, label)
                || LinkItem.isLabel(this, R.string.ind_coil_length, label)) {
            link = "context_lehgth_conductor";
        }
        else if (LinkItem.isLabel(this, R.string.r_t_name, label)
                || LinkItem.isLabel(this, R.string.heater_t_label, label)) {
            link = "context_temp_conductor";
        }
        else if (LinkItem.isLabel(this, R.string.drop_label, label)) {
        link = "context_drop";
    }
        else if (LinkItem.isLabel(this, R.string.charge_label, label)) {
            link = "context_load";
        }
        else if (LinkItem.isLabel(this, R.string.drop_count_label, label)
                || LinkItem.isLabel(this, R.string.count_type_iec, label)) {
            link = "context_conductor_count";
        }
        else if (LinkItem.isLabel(this, R.string.ambient_label, label)
                || LinkItem.isLabel(this, R.string.res_t_gr, label)) {
            link = "context_ambient";
        }
        else if (LinkItem.isLabel(this, R.string.motor_pv_label, label)) {
            link = "context_duty_cycle";
        }
        else if (LinkItem.isLabel(this, R.string.br_k_start, label)) {
            link = "context_start_up";
        }
        else if (LinkItem.isLabel(this, R.string.insul_type, label)) {
            link = "context_temp_insulation";
        }
        else if (LinkItem.isLabel(this, R.string.temp_air, label)
                || LinkItem.isLabel(this, R.string.temp_ground, label)) {
            link = "context_ambient";
        }
        else if (LinkItem.isLabel(this, R.string.iec_therm_labelD, label)) {
            link = "context_thermal";
        }
        else if (LinkItem.isLabel(this, R.string.iec_clear_labelD1, label)) {
            link = "context_clearance";
        }
        else if (LinkItem.isLabel(this, R.string.iec_clear_labelD2, label)) {
            link = "context_clearance";
        }
        else if (LinkItem.isLabel(this, R.string.motor_p_mech, label)) {
            link = "context_motor_power";
        }
        else if (LinkItem.isLabel(this, R.string.motor_p_inp, label)) {
            link = "context_motor_power";
        }
        else if (LinkItem.isLabel(this, R.string.motor_work, label)
                && getTag().equals("0")) {
            link = "context_flow_capacity";
        }
        else if (LinkItem.isLabel(this, R.string.motor_air_work, label)
                && getTag().equals("1")) {
            link = "context_flow_compressor";
        }
        else if (LinkItem.isLabel(this, R.string.motor_air_work, label)
                && getTag().equals("2")) {
            link = "context_flow_fan";
        }
        else if (LinkItem.isLabel(this, R.string.motor_pa, label)
                && getTag().equals("0")) {
            link = "context_pressure_compressor";
        }
        else if (LinkItem.isLabel(this, R.string.motor_pa, label)
                && getTag().equals("1")) {
            link = "context_pressure_fan";
        }
        else if (LinkItem.isLabel(this, R.string.motorair_kpd_label, label)) {
            link = "context_kpd_compressor";
        }
        else if (LinkItem.isLabel(this, R.string.motorsend_kpd_label, label)) {
            link = "context_kpd_transnission";
        }
        else if (LinkItem.isLabel(this, R.string.motorcool_kpd_label, label)) {
            link = "context_kpd_fan";
        }
        else if (LinkItem.isLabel(this, R.string.motorpump_kpd_label, label)) {
            link = "context_kpd_pump";
        }
        else if (LinkItem.isLabel(this, R.string.motor_length, label)) {
            link = "context_head";
        }
        else if (LinkItem.isLabel(this, R.string.motor_h, label)) {
            link = "context_density_fluid";
        }
        else if (LinkItem.isLabel(this, R.string.motor_sleep_synob, label)
                || LinkItem.isLabel(this, R.string.motor_cos_ob, label)) {
            link = "context_motor_speed";
        }
        else if (LinkItem.isLabel(this, R.string.motor_rpm, label)) {
            link = "context_rotor_speed";
        }
        else if (LinkItem.isLabel(this, R.string.motor_pole, label)) {
            link = "context_motor_poles";
        }
        else if (LinkItem.isLabel(this, R.string.new_cos, label)) {
            link = "context_cos";
        }
        else if (LinkItem.isLabel(this, R.string.motor_kpd, label)) {
            link = "context_kpd";
        }
        else if (LinkItem.isLabel(this, R.string.kz_secf, label)) {
            link = "context_phase";
        }
        else if (LinkItem.isLabel(this, R.string.kz_sec0, label)) {
            link = "context_neutral";
        }
        else if (LinkItem.isLabel(this, R.string.magnet_force, label)) {
            link = "context_force";
        }
        else if (LinkItem.isLabel(this, R.string.magnet_area, label)) {
            link = "context_area";
        }
        else if (LinkItem.isLabel(this, R.string.heater_t_label, label)) {
            link = "context_temperature";
        }
        else if (LinkItem.isLabel(this, R.string.pow_heat_label, label)){
            link = "context_power";
        }
        else if (LinkItem.isLabel(this, R.string.safety_material_label, label)) {
            link = "context_material";
        }
        else if (LinkItem.isLabel(this, R.string.motor_power, label)) {
            // Motor power is also reached earlier from motor_p_mech and motor_p_inp.
            link = "context_motor_power";
        }
        else if (LinkItem.isLabel(this, R.string.group_demand, label)){
            link = "context_demand_factor";
        }
        else if (LinkItem.isLabel(this, R.string.calc_ups_discharge, label)){
            link = "context_discharge";
        }
        else if (LinkItem.isLabel(this, R.string.calc_ups_time_capacity, label)){
            link = "context_battery_capacity";
        }
        else if (LinkItem.isLabel(this, R.string.insulation_earth, label)) {
            link = "context_insulation";
        }
        else if (LinkItem.isLabel(this, R.string.fault_earth, label)) {
            link = "context_fault";
        }
        else if (LinkItem.isLabel(this, R.string.ind_coil_relative, label)) {
            link = "context_relative";
        }
        else if (LinkItem.isLabel(this, R.string.earth_resistivity, label)) {
            link = "context_resistivity_soil";
        }

        return link;

    }
}
