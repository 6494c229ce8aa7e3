// Stand-in: the support library's AsyncTaskLoader under its shrunk name; the background work runs
// in the platform's AsyncTaskLoader (see e).
package android.support.v4.a;

import android.content.Context;

public abstract class a extends e {

	public a(Context context) {
		super(context);
	}

	@Override
	public Object loadInBackground() {
		return d();
	}

	@Override
	public void onCanceled(Object data) {
		a(data);
	}

	/** loadInBackground() */
	public abstract Object d();

	/** onCanceled(data) */
	public void a(Object data) {
	}

	/** cancelLoad() */
	public boolean b() {
		return cancelLoad();
	}
}
