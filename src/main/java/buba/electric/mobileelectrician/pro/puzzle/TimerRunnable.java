/*
 * Updates Game15's elapsed time and clock text, then reposts itself with no delay until Game15
 * removes it from the handler.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.os.SystemClock;

class TimerRunnable implements Runnable{
final Game15 game;
TimerRunnable(Game15 game){
	this.game=game;
}

public void run() {
		
	    game.elapsed = SystemClock.uptimeMillis() - game.startTime;
	    game.totalElapsed = game.pausedElapsed + game.elapsed;

		// For 75,250 ms this gives 75 s, then 1 min 15 s and 250 ms, shown as 1:15:250.
		game.seconds = (int) (game.totalElapsed / 1000);
	    game.minutes = game.seconds / 60;
	    game.seconds = game.seconds%60;
		game.millis = (int) (game.totalElapsed%1000);

		game.timeView.setText("" +game.minutes+":"+ 
	    String.format("%02d", game.seconds) + ":"
	    + String.format("%03d", game.millis));
		
		
	    game.handler.postDelayed(this, 0);
		
	}

}
