/*
 * Shows the reminder list on devices without three panes. On three-pane configurations it calls
 * finish right away, since that layout is handled elsewhere. Otherwise it adds the list title bar,
 * sets the reminder title and attaches a ReminderListFragment to rem_container.
 */
package buba.electric.mobileelectrician.pro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import buba.electric.mobileelectrician.pro.general.ReminderListFragment;

public class RemActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rem_detail);

        // Read from resources, so the decision follows the device configuration rather than any
        // stored state.
        boolean threePanes = getResources().getBoolean(R.bool.has_three_panes);

        if(threePanes) {
            finish();

        } else {


            FrameLayout fp = (FrameLayout) findViewById(R.id.form_activity);
            if(fp != null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.main_list_bar, null);
                fp.addView(v);
            }

            setTextView(R.id.title_activity, getResources().getString(R.string.rem_name));

            // attach Fragment
            if (savedInstanceState == null) {
                ReminderListFragment fragment = new ReminderListFragment();
                android.support.v4.app.FragmentManager fm = f();
                android.support.v4.app.FragmentTransaction ft = fm.a();
                ft.a(R.id.rem_container, fragment);
                ft.a();
            }

        }
    }

}
