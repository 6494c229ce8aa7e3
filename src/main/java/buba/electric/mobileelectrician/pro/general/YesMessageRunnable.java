/*
 * Runnable that the script bridge posts for showYes; it puts the domino_game_yes string into the
 * hint text and makes the hint visible.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class Yes Message Runnable
 */
class YesMessageRunnable implements Runnable {
    final ScriptInterface bridge;

    YesMessageRunnable(ScriptInterface scriptInterface) {
        bridge=scriptInterface;
    }

    /**
     * This runs on the bridge handler's thread, the one allowed to touch the hint view, and not on
     * the WebView's JavaScript thread.
     */
    @Override
    public void run() {
        bridge.domino.hintText.setText(bridge.domino.getResources().getString(R.string.domino_game_yes));
        bridge.domino.hintText.setVisibility(View.VISIBLE);
    }
}
