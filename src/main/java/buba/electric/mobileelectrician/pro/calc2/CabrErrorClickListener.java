/*
 * Shows the cable reactance error message in an alert dialog whose OK button cancels it, and keeps
 * the dialog in the fragment's errorDialog field.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.app.AlertDialog;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class CabrErrorClickListener implements View.OnClickListener {
    final CableReactanceFragment fragment;

    CabrErrorClickListener(CableReactanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, and the field is pointed at it before it is shown.
        fragment.errorDialog = new AlertDialog.Builder(fragment.getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(R.string.cabr_error)
                .setPositiveButton(R.string.buttons_Ok, new DialogOkListener(this)).create();
        fragment.errorDialog.show();
    }
}
