/*
 * Opens the help page named iec_type for the IecMaxLenFragment host; the name is the same one
 * DiagramHelpClickListener uses.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;

class IecTypeHelpClickListener implements View.OnClickListener {
    final IecMaxLenFragment host;

    IecTypeHelpClickListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // In this branch a HelpViewFragment gets the name in a Bundle. It is passed with
        // R.id.calculation_fragment to the object from host.e().a(), then a null string and a
        // final a() call follow.
        if (host.threePanes) {
            HelpViewFragment fr = new HelpViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name",  "iec_type");
            fr.b(bundle);
            ae transaction = host.e().a();
            transaction.a(R.id.calculation_fragment, fr);
            transaction.a((String) null);
            transaction.a();
        }
        else {
            // Otherwise an Intent for HelpActivity carries the same key and value through host.a.
            Intent in = new Intent(host.c(), HelpActivity.class);
            in.putExtra("name",  "iec_type");
            host.a(in);
        }
    }
}
