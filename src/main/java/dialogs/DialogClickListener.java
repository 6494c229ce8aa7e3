package dialogs;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 9: ScreenshotsPager's "no"). */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * kind is not stored; every instance only dismisses.
     */
    public DialogClickListener(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
