/*
 * Empties a PercentInput when a touch ends over its clear icon, then calls updateClearIcon so the
 * icon matches the now-empty text.
 */
package buba.electric.mobileelectrician.pro.percent;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements android.view.View.OnTouchListener {
    final PercentInput input;

    ClearTextTouchListener(PercentInput input) {
        this.input = input;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.input.getCompoundDrawables()[2] != null) {
            // The hit zone is the rightmost strip, as wide as the icon's intrinsic width, ending
            // at the right padding edge.
            if (event.getAction() == 1 && event.getX() > this.input.getWidth() - this.input.getPaddingRight() - this.input.clearIcon.getIntrinsicWidth()) {
                this.input.setText("");
                this.input.updateClearIcon();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
