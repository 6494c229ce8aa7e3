/*
 * Each setter returns this same builder typed as ThemedDialogBuilder, so calls chain; textId is a
 * string resource id.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** MyPdfActivity's dialogs in the material style: m() and j() set the buttons, a() creates it. */
public final class ThemedDialogBuilder extends MaterialAlertDialogBuilder {

    public ThemedDialogBuilder(Context context) {
        super(context);
    }

    public ThemedDialogBuilder m(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public ThemedDialogBuilder j(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /**
     * Only creates the dialog; the caller still has to show it.
     */
    public AlertDialog a() {
        return create();
    }
}
