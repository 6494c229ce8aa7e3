/*
 * Spinner that sets its background to app_spinner when "checkbox_theme_preference" is on, which it
 * is by default. The styling is skipped in the layout editor.
 */
package buba.electric.mobileelectrician.pro.general;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.Spinner;

import buba.electric.mobileelectrician.pro.R;

/**
 * 
 * Class for creating custom elements with custom background
 * 
 */
public class ElMySpinner extends Spinner {
	public ElMySpinner(Context context) {
		super(context);
		// Skipped in edit mode because a design-time preview has no real preferences to read.
		if (!isInEditMode())
			applyTheme(context);
	}

	public ElMySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			applyTheme(context);
	}

	public ElMySpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			applyTheme(context);
	}

	@SuppressLint("NewApi")
	private void applyTheme(Context context) {

		// With the setting off, the spinner keeps the background from its style or XML.
		boolean isDark = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("checkbox_theme_preference", true);
		if (isDark)
			setBackgroundResource(R.drawable.app_spinner);
	}

}
