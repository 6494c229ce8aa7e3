/*
 * A search text field that shows a clear icon in its right-hand drawable slot only while it holds
 * text, and keeps whatever other compound drawables it already has. The touch listener and the
 * text watcher it registers both receive this field.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import buba.electric.mobileelectrician.pro.R;

import touch.ClearTouchListener;

import util.ClearTextWatcher;

import v.a_2;

public class FindPage extends AppCompatEditText {
    public static final int UNSET_FLAG = 0;
    public Drawable clearIcon = null;

    public FindPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In a development tool's edit mode the constructor stops here, so the icon is never
        // loaded and no listeners are added.
        if (isInEditMode())
            return;

        clearIcon = a_2.c_2.b(context, R.drawable.ic_clear);
        // setCompoundDrawables, unlike its WithIntrinsicBounds form, draws with the drawable's
        // existing bounds, so they are set once here from its intrinsic size.
        if (clearIcon != null)
            clearIcon.setBounds(UNSET_FLAG, UNSET_FLAG, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        updateClearIcon();
        setOnTouchListener(new ClearTouchListener(4, this));
        addTextChangedListener(new ClearTextWatcher(this));
    }

    public final void updateClearIcon() {
        Drawable start; Drawable top; Drawable end; Drawable bottom;
        // Empty text clears the right slot (index 2) and any text puts clearIcon there; slots 0, 1
        // and 3 are passed back unchanged.
        if (getText().toString().equals("")){
            start = getCompoundDrawables()[0];
            top = getCompoundDrawables()[1];
            end = null;
            bottom = getCompoundDrawables()[3];
        }else {
            start = getCompoundDrawables()[0];
            top = getCompoundDrawables()[1];
            end = clearIcon;
            bottom = getCompoundDrawables()[3];
        }
        setCompoundDrawables(start, top, end, bottom);
    }

    // В этом обязательно вызываем super.performClick()
    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }
}
