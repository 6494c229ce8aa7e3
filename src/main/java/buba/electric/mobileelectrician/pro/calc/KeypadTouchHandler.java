/*
 * Routes every touch on the keypad area by position. It finds the key under the raw coordinates,
 * shows its popup, and replays the event on that key. rootView holds the visible popup,
 * secondaryView the key currently held, and repeatThread together with repeatReady drive delete
 * auto-repeat.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

// Tracks the key under the finger, shows its popup and forwards the touch to it.
class KeypadTouchHandler implements View.OnTouchListener {
    final KeypadFragment fragment;

    KeypadTouchHandler(KeypadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View hitButton = fragment.findKeyAt(event.getRawX(), event.getRawY());
        View popupWindow;
        // ACTION_UP hides the popup, clicks the held key, and sends it ACTION_CANCEL so it drops
        // its pressed state. Repeating stops, and the held key is forgotten.
        if (event.getAction() == 1) {
            if (fragment.rootView != null) {
                fragment.rootView.setVisibility(View.GONE);
            }
            if (fragment.secondaryView != null) {
                fragment.secondaryView.performClick();
                // The event now reads ACTION_CANCEL, so the press branch below is skipped for this
                // release.
                event.setAction(3);
                fragment.secondaryView.onTouchEvent(event);
            }
            if (fragment.repeatThread != null) {
                fragment.repeatThread.interrupt();
            }
            fragment.secondaryView = null;
        }
        if (hitButton != null) {
            // Sliding from one key onto another cancels the first key and stops its repeat. The
            // event is rewritten to ACTION_DOWN so the new key is pressed as if freshly touched.
            if (!(fragment.secondaryView == null || fragment.secondaryView == hitButton)) {
                event.setAction(3);
                fragment.secondaryView.onTouchEvent(event);
                fragment.repeatReady = false;
                if (fragment.repeatThread != null) {
                    fragment.repeatThread.interrupt();
                }
                event.setAction(0);
            }

            if (event.getAction() == 0) {
                // Delete, hide and enter use the edge popup variant; every other key uses the
                // normal popup.
                if (((Button) hitButton).getId() == R.id.button_del || ((Button) hitButton).getId() == R.id.button_hide || ((Button) hitButton).getId() == R.id.button_enter) {
                    popupWindow = fragment.createEdgePopup(hitButton);
                } else {
                    popupWindow = fragment.createPopup(hitButton);
                }

                // A null popup leaves the key unpressed and secondaryView unchanged.
                if (popupWindow != null) {
                    if (fragment.rootView != null) {
                        fragment.rootView.setVisibility(View.GONE);
                    }

                    popupWindow.setVisibility(View.VISIBLE);
                    fragment.rootView = popupWindow;
                    // Repeat is armed only when delete is pressed fresh, not when the finger
                    // slides onto it from another key.
                    if (hitButton.equals(fragment.c().findViewById(R.id.button_del)) && fragment.secondaryView == null) {
                        fragment.repeatReady = true;
                    }

                    hitButton.onTouchEvent(event);
                    fragment.secondaryView = hitButton;
                }
            }
        }

        // Every event is consumed, so the keys themselves only see what is forwarded here.
        return true;
    }
}
