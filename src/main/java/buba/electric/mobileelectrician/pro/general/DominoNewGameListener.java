/*
 * Button listener that restarts the domino game through its script bridge and hides the hint text
 * left over from the last round.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

/**
 * Class Listener for domino new game button
 *
 */
class DominoNewGameListener implements View.OnClickListener {
    final Domino domino;

    DominoNewGameListener(Domino dom) {
        domino=dom;
    }

    @Override
    public void onClick(View v) {
        domino.bridge.NewGame();
        domino.hintText.setVisibility(View.INVISIBLE);
    }
}
