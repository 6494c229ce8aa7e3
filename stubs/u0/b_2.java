// Stand-in: androidx.print.PrintHelper under another build's shrunk name; field b is the scale mode,
// b(bitmap) prints it (see a.p.b_2).
package u0;

import android.content.Context;
import android.graphics.Bitmap;

public class b_2 extends a.p.b_2 {
	public b_2(Context context) {
		super(context);
	}

	public void b(Bitmap bitmap) {
		// Fixed job name; PrintHelper's printBitmap takes one from the caller.
		b("Screen print", bitmap);
	}
}
