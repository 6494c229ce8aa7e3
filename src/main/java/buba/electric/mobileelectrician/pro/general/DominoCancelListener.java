/*
 * Dialog button listener whose click cancels the dialog that raised it, which runs that dialog's
 * cancel handling and then closes it.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.DialogInterface;

/**
 * Class Listener that cancels a domino dialog
 *
 */
class DominoCancelListener implements DialogInterface.OnClickListener {
    final Domino domino;

    DominoCancelListener(Domino dom) {
        domino=dom;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
