/*
 * Runnable that the script bridge posts for showNo; it puts the domino_game_no string into the
 * hint text and makes the hint visible.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class No Message Runnable
 */
class NoMessageRunnable implements Runnable {
    final ScriptInterface bridge;

    NoMessageRunnable(ScriptInterface scriptInterface) {
        bridge=scriptInterface;
    }

    /**
     * The bridge's handler runs this on the thread that created the bridge, because JavaScript
     * interface calls arrive on a WebView background thread.
     */
    @Override
    public void run() {
        bridge.domino.hintText.setText(bridge.domino.getResources().getString(R.string.domino_game_no));
        bridge.domino.hintText.setVisibility(View.VISIBLE);
    }
}
