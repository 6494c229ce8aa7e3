/*
 * ArrayAdapter for spinners that builds each item from the spinner_text layout and turns the
 * item's text black when the "checkbox_theme_preference" setting is on or has never been saved.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import java.util.List;

/**
 * Class Spinner adapter
 *
 */
public class SpinnerAdapter extends ArrayAdapter {
    Context context;
    /**
     * Read once in the constructor, but queried on every getView call, so a changed setting
     * applies to the rows drawn after it.
     */
    private SharedPreferences preferences;

    public SpinnerAdapter(Context ctx, List objects) {
        super(ctx, R.layout.spinner_text, objects);
        context = ctx;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SpinnerAdapter(Context ctx, String[] objects) {
        super(ctx, R.layout.spinner_text, objects);
        context = ctx;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the closed spinner view is recoloured, because getDropDownView is not overridden and
     * the drop-down rows keep the layout's own colour.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View spinView = super.getView(position, convertView, parent);

        // Expects the row view to contain a TextView with the id spin_text.
        TextView textView = (TextView) spinView.findViewById(R.id.spin_text);
        // The default of true means that a device that never saved this setting gets black text;
        // when the setting is false, the layout's colour is left as it is.
        if(preferences.getBoolean("checkbox_theme_preference",true)) {
            textView.setTextColor(Color.BLACK);
        }

        return spinView;
    }
}
