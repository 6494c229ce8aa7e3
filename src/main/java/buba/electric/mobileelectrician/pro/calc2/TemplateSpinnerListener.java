/*
 * Rebuilds the drop calculator's section list whenever a spinner item is chosen. It passes the
 * chosen position and the fragment's edited flag to refreshSectionList, so the list follows the
 * selected entry.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class TemplateSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DropCalcFragment fragment;

    TemplateSpinnerListener(DropCalcFragment fragment) {this.fragment = fragment;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // refresh section list for the selected item
        fragment.refreshSectionList(pos, fragment.edited);
    }

    /**
     * Left empty: a cleared selection leaves the section list as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }}
