/*
 * Attached to the section-input spinner: it switches the label above the section field to match
 * the chosen mode, then recalculates with the fragment's edited flag.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class SecWireSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener
{	
	final MaxRlFragment fragment;
	
	SecWireSpinnerListener(MaxRlFragment maxrlfragment)
	{
		fragment = maxrlfragment;
	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
		// recalculate treats position 1 as a diameter, so that position gets the diameter label
		// and every other position keeps the section label.
		if(position == 1)
			fragment.secWireLabel.setText(fragment.getResources().getString(R.string.diametr_label));
		else
			fragment.secWireLabel.setText(fragment.getResources().getString(R.string.section_label));
		fragment.recalculate(fragment.edited);
	}

	@Override
	public void onNothingSelected(AdapterView adapterview)
	{}
}
