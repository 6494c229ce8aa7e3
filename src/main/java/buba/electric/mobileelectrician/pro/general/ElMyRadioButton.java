/*
 * Radio button with the same look and help-icon setup as ElMyCheckBox, except that the icon and
 * long-press listener are added only when the button is enabled at construction, and the listener
 * is an InfoLongClickListener given a last argument of 0. contextKeyForLabel recognises three
 * localized labels.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import buba.electric.mobileelectrician.pro.R;

import content.ContextHelper;

import java.util.Locale;

import text.LayoutDirections;

import util.InfoLongClickListener;

public class ElMyRadioButton extends AppCompatRadioButton
{
    public static final int ZERO = 0;
    public SharedPreferences prefs;
    
    public ElMyRadioButton(final Context context, AttributeSet attr)
    {
        super(context, attr);
    
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.text_info);
        // isEnabled is read only here, during construction, so it reflects the state set by the
        // layout attributes.
        if(isEnabled() && prefs.getBoolean("key_help_context_preference", true))
        {
            boolean rtl = LayoutDirections.Impl.fromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR;
            Drawable icon = ContextHelper.Impl.getDrawable(context, R.drawable.ic_calc_info);
            boolean checked = getResources().getBoolean(R.bool.has_three_panes);
            setOnLongClickListener(new InfoLongClickListener(this, checked, context, 0));
            if(rtl)
                setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            else
                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            setCompoundDrawablePadding(getResources().getInteger(R.integer.info_padding_size));
        }
    }
    
    @Override
    public boolean performClick()
    {
        // Always reports the click as handled, whatever the superclass returns.
        super.performClick();
        return true;
    }
    
    /**
     * Compares the text with the current_label, power_label and motor_power strings in that order
     * and returns the key of the first match, or null for anything else; text must not be null.
     */
    public String contextKeyForLabel(String text)
    {
        if(text.equals(getContext().getResources().getString(R.string.current_label)))
            return "context_current";
        else if(text.equals(getContext().getResources().getString(R.string.power_label)))
            return "context_power";
        else if(text.equals(getContext().getResources().getString(R.string.motor_power)))
            return "context_motor_power";
        else
            return null;
    }
}
