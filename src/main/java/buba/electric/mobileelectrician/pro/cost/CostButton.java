/*
 * Styles a button from the app's default shared preferences when it is constructed. A font
 * preference picks the family, a style preference picks normal, bold, italic or bold italic, and a
 * size preference picks the text size in sp. Outside the layout editor these are read once, in the
 * constructor.
 */
package buba.electric.mobileelectrician.pro.cost;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class CostButton extends AppCompatButton {
    /**
     * Stays null in edit mode and is set by the constructor otherwise.
     */
    public SharedPreferences preferences;

    public CostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout editor previews skip all preference reads and keep the theme's typeface and size.
        if (!isInEditMode()) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String font = preferences.getString("font_preference", "0");
                String fontStyle = preferences.getString("font_style_preference", "0");
                // A font value other than "0" or "1", or a style outside "0" to "3", leaves the
                // typeface unchanged.
                if (font.equals("0")) {
                    switch (fontStyle) {
                        case "0":
                            setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                            break;
                        case "1":
                            setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                            break;
                        case "2":
                            setTypeface(Typeface.create("sans-serif", Typeface.ITALIC));
                            break;
                        case "3":
                            setTypeface(Typeface.create("sans-serif", Typeface.BOLD_ITALIC));
                            break;
                    }
                } else if (font.equals("1")) {
                    switch (fontStyle) {
                        case "0":
                            setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                            break;
                        case "1":
                            setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                            break;
                        case "2":
                            setTypeface(Typeface.create("sans-serif-condensed", Typeface.ITALIC));
                            break;
                        case "3":
                            setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC));
                            break;
                    }
                }
            // Runs whatever the font value, so the size still applies when the typeface was left
            // alone.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize());
            }
    }

    /**
     * "0" gives 13 sp, and each step adds 1, up to "4" giving 17 sp. A missing key defaults to
     * "1", and an unknown value falls through to 14. It reads preferences, so it only works once
     * the constructor has set them.
     */
    private float getFontSize() {
        String fontSize = preferences.getString("font_size_preference", "1");
        switch (fontSize) {
            case "0":
                return 13;
            case "1":
                return 14;
            case "2":
                return 15;
            case "3":
                return 16;
            case "4":
                return 17;
        }
        return 14;
    }
}
