/*
 * Shows fifteen image buttons and a list of help topics. All the buttons share one
 * ImageClickListener, which sets the category fields here and refills the list. A tap on a list
 * row goes through HelpItemClickListener, which builds a help page name from selectedIndex and the
 * row position and passes it to showHelp. When the "checkbox_vsd_preference" setting is on, n()
 * saves the selected button's id under "iv" and l() restores the selection by clicking that button
 * again.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.HelpActivity;
import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;

import java.util.ArrayList;
import java.util.List;

public class HelpContainerFragment extends Fragment {

	ImageView settingButton;
	ImageView handbookButton;
	ImageView calcButton;
	/**
	 * Category index from 0 to 11, set by ImageClickListener. HelpItemClickListener turns it into
	 * the prefix of the help page name.
	 */
	int selectedIndex = 0;
	private ImageView omButton = null;
	ImageView selectedView;
	private SharedPreferences defaultPrefs;
	private SharedPreferences statePrefs;
	/**
	 * Topic strings for the current category, copied into the adapter each time a button is
	 * clicked.
	 */
	String[] items = null;
	HelpRowAdapter adapter = null;
	/**
	 * Read from the has_three_panes boolean resource in onCreateView. It decides whether help
	 * opens inside this screen or in HelpActivity, and whether the title is set.
	 */
	boolean threePanes = false;
	String titleLabel;
	
	/**
	 * One listener for all fifteen buttons, so the selection state lives only in this fragment's
	 * fields.
	 */
	private View.OnClickListener clickListener = new ImageClickListener(this);
	
	/**
	 * Both branches pass the page name under the "name" key. The three-pane branch places a
	 * HelpViewFragment in calculation_fragment and also sets "container" to true.
	 */
	void showHelp(String helpBookName) {
		if (threePanes) {
			HelpViewFragment hhv = new HelpViewFragment();
			Bundle args = new Bundle();
			args.putString("name", helpBookName);
			args.putBoolean("container", true);
			hhv.b(args);
        	FragmentTransaction transaction = this.e().a();
        	transaction.a(R.id.calculation_fragment, hhv);
        	transaction.a((String) null);
        	transaction.a();
		} else {
			Intent intent = new Intent(this.c(), HelpActivity.class);
			intent.putExtra("name", helpBookName);
    	    this.a(intent);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.help_container, container, false);
		if (this.d().getBoolean(R.bool.has_three_panes)) {
			threePanes = true;
		}
    	defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.c());
    	statePrefs = this.c().getSharedPreferences(
									this.a(R.string.hsave_name),
									this.c().MODE_PRIVATE);
    	
        // The cast to MenuActivity for the title happens only in single-pane layouts. Three-pane
        // layouts skip it.
        if ( !threePanes ) { ((MenuActivity)this.c()).setTextView(R.id.title_activity,  this.d().getString(R.string.om_label)); }

        omButton = (ImageView) v.findViewById(R.id.imageView0);
        omButton.setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView1)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView2)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView3)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView4)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView5)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView6)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView7)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView8)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView9)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView10)).setOnClickListener(clickListener);
        ((ImageView) v.findViewById(R.id.imageView11)).setOnClickListener(clickListener);
		handbookButton = (ImageView)v.findViewById(R.id.imageView12);
		handbookButton.setOnClickListener(clickListener);
		settingButton = (ImageView)v.findViewById(R.id.imageView13);
		settingButton.setOnClickListener(clickListener);
		calcButton = (ImageView)v.findViewById(R.id.imageView14);
		calcButton.setOnClickListener(clickListener);
        
        // The first category's topics are loaded, matching selectedIndex 0 and omButton as the
        // starting selection.
        items = this.d().getStringArray(R.array.omhs_select);

        ListView sublist = (ListView) v.findViewById(R.id.list);
    	List<String> list = new ArrayList<String>();
    	for (String item: items) {
    		list.add(String.valueOf(item));
    	}
        // The adapter holds this list, and ImageClickListener later clears and refills it.
        adapter = new HelpRowAdapter(this, c(), R.layout.sublist_row, list);
        sublist.setAdapter(adapter);
        sublist.setOnItemClickListener(new HelpItemClickListener(this));
        // omButton starts highlighted so that selectedView is never null when n() saves its id.
        selectedView = omButton;
        selectedView.setBackgroundResource(R.drawable.el_selector_normal);
		return v;
	}

	@Override
	public void l() {
		super.l();

		// Reselect the saved category; the handbook and settings buttons fall back to the first one
		if ( defaultPrefs.getBoolean("checkbox_vsd_preference", false) ) {
			// calcButton needs no check here, because ImageClickListener never stores it as
			// selectedView, so its id is never saved.
			int selectedId = statePrefs.getInt("iv", omButton.getId());
			if (selectedId == handbookButton.getId() ||
					selectedId == settingButton.getId()) {
				selectedId = omButton.getId();
			}
			// If no view has the saved id, btn is null and nothing is clicked. Any exception, such
			// as a failed cast, falls back to clicking omButton.
			try {
			ImageView btn = (ImageView) k()
					.findViewById(selectedId);
				if ( btn != null ) {
					btn.performClick();
				}
			} catch (Exception e) {
				omButton.performClick();
			}
		}
	}

	@Override
	public void n() {
		super.n();

		SharedPreferences.Editor ed = statePrefs.edit();
		// The id is written only while the setting is on, so l() restores only what was saved
		// while it was enabled.
		if ( defaultPrefs.getBoolean("checkbox_vsd_preference", false) ) {
			ed.putInt("iv", selectedView.getId());
			ed.commit();
		}
	}
}
