package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class SpinnerRefreshListener implements AdapterView.OnItemSelectedListener {

    private final CableReactanceFragment object;

    SpinnerRefreshListener(final CableReactanceFragment calcV) {
        object = calcV;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int unit, final long id) {
         // The selected geometry shows or hides the extra distance rows; the row visibility is read
         // only after showGeometry has run, so it reflects the new geometry.
         object.showGeometry(unit);
         object.visibility = object.wire1Row.getVisibility();
         object.calculate(object.edited);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
