// Stand-in under a shrunk name: o.i.c0 wraps a context in the language the "lang" setting chose,
// o.i.h tells whether a network connection is up.
package a.b.a;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class o {
	public static final o i = new o();

	private o() {
	}

	public Context c0(Context context) {
		String language = PreferenceManager.getDefaultSharedPreferences(context).getString("lang", "default");
		if (language.equals("default")) return context;
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(new Locale(language));
		return context.createConfigurationContext(config);
	}

	public boolean h(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
