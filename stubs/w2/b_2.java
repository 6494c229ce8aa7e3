// Stand-in: MaterialAlertDialogBuilder under its shrunk name; field a holds the texts (e title, g
// message, l cancelable), m() and j() the positive and negative buttons, a() creates the dialog.
package w2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class b_2 {
	public static final class Params {
		public CharSequence e;
		public CharSequence g;
		public boolean l = true;
	}

	public final Params a = new Params();
	final MaterialAlertDialogBuilder builder;

	public b_2(Context context) {
		builder = new MaterialAlertDialogBuilder(context);
	}

	public b_2 m(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	public b_2 j(int textId, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(textId, listener);
		return this;
	}

	public AlertDialog a() {
		return builder.setTitle(a.e).setMessage(a.g).setCancelable(a.l).create();
	}
}
