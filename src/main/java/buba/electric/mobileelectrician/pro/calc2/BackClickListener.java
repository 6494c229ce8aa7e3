/*
 * Closes the hosting activity on a back-button click, but only on layouts without three panes;
 * otherwise the click does nothing.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final DropCalcFragment object;

    BackClickListener(final DropCalcFragment calcVD) {
        object = calcVD;
    }

    @Override
    public void onClick(View v) {
        if (!object.threePanes) {
            object.getActivity().finish();
        }
    }
}
