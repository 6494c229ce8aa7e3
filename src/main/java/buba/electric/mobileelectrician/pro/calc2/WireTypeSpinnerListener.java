/*
 * Attached to the temperature-scale spinner: each selection calls recalculate with the fragment's
 * edited flag, so a false flag leaves the display unchanged.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class WireTypeSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener 
{
	
	final MaxRlFragment fragment;
	
	WireTypeSpinnerListener(MaxRlFragment maxrlfragment)
	{
		fragment = maxrlfragment;
	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
		fragment.recalculate(fragment.edited);
	}

	@Override
	public void onNothingSelected(AdapterView adapterview)
	{}
}
