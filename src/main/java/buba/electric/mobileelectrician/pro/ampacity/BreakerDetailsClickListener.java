/*
 * Opens a report of the breaker calculation when the details control is clicked. Invalid results
 * are turned away first. Otherwise the HTML from buildReportHtml, tagged with app "puebr", goes
 * one of two ways: on three-pane layouts it goes to a ReportFragment put into calculation_fragment
 * through a transaction, and elsewhere to MainCalcActivity as Intent extras.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class BreakerDetailsClickListener implements View.OnClickListener {
    final PueBreakerFragment owner;

    BreakerDetailsClickListener(PueBreakerFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View v) {

        // A null or empty results array, or a first entry of -1 or -2, means there is nothing to
        // report, so the click is ignored.
        if (owner.results == null || owner.results.length == 0
                || owner.results[0] == -1 || owner.results[0] == -2) {
            return;
        }

        if (owner.threePanes) {
            ReportFragment report = new ReportFragment();
            Bundle args = new Bundle();
            args.putString("datacalc", owner.buildReportHtml());
            args.putString("app", "puebr");
            report.b(args);

            FragmentTransaction fragmentTransaction = owner.e()
                    .a();
            fragmentTransaction
                    .a(R.id.calculation_fragment, report);
            // The back-stack entry lets the back button leave the report and return to the
            // calculator in the same pane.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.a();
        } else {
            Intent reportIntent = new Intent(owner.c(),
                    MainCalcActivity.class);
            // The extras carry the same datacalc and app keys that the fragment branch puts in its
            // arguments, plus catIndex 41.
            reportIntent.putExtra("catIndex", 41);
            reportIntent.putExtra("datacalc",
                    owner.buildReportHtml());
            reportIntent.putExtra("app", "puebr");
            owner.a(reportIntent);

        }

    }
}
