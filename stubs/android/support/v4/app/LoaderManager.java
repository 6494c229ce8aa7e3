// Stand-in for the support library's LoaderManager: it hands loaders on to the platform's
// android.app.LoaderManager and reports back through the support-shaped callbacks (aq).
package android.support.v4.app;

import android.content.Loader;
import android.os.Bundle;
import android.support.v4.a.e;

public class LoaderManager {
	private final android.app.LoaderManager platform;

	LoaderManager(android.app.LoaderManager platform) {
		this.platform = platform;
	}

	/** initLoader(id, args, callbacks) */
	public e a(int id, Bundle args, final aq callbacks) {
		return (e) platform.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<Object>() {
			@Override
			public Loader<Object> onCreateLoader(int loaderId, Bundle loaderArgs) {
				return callbacks.a(loaderId, loaderArgs);
			}

			@Override
			public void onLoadFinished(Loader<Object> loader, Object data) {
				callbacks.a((e) loader, data);
			}

			@Override
			public void onLoaderReset(Loader<Object> loader) {
				callbacks.a((e) loader);
			}
		});
	}
}
