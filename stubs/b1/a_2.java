// Stand-in: androidx.viewpager.widget.PagerAdapter under its shrunk name, with its shrunk members:
// c() count, f() view of object, e() instantiate, a() destroy; field a is its observable (notifying
// it notifies the ViewPager), b the pager's observer (not reachable here, so null).
package b1;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a_2 extends PagerAdapter {
	public final DataSetObservable a = new DataSetObservable() {
		@Override
		public void notifyChanged() {
			super.notifyChanged();
			notifyDataSetChanged();
		}
	};
	public DataSetObserver b;

	public abstract int c();

	public abstract boolean f(View view, Object object);

	public abstract Object e(ViewGroup container, int position);

	public abstract void a(ViewGroup container, int position, Object object);

	@Override
	public int getCount() {
		return c();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return f(view, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return e(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		a(container, position, object);
	}
}
