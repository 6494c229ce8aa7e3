// Stand-in: ContextCompat under its shrunk name; a() checks a permission, b() reads a colour.
package a.g.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {
	private a_2() {
	}

	public static int a(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}

	public static int b(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}
}
