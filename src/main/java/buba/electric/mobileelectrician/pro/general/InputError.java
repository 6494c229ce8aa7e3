/*
 * Horizontal row of small colored cells, one for each result in a list passed to setErrors. A 0
 * shows as red and anything else as green. Each call replaces the whole row.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class InputError extends LinearLayout {

	Context context;

	public InputError(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout(context);
	}

	public InputError(Context context) {
		super(context);
		this.context = context;
		initLayout(context);
	}

	private void initLayout(Context context) {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void clearErrors() {
		removeAllViews();
	}

	/**
	 * Every element must be an Integer, since the cast fails on any other type and a null element
	 * throws when unboxed. An empty list leaves the row blank. For example, [1, 0, 1] gives green,
	 * red, green.
	 */
	public void setErrors(ArrayList errArray) {
		clearErrors();
		for (int i = 0; i < errArray.size(); i++) {
			TextView newView = new TextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 1;
			lp.rightMargin = 1;
			lp.gravity = Gravity.CENTER;
			// Four spaces give the cell a visible width without any text showing.
			newView.setText("    ");
			newView.setGravity(Gravity.CENTER);
			newView.setLayoutParams(lp);
			if (((Integer) errArray.get(i)).intValue() == 0)
				newView.setBackgroundColor(Color.RED);
			else
				newView.setBackgroundColor(Color.GREEN);
			addView(newView);
		}
	}
}
