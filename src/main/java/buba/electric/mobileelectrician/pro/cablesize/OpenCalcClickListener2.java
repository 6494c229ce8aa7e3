/*
 * Opens the report for the cable-length calculation, passing the HTML from calc.buildReportHtml()
 * with app "csamaxl". With threePanes set, a ReportFragment carrying both strings goes into
 * R.id.calculation_fragment inside the current screen. Otherwise the same two values go as Intent
 * extras to MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class OpenCalcClickListener2 implements View.OnClickListener {
	final CsaMaxLengthFragment calc;
	OpenCalcClickListener2(CsaMaxLengthFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onClick(View v) {
		if (calc.threePanes) {

			ReportFragment newFragment = new ReportFragment();
			Bundle args = new Bundle();
			args.putString("datacalc", calc.buildReportHtml());
			args.putString("app", "csamaxl");
			newFragment.b(args);

			FragmentTransaction transaction = calc.e()
					.a();
			transaction.a(
					R.id.calculation_fragment, newFragment);
			// The back-stack entry lets the back key return to the calculator pane after viewing
			// the report.
			transaction.addToBackStack(null);

			transaction.a();

		}else {
			Intent intent = new Intent(calc.c(),
					MainCalcActivity.class);
			intent.putExtra("catIndex", 41);
			// The keys match the Bundle in the three-pane branch, so the report receives datacalc
			// and app by either route.
			intent.putExtra("datacalc", calc.buildReportHtml());
			intent.putExtra("app", "csamaxl");
			calc.a(intent);
		}
		
	}
}
