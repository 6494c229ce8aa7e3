/*
 * Handles the close button of the result screen: in three-pane layouts it puts a new calculation
 * fragment back through openCalculation, and otherwise it calls finish() on fragment.c()'s result.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.view.View;

class ResultCloseListener implements View.OnClickListener {
    final ResultGeneratorFragment fragment;
    ResultCloseListener(ResultGeneratorFragment f) {
        fragment = f;
    }
    @Override
    final public void onClick(View v) {
        if (fragment.hasThreePanes) {
            fragment.openCalculation();
        } else {
            fragment.c().finish();
        }
    }
}
