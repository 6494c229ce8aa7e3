package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;

/**
 * Base of the converters that carry their own keypad (keyLayoutRes) below their layout
 * (layoutRes). Both are set by the subclass before the view is created. The layout must hold a
 * RelativeLayout generalLayout with a FrameLayout key_content, into which the keypad is
 * inflated; the keypad is a TableLayout keylayout of TableRows of Buttons. Input fields carry
 * rootTouchListener and focusListener and a numeric tag ("1", "2", ...) giving the Enter order.
 */
public class KeypadFragment extends Fragment {

	/**
	 * Posts delete-button clicks onto the UI thread; the repeat thread only queues messages.
	 */
	RunnableHandler longPressHelper = new RunnableHandler(new ClickRunnable(this));

	/**
	 * Gate for the long press on delete: set when delete is the first key pressed, cleared when
	 * a repeat starts or the finger slides to another key.
	 */
	boolean keyVisible = false;

	/** thread of the repeated delete */
	Thread worker;

	/** characters the running repeat still has to delete */
	int pendingCount;

	/**
	 * Default shared preferences, loaded in onCreateView; addHint reads themes_preference from
	 * them.
	 */
	SharedPreferences preferences;

	/** layout of the fragment */
	protected int layoutRes;

	/** layout of the keypad */
	protected int keyLayoutRes;

	/** layout that holds the keypad and the key hints */
	private RelativeLayout generalLayout;

	/** container of the keypad */
	FrameLayout keyContent;

	/** the keys */
	private TableLayout keyLayout;

	/**
	 * The delete key, found by id button_del in onCreateView and given the repeating long click.
	 */
	Button delButton;

	/** field the keypad types into */
	ElMyEdit inputEdit;

	/** hint shown above the pressed key */
	View hintView;

	/** key under the finger */
	View spacerView;

	/** Input fields: shows the keypad if it is hidden. */
	protected View.OnTouchListener rootTouchListener = new PanelTouchListener(this);

	/** Input fields: the focused field becomes the keypad's target. */
	protected View.OnFocusChangeListener focusListener = new EditFocusListener(this);

	private View.OnClickListener insertListener = new InsertTextClickListener(this);

	private View.OnClickListener controlListener = new KeypadClickListener(this);

	/**
	 * Set on every key, control keys included, alongside their click listener.
	 */
	private View.OnTouchListener keyTouchListener = new KeypadTouchListener(this);

	/**
	 * The key whose screen area holds the point (raw coordinates), or null.
	 */
	View findViewAt(float x, float y) {
		// One Rect is reused; getGlobalVisibleRect refills it with each key's on-screen bounds,
		// and the raw coordinates are rounded to pixels before the test.
		android.graphics.Rect bounds = new android.graphics.Rect();
		for (int i = 0; i < keyLayout.getChildCount(); i++) {
			// Every child of keylayout must be a TableRow, or the cast fails.
			TableRow row = (TableRow) keyLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View key = row.getChildAt(j);
				key.getGlobalVisibleRect(bounds);
				if (bounds.contains(Math.round(x), Math.round(y))) {
					return key;
				}
			}
		}
		return null;
	}

	/**
	 * Hint over a character key: twice the key's width, centred over it.
	 */
	View createKeyToast(View pressedKey) {
		Button key = (Button) pressedKey;
		// A key 80 px wide gets a hint 160 px wide.
		return addHint(key, key.getWidth() * 2,
				getActivity().getResources().getInteger(R.integer.text_size_toast));
	}

	/**
	 * Hint over delete, enter or hide: one and a half key widths, smaller text.
	 */
	View createDelKeyToast(View pressedKey) {
		Button key = (Button) pressedKey;
		// A key 80 px wide gets a hint 120 px wide.
		return addHint(key, key.getWidth() + key.getWidth() / 2,
				getActivity().getResources().getInteger(R.integer.text_size_toast1));
	}

	private View addHint(Button key, int width, int textSize) {
		int[] keyPos = new int[2];
		int[] layoutPos = new int[2];
		// Both positions are in window coordinates, so their difference is the key's position
		// inside generalLayout.
		key.getLocationInWindow(keyPos);
		generalLayout.getLocationInWindow(layoutPos);

		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
				width, key.getHeight());
		// Anchored top-left so the margins count from generalLayout's corner.
		lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// one key height above the key, kept inside the layout at the edges
		lparams.leftMargin = Math.max(0, Math.min(keyPos[0] - layoutPos[0]
				- (width - key.getWidth()) / 2, generalLayout.getWidth() - width));
		// Example: a 160 px hint over an 80 px key at x 200 starts at 160; a 60 px high key at y
		// 500 puts the hint's top at 440, with 0 as the floor.
		lparams.topMargin = Math.max(0, keyPos[1] - layoutPos[1] - key.getHeight());

		Button hint = new Button(getActivity().getApplicationContext());
		if (preferences.getString("themes_preference", "th_dark").equals("th_white")) {
			hint.setBackgroundResource(R.drawable.key_toast);
			hint.setTextColor(Color.WHITE);
		} else {
			hint.setBackgroundResource(R.drawable.key_light_toast);
			hint.setTextColor(Color.BLACK);
		}
		hint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		hint.setTextSize(textSize);
		hint.setTypeface(Typeface.DEFAULT_BOLD);
		hint.setText(key.getText().toString());
		// The hint is added hidden; showing it and removing it from generalLayout is left to the
		// caller, and each call adds a new view.
		hint.setVisibility(View.GONE);
		generalLayout.addView(hint, lparams);
		return hint;
	}

	public void hideKeys() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);
		keyContent.startAnimation(animation);
		keyContent.setVisibility(View.GONE);
	}

	public void showKeys() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in);
		keyContent.startAnimation(animation);
		keyContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Enter: focus moves to the field tagged one higher; after the last field the keypad hides.
	 */
	void confirmInput() {
		// The field's tag must be an integer string; tag "2" looks for the field tagged "3", which
		// must be an ElMyEdit.
		int tag = Integer.parseInt(inputEdit.getTag().toString());
		View next = generalLayout.findViewWithTag(String.valueOf(tag + 1));
		if (next == null) {
			hideKeys();
		} else {
			ElMyEdit nextEdit = (ElMyEdit) next;
			nextEdit.setSelection(nextEdit.getText().length());
			nextEdit.requestFocus();
		}
	}

	/**
	 * Registers the field for the edit menu (medit_menu), handled in onContextItemSelected.
	 */
	void writeClipboard(ElMyEdit edit) {
		// Nothing is copied here; the field only gets the context menu.
		registerForContextMenu(edit);
	}

	CharSequence getClipboardText() {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getText();
	}

	private void copyToClipboard(CharSequence text) {
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
	}

	/**
	 * Items of medit_menu: 0 select all, 1 cut, 2 copy, 3 paste.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// With no target field the item is left unhandled.
		if (inputEdit == null) {
			return false;
		}
		int length = inputEdit.getText().length();
		switch (item.getItemId()) {
		case 0: // select all
			inputEdit.setSelection(0, length);
			break;
		case 1: // cut
			// Cut and copy take the whole text, not just the selection.
			copyToClipboard(inputEdit.getText().toString());
			inputEdit.getText().delete(0, length);
			break;
		case 2: // copy
			copyToClipboard(inputEdit.getText().toString());
			break;
		case 3: // paste
			CharSequence clipText = getClipboardText();
			// The clipboard gives null when it holds no text; paste then does nothing.
			if (clipText != null) {
				int start = inputEdit.getSelectionStart();
				int end = inputEdit.getSelectionEnd();
				// The selection ends may come in either order; min and max put them right.
				inputEdit.getText().replace(Math.min(start, end), Math.max(start, end), clipText);
			}
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// layoutRes and keyLayoutRes must be set before this runs.
		View contentView = inflater.inflate(layoutRes, container, false);
		keyContent = (FrameLayout) contentView.findViewById(R.id.key_content);
		// Attached to keyContent, so the keypad becomes its child.
		inflater.inflate(keyLayoutRes, keyContent, true);
		keyLayout = (TableLayout) keyContent.findViewById(R.id.keylayout);
		generalLayout = (RelativeLayout) contentView.findViewById(R.id.generalLayout);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		for (int i = 0; i < keyLayout.getChildCount(); i++) {
			TableRow row = (TableRow) keyLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Every cell of a row must be a Button.
				Button key = (Button) row.getChildAt(j);
				key.setOnTouchListener(keyTouchListener);
				if (key.getId() == R.id.button_del || key.getId() == R.id.button_enter
						|| key.getId() == R.id.button_hide) {
					key.setOnClickListener(controlListener);
				} else {
					key.setOnClickListener(insertListener);
				}
			}
		}
		// The keypad layout must contain button_del, or the next line fails.
		delButton = (Button) keyLayout.findViewById(R.id.button_del);
		// Only delete repeats while held; its short click is handled by controlListener.
		delButton.setOnLongClickListener(new RepeatDeleteLongClickListener(this));
		return contentView;
	}
}
