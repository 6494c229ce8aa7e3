/*
 * Keeps the density field's enabled and focusable state in step with the density checkbox, then
 * requests a recalculation, because recalculate reads and enforces the density limit only while
 * the box is checked.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class DensityCheckListener implements View.OnClickListener {
    final WireSectionFragment fragment;


    DensityCheckListener(WireSectionFragment wireSectionFragment) {
        fragment = wireSectionFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.densityCheckBox.isChecked()) {
            fragment.densityEdit.setEnabled(true);
            fragment.densityEdit.setFocusable(true);
            fragment.densityEdit.setFocusableInTouchMode(true);
        } else {
            fragment.densityEdit.setEnabled(false);
            fragment.densityEdit.setFocusable(false);
            fragment.densityEdit.setFocusableInTouchMode(false);
        }
        WireSectionFragment.requestRecalculation(fragment, fragment.edited);
    }
}
