/*
 * Attached to the voltage unit spinner: each selection asks the fragment to recalculate, and the
 * fragment's edited flag decides whether anything is computed.
 */
package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;
import android.widget.AdapterView;

class VoltageSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener 
{
	
	final MaxRlFragment fragment;
	
	VoltageSpinnerListener(MaxRlFragment maxrlfragment)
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
