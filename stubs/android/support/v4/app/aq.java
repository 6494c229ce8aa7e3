// Stand-in: the support library's LoaderManager.LoaderCallbacks under its shrunk name.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.e;

public interface aq {
	/** onCreateLoader */
	e a(int id, Bundle args);

	/** onLoadFinished */
	void a(e loader, Object data);

	/** onLoaderReset */
	void a(e loader);
}
