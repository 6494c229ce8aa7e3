package dialogs;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 13: FileChooser's "no" to replacing). */
public final class DismissListener implements DialogInterface.OnClickListener {

    /**
     * kind is not stored; every instance only dismisses.
     */
    public DismissListener(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
