/*
 * Shows help for NecSizeFragment by the same two routes as HelpButtonClickListener. In the
 * three-pane layout, a HelpViewFragment built from a "name" bundle goes into the
 * calculation_fragment container; otherwise an Intent for HelpActivity carries the name as an
 * extra.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

class HelpClickListener implements View.OnClickListener {

    final NecSizeFragment fragment;

    HelpClickListener(NecSizeFragment neccableSizeFragment) {
        fragment = neccableSizeFragment;
    }

    @Override
    public void onClick(View v) {
        // threePanes alone decides the route; no input or result check runs first.
        if (fragment.threePanes) {

            HelpViewFragment viewFragment = new HelpViewFragment();
            Bundle args = new Bundle();
            args.putString("name", "nec_wire");
            viewFragment.b(args);
            FragmentTransaction ft = fragment.e().a();
            ft.a(R.id.calculation_fragment, viewFragment);
            ft.a((String) null);
            ft.a();

        } else {
            Intent intent = new Intent(fragment.c(), HelpActivity.class);
            intent.putExtra("name", "nec_wire1");
            fragment.a(intent);
        }
    }
}
