/*
 * Opens the detailed report for SectionFragment, built by buildReport and tagged "puesize". It
 * shows the report either inside the current layout or through MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class ResultDetailClickListener implements View.OnClickListener {
    final SectionFragment owner;

    ResultDetailClickListener(SectionFragment ownerObject)
    {
       owner = ownerObject;
    }


    @Override
    public void onClick(View view) {
        // There is nothing to report without results.
        if (owner.results == null || owner.results.length == 0) return;
        // A first result of -1 or -2 is treated as a state with no report, and the click is
        // ignored.
        if (owner.results[0] == -1 || owner.results[0] == -2) return;
        // With three panes, the ReportFragment goes to the transaction with the
        // calculation_fragment container id and is added to the back stack. Otherwise the same
        // extras, plus catIndex 41, go in an Intent to MainCalcActivity.
        if (owner.threePanes) {
            ReportFragment frag1 = new ReportFragment();

            Bundle args = new Bundle();
            String calculationResults = owner. buildReport();
            args.putString("datacalc", (calculationResults));
            args.putString("app", "puesize");
            frag1.b(args);

            FragmentTransaction fragMan = owner. e().a();
            fragMan.a(R.id.calculation_fragment, frag1);
            fragMan.addToBackStack(null);
            fragMan.a();
        } else {
            Intent in = new Intent(owner.c(), MainCalcActivity.class);
            in.putExtra("catIndex", 41);
            String calculationResults = owner.buildReport();
            in.putExtra("datacalc", (calculationResults));
            in.putExtra("app", "puesize");
            owner.a(in);
        }
    }
}
