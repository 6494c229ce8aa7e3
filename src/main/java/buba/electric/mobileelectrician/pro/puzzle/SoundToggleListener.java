/*
 * Flips Game15's sound flag on each click and swaps the icon to match; onTouch checks the flag and
 * onPause saves it.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class SoundToggleListener implements View.OnClickListener{
final Game15 game;

SoundToggleListener(Game15 game){
	this.game=game;
}
@Override
public void onClick(View v) {
	if (game.soundOn == true) {
		game.soundButton.setImageResource(R.drawable.ic_volume_off);

	} else {
		game.soundButton.setImageResource(R.drawable.ic_volume);

	}

	game.soundOn = !game.soundOn;
	
}

}
