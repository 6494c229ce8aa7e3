/*
 * Opens a report of the current calculation on click, passing getCalcData() under "datacalc" and
 * the app key "iecsize". With isCalcScreen set, a ReportFragment carrying these in a Bundle goes
 * into the calculation_fragment container. Otherwise MainCalcActivity is started with the same two
 * extras plus a category index.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ae;
import android.view.View;
import android.view.View.OnClickListener;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class CalcOpenClickListener implements OnClickListener {
    private final BaseCalcFragment fragment;

    CalcOpenClickListener(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Nothing opens while tables is null or empty, or while its first entry is -1 or -2. All
        // three checks must pass before a report is built.
        if (fragment.tables == null)
            return;
        if (fragment.tables.length == 0)
            return;
        if (fragment.tables[0] == -1 || fragment.tables[0] == -2)
            return;

        if (fragment.isCalcScreen) {

            ReportFragment repForm = new ReportFragment();
            Bundle appControls = new Bundle();
            appControls.putString("datacalc", fragment.getCalcData());
            appControls.putString("app", "iecsize");
            repForm.b(appControls);
            ae ft;
            ft = fragment.e().a();
            ft.a(R.id.calculation_fragment, repForm);
            ft.a((String) null);
            ft.a();
        } else {
            Intent intent = new Intent(fragment.c(), MainCalcActivity.class);
            intent.putExtra("catIndex", 41);
            intent.putExtra("datacalc", fragment.getCalcData());
            intent.putExtra("app", "iecsize");
            fragment.startActivity(intent);
        }
    }
}
