// Stand-in: ActivityCompat's permission request before Android 6 under its shrunk name: a Runnable
// that reports whether each permission is granted to the activity's onRequestPermissionsResult.
package a.g.a;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class a_2 implements Runnable {
	final String[] permissions;
	final Activity activity;
	final int requestCode;

	public a_2(String[] permissions, Activity activity, int requestCode) {
		this.permissions = permissions;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		int[] results = new int[permissions.length];
		PackageManager manager = activity.getPackageManager();
		for (int i = 0; i < permissions.length; i++) {
			results[i] = manager.checkPermission(permissions[i], activity.getPackageName());
		}
		activity.onRequestPermissionsResult(requestCode, permissions, results);
	}
}
