// Stand-in: AppCompatActivity under the shrunk name MainBaseClass extends, with the shrunk members it
// calls: m() the fragment manager, s() the action bar, q(int) the permission request-code check.
package a.b.a;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import a.k.a.q;

public class l extends AppCompatActivity {

	/** The support action bar: i() is it showing, g() hide, w() show. */
	public static final class Bar {
		final ActionBar actionBar;

		Bar(ActionBar actionBar) {
			this.actionBar = actionBar;
		}

		public boolean i() {
			return actionBar.isShowing();
		}

		public void g() {
			actionBar.hide();
		}

		public void w() {
			actionBar.show();
		}
	}

	public q m() {
		return new q(getSupportFragmentManager());
	}

	public Bar s() {
		return new Bar(getSupportActionBar());
	}

	public void q(int requestCode) {
		validateRequestPermissionsRequestCode(requestCode);
	}
}
