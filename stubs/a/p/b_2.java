// Stand-in: androidx.print.PrintHelper under its shrunk name; field b is the scale mode (1 fits the
// page), b(jobName, bitmap) prints.
package a.p;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.print.PrintHelper;

public class b_2 {
	final PrintHelper printHelper;
	public int b = PrintHelper.SCALE_MODE_FILL;

	public b_2(Context context) {
		printHelper = new PrintHelper(context);
	}

	public void b(String jobName, Bitmap bitmap) {
		printHelper.setScaleMode(b);
		printHelper.printBitmap(jobName, bitmap);
	}
}
