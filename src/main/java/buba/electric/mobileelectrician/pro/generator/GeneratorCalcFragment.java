/*
 * Generator sizing calculator built on CalcKeypadFragment. l() opens the consumer database if
 * needed, and loadConsumers rebuilds the table with one row per unit of each consumer whose Yes
 * flag is set. Each row holds a checkbox title, a power field and, for some consumers, a start
 * field. On Calculate, validateRows parses every row and sums power times start over the checked
 * rows into result. It also records names, powers, starts and a who flag per row for the result
 * screen. q() closes the database and any error dialog still held.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

import java.util.ArrayList;

public class GeneratorCalcFragment extends CalcKeypadFragment {
	private TableLayout genLayout;
	private ElMyEdit powerEdit;
	private ElMyEdit startEdit;
	private CheckBox checkBox;
	/**
	 * Output of validateRows handed to the result screen; it keeps its previous value until the
	 * next successful validation.
	 */
	double result = 0;
	private double totalPower = 0;
	private double totalStart = 0;
	boolean threePanes = false;
	private GeneratorDatabase generatorDb = null;
	/**
	 * Parallel lists indexed by table row, filled by validateRows: checkbox text, power text,
	 * start text, and who, which is 1 for a checked row, 0 for an unchecked one and 2 for an
	 * unchecked one whose own power × start exceeds the checked total.
	 */
	ArrayList names = new ArrayList();
	ArrayList powers = new ArrayList();
	ArrayList starts = new ArrayList();
	ArrayList who = new ArrayList();
	/**
	 * Kept so q() can close a dialog that is still on screen.
	 */
	private Dialog errorDialog = null;

	/**
	 * Returns false at the first row that fails to parse; the lists then hold only the rows before
	 * it, so callers use them only after a true result.
	 */
	final boolean validateRows() {
		names.clear();
		powers.clear();
		starts.clear();
		who.clear();
		totalPower = 0;
		totalStart = 0;
		// Children are read by position: 0 is the checkbox, 1 the power field, 2 the start field,
		// the order in which loadConsumers adds them.
		for (int i = 0; i < genLayout.getChildCount(); i++) {
			TableRow tr = (TableRow) genLayout.getChildAt(i);
			View checkView = tr.getChildAt(0);
			View powerView = tr.getChildAt(1);
			View startView = tr.getChildAt(2);
			CheckBox isAddToCalculation = (CheckBox) checkView;
			ElMyEdit inputPower = (ElMyEdit) powerView;
			ElMyEdit inputStart = (ElMyEdit) startView;
			double power;
			double start;
			try {
				power = Double.parseDouble(inputPower.getText().toString());
				start = Double.parseDouble(inputStart.getText().toString());
				// A start factor of 0 counts as 1, so a checked consumer with power 2.5 and start
				// 0 adds 2.5; the second loop re-parses the raw text, where 0 stays 0.
				if (start == 0) {
					start = 1;
				}
			} catch (Exception e) {
				showError();
				return false;
			}
			names.add(isAddToCalculation.getText().toString());
			powers.add(inputPower.getText().toString());
			starts.add(inputStart.getText().toString());
			
			if (isAddToCalculation.isChecked()) {
				// Example: checked rows 2 × 3 and 1.5 × 1 give totalPower 7.5.
				totalPower += power * start;
				who.add(1);
			} else {
				who.add(0);
			}
		}
		result = totalPower;

		// unchecked consumers whose starting load exceeds the total are marked with 2
		for (int i = 0; i < names.size(); i++) {
			double check;
			try {
				check = (Double.parseDouble(((String) powers.get(i)).toString()))
						* (Double.parseDouble(((String) starts.get(i)).toString()));
			} catch (Exception e) {
				showError();
				return false;
			}
			// With totalPower 7.5, an unchecked row of 4 × 2 = 8 becomes 2, while 3 × 2 = 6 stays
			// 0; checked rows keep 1 whatever their load.
			if (check > totalPower)
				if ((Integer) who.get(i) == 0)
					who.set(i,2);
			if (totalPower == 0)
				result = 0;
		}
		return true;
	}

	/**
	 * Builds a new dialog on each call and keeps the latest in errorDialog; its OK button cancels
	 * it through DialogCancelListener.
	 */
	private void showError() {
		errorDialog = new AlertDialog.Builder(c())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.app_name)
				.setMessage(R.string.inp_error)
				.setPositiveButton(R.string.buttons_Ok,
						new DialogCancelListener(this))
				.create();
		errorDialog.show();
	}

	/**
	 * Reloads the consumer rows from the database and replaces every row in
	 * the table.
	 */
	public void loadConsumers() {
		// Needs generatorDb open; l() creates it before calling this method.
		ArrayList list = generatorDb.loadAll();
		// Clearing first keeps repeated calls, such as one on each l(), from stacking duplicate
		// rows.
		genLayout.removeAllViews();
		// running counter that drives the ids and tags of the inflated fields
		int fieldIndex = 0;
		for (int i = 0; i < list.size(); i++) {
			// A consumer with Yes 0 adds no rows; one with count 3 adds three rows whose
			// checkboxes read 1-, 2- and 3- followed by its title.
			if (((Consumer) list.get(i)).getYes() != 0) {
				int count = ((Consumer) list.get(i)).getCount();
				for (int j = 0; j < count; j++) {
					TableRow tr = new TableRow(c());
					genLayout.addView(tr);
					checkBox = new CheckBox(c());
					checkBox.setText((j + 1) + "-"
							+ ((Consumer) list.get(i)).getTitle());
					tr.addView(checkBox);
					LayoutInflater factory = c().getLayoutInflater();
					powerEdit = (ElMyEdit) factory.inflate(R.layout.my_et_text, null);
					powerEdit.setId(2131230721 - fieldIndex++);
					powerEdit.setText(((Consumer) list.get(i)).getPower());
					// The tag is set after the counter has advanced, so the first field is tagged
					// 2, the next 3, and so on.
					powerEdit.setTag(String.valueOf(fieldIndex + 1));
					// TYPE_NULL keeps the system soft keyboard from opening for this field.
					powerEdit.setInputType(InputType.TYPE_NULL);
					powerEdit.setOnTouchListener(focusTouchListener);
					powerEdit
							.setOnFocusChangeListener(focusChangeListener);

					InputFilter newFilter = new NumericInputFilter();
					powerEdit
							.setFilters(new InputFilter[] { newFilter });

					tr.addView(powerEdit);

					if (((Consumer) list.get(i)).getStart() != 1 + "") {
						factory = c().getLayoutInflater();
						startEdit = (ElMyEdit) factory.inflate(
								R.layout.my_et_text, null);
						startEdit.setId(2131230722 - fieldIndex++);
						startEdit.setText(((Consumer) list.get(i))
								.getStart());
						startEdit.setTag(String.valueOf(fieldIndex + 1));
						startEdit.setInputType(InputType.TYPE_NULL);
						startEdit.setOnTouchListener(focusTouchListener);
						startEdit
								.setOnFocusChangeListener(focusChangeListener);

						newFilter = new NumericInputFilter();
						startEdit
								.setFilters(new InputFilter[] { newFilter });

						tr.addView(startEdit);

					}
				}

			}

		}
	}

	/**
	 * Shows title_bt_help on the MenuActivity host and puts a new ConsumersFragment into
	 * R.id.calculation_fragment, with no back-stack entry.
	 */
	public void showConsumers() {

		((MenuActivity) c()).showView(R.id.title_bt_help);
		ConsumersFragment newFragment = new ConsumersFragment();
		FragmentTransaction transaction = e().a();

		transaction.a(
				R.id.calculation_fragment, newFragment);
		transaction.a();

	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.generator_calc;

	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		// A resource boolean can differ by device configuration; here it decides how the back and
		// calculate buttons navigate.
		if (d().getBoolean(R.bool.has_three_panes))
			threePanes = true;
		genLayout = (TableLayout) k().findViewById(
				R.id.gen_Layout);

		Button back = (Button) k().findViewById(
				R.id.button_back);
		back.setOnClickListener(new BackClickListener(this));

		Button ok = (Button) k().findViewById(
				R.id.button_gen_ok);
		ok.setOnClickListener(new CalculateClickListener(this));

	}

	@Override
	public void l() {
		super.l();

		// Creates the connection on the first run and again whenever the earlier one is no longer
		// open, then rebuilds the rows so that inserts from the add form appear.
		if (generatorDb == null || !generatorDb.isOpen()) {
			generatorDb = new GeneratorDatabase(c());
		}
		loadConsumers();
	}

	@Override
	public void q() {
		super.q();
		if (generatorDb != null) {
			generatorDb.close();
		}
		// Both cancel and dismiss run on the last dialog shown, even if its OK button already
		// closed it.
		if (errorDialog != null) {
			errorDialog.cancel();
			errorDialog.dismiss();
		}
	}

}
