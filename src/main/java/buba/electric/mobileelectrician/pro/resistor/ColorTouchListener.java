/*
 * Shared touch handler for all six colour pickers: on a press it replaces any open colour list
 * with one for the touched picker and binds a ColorItemClickListener to it.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ColorTouchListener implements View.OnTouchListener {
    final DecodeFragment fragment;

    ColorTouchListener(DecodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView iView = (ImageView) v;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.colorList != null) {
                fragment.decodeLayout.removeView(fragment.colorList);
                fragment.colorList = null;
            }
            fragment.showColorList(iView);
            // showColorList always assigns colorList, so it is non-null here.
            fragment.colorList.setOnItemClickListener(new ColorItemClickListener(this, iView));
        }

        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
