/*
 * Back-button handler for DecodeFragment that finishes the hosting activity on click, but only
 * when the fragment is not in three-pane layout.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final DecodeFragment fragment;

    BackClickListener2(DecodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePane)
            fragment.getActivity().finish();
    }
}
