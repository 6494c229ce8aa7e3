// Stand-in: a FragmentTransaction under its shrunk name (new a_2(q)); h() replaces, c() adds to the
// back stack, d() commits, on a real transaction.
package a.k.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {
	final FragmentTransaction real;

	public a_2(q manager) {
		real = manager.real.beginTransaction();
	}

	public a_2 h(int containerViewId, Fragment fragment) {
		real.replace(containerViewId, fragment);
		return this;
	}

	public a_2 c(String name) {
		real.addToBackStack(name);
		return this;
	}

	public int d() {
		return real.commit();
	}
}
