/*
 * Closes the host activity on a back-button click, but only in layouts without three panes, where
 * onActivityCreated also makes the button visible.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
    final WireSectionFragment fragment;


    BackButtonListener2(WireSectionFragment wireSectionFragment) {
        fragment = wireSectionFragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePanes) fragment.getActivity().finish();
    }
}
