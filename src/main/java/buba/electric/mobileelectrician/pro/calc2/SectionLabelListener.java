/*
 * Relabels the cable reactance screen's size input when its spinner changes: position 1 shows the
 * diameter label and every other position the section label. It then recalculates with the
 * fragment's current edited flag, so the label and the result change together.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class SectionLabelListener implements AdapterView.OnItemSelectedListener {

    private final CableReactanceFragment object;

    SectionLabelListener(final CableReactanceFragment calcReact) {
        object = calcReact;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int state, final long id) {
         if (state == 1) object.sectionResistanceText.setText(object.getResources().getString(R.string.diametr_label));
          else object.sectionResistanceText.setText(object.getResources().getString(R.string.section_label));
         object.calculate(object.edited);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
