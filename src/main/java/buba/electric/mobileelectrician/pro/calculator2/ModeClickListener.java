/*
 * Switches WorkFragment between its three calculation modes when one of the three mode labels is
 * clicked. The previously selected label gets the normal colors for the theme, and the clicked
 * label gets the inverted ones. The captions and both unit lists are refilled for the new mode,
 * and the result is recomputed. It writes the fragment's selectedLabel, mode and caption views
 * directly.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

class ModeClickListener implements View.OnClickListener {

	
	final WorkFragment work;

	ModeClickListener(WorkFragment work) {
		this.work = work;
	}
	
	private void setCaptions(String col1, String col2) {
		work.caption1.setText(col1);
		work.caption2.setText(col2);
	}
	
	@Override
	public void onClick(View v) {
		TextView newLabel = (TextView) v;
		// Null only before any label has been marked. Under th_white the old label is restored to
		// black on bright, otherwise to white on dark.
		if (work.selectedLabel != null) {
			if (work.appPreferences.getString("themes_preference", "th_dark").equals("th_white")) {
				work.selectedLabel.setTextColor(work.d().getColor(R.color.text_black));
				work.selectedLabel.setBackgroundResource(R.drawable.popup_full_bright);
			} else {
				work.selectedLabel.setTextColor(work.d().getColor(R.color.text_white));
				work.selectedLabel.setBackgroundResource(R.drawable.popup_full_dark);
			}
		}
		
		// Label 1 loads acomhs_edV and acomhs_edI into the two unit lists, label 2 loads
		// acomhs_edV and acomhs_edR, and label 3 loads acomhs_edI and acomhs_edR; any other id
		// leaves mode and lists unchanged.
		switch (v.getId()) {
			case R.id.w_label_1: 
				setCaptions(work.uLabel, work.iLabel); 
				work.fillUnits(0,work.firstUnitAdapter);
				work.fillUnits(0,work.secondUnitAdapter);
				work.mode = 1;
				break;
			case R.id.w_label_2: 
				setCaptions(work.uLabel, work.rLabel); 
				work.fillUnits(0,work.firstUnitAdapter);
				work.fillUnits(1,work.secondUnitAdapter);
				work.mode = 2;
				break;
			case R.id.w_label_3: 
				setCaptions(work.iLabel, work.rLabel); 
				work.fillUnits(1,work.firstUnitAdapter);
				work.fillUnits(1,work.secondUnitAdapter);
				work.mode = 3;
				break;
		}
		

		// Selected colors are the inverse of the unselected ones, so under th_white the clicked
		// label becomes white on dark.
		if (work.appPreferences.getString("themes_preference", "th_dark").equals("th_white")) {
			((TextView) v).setBackgroundResource(R.drawable.popup_full_dark);
			((TextView) v).setTextColor(work.d().getColor(R.color.text_white));
		} else {
			((TextView) v).setBackgroundResource(R.drawable.popup_full_bright);
			((TextView) v).setTextColor(work.d().getColor(R.color.text_black));
		}
		work.selectedLabel = newLabel;
		// Has no effect inside recalculate while edited is false.
		work.recalculate(work.edited);
	}
}
