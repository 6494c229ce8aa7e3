/*
 * On a new position in its spinner, calls updateTemp on a BaseCalcFragment with that position,
 * phaseSpinner's current position and the edited flag, then recalculates.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class TypeSelectListener implements OnItemSelectedListener {

    private final BaseCalcFragment fragment;

    TypeSelectListener(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int i, long l) {

        fragment.updateTemp(i, fragment.phaseSpinner.getSelectedItemPosition(),
                fragment.edited);
        // Runs after updateTemp, so the recalculation sees what that call changed.
        fragment.recalculate(fragment.edited);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {


    }
}
