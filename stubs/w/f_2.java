// Stand-in: ResourcesCompat's font lookup under its shrunk name (w.f_2.a(context, fontId)).
package w;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class f_2 {
	private f_2() {
	}

	public static Typeface a(Context context, int id) {
		return ResourcesCompat.getFont(context, id);
	}
}
