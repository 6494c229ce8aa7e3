package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener that reruns the section calculation whenever any item is picked, whatever its
 * position.
 */
class RecalcSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SectionFragment owner;

    RecalcSpinnerListener(SectionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The owner's edited flag is passed through unchanged, so this listener never sets it
        // itself.
        owner.recalculate(owner.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
