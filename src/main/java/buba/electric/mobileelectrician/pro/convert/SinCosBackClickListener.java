/*
 * Handles the back button. It closes the host activity in single-pane layouts and does nothing in
 * three-pane layouts.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

class SinCosBackClickListener 
	implements View.OnClickListener {
		final SinCosConverterFragment owner;
		
		SinCosBackClickListener(SinCosConverterFragment owner) {
			this.owner = owner;
		}
		
		@Override
		public void onClick(View v) {
			if (!owner.hasThreePanes)
				owner.getActivity().finish();
		}
	}
