/*
 * Shared by WorkFragment's three unit spinners through its itemListener field. Any selection
 * change calls recalculate with the edited flag, which does nothing while that flag is false.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.AdapterView;

class WorkSpinnerListener implements AdapterView.OnItemSelectedListener {


	final WorkFragment work;

	
	WorkSpinnerListener(WorkFragment work) {
		this.work = work;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		work.recalculate(work.edited);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
