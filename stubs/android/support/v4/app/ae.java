// Stand-in: the support library's FragmentTransaction under its shrunk name (see FragmentTransaction).
package android.support.v4.app;

public class ae extends FragmentTransaction {
	ae(android.app.FragmentTransaction platform) {
		super(platform);
	}
}
