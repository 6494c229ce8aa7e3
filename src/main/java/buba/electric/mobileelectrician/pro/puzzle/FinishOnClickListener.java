/*
 * Click handler that ends the given RecordsGame by calling its finish method whenever the view is
 * tapped.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final RecordsGame game;

	FinishOnClickListener(RecordsGame game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		this.game.finish();
	}
}
