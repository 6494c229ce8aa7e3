/*
 * Handles a tap on any of OhmFragment's twelve formula labels. It unhighlights the previously
 * selected label and maps the tapped label's id to a value of which, the two input captions and
 * the result caption. It then highlights the tapped label, stores it as selectedButton and
 * recalculates. Because the label and which are shared fragment fields, onPause saves the choice
 * and calculate reads it on every later edit.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

class ValueLabelClickListener implements View.OnClickListener {
    final OhmFragment outer;

    ValueLabelClickListener(OhmFragment f) {
        outer = f;
    }

    @Override
    public void onClick(View v) {
        // Set before the calculate call at the end so that it always computes, and it also keeps
        // later text changes recalculating.
        outer.edited = true;

        // Every view OhmFragment registers with this listener is a TextView label.
        TextView tv = (TextView) v;
        // Restores the unselected look of the previous label: black text on the bright drawable on
        // the white theme, otherwise white text on the dark drawable. The nested if/else has no
        // braces, so the null check governs all of it.
        if (outer.selectedButton != null)
            if (outer.therdPrefs.getString("themes_preference", "th_dark").equals(
                    "th_white")) {
                outer.selectedButton.setTextColor(outer.getResources().getColor(R.color.text_black));
                outer.selectedButton
                        .setBackgroundResource(R.drawable.popup_full_bright);
            } else {
                outer.selectedButton.setTextColor(outer.getResources().getColor(R.color.text_white));
                outer.selectedButton
                        .setBackgroundResource(R.drawable.popup_full_dark);
            }

        // Each case orders the captions the way calculate reads its inputs, so changing a formula
        // means changing both places. Inputs for R use the literal caption R with the ohm sign,
        // not resistanceName.
        switch (v.getId()) {
            case R.id.om_label_i1:
                outer.setLabels(outer.voltageName, outer.voltageSymbol, "R", "\u03A9");
                outer.resultLabel.setText(outer.currentName + " =");
                outer.which = 1;
                break;
            case R.id.om_label_i2:
                outer.setLabels(outer.powerLabel, outer.powerSymbol, outer.voltageName,
                        outer.voltageSymbol);
                outer.resultLabel.setText(outer.currentName + " =");
                outer.which = 2;
                break;
            case R.id.om_label_i3:
                outer.setLabels(outer.powerLabel, outer.powerSymbol, "R", "\u03A9");
                outer.resultLabel.setText(outer.currentName + " =");
                outer.which = 3;
                break;
            case R.id.om_label_u1:
                outer.setLabels(outer.currentName, outer.currentSymbol, "R", "\u03A9");
                outer.resultLabel.setText(outer.voltageName + " =");
                outer.which = 4;
                break;
            case R.id.om_label_u2:
                // which 5 computes U from P and I.
                outer.setLabels(outer.powerLabel, outer.powerSymbol, outer.currentName,
                        outer.currentSymbol);
                outer.resultLabel.setText(outer.voltageName + " =");
                outer.which = 5;
                break;
            case R.id.om_label_u3:
                // which 6 computes U from P and R.
                outer.setLabels(outer.powerLabel, outer.powerSymbol, "R", "\u03A9");
                outer.resultLabel.setText(outer.voltageName + " =");
                outer.which = 6;
                break;
            case R.id.om_label_p1:
                outer.setLabels(outer.currentName, outer.currentSymbol, outer.voltageName,
                        outer.voltageSymbol);
                outer.resultLabel.setText(outer.powerLabel + " =");
                outer.which = 7;
                break;
            case R.id.om_label_p2:
                outer.setLabels(outer.currentName, outer.currentSymbol, "R", "\u03A9");
                outer.resultLabel.setText(outer.powerLabel + " =");
                outer.which = 8;
                break;
            case R.id.om_label_p3:
                // which 9 computes P from U and R.
                outer.setLabels(outer.voltageName, outer.voltageSymbol, "R", "\u03A9");
                outer.resultLabel.setText(outer.powerLabel + " =");
                outer.which = 9;
                break;
            case R.id.om_label_r1:
                // which 10 computes R from U and I.
                outer.setLabels(outer.voltageName, outer.voltageSymbol, outer.currentName,
                        outer.currentSymbol);
                outer.resultLabel.setText(outer.resistanceName + " =");
                outer.which = 10;
                break;
            case R.id.om_label_r2:
                // which 11 computes R from P and I.
                outer.setLabels(outer.powerLabel, outer.powerSymbol, outer.currentName,
                        outer.currentSymbol);
                outer.resultLabel.setText(outer.resistanceName + " =");
                outer.which = 11;
                break;
            case R.id.om_label_r3:
                // which 12 computes R from U and P.
                outer.setLabels(outer.voltageName, outer.voltageSymbol, outer.powerLabel,
                        outer.powerSymbol);
                outer.resultLabel.setText(outer.resistanceName + " =");
                outer.which = 12;
                break;
        }

        // The highlight is the reverse of the unselected look above and matches the default
        // highlight set in onActivityCreated.
        if (outer.therdPrefs.getString("themes_preference", "th_dark").equals(
                "th_white")) {
            tv.setBackgroundResource(R.drawable.popup_full_dark);
            tv.setTextColor(outer.getResources().getColor(R.color.text_white));
        } else {
            tv.setBackgroundResource(R.drawable.popup_full_bright);
            tv.setTextColor(outer.getResources().getColor(R.color.text_black));
        }
        // Saved in onPause, and unhighlighted on the next tap.
        outer.selectedButton = tv;
        // edited is true at this point, so the result is always recomputed for the new formula.
        outer.calculate(outer.edited);
    }
}
