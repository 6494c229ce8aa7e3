/*
 * Resets both IP spinners to their first item; where this changes a selection, the spinner's
 * select listener redraws the table.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class IpClearListener implements View.OnClickListener {
    final IpFragment fragment;

    IpClearListener(IpFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.ip1Spinner.setSelection(0);
        this.fragment.ip2Spinner.setSelection(0);
    }
}
