/*
 * Redraws the IP table when the first spinner changes. It pairs the new position with the second
 * spinner's current position, so both tables on the page reflect the current selections.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class Ip1SelectListener implements AdapterView.OnItemSelectedListener {
    final IpFragment fragment;

    Ip1SelectListener(IpFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int ip1, long id) {
        this.fragment.showTable(ip1, this.fragment.ip2Spinner.getSelectedItemPosition());
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
