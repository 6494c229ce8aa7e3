/*
 * Closes the host activity when the back button is tapped, but only while the wire length fragment
 * is not in its three-pane layout.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final WireLengthFragment fragment;

    BackClickListener2(WireLengthFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        if (fragment.threePanes == false)
            fragment.getActivity().finish();
    }
}
