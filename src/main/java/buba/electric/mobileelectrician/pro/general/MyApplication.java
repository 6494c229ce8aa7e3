/*
 * Application class that applies a language at startup and applies it again after every
 * configuration change. onCreate reads the "lang" preference, or the device language if it is
 * "default", and stores it in language. Both methods then set the default locale and update the
 * base resources. instance and context are filled only at the end of onCreate and stay null before
 * that.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class MyApplication extends Application {

	private static MyApplication instance;
	/** The application, as the other version's classes read it. */
	public static Context context;
	private Locale locale;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		// This depends on language having been set in onCreate. It reapplies the chosen language
		// after the system pushes a new configuration, which would otherwise bring back the device
		// locale.
		locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config1 = new Configuration();
		config1.locale = locale;
		getBaseContext().getResources().updateConfiguration(config1, null);
	}

	private String language;

	@Override
	public void onCreate() {

		// read language setting
		language = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("lang", "default");

		// The "default" value means the device's current language is used, for example "de" on a
		// German device.
		if (language.equals("default")) {
			assert getResources().getConfiguration().locale != null;
			language = getResources().getConfiguration().locale
					.getLanguage();
		}

		locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, null);
		instance = this;
		context = this;
	}
}
