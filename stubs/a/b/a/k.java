// Stand-in: AlertDialog under its shrunk name; k.a_2 is its Builder (a_4.g the message, g() the
// positive button, a() create), handing on to androidx.appcompat.app.AlertDialog.Builder.
package a.b.a;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class k {
	private k() {
	}

	public static final class a_2 {
		/** The dialog's texts: g is the message. */
		public static final class Params {
			public CharSequence g;
		}

		public final Params a_4 = new Params();
		final AlertDialog.Builder builder;

		public a_2(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public a_2 g(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		public AlertDialog a() {
			return builder.setMessage(a_4.g).create();
		}
	}
}
