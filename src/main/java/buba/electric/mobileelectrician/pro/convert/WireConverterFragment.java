/*
 * Shows four spinners for wire size: AWG gauge, cross-section in mm², diameter in mm and diameter
 * in inches. Each is backed by a 60-entry table, and entries at the same index form one row.
 * onCreateView inflates the layout, looks up the result views and gives each spinner its own
 * adapter and its own listener class. n() writes the four spinner positions to a private
 * preferences file, and l() reads them back only when the checkbox_vsd_preference setting is on.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;

public class WireConverterFragment extends Fragment {
	/**
	 * Ordered from the thickest gauge to the thinnest. Index 20 is AWG 1, which lines up with
	 * 42.41 mm², 7.348 mm and 0.2893 inch at index 20 of the other three tables. Adding or
	 * removing an entry here without doing the same in the other tables breaks that index match.
	 */
	String[] awgValues = {"AWG 13.7/0", "AWG 13.1/0", "AWG 12.4/0", "AWG 11.7/0", "AWG 10.7/0", "AWG 10.2/0", "AWG 9.7/0", 
			"AWG 9.5/0", "AWG 9.2/0", "AWG 8.5/0", "AWG 7.7/0", "AWG 7.3/0", "AWG 6.7/0", "AWG 6.2/0", 
			"AWG 5.5/0", "AWG 4.7/0", "AWG 4/0", "AWG 3/0", "AWG 2/0", "AWG 1/0", "AWG 1", "AWG 2", "AWG 3", 
			"AWG 4", "AWG 5", "AWG 6", "AWG 7", "AWG 8", "AWG 9", "AWG 10", "AWG 11", "AWG 12", "AWG 13", 
			"AWG 14", "AWG 15", "AWG 16", "AWG 17", "AWG 18", "AWG 19", "AWG 20", "AWG 21", "AWG 22", "AWG 23", 
			"AWG 24", "AWG 25", "AWG 26", "AWG 27", "AWG 28", "AWG 29", "AWG 30", "AWG 31", "AWG 32", "AWG 33", 
			"AWG 34", "AWG 35", "AWG 36", "AWG 37", "AWG 38", "AWG 39", "AWG 40"};
	
	/**
	 * Cross-sections in mm², 60 entries in the same order as awgValues; index 4, AWG 10.7/0, is
	 * 506.7 mm².
	 */
	String[] mm2Values = {"1013.4 mm\u00B2","886.7 mm\u00B2","760.1 mm\u00B2","633.4 mm\u00B2","506.7 mm\u00B2","456.4 mm\u00B2","405.4 mm\u00B2",
			"380.03 mm\u00B2","354.7 mm\u00B2","304.02 mm\u00B2","253.4 mm\u00B2","228.02 mm\u00B2","202.7 mm\u00B2","177.3 mm\u00B2",
			"152 mm\u00B2","126.7 mm\u00B2","107.2 mm\u00B2","85 mm\u00B2","67.43 mm\u00B2","53.5 mm\u00B2","42.41 mm\u00B2","33.62 mm\u00B2",
			"26.7 mm\u00B2","21.2 mm\u00B2","16.8 mm\u00B2","13.3 mm\u00B2","10.5 mm\u00B2","8.37 mm\u00B2","6.63 mm\u00B2","5.26 mm\u00B2",
			"4.17 mm\u00B2","3.31 mm\u00B2","2.62 mm\u00B2","2.08 mm\u00B2","1.65 mm\u00B2","1.31 mm\u00B2","1.04 mm\u00B2","0.823 mm\u00B2",
			"0.653 mm\u00B2","0.518 mm\u00B2","0.41 mm\u00B2","0.326 mm\u00B2","0.258 mm\u00B2","0.205 mm\u00B2","0.162 mm\u00B2","0.129 mm\u00B2",
			"0.102 mm\u00B2","0.081 mm\u00B2","0.0642 mm\u00B2","0.0509 mm\u00B2","0.0404 mm\u00B2","0.0320 mm\u00B2","0.0254 mm\u00B2","0.0201 mm\u00B2",
			"0.0160 mm\u00B2","0.0127 mm\u00B2","0.0100 mm\u00B2","0.00797 mm\u00B2","0.00632 mm\u00B2","0.00501 mm\u00B2"};
	
	/**
	 * Diameters in mm, 60 entries on the same indexes; index 4 is 25.4 mm.
	 */
	String[] mmValues = {"35.92 mm","33.60 mm","31.11 mm","28.40 mm","25.4 mm","24.10 mm","22.72 mm","22.00 mm",
			"21.25 mm","19.67 mm","17.96 mm","17.04 mm","16.06 mm","15.03 mm","13.91 mm","12.7 mm","11.68 mm",
			"10.404 mm","9.266 mm","8.252 mm","7.348 mm","6.544 mm","5.827 mm","5.189 mm","4.621 mm","4.115 mm",
			"3.665 mm","3.264 mm","2.906 mm","2.588 mm","2.305 mm","2.053 mm","1.828 mm","1.628 mm","1.450 mm",
			"1.291 mm","1.150 mm","1.024 mm","0.912 mm","0.812 mm","0.723 mm","0.644 mm","0.573 mm","0.511 mm",
			"0.455 mm","0.405 mm","0.361 mm","0.321 mm","0.286 mm","0.255 mm","0.227 mm","0.202 mm","0.180 mm",
			"0.160 mm","0.143 mm","0.127 mm","0.113 mm","0.101 mm","0.0897 mm","0.0799 mm"};
	
	/**
	 * Diameters in inches, 60 entries on the same indexes; index 4 is 1.00 inch, which is the 25.4
	 * mm at the same index divided by 25.4 mm per inch.
	 */
	String[] inchValues = {"1.414 inch","1.323 inch","1.225 inch","1.118 inch","1.00 inch","0.949 inch","0.894 inch",
			"0.866 inch","0.837 inch","0.775 inch","0.707 inch","0.671 inch","0.632 inch","0.592 inch","0.548 inch",
			"0.500 inch","0.460 inch","0.410 inch","0.3648 inch","0.3249 inch","0.2893 inch","0.2576 inch","0.2294 inch",
			"0.2043 inch","0.1819 inch","0.1620 inch","0.1443 inch","0.1285 inch","0.1144 inch","0.1019 inch","0.0907 inch",
			"0.0808 inch","0.0720 inch","0.0641 inch","0.0571 inch","0.0508 inch","0.0453 inch","0.0403 inch","0.0359 inch",
			"0.0320 inch","0.0285 inch","0.0253 inch","0.0226 inch","0.0201 inch","0.0179 inch","0.0159 inch","0.0142 inch",
			"0.0126 inch","0.0113 inch","0.0100 inch","0.00893 inch","0.00795 inch","0.00708 inch","0.00630 inch","0.00561 inch",
			"0.00500 inch","0.00445 inch","0.00397 inch","0.00353 inch","0.00314 inch"};
	
	/**
	 * Set from the has_three_panes boolean resource in onCreateView; when false, the back button
	 * is made visible.
	 */
	boolean hasThreePanes = false;
	
	TextView resAvgView;
	TextView resMm2View;
	TextView resMmView;
	TextView resInView;
	/**
	 * These stay null until onCreateView runs, and both l() and n() dereference all four, so
	 * neither may run before the view exists.
	 */
	ElMySpinner awgSpinner=null;
	ElMySpinner mm2Spinner=null;
	ElMySpinner mmSpinner=null;
	ElMySpinner inchSpinner=null;
	
	/**
	 * Default shared preferences, read only for the checkbox_vsd_preference switch in l().
	 */
	private SharedPreferences defaultPrefs;
	
	/**
	 * Private preferences file named by the convwiresave_name string, holding the four spinner
	 * positions under the keys awg, mm2, mm and inch.
	 */
	private SharedPreferences savedPrefs;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching it to the container; the method returns it as the fragment's
		// view.
		View Vall = inflater.inflate(R.layout.convert_avg, container, false);
		
		if (d().getBoolean(R.bool.has_three_panes)) {
			hasThreePanes = true;
		}
		
		// предпочтения
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		
		// для запоминания положения спинеров
		savedPrefs = c().getSharedPreferences(a(R.string.convwiresave_name),
				Context.MODE_PRIVATE);
		
		//текст с результатом
		resAvgView = (TextView) Vall.findViewById(R.id.conv_res_avg);
		resMm2View = (TextView) Vall.findViewById(R.id.conv_res_mm2);
		resMmView = (TextView) Vall.findViewById(R.id.conv_res_mm);
		resInView = (TextView) Vall.findViewById(R.id.conv_res_in);
		
		// кнопка "назад"
		Button backButton = (Button) Vall.findViewById(R.id.button_back);
		// When the layout does not have three panes, the back button is shown explicitly;
		// otherwise it keeps the layout's visibility, but it gets its listener either way.
		if (!hasThreePanes) {
			backButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new BackListener(this));
		
		//спинер сечений AVG
		awgSpinner = (ElMySpinner)Vall.findViewById(R.id.convert_avg);
		// Positions in this spinner are indexes into awgValues; the other three spinners follow
		// the same pattern with their own tables.
		ArrayAdapter<String> awgAdapter = new SpinnerAdapter(c(), awgValues);
		awgAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		awgSpinner.setAdapter(awgAdapter);
		awgSpinner.setOnItemSelectedListener(new SpinnerSyncListener(this));
		
		//спинер сечений mm2
		mm2Spinner = (ElMySpinner)Vall.findViewById(R.id.convert_mm2);
		ArrayAdapter<String> mm2Adapter = new SpinnerAdapter(c(), mm2Values);
		mm2Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		mm2Spinner.setAdapter(mm2Adapter);
		mm2Spinner.setOnItemSelectedListener(new SpinnerSyncFirstListener(this));
		
		//спинер диаметров mm
		mmSpinner = (ElMySpinner)Vall.findViewById(R.id.convert_mm);
		ArrayAdapter<String> mmAdapter = new SpinnerAdapter(c(), mmValues);
		mmAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		mmSpinner.setAdapter(mmAdapter);
		mmSpinner.setOnItemSelectedListener(new SpinnerSyncSecondListener(this));
		
		//спинер диаметров inch
		inchSpinner = (ElMySpinner)Vall.findViewById(R.id.convert_in);
		ArrayAdapter<String> inchAdapter = new SpinnerAdapter(c(), inchValues);
		inchAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		inchSpinner.setAdapter(inchAdapter);
		inchSpinner.setOnItemSelectedListener(new SpinnerSyncThirdListener(this));	
		
		return Vall;
	}
	
	@Override
	public void l() {
		super.l();
		//читам положение спинеров
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {					
			awgSpinner.setSelection(savedPrefs.getInt("awg", 0));
			mm2Spinner.setSelection(savedPrefs.getInt("mm2", 0));
			mmSpinner.setSelection(savedPrefs.getInt("mm", 0));
			inchSpinner.setSelection(savedPrefs.getInt("inch", 0));
		}
	}
	
	@Override
	public void n() {
		super.n();
		//фиксируем положение спинеров 
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putInt("awg", awgSpinner.getSelectedItemPosition());
		ed.putInt("mm2", mm2Spinner.getSelectedItemPosition());
		ed.putInt("mm", mmSpinner.getSelectedItemPosition());
		ed.putInt("inch", inchSpinner.getSelectedItemPosition());					
		// commit writes synchronously and returns whether the write succeeded; that result is not
		// checked here.
		ed.commit();
	}
}
