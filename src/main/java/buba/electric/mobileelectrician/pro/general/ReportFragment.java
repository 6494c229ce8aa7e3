/*
 * Displays a calculation report, given as HTML in the "datacalc" argument and titled by its "app"
 * type. It offers close, save and send buttons. button_save opens showFileNameDialog in mode 0,
 * and button_send gets SdCardSaveListener. The dialog's confirm button goes to
 * ReportConfirmListener. The class also has package-level helpers that write files, strip illegal
 * filename characters, delete directory trees and share a saved HTML file from the TempReport
 * folder. The dialog field is shared so that SaveClickListener and q() can close an open dialog.
 */
package buba.electric.mobileelectrician.pro.general;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class ReportFragment extends Fragment {
	
	boolean threePanes = false; 
	Dialog dialog = null;
	String reportData = "";
	EditText fileNameEdit;
	private String	calcType = "";

	
	/**
	 * Maps calcType to a title: the four size types, puebr, the four maxl types, the four maxp
	 * types and motorcos. Any other type leaves the title unchanged.
	 */
	private void updateTitle() {
		if ((calcType.equals("puesize")) ||
				(calcType.equals("necsize")) ||
				(calcType.equals("csasize")) ||
				(calcType.equals("iecsize")) ) {
			((MenuActivity)this.c()).setTextView(R.id.title_activity,  this.c().getResources().getString(R.string.res_output_puesize));
		} else  if (calcType.equals("puebr")) {
			((MenuActivity)this.c()).setTextView(R.id.title_activity,  this.c().getResources().getString(R.string.res_output_puebr));
		} else  if ((calcType.equals("puemaxl")) ||
					(calcType.equals("necmaxl")) ||
					(calcType.equals("csamaxl")) ||
					(calcType.equals("iecmaxl")) ) {
				((MenuActivity)this.c()).setTextView(R.id.title_activity,  this.c().getResources().getString(R.string.maxlen_name));
		} else  if ((calcType.equals("puemaxp")) ||
					(calcType.equals("necmaxp")) ||
					(calcType.equals("csamaxp")) ||
					(calcType.equals("iecmaxp")) ) {
				((MenuActivity)this.c()).setTextView(R.id.title_activity,  this.c().getResources().getString(R.string.maxamp_name));
		} else  if ( calcType.equals("motorcos") ) {
				((MenuActivity)this.c()).setTextView(R.id.title_activity,  this.c().getResources().getString(R.string.mcomp_name));
		}
	}

	/**
	 * Deletes depth-first, removing children before their directory, because File.delete() fails
	 * on a non-empty directory. It returns true only if the entry itself was finally removed.
	 */
	boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list()) {
				// Stop at the first child that cannot be removed
				if (!deleteRecursive(new File(fileOrDirectory, child))) {
					return false;
				}
			}
		}

		return fileOrDirectory.delete();
	}

	/**
	 * Overwrites fsff with arr. On any exception it shows the send-error toast and returns false.
	 */
	boolean writeFile(File fsff, String arr) {
		boolean result = true;
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(fsff));
			bw.write(arr);
			bw.close();
		} catch (Exception e) {
			result = false;
			showToast(R.string.report_send_error);
		}
		return result;
	}
	
    /**
     * Removes each character in the set (backslash, slash, colon, asterisk, angle brackets, double
     * quote, question mark, bar, NUL) and keeps the rest in order. Example: "a/b:c?" becomes
     * "abc", and empty input gives an empty result.
     */
    String sanitizeFileName(String name) {
        final String ILLEGAL_CHARACTERS = "\\/:*<>\"?|\0";
    	String NAME = name;
        final int N = NAME.length();
        char[] name_arr = new char[N];
        NAME.getChars(0, N, name_arr, 0);
        StringBuffer name_buf = new StringBuffer();

        for (int i = 0; i < N; i++) {
            if (ILLEGAL_CHARACTERS.indexOf(name_arr[i], 0) < 0) {
                name_buf.append(name_arr[i]);
            }
        }
        NAME = name_buf.toString();
        return NAME;
    }
	
	/**
	 * contextSource 0 gives the dialog the save title, and any other value the send title. The
	 * same value is passed to ReportConfirmListener.
	 */
	void showFileNameDialog(final int contextSource) {
		LayoutInflater layoutInflater = LayoutInflater.from(c());
		View view = layoutInflater.inflate(R.layout.filename_save, null);
		fileNameEdit = ((EditText)view.findViewById(R.id.dlg_edt_fname));
		fileNameEdit.setText(this.d().getString(R.string.report_temp_name));
		// The whole default name is preselected, so typing replaces it.
		fileNameEdit.setSelection(0, fileNameEdit.getText().length());
		fileNameEdit.addTextChangedListener(new ReportNameWatcher(this));
		String title;
		if (contextSource == 0) {
			title = this.d().getString(R.string.dlg_title);
		} else {
			title= this.d().getString(R.string.report_send_label);
		}
		// The dialog is kept in a field so that SaveClickListener and q() can close it later.
		dialog = new AlertDialog.Builder(c())
			.setView(view)
			.setTitle(title)
			.setMessage(R.string.dlg_name)
			.setPositiveButton(R.string.yes_ap, new ReportConfirmListener(this, contextSource))
			.setNegativeButton(R.string.no_ap, new CancelDialogListener(this))
			.create();
			
		dialog.show();
		// Asks for the keyboard to be shown while the dialog is open. resetSoftInputMode asks for
		// it to be hidden again.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	void resetSoftInputMode() {
		this.c().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.more_report, container, false);
		if ( this.d().getBoolean(R.bool.has_three_panes) ) {
			threePanes = true;
		}
        WebView report_view = (WebView)v.findViewById(R.id.webviewres);
        report_view.getSettings().setBuiltInZoomControls(true);

        Bundle bundle = b();
        // reportData comes from the "datacalc" argument and calcType from the "app" argument. The
        // report is loaded into the WebView as HTML at the end of this method.
        reportData	= bundle.getString("datacalc");
		calcType = bundle.getString("app");
		// The title is set only in single-pane layouts, where c() is cast to MenuActivity.
		if ( !threePanes )
			updateTitle();

		Button btn;
		btn = (Button)v.findViewById(R.id.button_close);
		btn.setOnClickListener(new CloseClickListener(this));
		btn = (Button)v.findViewById(R.id.button_save);
		btn.setOnClickListener(new SaveClickListener(this));
		ImageButton ibtn;
		ibtn = (ImageButton)v.findViewById(R.id.button_send);
		ibtn.setOnClickListener(new SdCardSaveListener(this));
        
        report_view.loadDataWithBaseURL("x-data://base", reportData, "text/html", "UTF-8", null);

		return v;
	}
	
    /**
     * Shares only a file that already exists at MobileElectrician/TempReport/<displayName>.html
     * under external storage. The file is sent as EXTRA_STREAM through a file Uri with type
     * text/plain. If it is missing, an error toast is shown instead.
     */
    public void shareReport(String displayName) {

		File filetempdir = new File(Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/MobileElectrician/TempReport");
		File htmlfile = new File(filetempdir, displayName + ".html");
        if (htmlfile.exists()) {
	        Intent iit = new Intent();
	        iit.setAction(Intent.ACTION_SEND);
	        iit.setType("text/plain");
	        iit.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(htmlfile));
	        this.c().startActivity(Intent.createChooser(iit, this.d().getString(R.string.report_send_label) + " " +displayName));
		} else {
        	showToast(R.string.report_send_error);
		}
    }
    
    /**
     * Shows a custom short toast built from toast_layout and centred vertically. message is a
     * string resource id.
     */
    protected void showToast(int message) {
		LayoutInflater inflater = c().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) c().findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(message);

		Toast toast = new Toast(c().getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
}

	@Override
	public void q() {
		super.q();
		// dialog stays null until showFileNameDialog has run. After that, any open filename dialog
		// is closed when q() runs.
		if (dialog != null)
		{
			dialog.cancel();
			dialog.dismiss();
		}
	}
}
