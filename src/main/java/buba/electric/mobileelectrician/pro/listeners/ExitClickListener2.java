/*
 * On click, calls finish() on what fragment.c() returns, but only when threePanes is false. With
 * threePanes set, the click does nothing.
 */
package buba.electric.mobileelectrician.pro.listeners;

import android.view.View;

class ExitClickListener2 implements View.OnClickListener {

    private final IecMaxLenFragment fragment;

    ExitClickListener2(IecMaxLenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.threePanes) {
            fragment.c().finish();
        }
    }

}
