/*
 * Sets refreshEnabled on an IecCurrentFragment on every touch event and returns false, so the
 * touched view still handles the event itself.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TouchFlagListener implements OnTouchListener {

    private final IecCurrentFragment fragment;

    TouchFlagListener(IecCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.refreshEnabled = true;
        return false;
    }
}
