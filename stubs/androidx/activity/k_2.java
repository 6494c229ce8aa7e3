// Stand-in under a shrunk name: t() finds a child view by id (as a view binding does).
package androidx.activity;

import android.view.View;

public final class k_2 {
	private k_2() {
	}

	public static View t(View root, int id) {
		return root.findViewById(id);
	}
}
