package buba.electric.mobileelectrician.pro.general;

import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * Class Interface for communication of Javascript and app
 * !!!
 * Methods are used in javascript, checked "Unused declaration" WARNING
 * !!!
 */
public class ScriptInterface {
    final Domino domino;
    Handler handler;

    public ScriptInterface(Domino d) {
        domino=d;
        // The Handler binds to the creating thread's looper, so the bridge must be built on the UI
        // thread.
        handler=new Handler();
    }

    /**
     * JavaScript calls these methods on a background thread, so UI work is posted to the handler.
     */
    @JavascriptInterface
    public void NewGame() {
        // Restart the game in the web view
        handler.post(new Runnable() {
            @Override
            public void run() {
                domino.gameView.loadUrl("javascript:ReloadButton()");
            }
        });
    }

    @JavascriptInterface
    public void showNo() {
        // Show the lost game message
        handler.post(new NoMessageRunnable(this));
    }

    @JavascriptInterface
    public void showYes() {
        // Show the won game message
        handler.post(new YesMessageRunnable(this));
    }
}
