/*
 * Search field with black text and its own background. It shows a clear icon at the right edge
 * only while it holds text. init sets the icon bounds and attaches SearchClearListener for touches
 * and SearchTextWatcher for text changes; the watcher is expected to call updateClearIcon again as
 * the text changes.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import buba.electric.mobileelectrician.pro.R;

public class SearchEdit extends AutoCompleteTextView {

	/**
	 * Field initializers run after the superclass constructor returns and before init, so the icon
	 * is ready by the time init uses it.
	 */
	Drawable clearIcon = getResources().getDrawable(
			R.drawable.clear_button_image);

	public SearchEdit(Context context) {
		super(context);
		if (!isInEditMode())
			init(context);
	}

	public SearchEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			init(context);
	}

	public SearchEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode())
			init(context);
	}

	private void init(Context context) {
		// setCompoundDrawables draws using the bounds the drawable already has, so they are set
		// here to the icon's natural size. Without this the icon would show at zero size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setBackgroundResource(R.drawable.app_search);
		setTextColor(0xff000000);
		updateClearIcon();
		this.setOnTouchListener(new SearchClearListener(this));
		addTextChangedListener(new SearchTextWatcher(this));
	}

	void updateClearIcon() {
		// Only slot 2, the right-hand drawable, changes; left, top and bottom stay as they are.
		// The icon appears when the text is non-empty and is removed when it is empty.
		if (this.getText().toString().equals(""))
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], null, this
							.getCompoundDrawables()[3]);

		else
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], clearIcon, this
							.getCompoundDrawables()[3]);
	}
}
