/*
 * Inflates report_view, reads the saved HTML file line by line into one string and loads that into
 * the WebView, with built-in zoom turned on.
 */
package buba.electric.mobileelectrician.pro.general;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import buba.electric.mobileelectrician.pro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Shows a saved report, the HTML file named by the "path" argument.
 */
public class ReportViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_view, container, false);
		WebView reportView = (WebView) v.findViewById(R.id.webviewres);
		reportView.getSettings().setBuiltInZoomControls(true);

		String path = b().getString("path");
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
			// readLine drops line ends, so "\n" is appended after each line.
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line).append("\n");
			}
			reader.close();
		} catch (Exception e) {
		}
		reportView.loadDataWithBaseURL("x-data://base", builder.toString(), "text/html", "UTF-8", null);
		return v;
	}
}
