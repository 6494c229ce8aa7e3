/*
 * Text field that, outside the layout editor, styles itself from the "checkbox_theme_preference"
 * setting. On API 11 and up it also runs an EnableSelectionRunnable during construction. All three
 * constructors share applyTheme, so a field looks the same whether it is built in code or inflated
 * from XML.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import buba.electric.mobileelectrician.pro.R;

/**
 * Class creates line edit with custom form
 * 
 */
public class ElMyEdit extends EditText {

	public ElMyEdit(Context context) {
		super(context);
		if (!isInEditMode())
			applyTheme(context);
	}

	public ElMyEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			applyTheme(context);
	}

	public ElMyEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			applyTheme(context);
	}

	private void applyTheme(Context context) {

		// run() is called directly rather than posted, so it acts on the field at once, during
		// construction.
		if (Build.VERSION.SDK_INT >= 11) {
			new EnableSelectionRunnable(this).run();
		}

		// A missing setting counts as true, so the custom background, black text and no gravity
		// apply until the user turns the option off.
		boolean isDark = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("checkbox_theme_preference", true);
		if (isDark) {
			setBackgroundResource(R.drawable.app_edittext);
			setTextColor(0xff000000);
			setGravity(Gravity.NO_GRAVITY);

		}

	}

	@Override
	public boolean onCheckIsTextEditor() {
		// Reports itself as a text editor only on Honeycomb (API 11) and later; below that it
		// returns false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

}
