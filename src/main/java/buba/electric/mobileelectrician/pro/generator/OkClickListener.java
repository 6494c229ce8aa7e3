/*
 * Handles the OK button of the consumer list. It first saves the check states and counts with
 * saveConsumers, then shows the calculation. In three-pane layouts that is a GeneratorCalcFragment
 * in the calculation pane; otherwise it is an Intent to MainCalcActivity with catIndex 51.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;

class OkClickListener implements View.OnClickListener {
    final ConsumersFragment fragment;

    OkClickListener(ConsumersFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Saving comes first so the store already holds the edits before the next screen is shown.
        fragment.saveConsumers();
        if (fragment.hasThreePanes) {
            GeneratorCalcFragment letTwoCalc = new GeneratorCalcFragment();
            fragment.e()
                    .a()
                    .a(R.id.calculation_fragment, letTwoCalc)
                    .a();
        } else {
            Intent intent = new Intent(fragment.c(), MainCalcActivity.class);
            intent.putExtra("catIndex", 51);
            fragment.a(intent);
        }
    }
}
