// Stand-in: the support FragmentManager under the shrunk name MainBaseClass.m() gives; G() finds a
// fragment by id in the activity's real fragment manager.
package a.k.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class q {
	final FragmentManager real;

	public q(FragmentManager real) {
		this.real = real;
	}

	public Fragment G(int id) {
		return real.findFragmentById(id);
	}
}
