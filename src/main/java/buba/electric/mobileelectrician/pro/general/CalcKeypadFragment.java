package buba.electric.mobileelectrician.pro.general;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import buba.electric.mobileelectrician.pro.R;

/**
 * Base of the calculators that take their input from the app's numeric keypad. A subclass sets
 * layoutRes before the view is created (in d(Bundle) or onCreate); that layout must hold a
 * FrameLayout with the id key_content, into which the keypad (shared_keypad) is inflated. Input
 * fields are ElMyEdit views with input type TYPE_NULL that carry focusTouchListener and
 * focusChangeListener; the keypad types into the field that has focus.
 */
public class CalcKeypadFragment extends Fragment {

	/** layout of the fragment, set by the subclass before the view is created */
	public int layoutRes;

	/** true once the user has touched an input, a spinner or the keypad */
	public boolean edited = false;

	/** container of the keypad */
	private FrameLayout keyContent;

	/** the keys */
	private TableLayout keyLayout;

	/** field the keypad types into */
	private ElMyEdit editor;

	private Button deleteButton;

	private SharedPreferences prefs;

	/** enlarged copy of the pressed key */
	private PopupWindow keyToast;

	/** repeats delete while the delete key is held */
	private Thread repeatThread;

	/** Posts each repeated delete onto the UI thread. */
	private Handler repeatHandler = new Handler() {
		// A Handler made without a looper binds to the thread that creates this fragment, so the
		// click runs there; the repeat thread only queues messages.
		@Override
		public void handleMessage(Message msg) {
			deleteButton.performClick();
		}
	};

	/** Input fields: marks the user's change and shows the keypad if it is hidden. */
	public View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			edited = true;
			// keyContent is null until onCreateView has run.
			if (keyContent != null && keyContent.getVisibility() == View.GONE) {
				showKeys();
			}
			// The field still gets the touch for focus and cursor placement.
			return false;
		}
	};

	/** Spinners, radio buttons, icons: only marks the user's change. */
	public View.OnTouchListener editTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			edited = true;
			return false;
		}
	};

	/**
	 * Same listener, so spinners only mark the change.
	 */
	public View.OnTouchListener spinnerTouchListener = editTouchListener;

	/** The field that gains focus becomes the keypad's target. */
	public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				editor = (ElMyEdit) v;
			}
		}
	};

	/** Types the key's character at the cursor of the target field. */
	private View.OnClickListener keyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			edited = true;
			if (editor == null) {
				return;
			}
			CharSequence text = view.getId() == R.id.button_space ? " " : ((Button) view).getText();
			// A field without a cursor reports -1; clamping to 0 inserts at the start.
			int start = Math.max(editor.getSelectionStart(), 0);
			int end = Math.max(editor.getSelectionEnd(), 0);
			// A selection is replaced by the key's text; the cursor then stands after it.
			int length = editor.getText().length();
			editor.getText().replace(Math.min(start, end), Math.max(start, end), text);
			// Example: "1234" with 2..4 selected and key "5" becomes "125"; the cursor goes to 4 +
			// 3 - 4 = 3, just after the "5".
			editor.setSelection(Math.min(Math.max(start, end) + editor.getText().length() - length,
					editor.getText().length()));
		}
	};

	/** Control keys: delete, enter (next field), hide. */
	private View.OnClickListener controlClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			edited = true;
			if (view.getId() == R.id.button_hide) {
				hideKeys();
			} else if (view.getId() == R.id.button_enter) {
				moveToNextField();
			} else if (view.getId() == R.id.button_del && editor != null) {
				// Deletes the selection, or the character before the cursor.
				int start = editor.getSelectionStart();
				int end = editor.getSelectionEnd();
				// Ends may come in either order; with the cursor at 0 and no selection nothing is
				// deleted.
				if (start != end) {
					editor.getText().delete(Math.min(start, end), Math.max(start, end));
				} else if (start > 0) {
					editor.getText().delete(start - 1, start);
				}
			}
		}
	};

	/** Long press on delete: deletes again every 100 ms until the key is released. */
	private View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Only one repeat thread runs; a long press while it runs starts no second one.
			if (repeatThread == null) {
				repeatThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							while (true) {
								// The first delete is queued at once, then one every 100 ms; only
								// an interrupt ends the loop.
								repeatHandler.sendMessage(repeatHandler.obtainMessage());
								Thread.sleep(100);
							}
						} catch (InterruptedException e) {
						}
					}
				});
				repeatThread.start();
			}
			// No plain click follows the long press.
			return true;
		}
	};

	/** Shows an enlarged copy of a key above it while the key is pressed. */
	private View.OnTouchListener keyTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				showKeyToast((Button) v);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Releasing or cancelling also ends any delete repeat, not just the preview.
				releaseKey();
			}
			// The key handles the touch itself (pressed state, click, long click).
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(layoutRes, container, false);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		keyContent = (FrameLayout) rootView.findViewById(R.id.key_content);
		inflater.inflate(R.layout.shared_keypad, keyContent, true);
		keyLayout = (TableLayout) keyContent.findViewById(R.id.shared_keylayout);
		for (int i = 0; i < keyLayout.getChildCount(); i++) {
			TableRow row = (TableRow) keyLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Every row child of shared_keylayout must be a Button.
				Button key = (Button) row.getChildAt(j);
				key.setOnTouchListener(keyTouchListener);
				if (isControlKey(key)) {
					key.setOnClickListener(controlClickListener);
				} else {
					key.setOnClickListener(keyClickListener);
				}
			}
		}
		// shared_keypad must contain button_del.
		deleteButton = (Button) keyLayout.findViewById(R.id.button_del);
		deleteButton.setOnLongClickListener(deleteLongClickListener);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the repeat and the popup, so no deletes keep arriving while the fragment is
		// paused.
		releaseKey();
	}

	private static boolean isControlKey(View key) {
		return key.getId() == R.id.button_del || key.getId() == R.id.button_enter
				|| key.getId() == R.id.button_hide;
	}

	/** The finger left the key: the preview goes and a held delete stops repeating. */
	private void releaseKey() {
		hideKeyToast();
		if (repeatThread != null) {
			// The interrupt breaks the sleep and ends the thread; a delete already queued may
			// still run once. Clearing the field lets the next long press start a new thread.
			repeatThread.interrupt();
			repeatThread = null;
		}
	}

	private void showKeyToast(Button key) {
		hideKeyToast();
		// Width 0 means the key is not laid out yet; disabled keys get no preview.
		if (!key.isEnabled() || key.getWidth() == 0) {
			return;
		}
		TextView preview = new TextView(getActivity());
		// The white theme gets a dark preview, the others a light one.
		if (prefs.getString("themes_preference", "th_dark").equals("th_white")) {
			preview.setBackgroundResource(R.drawable.key_toast);
			preview.setTextColor(Color.WHITE);
		} else {
			preview.setBackgroundResource(R.drawable.key_light_toast);
			preview.setTextColor(Color.BLACK);
		}
		preview.setGravity(Gravity.CENTER);
		preview.setTextSize(getResources().getInteger(
				isControlKey(key) ? R.integer.text_size_toast1 : R.integer.text_size_toast));
		preview.setTypeface(Typeface.DEFAULT_BOLD);
		preview.setText(key.getText());
		// Twice the key's width, centred over the key and raised above it.
		int width = key.getWidth() * 2;
		// Example: an 80x60 key gives a 160x90 popup.
		int height = key.getHeight() * 3 / 2;
		keyToast = new PopupWindow(preview, width, height);
		// Not touchable, so the preview never takes touches meant for the keys.
		keyToast.setTouchable(false);
		// showAsDropDown places the popup under the key's bottom-left corner; shifting left half a
		// key centres it (-40..120 over 0..80), and raising it by key plus popup height puts its
		// bottom at the key's top.
		keyToast.showAsDropDown(key, -key.getWidth() / 2, -key.getHeight() - height);
	}

	private void hideKeyToast() {
		if (keyToast != null) {
			keyToast.dismiss();
			keyToast = null;
		}
	}

	/** Keypad fields in layout order: shown, enabled ElMyEdit views of input type TYPE_NULL. */
	private ArrayList<ElMyEdit> inputFields() {
		ArrayList<ElMyEdit> fields = new ArrayList<ElMyEdit>();
		// Before onCreateView getView() is null and the list stays empty.
		collectFields(getView(), fields);
		return fields;
	}

	private void collectFields(View view, ArrayList<ElMyEdit> fields) {
		if (view instanceof ElMyEdit) {
			ElMyEdit field = (ElMyEdit) view;
			if (field.getInputType() == InputType.TYPE_NULL && field.isEnabled() && field.isShown()) {
				fields.add(field);
			}
		} else if (view instanceof ViewGroup && view != keyContent) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectFields(group.getChildAt(i), fields);
			}
		}
	}

	/** Enter: focus moves to the next keypad field; after the last one the keypad hides. */
	private void moveToNextField() {
		ArrayList<ElMyEdit> fields = inputFields();
		int next = fields.indexOf(editor) + 1;
		// A target missing from the list gives indexOf -1, so next is 0 and the keypad hides. With
		// 3 fields, index 1 moves to 2; index 2 gives 3 and hides.
		if (editor == null || next == 0 || next >= fields.size()) {
			hideKeys();
		} else {
			ElMyEdit field = fields.get(next);
			field.setSelection(field.getText().length());
			field.requestFocus();
		}
	}

	/** Hides the keypad */
	private void hideKeys() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);
		keyContent.startAnimation(animation);
		keyContent.setVisibility(View.GONE);
	}

	/** Shows the keypad */
	private void showKeys() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in);
		keyContent.startAnimation(animation);
		keyContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the error bar with one mark per input field, in layout order: green (1) for a field
	 * holding a number, red (0) for an empty or unreadable one.
	 */
	public void validateAll(InputError errorBar) {
		ArrayList<Integer> marks = new ArrayList<Integer>();
		for (ElMyEdit field : inputFields()) {
			try {
				// Surrounding blanks are trimmed; "" and "." both give a red mark.
				Double.parseDouble(field.getText().toString().trim());
				marks.add(1);
			} catch (NumberFormatException e) {
				marks.add(0);
			}
		}
		errorBar.setErrors(marks);
	}

	public void showInputError(InputError errorBar) {
		validateAll(errorBar);
	}

	/** Enables or disables every key (e.g. while a calculation runs). */
	public void setKeysEnabled(boolean enabled) {
		for (int i = 0; i < keyLayout.getChildCount(); i++) {
			TableRow row = (TableRow) keyLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Disabled keys also show no preview, since showKeyToast skips them.
				row.getChildAt(j).setEnabled(enabled);
			}
		}
	}

	/** The number in the text; 0 for empty or unreadable text. */
	public double parseOrZero(String text) {
		try {
			// Example: " 2.5 " gives 2.5; "" and "." give 0.
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void showToast(int resId) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(resId);
		Toast toast = new Toast(getActivity().getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
