/*
 * Form for entering a new generator consumer with name, power and start fields. The view that a()
 * inflates from ad_new_gendata wires the back button to AddBackClickListener and the OK button to
 * AddOkClickListener. Both listeners read the fields and the threePanes flag kept here. The OK
 * listener creates the db field lazily and stores it here, and q() closes it if one was opened.
 * showToast reports input errors for the OK listener, and showConsumers serves the back listener.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

public class AddGeneratorFragment extends Fragment {


	EditText nameEdit;
	EditText powerEdit;
	EditText startEdit;
	
	/**
	 * Starts false and is set in a() from the has_three_panes resource; the listeners use it to
	 * choose between swapping in ConsumersFragment and finishing the activity.
	 */
	boolean threePanes = false;
	/**
	 * Stays null until the first valid OK click creates it.
	 */
	GeneratorDatabase db = null;

	/**
	 * Inflates toast_layout, puts the string resource str into its text view and shows it centred
	 * vertically for a short duration.
	 */
	void showToast(int str) {
		Toast toast;

		LayoutInflater inflater = c().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) c().findViewById(
						R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(str);

		toast = new Toast(c().getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}
	public void showConsumers() {

		((MenuActivity) c()).showView(R.id.title_bt_help);
		ConsumersFragment newFragment = new ConsumersFragment();
		FragmentTransaction transaction = e().a();

		transaction.a(
				R.id.calculation_fragment, newFragment);
		transaction.a();

	}


	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ad_new_gendata, container,
				false);


		if (d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
		nameEdit = (EditText) v.findViewById(R.id.new_gen_name);
		powerEdit = (EditText) v.findViewById(R.id.new_gen_power);
		startEdit = (EditText) v.findViewById(R.id.new_gen_start);

		Button back = (Button) v.findViewById(R.id.button_back);
		back.setOnClickListener(new AddBackClickListener(this));
		Button ok = (Button) v.findViewById(R.id.button_add_ok);
		ok.setOnClickListener(new AddOkClickListener(this));
		return v;
	}

	@Override
	public void q() {
		super.q();
		// The null check covers leaving the form without a successful add, when no database was
		// ever opened.
		if (db != null) db.close();
	}
}
