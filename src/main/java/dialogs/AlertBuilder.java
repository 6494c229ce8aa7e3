/*
 * Buttons go straight onto the wrapped AlertDialog.Builder, while message and view wait in params.
 * create() applies params only at that point, so params can be filled in any order before it is
 * called.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** An AlertDialog built from params: a message or a view, and two buttons. */
public class AlertBuilder {

    public static final class Params {
        public CharSequence message;
        public View view;
    }

    /**
     * Read only in create(); changes made afterwards don't reach a dialog that was already
     * created.
     */
    public final Params params = new Params();
    private final AlertDialog.Builder builder;

    public AlertBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog create() {
        return builder.setMessage(params.message).setView(params.view).create();
    }
}
