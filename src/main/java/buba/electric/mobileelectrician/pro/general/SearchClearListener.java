/*
 * Touch listener for a search field that clears the text when a touch ends over the right-hand
 * compound drawable, then has the field update its clear icon.
 */
package buba.electric.mobileelectrician.pro.general;

import android.view.MotionEvent;
import android.view.View;

/**
 * Class Search listener for search clear button
 *
 */
class SearchClearListener implements android.view.View.OnTouchListener {
    final SearchEdit searchEdit;

    SearchClearListener(SearchEdit searchEdit) {
        this.searchEdit = searchEdit;
    }

    public boolean onTouch(View v, MotionEvent event) {
        final SearchEdit se = searchEdit;
        // Index 2 of getCompoundDrawables is the right drawable; when none is shown, touches are
        // ignored.
        if (se.getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit area is the icon's intrinsic width to the left of the right padding; for
                // example, width 400, padding 10 and a 48-wide icon means x must exceed 342.
                if(event.getX() > se.getWidth() - se.getPaddingRight() - searchEdit.clearIcon.getIntrinsicWidth()) {
                    se.setText("");
                    searchEdit.updateClearIcon();
                }
            }
        }
        // Returning false leaves the event to the field's own handling, so normal cursor placement
        // still works.
        return false;
    }
}
