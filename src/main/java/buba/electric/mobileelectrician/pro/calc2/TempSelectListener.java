/*
 * When the temperature-unit spinner changes, re-runs the temperature limit check, because the same
 * number means a different temperature in Celsius and Fahrenheit, and then either recalculates or
 * shows the input error bar.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class TempSelectListener implements AdapterView.OnItemSelectedListener {
    final WireSectionFragment fragment;


    TempSelectListener(WireSectionFragment wireSectionFragment) {
        fragment = wireSectionFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.checkTemperature()) WireSectionFragment.requestRecalculation(fragment, fragment.edited);
        else fragment.showInputError();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
