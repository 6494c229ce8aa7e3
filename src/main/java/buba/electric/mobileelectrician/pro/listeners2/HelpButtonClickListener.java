/*
 * Shows the "nec_wire" help page for NecCurrentFragment. With threePanes true, a HelpViewFragment
 * is given a bundle naming the page and handed to a transaction for the calculation_fragment
 * container. Otherwise the same name travels as an extra in an Intent for HelpActivity.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

class HelpButtonClickListener implements View.OnClickListener {

    final NecCurrentFragment fragment;

    HelpButtonClickListener(NecCurrentFragment neccableFragment) {
        fragment = neccableFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.threePanes) {

            HelpViewFragment info = new HelpViewFragment();
            Bundle bundle = new Bundle();
            // Both branches use the "name" key to identify the page.
            bundle.putString("name", "nec_wire");
            info.b(bundle);
            FragmentTransaction transaction = fragment.e().a();
            transaction.a(R.id.calculation_fragment, info);
            transaction.a((String) null);
            transaction.a();

        } else {
            Intent intent = new Intent(fragment.c(), HelpActivity.class);
            intent.putExtra("name", "nec_wire");
            fragment.a(intent);
        }
    }
}
