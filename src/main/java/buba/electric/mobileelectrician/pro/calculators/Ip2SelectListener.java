/*
 * Redraws the IP table when the second spinner changes. It pairs the new position with the first
 * spinner's current position, so both tables on the page reflect the current selections.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;
import android.widget.AdapterView;

class Ip2SelectListener implements AdapterView.OnItemSelectedListener {
    final IpFragment fragment;

    Ip2SelectListener(IpFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        this.fragment.showTable(this.fragment.ip1Spinner.getSelectedItemPosition(), position);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
