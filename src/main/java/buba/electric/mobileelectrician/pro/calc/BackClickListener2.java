/*
 * Back-button handler for CapacitorCode2Fragment that finishes the hosting activity, but only when
 * the fragment is not in three-pane mode.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final CapacitorCode2Fragment fragment;

	BackClickListener2(CapacitorCode2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.hasThreePanes)
			fragment.getActivity().finish();
	}
}
