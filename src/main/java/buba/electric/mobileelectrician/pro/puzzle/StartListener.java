/*
 * Starts a new round by shuffling Game15's board on each click.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.view.View;

class StartListener implements View.OnClickListener{
final Game15 game;

StartListener(Game15 game){
	this.game=game;
}
	@Override
	public void onClick(View v) {
	
		game.shuffle();	
		
	}
}
