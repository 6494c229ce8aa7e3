/*
 * Back button of the generator calculator: with three panes it asks the fragment to show the
 * consumer list, otherwise it finishes the activity returned by c().
 */
package buba.electric.mobileelectrician.pro.generator;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GeneratorCalcFragment calc;
	BackClickListener(GeneratorCalcFragment calc) {
		this.calc = calc;
	}
	@Override
	public void onClick(View v) {
		if (calc.threePanes) {
			calc.showConsumers();
		} else {
			calc.c().finish();
		}
	}
}
