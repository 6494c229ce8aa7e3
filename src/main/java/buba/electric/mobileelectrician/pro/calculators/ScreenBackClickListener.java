/*
 * Back-button click handler for OtherPipesFragment: unless its threePanes flag is set, it calls
 * finish() on what c() returns.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class ScreenBackClickListener implements View.OnClickListener {
  
  final OtherPipesFragment screen;
  
  ScreenBackClickListener(OtherPipesFragment context) {
    screen = context;
  }

  @Override
  public void onClick(View v) {

    if (!screen.threePanes) {
      screen.c().finish();
    }
  }
}
