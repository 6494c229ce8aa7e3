// Stand-in for the support library's FragmentTransaction: it hands each step on to the platform's
// android.app.FragmentTransaction. Only the members the app calls, under the names it calls them.
package android.support.v4.app;

public class FragmentTransaction {
	final android.app.FragmentTransaction platform;

	FragmentTransaction(android.app.FragmentTransaction platform) {
		this.platform = platform;
	}

	/** replace(containerViewId, fragment) */
	public ae a(int containerViewId, Fragment fragment) {
		platform.replace(containerViewId, fragment);
		return (ae) this;
	}

	/** addToBackStack(name) */
	public ae a(String name) {
		platform.addToBackStack(name);
		return (ae) this;
	}

	public ae addToBackStack(String name) {
		return a(name);
	}

	/** commit() */
	public int a() {
		return platform.commit();
	}
}
