/*
 * Shared menu, dialog and toolbar behaviour for an activity. onCreate loads the default
 * preferences, sets three-pane mode from a resource flag and inflates the popup menu view once,
 * wiring its entries to a MenuClickListener. Toolbar handlers (back, home, help, menu, bookmark,
 * exit) either start other activities or, in three-pane mode, swap fragments in the calculation
 * panel. The listener classes call back into showToast, showReportList, showAboutDialog, closeApp
 * and the popupMenu field, so these must stay package-visible. prefs is set only in onCreate, so
 * the handlers that read it rely on onCreate having run.
 */
package buba.electric.mobileelectrician.pro;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.n;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.calculator2.ImpedanceFragment;
import buba.electric.mobileelectrician.pro.general.ActivityUtils;
import buba.electric.mobileelectrician.pro.general.HelpContainerFragment;
import buba.electric.mobileelectrician.pro.general.HelpViewFragment;
import buba.electric.mobileelectrician.pro.general.ReportFragment;
import buba.electric.mobileelectrician.pro.general.ReportListFragment;
import buba.electric.mobileelectrician.pro.general.ReportViewFragment;
import buba.electric.mobileelectrician.pro.handbook.ElBookmark;
import buba.electric.mobileelectrician.pro.list.CategoryList;

import java.io.File;
import java.util.ArrayList;

public class MenuActivity extends n {

	/**
	 * Default shared preferences, assigned in onCreate and read by openStartPage and onClickExit.
	 */
	protected SharedPreferences prefs;
	/**
	 * True when the has_three_panes resource flag is set; help and reports then appear as
	 * fragments in the calculation panel instead of in separate activities.
	 */
	protected boolean threePanes = false;
	/**
	 * Replaced with a new window on every showPopupMenu call; the listeners dismiss whichever
	 * window is current.
	 */
	protected PopupWindow popupMenu;
	/**
	 * Inflated once in onCreate and reused as the content of each new popup window.
	 */
	private View menuView;
	protected AlertDialog about = null;
	/**
	 * Topic passed to HelpActivity in single-pane mode; the three-pane path reads its topic from
	 * preferences instead.
	 */
	protected String helpTopic = "omlaw0";
	protected Dialog locaDialog = null;
	/**
	 * Each listener is a single instance shared by all menu entries or all about buttons, which it
	 * tells apart by view id.
	 */
	private View.OnClickListener menuListener = new MenuClickListener(this);
	private View.OnClickListener aboutListener = new AboutClickListener(this);

	/**
	 * Shows a short, vertically centred toast using the custom toast_layout; the text is a string
	 * resource id, not a literal.
	 */
	void showToast(int text) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));
		TextView label = (TextView) layout.findViewById(R.id.text);
		label.setText(text);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}

	/**
	 * Counts the plain files, not subfolders, in MobileElectrician/Report on external storage and
	 * opens the report list only when there is at least one. Example: mounted storage holding two
	 * files and one subfolder gives two names, so the list opens. A missing folder, or one with
	 * only subfolders, gives the no_write toast, and unmounted storage gives con_sd_error. The
	 * names are collected only to test for emptiness.
	 */
	void showReportList() {
		File sdCardDir = Environment.getExternalStorageDirectory();
		File file = new File(sdCardDir.getAbsolutePath()
				+ "/MobileElectrician/Report");
		ArrayList<String> arrListFiles = new ArrayList<String>();

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			showToast(R.string.con_sd_error);
		} else if (file.isDirectory()) {
			// listFiles can return null on an I/O error even for a directory; that lists nothing.
			File[] listed = file.listFiles();
			if (listed != null) for (File f : listed) {
				if (f.isFile()) {
					arrListFiles.add(f.getName());
				}
			}

			if (arrListFiles.isEmpty()) {
				showToast(R.string.no_write);
			} else {
				// In three-pane mode the list replaces the calculation fragment, and this is
				// skipped when a report list is already there. Otherwise MainCalcActivity is
				// started with catIndex 43, skipped when calculation_container already holds a
				// report list.
				if (threePanes) {
					Fragment report = (Fragment) f()
							.a(R.id.calculation_fragment);
					if (report == null || !(report instanceof ReportListFragment)) {
						Fragment nextFragment = new ReportListFragment();
						ae ft = f()
								.a();
						ft.a(
								R.id.calculation_fragment,
								nextFragment);
						ft.a((String) null);
						ft.a();
					}
				} else {
					Fragment report = (Fragment) f()
							.a(R.id.calculation_container);
					if (report == null || !(report instanceof ReportListFragment)) {
						Intent intentCalc = new Intent(this, MainCalcActivity.class);
						intentCalc.putExtra("catIndex", 43);
						startActivity(intentCalc);
					}
				}
			}

		} else {
			showToast(R.string.no_write);
		}
	}

	/**
	 * Builds the about dialog from app_about, attaching the shared about listener to its four
	 * contact buttons and adding an OK button that dismisses it. The dialog is kept in the about
	 * field. Any exception while building is swallowed, so a failure shows nothing.
	 */
	void showAboutDialog() {
		try {
			Builder aboutDialogBuilder = new Builder(new ContextThemeWrapper(this,
					android.R.style.Theme_Dialog));
			LayoutInflater li = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View aboutView = li.inflate(R.layout.app_about, null);

			Button contactCnt = (Button) aboutView
					.findViewById(R.id.contact_mail);
			contactCnt.setOnClickListener(aboutListener);

			Button contactSite = (Button) aboutView
					.findViewById(R.id.contact_site);
			contactSite.setOnClickListener(aboutListener);

			Button contactRate = (Button) aboutView
					.findViewById(R.id.contact_rating);
			contactRate.setOnClickListener(aboutListener);
			
			Button contactPrivacy = (Button) aboutView
					.findViewById(R.id.contact_privacy);
			contactPrivacy.setOnClickListener(aboutListener);
			
			aboutDialogBuilder.setTitle(getResources().getString(
					R.string.app_name));
			aboutDialogBuilder.setPositiveButton(android.R.string.ok,
					new AboutOkListener(this));
			aboutDialogBuilder.setView(aboutView);
			about = aboutDialogBuilder.create();
			about.show();

		} catch (Exception e) {
		}
	}

	private void showHelpPanel() {
		Fragment oldDetail = f().a(R.id.calculation_fragment);
		// Acts only in three-pane mode, and only when the calculation slot is empty or holds
		// something other than a help or report fragment, so a tap while help or a report is
		// showing does nothing.
		if (((oldDetail == null)
				|| !(oldDetail instanceof HelpViewFragment) && !(oldDetail instanceof HelpContainerFragment) && !(oldDetail instanceof ReportListFragment)
				&& !(oldDetail instanceof ReportViewFragment) && !(oldDetail instanceof ReportFragment)) && threePanes) {

			SharedPreferences shar = this.getSharedPreferences(
					this.getString(R.string.listsave_name), 0);
			// The topic comes from the listsave_name preferences under "help", defaulting to
			// "omlaw0"; this local shadows the helpTopic field.
			String helpTopic = shar.getString("help", "omlaw0");
			HelpViewFragment helpFragment = new HelpViewFragment();
			Bundle args = new Bundle();
			args.putString("name",
					helpTopic);
			// "imp" is 1 only when the fragment being replaced is an ImpedanceFragment, and 0
			// otherwise.
			if (oldDetail != null && oldDetail instanceof ImpedanceFragment){
				args.putInt("imp", 1);
			} else {
				args.putInt("imp", 0);
			}
			helpFragment.b(args);

			ae ft = f().a();
			ft.a(R.id.calculation_fragment,
					helpFragment);
			ft.a((String) null);
			ft.a();
		}
	}

	/**
	 * Only changes VISIBLE to GONE; an INVISIBLE view stays as it is. The id must exist in the
	 * current layout, because the result is used without a null check.
	 */
	public void hideView(int id) {
		View view = findViewById(id);
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
		}
	};

	/**
	 * Does nothing when the id is not found in the current layout.
	 */
	public void setTextView(int id, String text) {
		TextView tv = (TextView) findViewById(id);
		if (tv != null)
			tv.setText(text);
	}

	/**
	 * Returns to MainStart with CLEAR_TOP. It passes startPage 100 when home_list_preference is
	 * "home", which is also its default, and 101 for any other value.
	 */
	public void openStartPage(Context context) {
		Intent intentBack = new Intent(context, MainStart.class);
		intentBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String screenList = prefs.getString("home_list_preference", "home");
		if (screenList.equals("home")) {
			intentBack.putExtra("startPage", 100);
		} else {
			intentBack.putExtra("startPage", 101);
		}
		context.startActivity(intentBack);
	}

	/**
	 * Mirror of hideView: only GONE becomes VISIBLE, and INVISIBLE is left alone.
	 */
	public void showView(int id) {
		View view = findViewById(id);
		if (view.getVisibility() == View.GONE) {
			view.setVisibility(View.VISIBLE);
		}
	};

	public void openHelp(String topic) {
		Intent itent = new Intent(this, HelpActivity.class);
		itent.putExtra("name", topic);
		startActivity(itent);
	}

	/**
	 * Its yes button finishes the activity through ExitOkListener and its no button only dismisses
	 * the dialog; the dialog is kept in locaDialog.
	 */
	public void showExitDialog() {
		Builder myexitDialogBuilder = new Builder(this);
		myexitDialogBuilder.setIcon(R.drawable.ic_launcher);
		myexitDialogBuilder.setTitle(R.string.app_name);
		myexitDialogBuilder.setMessage(R.string.exit_ap);
		myexitDialogBuilder.setPositiveButton(R.string.yes_ap,
				new ExitOkListener(this));
		myexitDialogBuilder.setNegativeButton(R.string.no_ap,
				new ExitCancelListener(this));
		locaDialog = myexitDialogBuilder.create();
		locaDialog.show();
	}

	public void closeApp() {
		finish();
	}

	/**
	 * If list_detail_container holds a CategoryList, MainStart's category list is reset before
	 * this activity finishes.
	 */
	public void onClickBack(View v) {

		Fragment f = null;
		f = f().a(R.id.list_detail_container);
		if ((f != null) && (f instanceof CategoryList)) {
			MainStart.resetCategoryList();
		}
		finish();
	}

	public void onClickBookmark(View v) {
		Intent intent = new Intent();
		intent.putExtra("location", 3);
		intent.setClass(this, ElBookmark.class);
		startActivity(intent);
	}

	/**
	 * The confirmation preference defaults to true, so the dialog appears unless the user turned
	 * it off.
	 */
	public void onClickExit(View v) {
		if (prefs.getBoolean("checkbox_exit_preference", true)) {
			showExitDialog();
		} else {
			closeApp();
		}
	}

	/**
	 * Single-pane mode opens HelpActivity with the helpTopic field; three-pane mode shows help as
	 * a fragment instead.
	 */
	public void onClickHelp(View v) {
		if (!threePanes) {
			openHelp(helpTopic);
		} else {
			showHelpPanel();
		}
	}

	public void onClickHome(View v) {
		openStartPage(this);
	}

	public void onClickMenu(View v) {
		showPopupMenu(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so the theme is applied before the superclass sets up the
		// activity.
		ActivityUtils.applyFullscreenTheme(this);
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (getResources().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Reset the start list when the installed version differs from the stored one
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
			// versionCode is widened to long for the comparison. Example: with no stored value
			// oldVersion is 0, so any nonzero versionCode resets start_list_preference to "0".
			long version = pInfo.versionCode;
			long oldVersion = prefs.getLong("last_version_code", 0);
			if (version != oldVersion) {
				Editor listEdit = prefs.edit();
				listEdit.putString("start_list_preference", "0");
				listEdit.commit();
			}
		} catch (NameNotFoundException e) {

		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because it later becomes the content of a popup window.
		menuView = inflater.inflate(R.layout.start_menu_layout, null, false);

		LinearLayout report = (LinearLayout) menuView
				.findViewById(R.id.menu_report);
		report.setOnClickListener(menuListener);

		// Dispatch goes by view id, not by these variable names: this entry is menu_setting and
		// the next one is menu_calculator.
		LinearLayout calculator = (LinearLayout) menuView
				.findViewById(R.id.menu_setting);
		calculator.setOnClickListener(menuListener);

		LinearLayout settings = (LinearLayout) menuView
				.findViewById(R.id.menu_calculator);
		settings.setOnClickListener(menuListener);

		LinearLayout percentCalculator = (LinearLayout) menuView
				.findViewById(R.id.menu_percent_calculator);
		percentCalculator.setOnClickListener(menuListener);

		LinearLayout about = (LinearLayout) menuView
				.findViewById(R.id.menu_about);
		about.setOnClickListener(menuListener);
	}

	/**
	 * Any popup still showing is dismissed before a new window replaces the field, so only one is
	 * open at a time.
	 */
	public void showPopupMenu(View v) {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		popupMenu = new PopupWindow(getApplicationContext());
		popupMenu.setTouchable(true);
		popupMenu.setFocusable(true);
		popupMenu.setOutsideTouchable(true);
		// The interceptor dismisses the popup on touches outside it.
		final View.OnTouchListener touchListener = new PopupTouchListener(this);
		popupMenu.setTouchInterceptor(touchListener);

		popupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// This later call overrides the setOutsideTouchable(true) set above.
		popupMenu.setOutsideTouchable(false);

		popupMenu.setContentView(menuView);
		popupMenu.showAsDropDown(v, 0, 0);
	}

}
