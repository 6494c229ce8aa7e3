/*
 * Handles the OK button of the error dialog built by CabrErrorClickListener by cancelling the
 * dialog, which also closes it.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final CabrErrorClickListener owner;

    DialogOkListener(CabrErrorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
