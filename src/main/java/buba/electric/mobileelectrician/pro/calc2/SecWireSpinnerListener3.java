/*
 * Recalculates the drop calculator results whenever an item is selected on the spinner this
 * listener is attached to, passing the fragment's edited flag on to updateResults.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class SecWireSpinnerListener3 implements AdapterView.OnItemSelectedListener{

    final DropCalcFragment fragment;

    SecWireSpinnerListener3(DropCalcFragment fragment) {this.fragment = fragment;}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // recalculate results
        fragment.updateResults(fragment.edited);
    }

    /**
     * Left empty: a cleared selection triggers no recalculation.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }}
