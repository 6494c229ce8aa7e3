/*
 * Back-button click handler: outside the three-pane layout it calls finish() on what c() returns.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	  
  final WireSafetyFragment screen;
  
  BackClickListener(WireSafetyFragment context) {
    screen = context;
  }
  
  @Override
  public void onClick(View view) {
    if (!screen.hasThreePanes) {
      screen.c().finish();
    }
  }
}
