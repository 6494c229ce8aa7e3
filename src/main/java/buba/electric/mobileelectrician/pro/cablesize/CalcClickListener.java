/*
 * Opens the report for CableSizeFragment's results. With three panes, a ReportFragment carrying
 * the report text is placed through the ae calls on the calculation_fragment id. Otherwise
 * MainCalcActivity is started with the same text. Nothing happens unless results hold a first
 * entry other than -1 and -2.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class CalcClickListener implements View.OnClickListener {

    final CableSizeFragment calc;

    CalcClickListener(CableSizeFragment frag) {
        this.calc = frag;
    }

    // Shows the report of a valid result, as a pane or as a new activity
    public void onClick(View v) {
        // A null or empty array, or a first entry of -1 or -2, ends the click without showing
        // anything.
        if (calc.results == null || calc.results.length == 0
                || calc.results[0] == -1 || calc.results[0] == -2) {
            return;
        } else if (calc.hasThreePanes) {
            ReportFragment pane = new ReportFragment();
            Bundle args = new Bundle();
            args.putString("datacalc", calc.buildReport());
            args.putString("app", "csasize");
            pane.b(args);
            ae ft = calc.e().a();
            ft.a(R.id.calculation_fragment, pane);
            ft.a((String) null);
            ft.a();
        } else {
            // Launch report activity
            Intent viewer = new Intent(calc.c(), MainCalcActivity.class);
            // Both paths carry the same datacalc and app values. Only the activity path adds
            // catIndex 41.
            viewer.putExtra("catIndex", 41);
            viewer.putExtra("datacalc", calc.buildReport());
            viewer.putExtra("app", "csasize");
            calc.a(viewer);
        }
    }
}
