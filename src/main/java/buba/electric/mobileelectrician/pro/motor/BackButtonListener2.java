/*
 * Back-button handler for MotorKvaFragment: calls finish() on what c() returns, but does nothing
 * when the fragment has three panes.
 */
package buba.electric.mobileelectrician.pro.motor;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {

  final MotorKvaFragment fragment;

  BackButtonListener2(MotorKvaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (!fragment.hasThreePanes) {
      fragment.c().finish();
    }
  }

}
