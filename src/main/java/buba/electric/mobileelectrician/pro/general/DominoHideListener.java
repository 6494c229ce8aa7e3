package buba.electric.mobileelectrician.pro.general;

import android.view.View;

/**
 * Class Listener that hides the domino hint and closes the game
 *
 */
class DominoHideListener implements View.OnClickListener {
    final Domino domino;

    DominoHideListener(Domino dom) {
        domino=dom;
    }

    @Override
    public void onClick(View v) {
        // Clears the hint before closing so it does not reappear on return.
        domino.hintText.setVisibility(View.INVISIBLE);
        domino.closeGame();
    }
}
