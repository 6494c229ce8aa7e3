/*
 * Returns a BaseCalcFragment to its starting inputs. leftEdit becomes the derived, locked field
 * and rightEdit the editable one, radioCurrent is checked, the text fields are emptied and eight
 * spinners go back to their first entry.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {

    private final BaseCalcFragment fragment;

    ResetClickListener2(BaseCalcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so the watchers and spinner listeners fired by the resets below pass
        // false to recalculate.
        fragment.edited = false;
        // Marks leftEdit as derived, matching the locked state it gets next. ModeTextWatcher and
        // CosPhiTextWatcher read these two flags to decide which field to rewrite.
        fragment.leftCalculated = true;
        fragment.rightCalculated = false;
        fragment.leftEdit.setFocusable(false);
        fragment.leftEdit.setEnabled(false);
        fragment.leftEdit.setFocusableInTouchMode(false);
        fragment.leftEdit.setText("");
        fragment.radioPower.setChecked(false);
        fragment.rightEdit.setFocusable(true);
        fragment.rightEdit.setEnabled(true);
        fragment.rightEdit.setFocusableInTouchMode(true);
        fragment.rightEdit.setText("");
        fragment.radioCurrent.setChecked(true);
        fragment.cosEdit.setText("");
        fragment.powerEdit.setText("");
        fragment.lossEdit.setText("");
        fragment.wireEdit.setText("");
        fragment.whoSpinner.setSelection(0);
        fragment.isolSpinner.setSelection(0);
        fragment.sectionSpinner.setSelection(0);
        fragment.phaseSpinner.setSelection(0);
        fragment.matSpinner.setSelection(0);
        fragment.thermalSpinner.setSelection(0);
        fragment.clearSpinner.setSelection(0);
        fragment.loadSpinner.setSelection(0);
        // The result is cleared explicitly, since the watchers only clear it while edited
        // allows them.
        fragment.clearResult(0);
    }

}
