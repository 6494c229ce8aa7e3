// Stand-in: the support library's FragmentActivity under its shrunk name (see FragmentActivity).
package android.support.v4.app;

public class n extends FragmentActivity {
}
