/*
 * Shows the start panel of category buttons and sends each click either to a category list beside
 * it or to a separate activity. onActivityCreated detects a dual-pane layout by whether the
 * activity's list_fragment view is visible. On first creation it maps the "start_list_preference"
 * setting through getStartChoiceIds to a button id, category index and calculator index. It then
 * either selects that category in the CategoryList fragment or launches MainCalcActivity directly.
 * currentChoice and buttonState survive recreation through the saved instance state, and
 * panelState, set from outside, can force the default start.
 */
package buba.electric.mobileelectrician.pro;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import buba.electric.mobileelectrician.pro.calculator.Elcalculator;
import buba.electric.mobileelectrician.pro.handbook.ElBookStart;
import buba.electric.mobileelectrician.pro.list.CategoryActivity;
import buba.electric.mobileelectrician.pro.list.CategoryList;

public class StartAppScreen extends Fragment {
	
	//Variables
	private CategoryList categoryList;
	/**
	 * Category index last shown or opened; saved as "curChoice" and handed back to
	 * categoryList.selectCategory when state is restored in dual pane.
	 */
	private int currentChoice = 0;
	/**
	 * View id of the selected button, -1 when none; saved as "btstate", and highlightButton reads
	 * it to find the previous button whose background must be reset.
	 */
	private int buttonState = -1;
	private LinearLayout firstButton;
	/**
	 * Read from resources only when not in dual pane; it decides whether a restored single-pane
	 * fragment replays the saved button click.
	 */
	private boolean hasTablet = false;
	private boolean dualPane = false;
	/**
	 * Set from outside through setPanelState; the value 100 makes both start paths ignore the
	 * saved start preference, and 0 resets the selection.
	 */
	private int panelState = 0;
	private Dialog dialog = null;
	
	/**
	 * A single listener instance, built with this fragment, is shared by every button created in
	 * onCreateView.
	 */
	private View.OnClickListener buttonClickListener = new ScreenClickListener(this);
	
	//Override Method
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The activity's view hierarchy exists by this callback, so the list fragment's presence
		// and visibility decide the layout mode.
		final View listFragment = getActivity().findViewById(R.id.list_fragment);
		dualPane = listFragment != null
				&& listFragment.getVisibility() == View.VISIBLE;
		if (dualPane == false)
			hasTablet = getResources().getBoolean(R.bool.has_tablet);
		// categoryList is looked up only in dual pane and stays null otherwise, which is why the
		// click paths test both dualPane and categoryList.
		if (dualPane)
			categoryList = (CategoryList) getFragmentManager().findFragmentByTag(
					"list_fragment_tag");
		if (savedInstanceState != null) {// restore last state
			currentChoice = savedInstanceState.getInt("curChoice", 0);
			buttonState = savedInstanceState.getInt("btstate", -1);
			if (dualPane && categoryList != null) {
				// Passes false here, whereas a user click through showCategory passes true.
				categoryList.selectCategory(currentChoice,false);
				if (buttonState != -1)
					highlightButton(buttonState);
			} else {
				// In single pane on a device flagged as tablet, the saved button is clicked again,
				// so its category or calculation activity is launched anew.
				if (buttonState != -1 && hasTablet)
					handleButtonClick(buttonState);
			}
		} else {// initialization
			// First creation: dual pane selects the start category in place, single pane may
			// launch the start calculation immediately.
			if (dualPane) {
				applyStartSelection();
			} else {
				restoreStartChoice();
			}
			// Runs after either start path, so the flag is written even when nothing was launched.
			markActivityFlag();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onActivityCreated.
		outState.putInt("curChoice", currentChoice);
		outState.putInt("btstate", buttonState);
	}
	
	/**
	 * After the superclass call, a dialog held by this fragment is cancelled and then dismissed;
	 * nothing happens when the field is null.
	 */
	@Override
	public void q() {
		super.q();
		if (dialog != null){
			dialog.cancel();
			dialog.dismiss();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_start_panel, container, false);
		
		// Kept in a field because its id is the fallback selection in applyStartSelection and
		// resetSelection.
		firstButton = (LinearLayout) view.findViewById(R.id.main_btn_om);
		firstButton.setOnClickListener(buttonClickListener);
		
		LinearLayout btn = (LinearLayout) view.findViewById(R.id.main_btn_cap);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_res);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_hand);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_pye);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_csa);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_vde);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_other);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_convert);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_smoko);
		btn.setOnClickListener(buttonClickListener);		
		btn = (LinearLayout) view.findViewById(R.id.main_btn_calculator);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_help);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_nec);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_motor);
		btn.setOnClickListener(buttonClickListener);
		btn = (LinearLayout) view.findViewById(R.id.main_btn_wire);
		btn.setOnClickListener(buttonClickListener);				
		return view;
	}

	//Method
	private boolean applyStartSelection() {
		boolean isChoice = false;
		int[] indexes = getStartChoiceIds();
		int bId = indexes[0];
		int listId = indexes[1];
		int calcId = indexes[2];

		// Preference "0" or an unknown value yields bId 0, so the first button, category 0 and
		// calculator 0 are used; panelState 100 forces the same default.
		if (bId == 0 || panelState == 100) {
			bId = firstButton.getId();
			listId = 0;
			calcId = 0;
		}
		// Looked up in the activity rather than this fragment's view, matching how highlightButton
		// finds buttons.
		LinearLayout btn = (LinearLayout) getActivity().findViewById(bId);
		SharedPreferences prefs = getActivity()
				.getSharedPreferences(
						getString(R.string.listsave_name),
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The calculator index is stored as "listPos" and committed before the category is
		// selected.
		editor.putInt("listPos", calcId);
		editor.commit();
		categoryList.selectCategory(listId,false);
		isChoice = true;
		highlightButton(btn.getId());
		// Only reached after the selection is applied, so the result is always true.
		return isChoice;
	}	
	
	/**
	 * Used in single pane; returns false when the default start applies and true when a
	 * calculation activity was launched.
	 */
	private boolean restoreStartChoice() {
		boolean isChoice = true;
		SharedPreferences prefs = getActivity()
				.getSharedPreferences(
						getString(R.string.listsave_name),
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int[] indexes = getStartChoiceIds();
		int bId = indexes[0];
		int listId = indexes[1];
		int calcId = indexes[2];

		// Default start: "listPos" is reset to 0 and nothing is launched.
		if (bId == 0 || panelState == 100) {
			isChoice = false;

			editor.putInt("listPos", 0);
			editor.commit();

		} else {

			// Example: preference "9" gives the cap button, category 1 and calculator 1, so
			// "listPos" becomes 1, buttonState records the cap button, and MainCalcActivity starts
			// with catIndex 1 and calcIndex 1.
			editor.putInt("listPos", calcId);
			editor.commit();

			isChoice = true;
			// Recorded before launching so that onSaveInstanceState keeps the button for a later
			// restore.
			buttonState = bId;
			openCalcActivity(listId, calcId);
		}
		return isChoice;
	}
	
	// returns { button id, category index, calculator index }
	private int[] getStartChoiceIds() {
		int listId = 0;
		int calcId = 0;
		int bId = 0;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		String startList = prefs.getString("start_list_preference", "0");
		// A stored string that is not a number makes parseInt throw NumberFormatException.
		int id = Integer.parseInt(startList);
		// Preference values run in groups, one group per button and category, with calcId counting
		// up from 0 inside each group; for example 15 to 22 give the res button, category 2,
		// calculators 0 to 7. Values 0, below 0 or above 80 leave all three results at 0.
		switch (id) {
		case 0:
			break;
		case 1:
			bId = R.id.main_btn_om;
			break;
		case 2:
			bId = R.id.main_btn_om;
			calcId = 1;
			break;
		case 3:
			bId = R.id.main_btn_om;
			calcId = 2;
			break;
		case 4:
			bId = R.id.main_btn_om;
			calcId = 3;
			break;
		case 5:
			bId = R.id.main_btn_om;
			calcId = 4;
			break;
		case 6:
			bId = R.id.main_btn_om;
			calcId = 5;
			break;
		case 7:
			bId = R.id.main_btn_om;
			calcId = 6;
			break;
		case 8:
			bId = R.id.main_btn_cap;
			listId = 1;
			break;
		case 9:
			bId = R.id.main_btn_cap;
			listId = 1;
			calcId = 1;
			break;
		case 10:
			bId = R.id.main_btn_cap;
			listId = 1;
			calcId = 2;
			break;
		case 11:
			bId = R.id.main_btn_cap;
			listId = 1;
			calcId = 3;
			break;
		case 12:
			bId = R.id.main_btn_cap;
			listId = 1;
			calcId = 4;
			break;
		case 13:
			bId = R.id.main_btn_cap;
			listId = 1;
			calcId = 5;
			break;
		case 14:
			bId = R.id.main_btn_cap;
			listId = 1;
			calcId = 6;
			break;
		case 15:
			bId = R.id.main_btn_res;
			listId = 2;
			break;
		case 16:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 1;
			break;
		case 17:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 2;
			break;
		case 18:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 3;
			break;
		case 19:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 4;
			break;
		case 20:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 5;
			break;
		case 21:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 6;
			break;
		case 22:
			bId = R.id.main_btn_res;
			listId = 2;
			calcId = 7;
			break;
		case 23:
			bId = R.id.main_btn_wire;
			listId = 3;
			break;
		case 24:
			bId = R.id.main_btn_wire;
			listId = 3;
			calcId = 1;
			break;
		case 25:
			bId = R.id.main_btn_wire;
			listId = 3;
			calcId = 2;
			break;
		case 26:
			bId = R.id.main_btn_wire;
			listId = 3;
			calcId = 3;
			break;
		case 27:
			bId = R.id.main_btn_wire;
			listId = 3;
			calcId = 4;
			break;
		case 28:
			bId = R.id.main_btn_wire;
			listId = 3;
			calcId = 5;
			break;
		case 29:
			bId = R.id.main_btn_wire;
			listId = 3;
			calcId = 6;
			break;
		case 30:
			bId = R.id.main_btn_pye;
			listId = 4;
			calcId = 0;
			break;
		case 31:
			bId = R.id.main_btn_pye;
			listId = 4;
			calcId = 1;
			break;
		case 32:
			bId = R.id.main_btn_pye;
			listId = 4;
			calcId = 2;
			break;
		case 33:
			bId = R.id.main_btn_pye;
			listId = 4;
			calcId = 3;
			break;
		case 34:
			bId = R.id.main_btn_pye;
			listId = 4;
			calcId = 4;
			break;
		case 35:
			bId = R.id.main_btn_nec;
			listId = 5;
			break;
		case 36:
			bId = R.id.main_btn_nec;
			listId = 5;
			calcId = 1;
			break;
		case 37:
			bId = R.id.main_btn_nec;
			listId = 5;
			calcId = 2;
			break;
		case 38:
			bId = R.id.main_btn_nec;
			listId = 5;
			calcId = 3;
			break;
		case 39:
			bId = R.id.main_btn_csa;
			listId = 6;
			break;
		case 40:
			bId = R.id.main_btn_csa;
			listId = 6;
			calcId = 1;
			break;
		case 41:
			bId = R.id.main_btn_csa;
			listId = 6;
			calcId = 2;
			break;
		case 42:
			bId = R.id.main_btn_csa;
			listId = 6;
			calcId = 3;
			break;
		case 43:
			bId = R.id.main_btn_vde;
			listId = 7;
			break;
		case 44:
			bId = R.id.main_btn_vde;
			listId = 7;
			calcId = 1;
			break;
		case 45:
			bId = R.id.main_btn_vde;
			listId = 7;
			calcId = 2;
			break;
		case 46:
			bId = R.id.main_btn_vde;
			listId = 7;
			calcId = 3;
			break;
		case 47:
			bId = R.id.main_btn_motor;
			listId = 8;
			break;
		case 48:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 1;
			break;
		case 49:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 2;
			break;
		case 50:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 3;
			break;
		case 51:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 4;
			break;
		case 52:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 5;
			break;
		case 53:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 6;
			break;
		case 54:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 7;
			break;
		case 55:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 8;
			break;
		case 56:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 9;
			break;
		case 57:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 10;
			break;
		case 58:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 11;
			break;
		case 59:
			bId = R.id.main_btn_motor;
			listId = 8;
			calcId = 12;
			break;
		case 60:
			bId = R.id.main_btn_other;
			listId = 9;
			break;
		case 61:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 1;
			break;
		case 62:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 2;
			break;
		case 63:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 3;
			break;
		case 64:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 4;
			break;
		case 65:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 5;
			break;
		case 66:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 6;
			break;
		case 67:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 7;
			break;
		case 68:
			bId = R.id.main_btn_other;
			listId = 9;
			calcId = 8;
			break;
		case 69:
			bId = R.id.main_btn_convert;
			listId = 10;
			break;
		case 70:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 1;
			break;
		case 71:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 2;
			break;
		case 72:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 3;
			break;
		case 73:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 4;
			break;
		case 74:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 5;
			break;
		case 75:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 6;
			break;
		case 76:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 7;
			break;
		case 77:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 8;
			break;
		case 78:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 9;
			break;
		case 79:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 10;
			break;
		case 80:
			bId = R.id.main_btn_convert;
			listId = 10;
			calcId = 11;
			break;
		default:
			break;
		}
		return new int[] { bId, listId, calcId };
	}
	
	
	/**
	 * Starts Elcalculator with no extras; it neither changes the selection nor writes any
	 * preference.
	 */
	private void openCalculator(){
		Intent intent4 = new Intent();
		intent4.setClass(getActivity(), Elcalculator.class);
		startActivity(intent4);

	}
	
	/**
	 * Writes the activity flag first, then records the category and launches MainCalcActivity with
	 * both indexes.
	 */
	private void openCalcActivity(int catId, int calcId) {
		markActivityFlag();
		currentChoice = catId;
		Intent intent = new Intent(getActivity(), MainCalcActivity.class);
		intent.putExtra("catIndex", catId);
		intent.putExtra("calcIndex", calcId);
		startActivity(intent);
	}
	
	/**
	 * Category buttons map to indexes 0 to 11 and help to 12. In dual pane they select the
	 * category in the side list; otherwise they launch CategoryActivity titled with the button's
	 * label, while help launches MainCalcActivity.
	 */
	void handleButtonClick(int buttonId) {
		// manipulation with button states
		switch (buttonId) {
		case R.id.main_btn_om:
			if (dualPane && categoryList != null) {
				showCategory(0);
			} else {
				openCategory(0, getResources().getString(
						R.string.om_label));
			}
			break;
		case R.id.main_btn_cap:
			if (dualPane && categoryList != null) {
				showCategory(1);
			} else {
				openCategory(1, getResources().getString(
						R.string.cap_label));
			}
			break;
		case R.id.main_btn_res:
			if (dualPane && categoryList != null) {
				showCategory(2);
			} else {
				openCategory(2, getResources().getString(
						R.string.resistance_label));
			}
			break;
		case R.id.main_btn_wire:
			if (dualPane && categoryList != null) {
				showCategory(3);
			} else {
				openCategory(3, getResources().getString(
						R.string.wire_label));
			}
			break;
		case R.id.main_btn_pye:
			if (dualPane && categoryList != null) {
				showCategory(4);
			} else {
				openCategory(4, getResources().getString(
						R.string.pye_label));
			}
			break;
		case R.id.main_btn_nec:
			if (dualPane && categoryList != null) {
				showCategory(5);
			} else {
				openCategory(5, getResources().getString(
						R.string.nec_label));
			}
			break;
		case R.id.main_btn_csa:
			if (dualPane && categoryList != null) {
				showCategory(6);
			} else {
				openCategory(6, getResources().getString(R.string.csa_label));
			}
			break;
		case R.id.main_btn_vde:
			if (dualPane && categoryList != null) {
				showCategory(7);
			} else {
				openCategory(7, getResources().getString(R.string.vde_label));
			}
			break;
		case R.id.main_btn_motor:
			if (dualPane && categoryList != null) {
				showCategory(8);
			} else {
				openCategory(8, getResources().getString(
						R.string.motor_label));
			}
			break;
		case R.id.main_btn_other:
			if (dualPane && categoryList != null) {
				showCategory(9);
			} else {
				openCategory(9, getResources().getString(
						R.string.other_label));
			}
			break;
		case R.id.main_btn_convert:
			if (dualPane && categoryList != null) {
				showCategory(10);
			} else {
				openCategory(10, getResources().getString(
						R.string.convert_label));
			}
			break;
		case R.id.main_btn_smoko:
			if (dualPane && categoryList != null) {
				showCategory(11);
			} else {
				openCategory(11, getResources().getString(R.string.smoko_label));
			}
			break;
		case R.id.main_btn_calculator:
			openCalculator();
			break;
		case R.id.main_btn_help:
			if (dualPane && categoryList != null) {
				showCategory(12);
			} else {
				// Set here because openMainCalc does not receive a title and goes straight to
				// MainCalcActivity.
				currentChoice = 12;
				openMainCalc(12);
			}
			break;
		case R.id.main_btn_hand:
			Intent intent0 = new Intent();
			intent0.setClass(getActivity(), ElBookStart.class);
			startActivity(intent0);
			break;			
		default:
			break;
		}
		// The calculator and handbook buttons open separate screens and leave the recorded
		// selection unchanged.
		if (buttonId != R.id.main_btn_calculator
				&& buttonId != R.id.main_btn_hand) {
			if (dualPane){
				highlightButton(buttonId);
			} else {
				// In single pane only the id is recorded, with no background change, so it can be
				// saved and replayed on restore.
				buttonState = buttonId;
			}
		}
	}
	
	private void highlightButton(int clickId) {
		// The old button must be read from buttonState before buttonState is overwritten below;
		// with -1 no view is found and nothing is reset.
		LinearLayout oldbtn = (LinearLayout) getActivity().findViewById(buttonState);
		LinearLayout btn = (LinearLayout) getActivity().findViewById(clickId);
		btn.setBackgroundResource(R.drawable.el_selector_pressed);
		// Clicking the already highlighted button keeps its pressed background instead of
		// resetting it.
		if (oldbtn != null && oldbtn != btn){
			oldbtn.setBackgroundResource(R.drawable.btn_start);
		}	
		buttonState = clickId;
	}	
	
	/**
	 * Only called when categoryList was found, since it is used without a null test.
	 */
	private void showCategory(int index) {
		currentChoice = index;
		categoryList.selectCategory(index,true);
	}
	

	/**
	 * Unlike openCalcActivity, only the category index is passed, with no calculator index.
	 */
	private void openMainCalc(int index) {
		markActivityFlag();
		currentChoice = index;
		Intent intent6 = new Intent(getActivity(), MainCalcActivity.class);
		intent6.putExtra("catIndex", index);
		startActivity(intent6);
	}		
	
	/**
	 * Writes "flagActivity" as true into the same private preferences file that holds "listPos";
	 * it is called before MainCalcActivity is launched and after first-time initialization.
	 */
	void markActivityFlag() {
		SharedPreferences prefs = getActivity()
				.getSharedPreferences(
						getString(R.string.listsave_name),
						android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("flagActivity", true);
		editor.commit();
	}
	
	/**
	 * Only the stored state changes; button backgrounds are not redrawn here.
	 */
	public void resetSelection() {
		currentChoice = 0;
		buttonState = firstButton.getId();
	}
	
	/**
	 * Starts CategoryActivity with the category index and its display title, then records the
	 * index as the current choice.
	 */
	void openCategory(int index, String _title) {
		Intent intent;
		intent = new Intent();
		intent.setClass(getActivity(), CategoryActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("title", _title);
		startActivity(intent);
		currentChoice = index;
	}
	
	/**
	 * State 0 also resets the selection to the first button; other values are only stored for the
	 * start paths to read.
	 */
	public void setPanelState(int _state){
		panelState = _state;
		if (_state == 0) {
			resetSelection();
		}
	}	
	
}
