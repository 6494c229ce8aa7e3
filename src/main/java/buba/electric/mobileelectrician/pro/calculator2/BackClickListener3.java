/*
 * Closes the host activity on a back tap, but only in single-pane layouts where isSw is false.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final OhmFragment outer;

    BackClickListener3(OhmFragment f) {
        outer = f;
    }

    @Override
    public void onClick(View v) {
		if (!outer.isSw)
			outer.getActivity().finish();
    }
}
