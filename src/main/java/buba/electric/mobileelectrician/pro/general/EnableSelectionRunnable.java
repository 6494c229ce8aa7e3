/*
 * Runnable that makes the held edit field's text selectable and installs a selection action-mode
 * callback built around that same field.
 */
package buba.electric.mobileelectrician.pro.general;

/**
 * Class Enable selection runnable
 *
 */
class EnableSelectionRunnable implements Runnable {
    final ElMyEdit edit;

    EnableSelectionRunnable(ElMyEdit e) {
        edit=e;
    }

    @Override
    public void run() {
        edit.setTextIsSelectable(true);
        edit.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(edit));
    }
}
