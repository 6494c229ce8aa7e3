/*
 * Sends the HTML report from the IecMaxLenFragment host, tagged with app iecmaxl, to a report
 * view, choosing the route by host.threePanes.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class IecMaxLCalcClickListener implements View.OnClickListener {
    final IecMaxLenFragment host;

    IecMaxLCalcClickListener(IecMaxLenFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // In this branch a ReportFragment gets datacalc and app in a Bundle. It is passed with
        // R.id.calculation_fragment to the object from host.e().a(), followed by a null string and
        // a final a() call.
        if (host.threePanes) {
            ReportFragment fr = new ReportFragment();
            Bundle bundle = new Bundle();
            bundle.putString("datacalc", host.buildReportHtml());
            bundle.putString("app", "iecmaxl");
            fr.b(bundle);
            ae transaction = host.e().a();
            transaction.a(R.id.calculation_fragment, fr);
            transaction.a((String) null);
            transaction.a();
        }
        else {
            // Otherwise MainCalcActivity is started through host.a with the same two extras plus
            // catIndex 41. buildReportHtml runs once, at click time, in whichever branch is taken.
            Intent in = new Intent(host.c(), MainCalcActivity.class);
            in.putExtra("catIndex", 41);
            in.putExtra("datacalc", host.buildReportHtml());
            in.putExtra("app", "iecmaxl");
            host.a(in);
        }
    }
}
