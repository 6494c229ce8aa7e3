/*
 * Opens the NecSizeFragment report, tagged "necsize", carrying the buildReport() text in both
 * cases. With threePanes true it is placed as a ReportFragment in the calculation_fragment
 * container; otherwise it goes through an Intent for MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class ResultCalcClickListener implements View.OnClickListener {

    final NecSizeFragment fragment;

    ResultCalcClickListener(NecSizeFragment neccableSizeFragment) {
        fragment = neccableSizeFragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when results is null or empty or its first entry is -1 or -2. The null and
        // length tests come first, so results[0] is never read from a missing or empty array.
        if (fragment.results == null || fragment.results.length == 0 || fragment.results[0] == -1 || fragment.results[0] == -2)
            return;

        if (fragment.threePanes) {

            ReportFragment reportFragment = new ReportFragment();
            Bundle args = new Bundle();
            args.putString("datacalc", fragment.buildReport());
            args.putString("app", "necsize");
            reportFragment.b(args);
            FragmentTransaction ft = fragment.e().a();
            ft.a(R.id.calculation_fragment, reportFragment);
            ft.a((String) null);
            ft.a();

        } else {
            Intent intent = new Intent(fragment.c(), MainCalcActivity.class);
            intent.putExtra("catIndex", 41);
            intent.putExtra("datacalc", fragment.buildReport());
            intent.putExtra("app", "necsize");
            fragment.a(intent);
        }
    }
}
