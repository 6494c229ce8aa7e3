/*
 * Opens a report of the NecMaxLengthFragment input, using the text from buildReport and the app
 * value "necmaxl". In the three-pane layout, a ReportFragment holding these strings in a Bundle is
 * placed into R.id.calculation_fragment through a FragmentTransaction. Otherwise an Intent for
 * MainCalcActivity carries the same strings plus catIndex 41 and is passed to the fragment's a
 * method.
 */
package buba.electric.mobileelectrician.pro.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class OpenCalcClickListener implements View.OnClickListener {
    final NecMaxLengthFragment owner;

    OpenCalcClickListener(NecMaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The return ends the three-pane branch, so the Intent below is built only in the other
        // layout.
        if (owner.hasThreePanes) {
            ReportFragment fragment = new ReportFragment();
            Bundle extras = new Bundle();
            extras.putString("datacalc", owner.buildReport());
            extras.putString("app", "necmaxl");
            fragment.b(extras);
            FragmentTransaction transaction = owner.e().a();
            transaction.a(R.id.calculation_fragment, fragment);
            transaction.a((String) null);
            transaction.a();
            return;
        }
        Intent intent = new Intent(owner.c(), MainCalcActivity.class);
        intent.putExtra("catIndex", 41);
        intent.putExtra("datacalc", owner.buildReport());
        intent.putExtra("app", "necmaxl");
        owner.a(intent);
    }
}
