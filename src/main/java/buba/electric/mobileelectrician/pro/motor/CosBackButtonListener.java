/*
 * Back-button handler for MotorCosFragment2: calls finish() on what c() returns unless the
 * fragment shows three panes.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class CosBackButtonListener implements View.OnClickListener {

  final MotorCosFragment2 fragment;

  CosBackButtonListener(MotorCosFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.hasThreePanes) {
      fragment.c().finish();
    }
  }

}
