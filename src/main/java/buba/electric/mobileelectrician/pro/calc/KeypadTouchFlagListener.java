package buba.electric.mobileelectrician.pro.calc;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks userInteracted on the first touch. Returning false lets the touch continue to the view's
 * normal handling.
 */
class KeypadTouchFlagListener implements View.OnTouchListener {
    final KeypadFragment fragment;

    KeypadTouchFlagListener(KeypadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!fragment.userInteracted) {
            fragment.userInteracted = true;
        }
        return false;
    }
}
