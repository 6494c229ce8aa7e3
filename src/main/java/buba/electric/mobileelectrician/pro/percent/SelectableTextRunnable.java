/*
 * Makes a PercentInput's text selectable and gives it a SelectionActionModeCallback to handle the
 * selection action mode. setTextIsSelectable needs API level 11.
 */
package buba.electric.mobileelectrician.pro.percent;

import android.annotation.TargetApi;

import buba.electric.mobileelectrician.pro.general.SelectionActionModeCallback;

class SelectableTextRunnable implements Runnable {
    final PercentInput input;

    SelectableTextRunnable(PercentInput input) {
        this.input = input;
    }

    @Override
    @TargetApi(11)
    public void run() {
        this.input.setTextIsSelectable(true);
        this.input
                .setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this.input));
    }
}
