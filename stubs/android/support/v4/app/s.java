// Stand-in: the support library's FragmentManager under its shrunk name (see FragmentManager).
package android.support.v4.app;

public class s extends FragmentManager {
	s(android.app.FragmentManager platform) {
		super(platform);
	}
}
