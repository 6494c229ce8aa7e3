/*
 * Handles the add button of the consumer list by opening the screen for a new consumer. The
 * fragment's hasThreePanes flag picks the route: either a fragment swap into the calculation pane
 * or an Intent to MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;

class AddConsumerClickListener implements View.OnClickListener {
    final ConsumersFragment fragment;

    AddConsumerClickListener(ConsumersFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        // In three-pane layouts a new AddGeneratorFragment replaces whatever occupies
        // R.id.calculation_fragment, and no activity is started.
        if (fragment.hasThreePanes) {
            AddGeneratorFragment addGenFrag = new AddGeneratorFragment();
            fragment.e()
                    .a()
                    .a(R.id.calculation_fragment, addGenFrag)
                    .a();
        } else {
            Intent intent = new Intent(fragment.c(), MainCalcActivity.class);
            intent.putExtra("catIndex", 52);
            fragment.a(intent);
        }
    }
}
