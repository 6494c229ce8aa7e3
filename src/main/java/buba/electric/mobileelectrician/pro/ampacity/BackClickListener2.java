/*
 * Back-click handler: it finishes through the owner's c() only when the fragment has no three-pane
 * layout, and otherwise ignores the click.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final MaxLengthFragment owner;

    BackClickListener2(MaxLengthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!owner.hasThreePanes){
            owner.c().finish();
        }
    }
}
