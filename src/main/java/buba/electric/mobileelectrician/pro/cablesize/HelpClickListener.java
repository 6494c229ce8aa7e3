/*
 * Shows the csa_wire help for CableSizeFragment. With three panes, a HelpViewFragment carrying
 * that name is placed through the ae calls on the calculation_fragment id. Otherwise HelpActivity
 * is started with the same name extra.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

class HelpClickListener implements View.OnClickListener {

    final CableSizeFragment calc;

    HelpClickListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    // If the help button is clicked, then the help file is shown.
    public void onClick(View v) {
        if (calc.hasThreePanes) {
            HelpViewFragment pane = new HelpViewFragment();
            Bundle args = new Bundle();
            // Both branches pass the name key with the value csa_wire, so the pane and the
            // activity receive the same help name.
            args.putString("name", "csa_wire");
            pane.b(args);
            ae ft = calc.e().a();
            ft.a(R.id.calculation_fragment, pane);
            ft.a((String) null);
            ft.a();
        } else {
            // Launch help activity
            Intent helpactivity = new Intent(calc.c(), HelpActivity.class);
            helpactivity.putExtra("name", "csa_wire");
            calc.a(helpactivity);
        }
    }
}
