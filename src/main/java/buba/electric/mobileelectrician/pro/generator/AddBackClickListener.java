/*
 * Leaves the add-consumer form: in the three-pane layout it shows the consumer list in place
 * through showConsumers, otherwise it finishes the activity returned by c().
 */
package buba.electric.mobileelectrician.pro.generator;

import android.view.View;

class AddBackClickListener implements View.OnClickListener {
	final AddGeneratorFragment fragment;
	AddBackClickListener(AddGeneratorFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (fragment.threePanes) {
			fragment.showConsumers();
		} else {
			fragment.c().finish();
		}

	}
}
