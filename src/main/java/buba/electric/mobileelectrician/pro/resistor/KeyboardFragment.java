/*
 * A fragment that shows a custom on-screen keyboard (inflated from smd_key) inside a host layout
 * chosen by idLayout, and routes key presses to editable fields. onCreateView builds the view,
 * caches the key table and preferences, and wires every key to a shared touch listener plus either
 * a value-insert or a control-panel click listener; delete also gets a long-press listener. The
 * listeners share this fragment's state: the focused edit field, the repeat thread, flag and
 * stBegin. setVisiblePartOfKeys enables or blanks letter keys by mode. The popup, focus and
 * show/hide helpers serve those listeners, and most of them need onCreateView to have run first.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;

public class KeyboardFragment extends Fragment
{
	protected RelativeLayout generalLayout;
	protected FrameLayout keyContent;
	protected TableLayout keyLayout;
	private SharedPreferences sp;
	/**
	 * Static, so every instance of this fragment shares one value; it starts at 1.
	 */
	static int stateFlag = 1;
	/**
	 * Thread started by DeleteLongClickListener on a long press of delete.
	 */
	Thread repeatThread;
	RunnableHandler h = new RunnableHandler(new ButtonClicker(this));
	/**
	 * Edit field that key input goes to; its selection start is read on a long press of delete.
	 */
	ElMyEdit editField;
	View contentView;
	/**
	 * Guards the long press of delete: the thread starts only while this is true, and the listener
	 * sets it back to false.
	 */
	boolean flag = false;
	Button deleteButton;
	View hostView;
	/**
	 * Selection start of editField, captured when the long press of delete begins.
	 */
	int stBegin;
	protected boolean hasPendingState = false;
	/**
	 * Layout resource inflated in onCreateView; it must be set before the view is created.
	 */
	protected int idLayout;
	/**
	 * Text colour for enabled keys, recomputed from the theme on each setVisiblePartOfKeys call.
	 */
	int my = Color.BLACK;

	/**
	 * Each listener keeps a reference to this fragment and reads or changes its fields.
	 */
	private View.OnClickListener ValueListener = new KeypadInsertListener(this);
	private View.OnClickListener controlPanelListener = new KeypadListener(this);
	protected View.OnTouchListener myTouchListener = new TouchHideListener(this);
	protected View.OnTouchListener myTouchListener2 = new TouchFlagListener(
			this);
	protected View.OnTouchListener keyTouchListener = new KeypadTouchListener(this);
	protected View.OnFocusChangeListener focusListener = new EditFocusListener(this);
	
	// Returns the key under the given screen position, or null if there is none.
	View selectKey(float xPos, float yPos)
	{
		// Each key's on-screen rectangle is compared with the rounded touch point, e.g. (10.6,
		// 20.4) is tested as (11, 20). The first hit wins, and every child of keyLayout must be a
		// TableRow or the cast fails.
		Rect r = new Rect();
		View v = null;
		for (int i = 0; i < keyLayout.getChildCount(); i++)
		{
			TableRow row = (TableRow) this.keyLayout.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++)
			{
				v = row.getChildAt(j);
				v.getGlobalVisibleRect(r);
				if (r.contains(Math.round(xPos), Math.round(yPos)))
					return v;
			}
		}
		return null;
	}

	private boolean isNumericKey(Button btn)
	{
		// Returns false only for the twelve listed key ids and true for every other key. In mode 4
		// of setVisiblePartOfKeys, keys that return true are blanked and the listed ones stay
		// enabled.
		boolean b = true;
		switch (btn.getId())
		{
		case R.id.button_E:
		case R.id.button_R:
		case R.id.button_Y:
		case R.id.button_A:
		case R.id.button_S:
		case R.id.button_D:
		case R.id.button_F:
		case R.id.button_H:
		case R.id.button_Z:
		case R.id.button_X:
		case R.id.button_C:
		case R.id.button_B:
			b = false;
			break;
		}
		return b;
	}

	// Shows an enlarged copy of the pressed key above the keyboard.
	View addKeyToast(View v)
	{
		Button btn = (Button) v;
		Button mv = null;
		// Disabled (blanked) keys get no popup and the method returns null.
		if (!btn.isEnabled())
			return mv;
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The popup is twice the key's width and shifted left by a quarter of that width, so it is
		// centred over the key. For a 40 px key at left 100 the width is 80, the left margin is 80
		// and both centres are at 120.
		rlp.width = btn.getWidth() * 2;
		rlp.leftMargin = btn.getLeft() - rlp.width / 4;
		// Sits above the keyboard area, raised by a quarter of the key height.
		rlp.bottomMargin = keyContent.getHeight() + btn.getHeight() / 4;

		// Keys 1, a, Q and A align the popup's left edge with the key, so it does not run past the
		// left edge of the layout.
		if (v.equals(getActivity().findViewById(R.id.button_1))
				|| v.equals(getActivity().findViewById(R.id.button_a))
				|| v.equals(getActivity().findViewById(R.id.button_Q))
				|| v.equals(getActivity().findViewById(R.id.button_A)))
			rlp.leftMargin = btn.getLeft();

		// Keys 0 and P shift the popup by half its width, so its right edge matches the key's.
		// With a 40 px key at 100 the margin is 60 and the popup ends at 140.
		if (v.equals(getActivity().findViewById(R.id.button_0))
				|| v.equals(getActivity().findViewById(R.id.button_P)))
			rlp.leftMargin = btn.getLeft() - rlp.width / 2;

		mv = new Button(this.getActivity().getApplicationContext());

		// The white theme gets the key_toast background with white text; every other theme value,
		// including the default th_dark, gets the light background with black text.
		String chosenTheme = sp.getString("themes_preference", "th_dark");
		if (chosenTheme.equals("th_white"))
		{
			mv.setBackgroundResource(R.drawable.key_toast);
			mv.setTextColor(Color.WHITE);
		}
		else
		{
			mv.setBackgroundResource(R.drawable.key_light_toast);
			mv.setTextColor(Color.BLACK);
		}
		mv.setGravity(Gravity.CENTER);
		mv.setTextSize(getActivity().getResources().getInteger(
				R.integer.text_size_toast));
		mv.setTypeface(Typeface.DEFAULT_BOLD);

		mv.setText(btn.getText().toString());
		// The popup is added to generalLayout and returned; nothing here removes it.
		generalLayout.addView(mv, rlp);
		return mv;
	}

	/**
	 * Like addKeyToast, but without the disabled check and with its own offsets and text size for
	 * the control keys.
	 */
	View addDeleteToast(View v)
	{
		Button btn = (Button) v;
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.width = btn.getWidth() * 2;
		rlp.leftMargin = btn.getLeft() - rlp.width / 4;
		// Raised 1.5 key heights above the key's bottom-aligned position; the delete key gets 2.5
		// heights instead.
		rlp.bottomMargin = v.getHeight() + v.getHeight() / 2;

		if (v.equals(getActivity().findViewById(R.id.button_del)))
			rlp.bottomMargin = v.getHeight() * 2 + v.getHeight() / 2;
		// The hide key's popup starts at the key's left edge and is only 1.5 key widths wide.
		if (v.equals(getActivity().findViewById(R.id.button_hide)))
		{
			rlp.leftMargin = btn.getLeft();
			rlp.width = btn.getWidth() + btn.getWidth() / 2;
		}
		Button mv = new Button(this.getActivity().getApplicationContext());
		String chosenTheme = sp.getString("themes_preference", "th_dark");
		if (chosenTheme.equals("th_white"))
		{
			mv.setBackgroundResource(R.drawable.key_toast);
			mv.setTextColor(Color.WHITE);
		}
		else
		{
			mv.setBackgroundResource(R.drawable.key_light_toast);
			mv.setTextColor(Color.BLACK);
		}
		mv.setGravity(Gravity.CENTER);
		mv.setTextSize(getActivity().getResources().getInteger(
				R.integer.text_size_toast1));
		mv.setTypeface(Typeface.DEFAULT_BOLD);

		mv.setText(btn.getText().toString());
		generalLayout.addView(mv, rlp);
		return mv;
	}

	// Moves focus to the field tagged with the given number; hides the keyboard when there is none.
	boolean focusTaggedField(int tg)
	{
		boolean focused = false;
		// Tags are compared as strings, so tg 3 looks for the tag "3".
		View ev = generalLayout.findViewWithTag(String.valueOf(tg));
		// There are three outcomes. No tagged view hides the keyboard and returns true. An enabled
		// view that is not INVISIBLE gets the cursor at its end and focus, and returns true. A
		// disabled or INVISIBLE view returns false, and focus does not move. GONE views are not
		// excluded by this test.
		if ((ev == null || ev.isEnabled()) && (ev == null || ev.getVisibility() != View.INVISIBLE))
		{
			if (ev == null)
			{
				focused = true;
				hideKeyboard();
			} else
			{
				focused = true;
				// The view is looked up again by id in the activity and must be an ElMyEdit, or
				// the cast fails.
				ElMyEdit et = (ElMyEdit) getActivity().findViewById(ev.getId());
				et.setSelection(et.getText().length());
				et.requestFocus();
			}
		}
		return focused;
	}

	public void hideKeyboard()
	{
		Animation anim = AnimationUtils.loadAnimation(this.getActivity(),
				android.R.anim.fade_out);
		// GONE takes the keyboard out of layout, so the rest of generalLayout can use its space.
		keyContent.startAnimation(anim);
		keyContent.setVisibility(View.GONE);
	}

	public void showKeyboard()
	{
		Animation anim = AnimationUtils.loadAnimation(this.getActivity(),
				android.R.anim.fade_in);
		keyContent.startAnimation(anim);
		// Requires keyContent, so it only works after onCreateView.
		keyContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void g(Bundle savedInstanceState)
	{
		super.g(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The host layout must contain key_content and generalLayout; the keyboard layout is
		// attached inside key_content.
		View v = inflater.inflate(idLayout, container, false);
		keyContent = (FrameLayout) v.findViewById(R.id.key_content);
		inflater.inflate(R.layout.smd_key, keyContent, true);
		keyLayout = (TableLayout) keyContent.findViewById(R.id.keylayout);
		generalLayout = (RelativeLayout) v.findViewById(R.id.generalLayout);
		// sp is first set here, so addKeyToast, addDeleteToast and setVisiblePartOfKeys rely on
		// onCreateView having run.
		sp = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

		// Every key gets the shared touch listener; character keys insert through ValueListener.
		Button b = (Button) v.findViewById(R.id.button_1);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_2);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_3);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_4);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_5);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_6);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_7);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_8);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_9);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_0);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		// Hide, enter and delete use controlPanelListener instead of the insert listener.
		b = (Button) v.findViewById(R.id.button_hide);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.controlPanelListener);
		
		b = (Button) v.findViewById(R.id.button_enter);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.controlPanelListener);

		// Delete is kept in a field and is the only key with a long-press listener.
		deleteButton = (Button) v.findViewById(R.id.button_del);
		deleteButton.setOnTouchListener(this.keyTouchListener);
		deleteButton.setOnClickListener(this.controlPanelListener);
		deleteButton.setOnLongClickListener(new DeleteLongClickListener(this));

		b = (Button) v.findViewById(R.id.button_a);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_b);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_d);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_e);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_f);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_m);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_n);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_t);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_y);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_Q);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_W);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_E);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_R);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_T);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_Y);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_U);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_I);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_O);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_P);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_A);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_S);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_D);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_F);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_G);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_H);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_K);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_L);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_Z);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_X);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_C);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_V);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_B);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		b = (Button) v.findViewById(R.id.button_M);
		b.setOnTouchListener(this.keyTouchListener);
		b.setOnClickListener(this.ValueListener);

		return v;
	}

	// Enables the letter keys allowed in the given mode and blanks out the rest.
	protected void setVisiblePartOfKeys(int flag)
	{

		// The white theme gives black key text and any other theme white; the popups above use the
		// opposite colours.
		String chosenTheme = sp.getString("themes_preference", "th_dark");
		if (chosenTheme.equals("th_white"))
			my = Color.BLACK;
		else
			my = Color.WHITE;

		// Rows with id row_digit, and the R, del, hide and enter keys, are never changed by any
		// mode. An unknown mode value changes nothing except my.
		switch (flag)
		{
		case 0:
		{
			// Mode 0 keeps only K and M usable among the remaining keys and blanks the rest.
			for (int i = 0; i < keyLayout.getChildCount(); i++)
			{
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				Button btn;
				for (int j = 0; j < row.getChildCount(); j++)
				{
					btn = (Button) row.getChildAt(j);
					// Blanking disables the key, removes focusability and makes its text
					// transparent, so it keeps its place in the grid but shows nothing.
					if (row.getId() != R.id.row_digit
							&& btn.getId() != R.id.button_R
							&& btn.getId() != R.id.button_del
							&& btn.getId() != R.id.button_hide
							&& btn.getId() != R.id.button_enter)
						if (btn.getId() != R.id.button_K)
							if (btn.getId() != R.id.button_M)
							{
								btn.setEnabled(false);
								btn.setFocusable(false);
								btn.setFocusableInTouchMode(false);
								btn.setTextColor(Color.TRANSPARENT);
							}
							else
							{
								// Allowed keys are reset only when currently disabled, so an
								// enabled key keeps its current text colour.
								if (!btn.isEnabled())
								{
									btn.setEnabled(true);
									btn.setFocusable(true);
									btn.setFocusableInTouchMode(true);
									btn.setTextColor(my);
								}
							}
						else
						{
							if (!btn.isEnabled())
							{
								btn.setEnabled(true);
								btn.setFocusable(true);
								btn.setFocusableInTouchMode(true);
								btn.setTextColor(my);
							}
						}
				}
			}
		}
			break;
		case 1:
		{
			// Mode 1 enables every remaining key and resets its colour, even if it is already
			// enabled.
			for (int i = 0; i < keyLayout.getChildCount(); i++)
			{
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				Button btn;
				for (int j = 0; j < row.getChildCount(); j++)
				{
					btn = (Button) row.getChildAt(j);
					if (row.getId() != R.id.row_digit
							&& btn.getId() != R.id.button_R
							&& btn.getId() != R.id.button_del
							&& btn.getId() != R.id.button_hide
							&& btn.getId() != R.id.button_enter)
					{					
						btn.setEnabled(true);
						btn.setFocusable(true);
						btn.setFocusableInTouchMode(true);
						btn.setTextColor(my);
					}
				}
			}
		}

			break;
		case 2:
		case 3:
		{
			// Modes 2 and 3 are the same: only m and M stay usable and all other remaining keys
			// are blanked.
			for (int i = 0; i < keyLayout.getChildCount(); i++)
			{
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				Button btn;
				for (int j = 0; j < row.getChildCount(); j++)
				{
					btn = (Button) row.getChildAt(j);
					if (row.getId() != R.id.row_digit
							&& btn.getId() != R.id.button_R
							&& btn.getId() != R.id.button_del
							&& btn.getId() != R.id.button_hide
							&& btn.getId() != R.id.button_enter)
						if (btn.getId() != R.id.button_m)
							if (btn.getId() != R.id.button_M)
							{
								btn.setEnabled(false);
								btn.setFocusable(false);
								btn.setFocusableInTouchMode(false);
								btn.setTextColor(Color.TRANSPARENT);
							}
							else
							{
								if (!btn.isEnabled())
								{
									btn.setEnabled(true);
									btn.setFocusable(true);
									btn.setFocusableInTouchMode(true);
									btn.setTextColor(my);
								}
							}
						else
						{
							if (!btn.isEnabled())
							{
								btn.setEnabled(true);
								btn.setFocusable(true);
								btn.setFocusableInTouchMode(true);
								btn.setTextColor(my);
							}
						}
				}
			}
		}

			break;

		case 4:
		{
			// Mode 4 blanks every remaining key for which isNumericKey is true and enables, with
			// colour reset, the twelve it lists. R is in that list but is excluded before the
			// test.
			for (int i = 0; i < keyLayout.getChildCount(); i++)
			{
				TableRow row = (TableRow) keyLayout.getChildAt(i);
				Button btn;
				for (int j = 0; j < row.getChildCount(); j++)
				{
					btn = (Button) row.getChildAt(j);
					if (row.getId() != R.id.row_digit)
					{
						if ((btn.getId() != R.id.button_R
								&& btn.getId() != R.id.button_del
								&& btn.getId() != R.id.button_hide
								&& btn.getId() != R.id.button_enter)
								&& isNumericKey(btn))
						{
							btn.setEnabled(false);
							btn.setFocusable(false);
							btn.setFocusableInTouchMode(false);
							btn.setTextColor(Color.TRANSPARENT);
						}
						else if ((btn.getId() != R.id.button_R
								&& btn.getId() != R.id.button_del
								&& btn.getId() != R.id.button_hide
								&& btn.getId() != R.id.button_enter)
								&& !isNumericKey(btn))
						{
							btn.setEnabled(true);
							btn.setFocusable(true);
							btn.setFocusableInTouchMode(true);
							btn.setTextColor(my);
						}
					}
				}
			}
		}
		}
	}

	protected void showToast(int resId)
	{
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		// Inflates the custom toast layout, using the activity's toast_layout_root view, if
		// present, as the parent.
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) this.getActivity().findViewById(
						R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		// resId must be a string resource id.
		text.setText(resId);

		Toast toast = new Toast(this.getActivity().getApplicationContext());
		// Shown centred vertically for the short duration, with the inflated layout as its view.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
