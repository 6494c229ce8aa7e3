/*
 * Sends the amp fragment's report, built by buildReportHtml and tagged with app csamaxp, to a
 * report view. With three panes, it puts the data in the arguments of a new ReportFragment, sets
 * up a fragment transaction on calculation_fragment and adds it to the back stack. Otherwise it
 * starts MainCalcActivity with the same datacalc and app extras plus catIndex 41.
 */
package buba.electric.mobileelectrician.pro.cablesize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ReportFragment;

class OpenCalcClickListener implements View.OnClickListener {				

    final CableAmpFragment owner;
    OpenCalcClickListener(CableAmpFragment owner){
        this.owner = owner;
    }
			
	@Override 			
					public void onClick(View v) {				
						if (this.owner.hasThreePanes){
						
							ReportFragment newFragment = new ReportFragment();
							Bundle arguments = new Bundle();
							// The report is rebuilt on each click, so it reflects the inputs at
							// that moment.
							arguments.putString("datacalc", this.owner.buildReportHtml());
							arguments.putString("app", "csamaxp");
							newFragment.b(arguments);
							
							 
					        android.support.v4.app.FragmentTransaction transaction = owner.e().a();
					        transaction.a(R.id.calculation_fragment, newFragment);
					        transaction.addToBackStack(null);
					 
					        transaction.a();
							
							
							
						}else{
							
							Intent gotocalc = new Intent(this.owner.getActivity(), MainCalcActivity.class);				
							gotocalc.putExtra("catIndex", 41);				
							// Carries the same keys and values as the three-pane arguments, so
							// both paths deliver identical data.
							gotocalc.putExtra("datacalc", this.owner.buildReportHtml());
							gotocalc.putExtra("app", "csamaxp");
							this.owner.startActivity(gotocalc);
						}
	
					}				
}
