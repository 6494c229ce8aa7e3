/*
 * Opens the motor-cos report when results hold a computed value. Both branches carry the text from
 * buildReport under "datacalc" and "motorcos" under "app". In three-pane layout the bundle goes to
 * a new ReportFragment that is passed with R.id.calculation_fragment to the transaction calls;
 * otherwise it goes into an Intent for MainCalcActivity with catIndex 41.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class MotorCosDetailListener implements View.OnClickListener {
    final MotorCosFragment owner;

    MotorCosDetailListener(MotorCosFragment motorCosFragment) {
        this.owner = motorCosFragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty results array, or -1.0 or -2.0 in its first slot, means no report is
        // opened and the click is ignored.
        if (this.owner.results != null && this.owner.results.length != 0 && this.owner.results[0] != -1.0d && this.owner.results[0] != -2.0d) {
            Intent i;
            if (this.owner.threePanes) {
                ReportFragment sr = new ReportFragment();
                Bundle bundle = new Bundle();
                bundle.putString("datacalc", this.owner.buildReport());
                bundle.putString("app", "motorcos");
                sr.b(bundle);
                android.support.v4.app.ae fragmentTransaction = this.owner.e().a();
                fragmentTransaction.a(R.id.calculation_fragment, sr);
                fragmentTransaction.a((String) null);
                fragmentTransaction.a();
                // This return keeps the three-pane path from also starting the activity.
                return;
            }
            i = new Intent(this.owner.c(), MainCalcActivity.class);
            i.putExtra("catIndex", 41);
            i.putExtra("datacalc", this.owner.buildReport());
            i.putExtra("app", "motorcos");
            this.owner.a(i);
        }
    }
}
