/*
 * Reacts to the parallel/series radio buttons of RcFragment. It sets the fragment's series flag,
 * and in single-pane layout writes the matching title through MenuActivity. It then recomputes
 * with the fragment's current edited flag.
 */
package buba.electric.mobileelectrician.pro.calc;

import android.widget.RadioGroup;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

class RcModeListener implements RadioGroup.OnCheckedChangeListener {
	final RcFragment m;

	RcModeListener(RcFragment calcRcFragment) {
		m = calcRcFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rcp:
			if (!m.threePanes)
				((MenuActivity) m.c()).setTextView(R.id.title_activity,
						m.d().getString(R.string.parallel));
			m.series = false;
			break;
		case R.id.rcs:
			if (!m.threePanes)
				((MenuActivity) m.c()).setTextView(R.id.title_activity,
						m.d().getString(R.string.series));
			m.series = true;
			break;
		}
		m.recalculate(m.edited);
	}
}
