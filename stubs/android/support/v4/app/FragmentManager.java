// Stand-in for the support library's FragmentManager: it hands each call on to the platform's
// android.app.FragmentManager. Only the members the app calls, under the names it calls them.
package android.support.v4.app;

public class FragmentManager {
	final android.app.FragmentManager platform;

	FragmentManager(android.app.FragmentManager platform) {
		this.platform = platform;
	}

	/** beginTransaction() */
	public ae a() {
		return new ae(platform.beginTransaction());
	}

	/** findFragmentById(id) */
	public Fragment a(int id) {
		return (Fragment) platform.findFragmentById(id);
	}

	/** popBackStack() */
	public void c() {
		platform.popBackStack();
	}

	/** getBackStackEntryCount() */
	public int d() {
		return platform.getBackStackEntryCount();
	}
}
