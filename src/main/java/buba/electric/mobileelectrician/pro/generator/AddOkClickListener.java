/*
 * Saves a new consumer from the add form, then returns to the list. If any field is empty, the
 * gen_dlg_error toast appears and nothing is stored. Otherwise the database is opened if needed,
 * and a Consumer with Yes 0 and count 1 is built and inserted. The screen then switches to
 * ConsumersFragment in three-pane mode, or the activity finishes.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

class AddOkClickListener implements View.OnClickListener {
	final AddGeneratorFragment fragment;
	AddOkClickListener(AddGeneratorFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Only the empty string is rejected; whitespace or non-numeric text passes this check and
		// is stored as typed.
		if ("".equals(fragment.nameEdit.getText().toString()) 
				|| "".equals(fragment.powerEdit.getText().toString())
				|| "".equals(fragment.startEdit.getText().toString())) {
			fragment.showToast(R.string.gen_dlg_error);
		} else {
			// Reuses an open connection and creates one on first use or once the previous one has
			// been closed.
			if (fragment.db == null || !fragment.db.isOpen()) {
				fragment.db = new GeneratorDatabase(fragment.c());
			}
    		long id = fragment.db.getCount();
    		Consumer consumer = new Consumer(id + 1,
    				fragment.nameEdit.getText().toString(), fragment.powerEdit.getText().toString(),
    				fragment.startEdit.getText().toString(), 0,1);
    		// insert writes no _id, so the row's key comes from the table's AUTOINCREMENT, not
    		// from the id given to Consumer.
    		fragment.db.insert(consumer);

			if (fragment.threePanes) {
				((MenuActivity) fragment.c()).showView(R.id.title_bt_help);
				ConsumersFragment newFragment = new ConsumersFragment();
				FragmentTransaction transaction = fragment.e().a();

				transaction.a(
					R.id.calculation_fragment, newFragment);
				transaction.a();
			}else {
				fragment.c().finish();
			}
		}
		
	}
}
