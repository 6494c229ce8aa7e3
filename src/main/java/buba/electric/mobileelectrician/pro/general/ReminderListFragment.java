package buba.electric.mobileelectrician.pro.general;

import android.os.Bundle;
import android.support.v4.app.am;
import android.widget.ArrayAdapter;

import buba.electric.mobileelectrician.pro.R;

/**
 * List of the reminders, one row per item of the rem_items array.
 */
public class ReminderListFragment extends am {

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// One row per rem_items entry, in array order. The row layout is the same as the report
		// list's.
		a(new ArrayAdapter<String>(c(), R.layout.sublist_row,
				d().getStringArray(R.array.rem_items)));
	}
}
