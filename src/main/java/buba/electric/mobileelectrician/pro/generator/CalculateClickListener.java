/*
 * Runs the generator calculation and shows its result. validateRows fills result, names, powers,
 * starts and who on the fragment. On failure it returns false after showing an error dialog, and
 * nothing opens. On success the same five values go under identical keys either in a Bundle to a
 * ResultGeneratorFragment placed in R.id.calculation_fragment, or as Intent extras to
 * MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;

class CalculateClickListener implements View.OnClickListener {
	final GeneratorCalcFragment calc;
	CalculateClickListener(GeneratorCalcFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onClick(View v) {
		if (calc.validateRows()) {
			if (calc.threePanes) {
				ResultGeneratorFragment newFragment = new ResultGeneratorFragment();
				Bundle args = new Bundle();
				args.putDouble("res", calc.result);
				args.putStringArrayList("names", calc.names);
				args.putStringArrayList("power", calc.powers);
				args.putStringArrayList("start", calc.starts);
				args.putIntegerArrayList("who", calc.who);
				newFragment.b(args);

				FragmentTransaction transaction = calc.e()
						.a();
				// Unlike the cable-size report, this placement adds no back-stack entry.
				transaction.a(
						R.id.calculation_fragment, newFragment);

				transaction.a();
			} else {
				Intent intent = new Intent(calc.c(),
						MainCalcActivity.class);
				intent.putExtra("catIndex", 53);
				intent.putExtra("res", calc.result);
				intent.putExtra("names", calc.names);
				intent.putExtra("power", calc.powers);
				intent.putExtra("start", calc.starts);
				intent.putExtra("who", calc.who);
				calc.a(intent);
			}
		}
	}
}
