/*
 * Opens the report for the MaxLengthFragment calculation, tagged with app "puemaxl". On three-pane
 * layouts, a ReportFragment with the HTML in its arguments is put into calculation_fragment and
 * kept on the back stack. Elsewhere, MainCalcActivity is started with the same data as Intent
 * extras.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class PowerDetailsClickListener implements View.OnClickListener {
    final MaxLengthFragment owner;

    PowerDetailsClickListener(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the breaker report, no result check is done first, so the report opens whatever
        // buildReportHtml returns.
        if (owner.hasThreePanes) {
            ReportFragment report = new ReportFragment();
            Bundle args = new Bundle();
            args.putString("datacalc",
                    owner.buildReportHtml());
            args.putString("app", "puemaxl");
            report.b(args);

            FragmentTransaction fragmentTransaction = owner.e()
                    .a();
            fragmentTransaction.a(
                    R.id.calculation_fragment,
                    report);
            // This back-stack entry lets the back button go from the report to the calculator in
            // the same pane.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.a();
        } else {
            Intent reportIntent = new Intent(owner.c(),
                    MainCalcActivity.class);
            // catIndex 41 travels with the same datacalc and app keys that the fragment branch
            // uses, so both paths deliver the same report data.
            reportIntent.putExtra("catIndex", 41);
            reportIntent.putExtra("datacalc",
                    owner.buildReportHtml());
            reportIntent.putExtra("app", "puemaxl");
            owner.a(reportIntent);
        }
    }
}
