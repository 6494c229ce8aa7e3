/*
 * Checkbox that centres its text vertically and uses the text_info background. While the
 * "key_help_context_preference" setting is on (true when unset), it also shows an info icon on the
 * side where the text starts and attaches a CheckBoxInfoListener for long presses.
 * contextKeyForLabel maps a label text to a help-context key.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import buba.electric.mobileelectrician.pro.R;

import content.ContextHelper;

import java.util.Locale;

import text.LayoutDirections;

import util.CheckBoxInfoListener;

public class ElMyCheckBox extends AppCompatCheckBox
{
    public static final int ZERO = 0;
    public SharedPreferences prefs;
    
    public ElMyCheckBox(final Context context, AttributeSet attr)
    {
        super(context, attr);
    
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.text_info);
        if(prefs.getBoolean("key_help_context_preference", true))
        {
            // Any layout direction other than LTR for the default locale puts the icon on the
            // right, so it sits before the text in right-to-left languages.
            boolean rtl = LayoutDirections.Impl.fromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR;
            Drawable icon = ContextHelper.Impl.getDrawable(context, R.drawable.ic_calc_info);
            // The has_three_panes resource flag is passed to the listener as its second argument.
            boolean checked = getResources().getBoolean(R.bool.has_three_panes);
            setOnLongClickListener(new CheckBoxInfoListener(this, checked, context));
            if(rtl)
                setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            else
                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            setCompoundDrawablePadding(getResources().getInteger(R.integer.info_padding_size));
        }
    }
    
    /**
     * Always reports the click as handled, whatever the superclass returns.
     */
    @Override
    public boolean performClick()
    {
        super.performClick();
        return true;
    }
    
    /**
     * Labels are checked in order and the first match wins; resource labels follow the current
     * locale, while "L", "R", "XL", "C" and "XC" are matched literally, e.g. "XL" gives
     * "context_xl". Both "L" and inductance_label give "context_inductance", unknown text gives
     * null, and text must not be null.
     */
    public String contextKeyForLabel(String text)
    {
        if(text.equals(getContext().getResources().getString(R.string.current_label)))
            return "context_current";
        else if(text.equals(getContext().getResources().getString(R.string.power_label)))
            return "context_power";
        else if(text.equals("L"))
            return "context_inductance";
        else if(text.equals("R"))
            return "context_resistance";
        else if(text.equals(getContext().getResources().getString(R.string.inductance_label)))
            return "context_inductance";
        else if(text.equals("XL"))
            return "context_xl";
        else if(text.equals(getContext().getResources().getString(R.string.capacitance_label)))
            return "context_capacitance";
        else if(text.equals("C"))
            return "context_capacitance";
        else if(text.equals("XC"))
            return "context_xc";
        else if(text.equals(getContext().getResources().getString(R.string.density_jlabel)))
            return "context_density";
        else
            return null;
    }
}
