/*
 * Shows the "iec_type" help page on click, choosing the route by isCalcScreen. When it is set, a
 * HelpViewFragment carrying the name in a Bundle goes into the calculation_fragment container
 * through the fragment's transaction calls. Otherwise HelpActivity is started with the same name
 * as an intent extra. Both routes use the same "name" key and value, so they show the same page.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;
import android.view.View.OnClickListener;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

class HelpClickListener implements OnClickListener {

    private final BaseCalcFragment fragment;

    HelpClickListener(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.isCalcScreen) {
            HelpViewFragment helpForm = new HelpViewFragment();
            Bundle appControls = new Bundle();
            appControls.putString("name", "iec_type");
            helpForm.b(appControls);
            ae ft;
            ft = fragment.e().a();
            ft.a(R.id.calculation_fragment, helpForm);
            ft.a((String) null);
            ft.a();
        } else {
            Intent intent = new Intent(fragment.c(), HelpActivity.class);
            intent.putExtra("name", "iec_type");
            fragment.startActivity(intent);
        }

    }
}
