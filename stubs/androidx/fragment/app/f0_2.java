// Stand-in: FragmentStatePagerAdapter under its shrunk name; c() is the page count. The adapter that
// extends it gives the pages (getItem).
package androidx.fragment.app;

public abstract class f0_2 extends FragmentStatePagerAdapter {
	public f0_2(y_2 manager) {
		super(manager);
	}

	public abstract int c();

	@Override
	public int getCount() {
		return c();
	}
}
