/*
 * Runs a calculator screen: keypad taps reach listener objects, which call back into insertToken
 * and replaceOperator to edit the input field, while evaluate and previewResult turn its text into
 * a double through ExpressionHelper and ExpressionEvaluator. The flags hasResult, momentoMode and
 * updating, the fields result and savedExpression, and the static lastAnswer carry state between
 * those calls. onPause writes the input, the result line, the answer, the saved expression and the
 * angle mode to SharedPreferences, and writes the undo list to a private file. onResume reads all
 * of these back, but text waiting in pendingData takes the place of the stored input.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Elcalculator extends MenuActivity {

	private SharedPreferences.Editor preferencesEditor;
	SharedPreferences preferences;
	/**
	 * Text handed in by the "data" extra or by the "expr" extra of a returning screen; onResume
	 * shows it once and then sets it back to null.
	 */
	private String pendingData = null;
	private View menuView2;
	/**
	 * Reloaded from "ch_history" in onResume; evaluate appends to the history store only while
	 * this is true.
	 */
	private boolean historyEnabled = true;
	/**
	 * True once the field holds an evaluated number or a preview has been computed; outside
	 * momento mode a true value makes evaluate return true without evaluating again.
	 */
	boolean hasResult = false;
	/**
	 * momentoEnabled mirrors the "ch_momento" preference, while momentoMode is the live flag: it
	 * is reset from momentoEnabled in onResume and insertAnswer and cleared after each evaluation.
	 */
	private boolean momentoEnabled = false;
	boolean momentoMode = false;
	private CalculatorButton radButton;
	private View moreView;
	/**
	 * Read from the "getResult" extra; when set, the paste key is relabelled "Paste".
	 */
	boolean resultRequested = false;
	/**
	 * Raised while the activity itself rewrites the input text, in undo and updateCursor.
	 */
	boolean updating = false;
	/**
	 * Holds ExpressionSnapshot objects, newest last; the whole list is serialized to the "Undo"
	 * file, so its elements must be Serializable.
	 */
	List undoList = new ArrayList();
	/**
	 * Each listener keeps a reference to this activity and serves many buttons, so it must tell
	 * keys apart by view.
	 */
	private View.OnClickListener clickListener = new KeypadClickListener(this);
	private View.OnLongClickListener longClickListener = new KeypadLongClickListener(this);
	private View.OnClickListener moreClickListener = new FunctionPanelClickListener(this);
	private View.OnClickListener menuItemClickListener = new MenuClickListener(this);
	PopupWindow menuPopup;
	PopupWindow morePopup;

	/**
	 * Its restore method turns an undo snapshot back into input text.
	 */
	ExpressionHolder formatter = new ExpressionHolder();

	private void copyToClipboard(CharSequence text) {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(text);
	}

	/**
	 * Opens a new store for each call and closes it afterwards. The new entry's id is the current
	 * entry count, so with 5 entries stored the next one gets id 5.
	 */
	private void saveHistory(String expr, String result) {
		HistoryStore db = null;
		if (db == null || !db.isOpen()) {
			db = new HistoryStore(this);
		}
		long rowId = db.countEntries();

		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		// Day, month and four-digit year, separated by slashes.
		String date_str = now.format("%d/%m/%Y");

		db.addEntry(new HistoryEntry(rowId, expr, result, date_str));
		db.close();
	}

	/**
	 * Overwrites the private "Undo" file with the whole list through Java serialization; any
	 * failure is only printed, so the list on disk can stay older than the one in memory.
	 */
	private void saveUndo() {
		try {
			FileOutputStream fout = openFileOutput("Undo", MODE_PRIVATE);
			ObjectOutputStream stream = new ObjectOutputStream(fout);
			stream.writeObject(undoList);
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces undoList with the stored list; if the file is missing or cannot be read, the
	 * exception is printed and the current list stays.
	 */
	private void loadUndo() {
		try {
			FileInputStream fin = openFileInput("Undo");
			ObjectInputStream stream = new ObjectInputStream(fin);

			undoList = (List) stream.readObject();
			stream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps the message of a RuntimeException from evaluation to display text: codes "0", "1", "3"
	 * and "4" give localized strings and "5" gives the infinity sign. Any other code gives
	 * "Error".
	 */
	private String errorMessage(String itemCode) {
		String message = "Error";
		switch (itemCode) {
			case "0":
			message = getResources().getString(R.string.calculator_expr_error);
			break;
			case "1":
			message = getResources().getString(R.string.calculator_bracket_error);
			break;
			case "3":
			message = getResources().getString(R.string.calculator_fact_numerr);
			break;
			case "4":
			message = getResources().getString(R.string.calculator_zero);
			break;
			case "5":
			message = "\u221E";
			break;
		}
		return message;
	}

	final void undo() {
		// Set before the field is rewritten and cleared once each branch has finished.
		updating = true;

		// With nothing to undo, the field is emptied and the result line goes back to showing the
		// stored answer.
		if (undoList.size() == 0) {
			inputField.setText("");
			setResultText("ANS = " + ExpressionHelper.formatNumber(lastAnswer, digits));
			updating = false;
			cleared = false;
			hasResult = false;
		} else if ((undoList.size() == 0) && cleared) {
			inputField.setText(formatter.restore(
					(ExpressionSnapshot) undoList.get(undoList.size() - 1)));
			inputField.setSelection(inputField.length());
			updateCursor(false);
			updating = false;
			cleared = false;
			if (!momentoMode) {
				setResultText("ANS = " + ExpressionHelper.formatNumber(lastAnswer, digits));
				hasResult = false;
			}
			result = Double.NaN;
		} else {
			// Shows the newest snapshot and then removes it, so each later undo steps one snapshot
			// further back.
			inputField.setText(formatter.restore(
					(ExpressionSnapshot) undoList.get(undoList.size() - 1)));
			undoList.remove(undoList.size() - 1);
			inputField.setSelection(inputField.length());
			updateCursor(false);
			updating = false;
			cleared = false;
			// In momento mode the result line keeps what it shows. Otherwise it shows the stored
			// answer, and hasResult becomes false so the next evaluate computes again.
			if (!momentoMode) {
				setResultText("ANS = " + ExpressionHelper.formatNumber(lastAnswer, digits));
				hasResult = false;
			}
			result = Double.NaN;
		}
	}

	/**
	 * Returns true only if the field text was changed. Operator keys go to replaceOperator. At the
	 * start of a non-empty field, a token is accepted only if it would not put a dot in front of
	 * an existing dot and, for a digit or a dot, canInsertNumberPart agrees. At any other position
	 * the checks inside the branch decide.
	 */
	public boolean insertToken(CalculatorInput input, String tokenText) {
		boolean wasInserted = false;
		int position = input.getSelectionStart();
		int end = input.getSelectionEnd();

		if ((tokenText.equals("+")) || (tokenText.equals("×")) || (tokenText.equals("÷"))
				|| (tokenText.equals("−"))) {
			replaceOperator(input, tokenText);
			updateCursor(true);
			wasInserted = true;
		} else if ((position != 0) || (input.length() == 0)
				|| (!input.getText().toString().substring(position, position + 1).equals(".")
						|| !tokenText.equals("."))
				&& (!Character.isDigit(tokenText.charAt(0)) && !tokenText.equals(".")
						|| ExpressionHelper.canInsertNumberPart(input, tokenText))) {
			if (position > 0) {
				String symbol = input.getText().toString().substring(position - 1, position);

				// A squared sign directly after another squared sign or after ^ is refused.
				if(symbol.equals("\u00B2") || symbol.equals("^"))
					if(tokenText.equals("\u00B2"))
						return wasInserted;

				if (input.length() > position) {
					String nextSymbol = input.getText().toString().substring(position,
							position + 1);

					// With text after the cursor, the token is refused when isExpFunctionChar
					// reports the preceding character at this position, or when it would place a
					// dot in front of a dot or a squared sign in front of a squared sign.
					if((ExpressionHelper.isExpFunctionChar(symbol, input.getText().toString(), position)) ||
							(nextSymbol.equals(".") && tokenText.equals(".")) ||
							(nextSymbol.equals("\u00B2") && tokenText.equals("\u00B2")))
						return wasInserted;
				}

				// Digits and the dot must also pass canInsertNumberPart, even away from the start
				// of the field.
				if ((Character.isDigit(tokenText.charAt(0))) ||
						(tokenText.equals("."))) {
					if(!ExpressionHelper.canInsertNumberPart(input, tokenText)) {
						return wasInserted;
					}
				}
			}
			Editable text = input.getText();
			// Replaces the selection, so a selected range is overwritten by the token.
			text.replace(position, end, tokenText, 0, tokenText.length());
			updateCursor(true);
			wasInserted = true;
		}

		return wasInserted;
	}

	/**
	 * Inserts or swaps the operator at the cursor so that two binary operators do not stand side
	 * by side, except that a minus after × or ÷ is kept as a sign. Returns true when it reaches
	 * the final insertion or one of the pair replacements.
	 */
	public boolean replaceOperator(CalculatorInput input, String operatorText) {
		boolean wasInserted = false;
		int position = input.getSelectionStart();
		int end = input.getSelectionEnd();

		// On an empty field only the minus passes; it falls through to the insertion at the end as
		// a leading sign.
		if ((position == 0) && (input.length() == 0)) {
			if ((operatorText.equals("+")) || (operatorText.equals("×"))
					|| (operatorText.equals("÷"))) {
				return wasInserted;
			}
		} else if ((position == 0) && (input.length() != 0)) {
			String currentOperator = input.getText().toString().substring(position, position + 1);
			if (ExpressionHelper.isBinaryOperator(operatorText)) {
				if ((operatorText.equals("−"))
						&& (!ExpressionHelper.isBinaryOperator(currentOperator))) {
					Editable text = input.getText();
					text.replace(position, end, operatorText, 0, operatorText.length());
				}
				return wasInserted;
			}
		} else if (position != 0) {
			String symbol = input.getText().toString().substring(position - 1, position);

			if ((input.length() > position) && (ExpressionHelper.isExpFunctionChar(symbol, input.getText().toString(), position))) {
				return wasInserted;
			}

			// Right after √, ( or ^ only a minus is allowed, as the sign of the operand.
			if (((symbol.equals("\u221A")) || (symbol.equals("(")) || (symbol.equals("^"))) &&
					(!operatorText.equals("−"))) {
				return wasInserted;
			}

			// Cursor in front of "×−" or "÷−": + or − replaces both characters, so "3|×−5" with +
			// becomes "3+5"; × or ÷ replaces only the first, giving "3÷−5".
			if (input.length() > position + 1) {
				String nextSymbol = input.getText().toString().substring(position, position + 2);

				if ((nextSymbol.equals("×−")) || (nextSymbol.equals("÷−"))) {
					if ((operatorText.equals("+")) || (operatorText.equals("−"))) {
						Editable text = input.getText();
						text.replace(position, position + 2, operatorText, 0,
								operatorText.length());
					} else if ((operatorText.equals("×")) || (operatorText.equals("÷"))) {
						Editable text = input.getText();
						text.replace(position, position + 1, operatorText, 0,
								operatorText.length());
					}
					return true;
				}
			}
			if (position > 1) {
				String nextSymbol = input.getText().toString().substring(position - 2, position);

				// After √−, (− or ^− a sign has already been typed, so a further binary operator
				// is refused.
				if (((nextSymbol.equals("\u221A−")) || (nextSymbol.equals("(−"))
								|| (nextSymbol.equals("^−")))
										&& (ExpressionHelper.isBinaryOperator(operatorText))) {
					return wasInserted;
				}
			}

			if (position > 2) {
				String doubleSymbol = input.getText().toString().substring(position - 2, position);

				// With "×−" or "÷−" just before the cursor, a binary operator replaces both
				// characters: "3×−" plus + gives "3+".
				if ((doubleSymbol.equals("×−")) || (doubleSymbol.equals("÷−"))) {
					if (ExpressionHelper.isBinaryOperator(operatorText)) {
						Editable text = input.getText();
						text.replace(position - 2, position, operatorText, 0,
								operatorText.length());
						return true;
					}
				}
			}

			String symbol2 = input.getText().toString().substring(position - 1, position);

			// A field that starts with a binary operator and has the cursor right after it takes
			// no second operator.
			if ((position == 1) && (ExpressionHelper.isBinaryOperator(symbol2))) {
				return wasInserted;
			}

			if (input.length() > position) {
				String nextSymbol = input.getText().toString().substring(position, position + 1);

				if ((ExpressionHelper.isBinaryOperator(symbol2)) && (ExpressionHelper.isBinaryOperator(nextSymbol))) {
					return wasInserted;
				}
				// A binary operator in front of another one deletes the one after the cursor, so
				// the new key takes its place.
				if((ExpressionHelper.isBinaryOperator(operatorText)) && (ExpressionHelper.isBinaryOperator(nextSymbol))) {
					Editable text = input.getText();
					text.delete(position, position + 1);
				}
			}

			// Deletes the operator left of the cursor when the new one supersedes it, for example
			// "5+" plus × gives "5×". Minus after × or ÷ is not in this list, so "5×" plus − gives
			// "5×−". position and end move back one so that the insertion below lands where the
			// deleted character was.
			if (((operatorText.equals("+")) || (operatorText.equals("×")) || (operatorText.equals("÷")))
					&& ((symbol2.equals("+")) || (symbol2.equals("×")) || (symbol2.equals("÷")))) {
				Editable text = input.getText();
				text.delete(position - 1, position);
				position--;
				end--;
			} else if ((symbol2.equals("−")) && (operatorText.equals("+"))) {
				Editable text = input.getText();
				text.delete(position - 1, position);
				position--;
				end--;
			} else if ((symbol2.equals("+")) && (operatorText.equals("−"))) {
				Editable text = input.getText();
				text.delete(position - 1, position);
				position--;
				end--;
			} else if ((symbol2.equals("−")) && (operatorText.equals("−"))) {
				Editable text = input.getText();
				text.delete(position - 1, position);
				position--;
				end--;
			} else if ((symbol2.equals("−")) && ((operatorText.equals("×")) || (operatorText.equals("÷")))) {
				Editable text = input.getText();
				text.delete(position - 1, position);
				position--;
				end--;
			}

		}

		Editable text = input.getText();
		// Inserts just the first character of operatorText.
		text.replace(position, end, operatorText, 0, 1);

		return true;
	}

	/**
	 * Recolours only while coloured output is on. highlightSymbols receives the cursor position
	 * when hasCursorMoved is true and 0 otherwise.
	 */
	void updateCursor(boolean hasCursorMoved) {
		if (coloredOutput) {
			updating = true;
			int currentPosition = inputField.getSelectionStart();
			int animationPosition = 0;

			if (hasCursorMoved) {
				animationPosition = currentPosition;
			}

			ExpressionHelper.highlightSymbols(inputField, animationPosition);

			updating = false;
		}
	}

	/**
	 * Set by clearInput and reset by undo.
	 */
	private boolean cleared = false;

	/**
	 * Number of digits passed to formatNumber; onResume replaces it with the "numbers" preference,
	 * which defaults to 9.
	 */
	int digits = 10;

	CalculatorInput inputField = null;
	CalculatorInput resultField = null;
	private boolean coloredOutput = false;

	/**
	 * Last prepared expression that evaluated to a finite number; evaluate(true) evaluates it
	 * again, and it is persisted as "saveexpr".
	 */
	private String savedExpression = "";
	/**
	 * NaN means no current value; set by evaluate, previewResult and pending plain numbers.
	 */
	double result = Double.NaN;
	/**
	 * Derived in onResume from the rad button's label.
	 */
	boolean radianMode = true;
	boolean minusMode = false;
	/**
	 * True in any orientation other than portrait; it selects whether the function keys sit in the
	 * main layout or in the more popup.
	 */
	boolean keepPopupOpen = false;

	@Override
	@TargetApi(11)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE; this must come before setContentView, or the platform throws.
		requestWindowFeature(1);
		setContentView(R.layout.calculator);

		// All settings and saved state live in one private preferences file named by a string
		// resource.
		preferences = getApplicationContext().getSharedPreferences(
				getString(R.string.calculator_save_name), Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		keepPopupOpen = (getResources().getConfiguration().orientation != 1);

		Intent callingIntent = getIntent();

		pendingData = callingIntent.getStringExtra("data");

		resultRequested = callingIntent.getBooleanExtra("getResult", false);

		minusMode = callingIntent.getBooleanExtra("minus", false);

		LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");

		// Both popup contents are inflated once here and reused each time a popup is shown.
		menuView2 = inflater.inflate(R.layout.calculator_menu, null,
				false);

		moreView = inflater.inflate(R.layout.calculator_more, null,
				false);

		// SOFT_INPUT_STATE_HIDDEN keeps the system keyboard closed so that entry goes through the
		// keypad.
		getWindow().setSoftInputMode(2);

		((TextView) menuView2.findViewById(R.id.calculator_menu_history)).setOnClickListener(this.menuItemClickListener);

		((TextView) menuView2.findViewById(R.id.calculator_menu_setting)).setOnClickListener(this.menuItemClickListener);

		((TextView) menuView2.findViewById(R.id.calculator_menu_help)).setOnClickListener(this.menuItemClickListener);

		CalculatorButton mPasteButton = (CalculatorButton) findViewById(R.id.calculator_paste);
		mPasteButton.setOnClickListener(this.clickListener);
		if (resultRequested) {
			mPasteButton.setText("Paste");

		}

		// The result field only displays text: it has no input type, no clicks and no cursor.
		resultField = ((CalculatorInput) findViewById(R.id.calculator_test));

		resultField.setInputType(InputType.TYPE_NULL);
		resultField.setClickable(false);
		resultField.setLongClickable(false);
		resultField.setCursorVisible(false);

		resultField.setMinTextSize(getResources().getInteger(R.integer.calculator_result_min_size));

		inputField = ((CalculatorInput) findViewById(R.id.calculator_input));

		inputField.setSingleLine(true);

		inputField.setMinTextSize(getResources().getInteger(R.integer.calculator_input_min_size));
		// Every edit to the input passes through HistoryInputFilter.
		inputField.setFilters(new InputFilter[]{new HistoryInputFilter(this)});

		inputField.requestFocus();

		// The context menu built here produces item ids 0 to 2, which onContextItemSelected
		// handles.
		registerForContextMenu(this.inputField);

		inputField.setOnCreateContextMenuListener(new InputContextMenuListener(this));

		// The menu, delete and ans keys also take long presses, which KeypadLongClickListener
		// handles.
		CalculatorButton menu = (CalculatorButton) findViewById(R.id.calculator_menu);
		menu.setOnClickListener(this.clickListener);
		menu.setOnLongClickListener(this.longClickListener);
		((ImageButton) findViewById(R.id.calculator_undo)).setOnClickListener(this.clickListener);

		ImageButton delete = (ImageButton) findViewById(R.id.calculator_del);
		delete.setOnClickListener(this.clickListener);
		delete.setOnLongClickListener(this.longClickListener);

		((CalculatorButton) findViewById(R.id.calculator_left_bracket)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_right_bracket)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_div)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_7)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_8)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_9)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_pow)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_multi)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_4)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_5)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_pow2)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_6)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_sqrt)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_minus)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_1)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_2)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_3)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_plus)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_0)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_point)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_enter)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_sqrt3)).setOnClickListener(this.clickListener);

		((CalculatorButton) findViewById(R.id.calculator_percent)).setOnClickListener(this.clickListener);

		CalculatorButton ans = (CalculatorButton) findViewById(R.id.calculator_ans);
		ans.setOnClickListener(this.clickListener);
		ans.setOnLongClickListener(this.longClickListener);
		// In portrait the function keys live in moreView and the rad button is found there; in
		// landscape they are in the main layout. onResume needs radButton set in both cases.
		if (!this.keepPopupOpen) {
			((CalculatorButton) findViewById(R.id.calculator_more)).setOnClickListener(this.clickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_more_plus)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_more_minus)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_more_div)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_more_mult)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_fact)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_pi)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_e)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_sin)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_arc_sin)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_cos)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_arc_cos)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_tan)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_arc_tan)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_log)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_ln)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_exp)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_round)).setOnClickListener(this.moreClickListener);

			this.radButton = ((CalculatorButton) moreView.findViewById(R.id.calculator_rad));
			this.radButton.setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_more_close)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) moreView.findViewById(R.id.calculator_more_percent)).setOnClickListener(this.moreClickListener);

		} else {
			((CalculatorButton) findViewById(R.id.calculator_fact)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_pi)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_e)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_sin)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_arc_sin)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_cos)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_arc_cos)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_tan)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_arc_tan)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_log)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_ln)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_exp)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_round)).setOnClickListener(this.moreClickListener);

			((CalculatorButton) findViewById(R.id.calculator_more_percent)).setOnClickListener(this.moreClickListener);

			this.radButton = ((CalculatorButton) findViewById(R.id.calculator_rad));
			this.radButton.setOnClickListener(this.moreClickListener);
		}
	}

	/**
	 * Ignores request and result codes and reads "history" and "expr" from any returned data.
	 * onResume then applies the expression, and historyShown stops it from being taken as a
	 * finished result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null) {
       		historyShown = (!data.getStringExtra("history").equals("no"));
       		pendingData = data.getStringExtra("expr");
       		hasResult = false;
        }
	}

	/**
	 * The local result shadows the field: it is the success flag, while this.result holds the
	 * value. With useSavedExpression true, savedExpression is evaluated again and only the input
	 * field changes. Otherwise the field text is evaluated, the result line shows the expression
	 * with " =", the input shows the number, and a history entry is saved.
	 */
	boolean evaluate(boolean useSavedExpression) {
		boolean result = false;

		if (this.inputField.length() != 0) {
			if (momentoMode || !hasResult) {
				this.result = Double.NaN;

				String our_exp = this.inputField.getText().toString();
				try {
					// Commas become dots, so text typed with either decimal separator parses the
					// same way.
					our_exp = our_exp.replace(",", ".");

					String preparedExp = ExpressionHelper.prepareForEvaluation(our_exp);

					if(preparedExp.contains("ANS")) {
							// toPlainString keeps exponent notation out of the expression: an
							// answer of 1e-7 goes in as 0.00000010.
							preparedExp = preparedExp.replace("ANS", BigDecimal.valueOf(lastAnswer).toPlainString());
					}

					if (useSavedExpression) {
						// With no saved expression, the value stays NaN and is reported below as
						// "NaN".
						if (this.savedExpression.length() != 0) {
							this.result = ExpressionEvaluator.evaluate(this.savedExpression, this.radianMode);
						}
						// A non-finite value is shown as its Java text, such as "Infinity", and
						// the input is left as it was.
						if ((String.valueOf(this.result).equals("Infinity")) ||
								(String.valueOf(this.result).equals("NaN")) ||
								(String.valueOf(this.result).equals("-Infinity"))) {
							setResultText(String.valueOf(this.result));
							hasResult = false;
							return result;
						}
						// avoid showing a negative zero
						if(this.result == -0.0)
							this.result = 0.0;

						this.inputField.setText(
								ExpressionHelper.formatNumber(this.result, this.digits).replace("-", "\u2212"));
						this.inputField.setSelection(this.inputField.length());
						updateCursor(false);
						lastAnswer = this.result;
						hasResult = true;
						// Returns before the history step, so evaluating the saved expression
						// again adds no history entry.
						return true;
					} else {

						this.result = ExpressionEvaluator.evaluate(preparedExp, this.radianMode);

						if ((String.valueOf(this.result).equals("Infinity")) ||
								(String.valueOf(this.result).equals("NaN")) ||
								(String.valueOf(this.result).equals("-Infinity"))) {
							setResultText(String.valueOf(this.result));
							hasResult = false;
							return result;
						}
						// Only an expression with a finite value is kept for a later repeat.
						this.savedExpression = preparedExp;
						String shown = inputField.getText().toString();
						shown = ExpressionHelper.stripTrailingOperator(shown);

						// The result line shows the typed expression without a trailing operator,
						// with implicit multiplication filled in and " =" appended.
						shown = ExpressionHelper.insertImplicitMultiplication(shown + " =");
						setResultText(shown.replace("-", "\u2212"));

						// avoid showing a negative zero
						if(this.result == -0.0)
							this.result = 0.0;

						this.inputField.setText(
								ExpressionHelper.formatNumber(this.result, this.digits).replace("-", "\u2212"));

						this.inputField.setSelection(this.inputField.length());
						updateCursor(false);
						lastAnswer = this.result;
						hasResult = true;
						this.momentoMode = false;
					}
				}
				catch (RuntimeException ex) {
					// The exception message is the code read by errorMessage.
					setResultText(errorMessage(ex.getMessage()));
					hasResult = false;
					this.momentoMode = false;
					return result;
				}
				catch (Exception ex) {
					setResultText("ERROR");
					hasResult = false;
					this.momentoMode = false;
					return result;
				}

				if (this.historyEnabled) {
					// Stores the result line, which holds the expression, together with the input,
					// which now holds the formatted answer.
					saveHistory(resultField.getText().toString(), this.inputField.getText()
							.toString());
				}
				result = true;
			}
			else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Computes a live preview with the same preparation as evaluate but shows "= value" on the
	 * result line and leaves the input alone. It sets savedExpression and hasResult, so outside
	 * momento mode a later evaluate(false) returns true without computing again. Errors blank the
	 * result line.
	 */
	final boolean previewResult() {
		boolean result = false;
		if (this.inputField.length() != 0) {
			this.result = Double.NaN;

			String our_exp = this.inputField.getText().toString();
			try {

				our_exp = our_exp.replace(",", ".");

				String preparedExp = ExpressionHelper.prepareForEvaluation(our_exp);

				if(preparedExp.contains("ANS")) {
					preparedExp = preparedExp.replace("ANS", BigDecimal.valueOf(lastAnswer).toPlainString());
				}

				this.result = ExpressionEvaluator.evaluate(preparedExp, this.radianMode);

				if ((String.valueOf(this.result).equals("Infinity")) ||
						(String.valueOf(this.result).equals("NaN")) ||
						(String.valueOf(this.result).equals("-Infinity"))) {
					setResultText(String.valueOf(this.result));
					hasResult = false;
					return result;
				}
				this.savedExpression = preparedExp;

				// avoid showing a negative zero
				if(this.result == -0.0)
					this.result = 0.0;

				setResultText("= " + ExpressionHelper.formatNumber(this.result, this.digits).replace("-", "\u2212"));

				hasResult = true;
				result = true;
			}
			catch (RuntimeException ex) {
				setResultText("");
			}
			catch (Exception ex) {
				setResultText("");
			}
		}
		return result;
	}

	/**
	 * Set from the returned "history" extra; while true, pending text is not parsed as a finished
	 * result.
	 */
	private boolean historyShown = false;

	/**
	 * Restores state saved in onPause. Pending data from the intent or a returning screen wins
	 * over the stored input and expression; onResume follows onActivityResult on every platform.
	 */
	@Override
	public void onResume() {
		super.onResume();

		coloredOutput = preferences.getBoolean("ch_color", false);

		try {
			// The answer is stored as formatted text; text that does not parse gives 0.
			lastAnswer = Double.parseDouble(preferences.getString("ans", "0"));
		} catch (Exception e) {
			lastAnswer = 0.0;
		}

		try {
			loadUndo();
		} catch (Exception e) {
		}

		if (this.pendingData != null) {
			
			setResultText("ANS = " + ExpressionHelper.formatNumber(lastAnswer, digits));
			this.inputField.setText(this.pendingData.replace("-", "\u2212"));
			this.inputField.setSelection(this.inputField.length());
			
			// Pending text that is a plain number, such as "12.5", becomes the current result, so
			// evaluate does not compute it again; text such as "2+3" fails to parse and leaves the
			// result at NaN. The parse uses the text before the minus replacement, so "-3" works.
			if ((!historyShown) && (this.pendingData.length() != 0)) {
				try {
					this.result = Double.parseDouble(this.pendingData);
					hasResult = true;
				} catch (Exception ex) {
					this.result = Double.NaN;
				}
			}
			this.pendingData = null;
		} else {
			setResultText(preferences.getString("expr", ""));
			this.inputField.setText(preferences.getString("input", ""));
			this.inputField.setSelection(this.inputField.length());
			hasResult = false;
		}

		// The label is the stored angle mode, "Rad" by default; radians are on only when the label
		// is exactly "Rad".
		this.radButton.setText(preferences.getString("radian", "Rad"));
		radianMode = this.radButton.getText().toString().equals("Rad");

		digits = preferences.getInt("numbers", 9);
		momentoEnabled = preferences.getBoolean("ch_momento", false);
		// Each resume starts momento mode from the preference.
		momentoMode = momentoEnabled;
		historyEnabled = preferences.getBoolean("ch_history", true);
		savedExpression = preferences.getString("saveexpr", "");

		updateCursor(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The undo list is written to its file on every pause, as well as on exit.
		saveUndo();
		preferencesEditor.putString("input", this.inputField.getText().toString());
		preferencesEditor.putString("expr", this.resultField.getText().toString());
		// The answer is saved as formatted text, so it keeps only the digits that formatNumber
		// prints.
		preferencesEditor.putString("ans", ExpressionHelper.formatNumber(lastAnswer, digits));
		preferencesEditor.putString("saveexpr", savedExpression);
		preferencesEditor.putString("radian", this.radButton.getText().toString());
		// commit writes synchronously, so the state is stored before the activity can be stopped.
		preferencesEditor.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Popups that are still showing are dismissed before the activity goes away.
		if (morePopup != null) {
			if (morePopup.isShowing()) {
				morePopup.dismiss();
			}
		}
		if (menuPopup != null) {
			if (menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// All three actions use the whole field, not the user's selection, and the method returns
		// true for every item.
		switch (item.getItemId()) {
		case 0: // cut
			int length = this.inputField.getText().length();
			this.inputField.setSelection(0, length);
			// Cut copies all the text, empties the field and puts the cursor at the start.
			copyToClipboard(this.inputField.getText().toString());
			this.inputField.getText().delete(0, length);
			this.inputField.setSelection(0);
			break;
		case 1: // copy
			int length2 = this.inputField.getText().length();
			this.inputField.setSelection(0, length2);
			copyToClipboard(this.inputField.getText().toString());
			this.inputField.setSelection(length2);
			break;
		case 2: // paste
			// Paste inserts at the end of the selection without removing the selected text; with
			// no clipboard text, only the recolouring runs.
			CharSequence clipText = getClipboardText();
			if (clipText != null) {
				Editable text = this.inputField.getText();
				text.insert(this.inputField.getSelectionEnd(), clipText);
			}
			updateCursor(false);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Static, so its value is shared by every instance of this screen; it is persisted as "ans".
	 */
	static double lastAnswer = 0.0D;

	/**
	 * The text is parsed as HTML, so markup in it is rendered, and each "-" becomes the minus sign
	 * U+2212 first.
	 */
	final void setResultText(String expr) {
		this.resultField.setText(Html.fromHtml(expr.replace("-", "\u2212")));
		if (this.coloredOutput) {
			ExpressionHelper.highlightSymbols(this.resultField, 0);
		}
	}

	/**
	 * Inserts the text through insertToken. Only when the insertion is accepted does it reset the
	 * result line, clear hasResult, restore momento mode from the preference and set result to
	 * NaN.
	 */
	final void insertAnswer(String text) {
		if (canInsert(text)) {
			setResultText("ANS = " + ExpressionHelper.formatNumber(lastAnswer, digits));
			hasResult = false;
			momentoMode = this.momentoEnabled;
			updating = false;
			result = Double.NaN;
		}
	}

	final void showToast(String textToShow) {
		View layout = getLayoutInflater().inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(textToShow);

		Toast toast = new Toast(getApplicationContext());
		// Gravity.TOP and Toast.LENGTH_SHORT, with the custom layout as the toast's view.
		toast.setGravity(48, 0, 0);
		toast.setDuration(0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Does nothing on an empty field; otherwise it empties the input, shows the stored answer and
	 * marks the field as cleared. The undo list is untouched.
	 */
	final void clearInput() {
		if (this.inputField.length() != 0) {
			cleared = true;
			setResultText("ANS = " + ExpressionHelper.formatNumber(lastAnswer, digits));
			this.inputField.setText("");
			hasResult = false;
			this.result = Double.NaN;
		}
	}

	/**
	 * Writes an empty undo file before finishing, so the next launch starts with no undo history.
	 */
	final void discardAndExit() {
		undoList.clear();
		saveUndo();
		finish();
	}

	/**
	 * Can return null when the clipboard has no text; the paste action checks for this.
	 */
	final CharSequence getClipboardText() {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		return clipboard.getText();
	}

	private boolean canInsert(String operatorText) {
		return insertToken(this.inputField, operatorText);
	}

	/**
	 * Dismisses any popup already showing before it builds a new one, which frees menuView2 to be
	 * the content of the next popup. WRAP_CONTENT sizing is used, and the later
	 * setOutsideTouchable(false) overrides the earlier true.
	 */
	@Override
	public void showPopupMenu(View anchor) {
		if ((this.menuPopup != null) && (this.menuPopup.isShowing())) {
			this.menuPopup.dismiss();
		}
		this.menuPopup = new PopupWindow(getApplicationContext());

		this.menuPopup.setTouchable(true);
		this.menuPopup.setFocusable(true);

		this.menuPopup.setOutsideTouchable(true);
		this.menuPopup.setTouchInterceptor(new MenuTouchListener(this));

		this.menuPopup.setWidth(-2);
		this.menuPopup.setHeight(-2);

		this.menuPopup.setOutsideTouchable(false);
		this.menuPopup.setContentView(this.menuView2);
		this.menuPopup.showAsDropDown(anchor, 0, 0);
	}

    /**
     * Back discards the undo history and finishes the screen.
     */
    @Override
    public void onBackPressed() {
        discardAndExit();
    }

	/**
	 * Shows the function panel full screen (MATCH_PARENT in both directions) below the button,
	 * reusing moreView after dismissing any popup already showing. Its buttons are wired only in
	 * portrait.
	 */
	public void showPopupMore(View button) {
		if ((this.morePopup != null) && (this.morePopup.isShowing())) {
			this.morePopup.dismiss();
		}
		this.morePopup = new PopupWindow(getApplicationContext());

		this.morePopup.setTouchable(true);
		this.morePopup.setFocusable(true);
		this.morePopup.setOutsideTouchable(true);

		this.morePopup.setTouchInterceptor(new PopupTouchListener(this));

		this.morePopup.setWidth(-1);
		this.morePopup.setHeight(-1);
		this.morePopup.setOutsideTouchable(false);
		this.morePopup.setContentView(this.moreView);
		this.morePopup.showAsDropDown(button, 0, 0);
	}
}
