/*
 * Opens a report built from the owner's buildReportHtml output and tagged with the app key
 * "puemaxp". The owner's hasThreePanes flag picks the target: a ReportFragment shown inside the
 * current layout, or a separate MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class CalcOpenClickListener implements View.OnClickListener {
final AmpacityFragment owner;

    CalcOpenClickListener(AmpacityFragment ownerObject)
    {
        owner = ownerObject;
    }

    @Override
    public void onClick(View view) {
        // With three panes, the report goes into a ReportFragment, which is handed to the
        // transaction with the calculation_fragment container id and added to the back stack.
        if (owner.hasThreePanes)
        { ReportFragment frag1 = new ReportFragment();

            Bundle args = new Bundle();
            String calculationResults = owner. buildReportHtml();
            args.putString("datacalc", (calculationResults));
            args.putString("app", "puemaxp");
            frag1.b(args);

            FragmentTransaction fragMan = owner.e().a();
            fragMan.a(R.id.calculation_fragment, frag1);
            fragMan.addToBackStack(null);
            fragMan.a();}
        else
        {Intent in = new Intent(owner.c(), MainCalcActivity.class);
            in.putExtra("catIndex", 41);
            String calculationResults = owner. buildReportHtml();
            in.putExtra("datacalc", calculationResults);
            in.putExtra("app", "puemaxp");
            owner.a(in);}
    }
}
