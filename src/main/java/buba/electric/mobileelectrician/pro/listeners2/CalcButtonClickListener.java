/*
 * Opens the report for NecMaxAmpacityFragment. With hasThreePanes true it builds a ReportFragment
 * carrying the buildReport() text and the app tag "necmaxp", and passes it through a transaction
 * for the calculation_fragment container. Otherwise it sends the same report and tag in an Intent
 * for MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class CalcButtonClickListener implements View.OnClickListener {

    final NecMaxAmpacityFragment fragment;

    CalcButtonClickListener(NecMaxAmpacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.hasThreePanes) {

            ReportFragment reportFragment = new ReportFragment();
            Bundle args = new Bundle();
            // buildReport() runs at click time, so the report reflects whatever the inputs hold
            // now; unlike ResultCalcClickListener, no result check runs first.
            args.putString("datacalc", fragment.buildReport());
            args.putString("app", "necmaxp");
            reportFragment.b(args);
            FragmentTransaction ft = fragment.e().a();
            ft.a(R.id.calculation_fragment, reportFragment);
            ft.a((String) null);
            ft.a();

        } else {
            Intent intent = new Intent(fragment.c(), MainCalcActivity.class);
            intent.putExtra("catIndex", 41);
            intent.putExtra("datacalc", fragment.buildReport());
            intent.putExtra("app", "necmaxp");
            fragment.a(intent);
        }
    }
}
