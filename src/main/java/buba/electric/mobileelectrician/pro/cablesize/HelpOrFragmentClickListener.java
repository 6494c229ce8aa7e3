/*
 * The same help flow, driven by CsaCurrentFragment: hasThreePanes picks either a HelpViewFragment
 * on the calculation_fragment id or a HelpActivity start, and both get name set to csa_wire.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

class HelpOrFragmentClickListener implements View.OnClickListener {

    final CsaCurrentFragment screen;

    HelpOrFragmentClickListener(CsaCurrentFragment screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        if (screen.hasThreePanes) {
            HelpViewFragment pane = new HelpViewFragment();
            Bundle args = new Bundle();
            // The pane receives its name in an argument Bundle and the activity as an Intent
            // extra, and both use the key name.
            args.putString("name", "csa_wire");
            pane.b(args);
            ae ft = screen.e().a();
            ft.a(R.id.calculation_fragment, pane);
            ft.a((String) null);
            ft.a();
        } else {
            // Launch help activity
            Intent helpactivity = new Intent(screen.c(), HelpActivity.class);
            helpactivity.putExtra("name", "csa_wire");
            screen.a(helpactivity);
        }
    }
}
