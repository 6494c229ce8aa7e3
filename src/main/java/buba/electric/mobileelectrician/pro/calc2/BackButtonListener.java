package buba.electric.mobileelectrician.pro.calc2;

import android.view.View;

/**
 * Closes the host activity on back, but only in single pane layouts.
 */
class BackButtonListener implements View.OnClickListener {
	
	final MaxRlFragment fragment;
	
	BackButtonListener(MaxRlFragment maxrlfragment)
	{
		fragment = maxrlfragment;
	}

	@Override
	public void onClick(View view)
	{
		// on small devices without multiple panes the fragment behaves like a regular activity
		if(!fragment.hasThreePanes)
			fragment.getActivity().finish();
	}
}
