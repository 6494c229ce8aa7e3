/*
 * Reacts to DecodeFragment's band-count radio group by reconfiguring the fragment for the chosen
 * mode, closing any open colour list and recomputing the result.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.widget.RadioGroup;

import buba.electric.mobileelectrician.pro.R;

class BandRadioListener implements RadioGroup.OnCheckedChangeListener {
    final DecodeFragment fragment;

    BandRadioListener(DecodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio3:
                fragment.setupRadio3();
                break;
            case R.id.radio4:
                fragment.setupRadio4();
                break;
            case R.id.radio5:
                fragment.setupRadio5();
                break;
            case R.id.radio6:
                fragment.setupRadio6();
                break;
        }

        // An open list may still hold the previous mode's second-band colours, so it is dropped.
        if (fragment.colorList != null) {
            fragment.decodeLayout.removeView(fragment.colorList);
            fragment.colorList = null;
        }

        // Runs after the setupRadio call because updateResult reads bandTexts, which that call
        // sets.
        fragment.updateResult();
    }
}
