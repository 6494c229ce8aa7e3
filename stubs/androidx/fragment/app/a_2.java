// Stand-in: the fragment library's FragmentTransaction under the shrunk name the other version's
// screens build (new a_2(fragmentManager)); e() replaces, g() commits, on a real transaction.
package androidx.fragment.app;

public class a_2 {
	final FragmentTransaction real;

	public a_2(FragmentManager manager) {
		real = manager.beginTransaction();
	}

	public a_2 e(int containerViewId, Fragment fragment) {
		real.replace(containerViewId, fragment);
		return this;
	}

	public int g() {
		return real.commit();
	}
}
