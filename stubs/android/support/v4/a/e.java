// Stand-in: the support library's Loader under its shrunk name, on the platform's loader classes.
// The platform's lifecycle steps are forwarded to the shrunk names the app overrides.
package android.support.v4.a;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class e extends AsyncTaskLoader<Object> {

	public e(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		j();
	}

	@Override
	protected void onStopLoading() {
		m();
	}

	@Override
	protected void onReset() {
		o();
	}

	@Override
	public void deliverResult(Object data) {
		b(data);
	}

	/** onStartLoading */
	protected void j() {
	}

	/** onStopLoading */
	protected void m() {
	}

	/** onReset */
	protected void o() {
	}

	/** deliverResult(data) */
	public void b(Object data) {
		super.deliverResult(data);
	}

	/** isStarted() */
	public boolean f() {
		return isStarted();
	}

	/** isReset() */
	public boolean h() {
		return isReset();
	}

	/** takeContentChanged() */
	public boolean p() {
		return takeContentChanged();
	}

	/** forceLoad() */
	public void k() {
		forceLoad();
	}
}
