/*
 * Builds a list of the plain files in the Report folder on external storage. A tap passes that
 * file's absolute path on: into a ReportViewFragment in the calculation pane when has_three_panes
 * is true, otherwise to MainCalcActivity.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ae;
import android.support.v4.app.am;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved reports of the Report folder; a tap opens the report in ReportViewFragment.
 */
public class ReportListFragment extends am {

	private File reportDir;
	private ArrayList<String> names = new ArrayList<String>();

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		reportDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/MobileElectrician/Report");
		// listFiles gives null when the folder is missing or unreadable, and the list then stays
		// empty.
		File[] files = reportDir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Subfolders are skipped, so every row is a file name.
				if (f.isFile()) {
					names.add(f.getName());
				}
			}
		}
		a(new ArrayAdapter<String>(c(), R.layout.sublist_row, names));
	}

	@Override
	public void a(ListView l, View v, int position, long id) {
		// names is the adapter's own list, so position picks the tapped name.
		String path = new File(reportDir, names.get(position)).getAbsolutePath();
		if (d().getBoolean(R.bool.has_three_panes)) {
			ReportViewFragment view = new ReportViewFragment();
			Bundle args = new Bundle();
			args.putString("path", path);
			view.b(args);
			ae ft = e().a();
			ft.a(R.id.calculation_fragment, view);
			ft.a((String) null);
			ft.a();
		} else {
			Intent intent = new Intent(c(), MainCalcActivity.class);
			// The extra uses the same "path" key that ReportViewFragment reads.
			intent.putExtra("catIndex", 42);
			intent.putExtra("path", path);
			a(intent);
		}
	}
}
