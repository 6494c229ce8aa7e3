/*
 * Opens RecordsGame from the Game15 activity with an explicit Intent on each click.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.content.Intent;
import android.view.View;

class RecordsListener implements View.OnClickListener{
	final Game15 game;
	RecordsListener(Game15 game){
		this.game=game;
	}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(game, RecordsGame.class);
	      	game.startActivity(intent);
	      			
		}
	}
