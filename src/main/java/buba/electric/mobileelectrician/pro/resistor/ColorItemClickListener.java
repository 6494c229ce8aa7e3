/*
 * Applies a choice from the popup colour list to one picker of DecodeFragment. It updates the
 * picker's swatch, the drawn band and the picker's tag, then closes the list and recomputes the
 * result. ColorTouchListener creates one instance for each list it opens and passes in the touched
 * picker, so the picker's id decides which band changes.
 */
package buba.electric.mobileelectrician.pro.resistor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import buba.electric.mobileelectrician.pro.R;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final ColorTouchListener parent;
    final ImageView swatchView;

    ColorItemClickListener(ColorTouchListener parent, ImageView swatchView) {
        this.parent = parent;
        this.swatchView = swatchView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // popupColors was filled by showColorList for this same picker, so position indexes the
        // array the list was built from.
        if (parent.fragment.popupColors != null && parent.fragment.popupColors.length > 0)
            swatchView.setImageResource(parent.fragment.popupColors[position]);

        switch (swatchView.getId()) {
            case R.id.imageColor1:
                parent.fragment.resBand1.setImageResource(parent.fragment.bands.band1Images[position]);
                parent.fragment.colorPicker1.setTag(position);
                break;
            case R.id.imageColor2:
                // Unlike the other pickers, picker 2 stores the digit parsed from bandTexts rather
                // than the list position. updateResult uses that digit directly in three- and
                // four-band mode, and as an index into bandTexts in five- and six-band mode.
                int color = Integer.parseInt(parent.fragment.bandTexts[position]);
                parent.fragment.resBand2.setImageResource(parent.fragment.bandImages[position]);
                parent.fragment.colorPicker2.setTag(color);
                break;
            case R.id.imageColor3:
                parent.fragment.resBand3.setImageResource(parent.fragment.bands.band3Images[position]);
                parent.fragment.colorPicker3.setTag(position);
                break;
            case R.id.imageColor4:
                parent.fragment.resBand4.setImageResource(parent.fragment.bands.multiplierImages[position]);
                parent.fragment.colorPicker4.setTag(position);
                break;
            case R.id.imageColor5:
                parent.fragment.resBand5.setImageResource(parent.fragment.bands.toleranceImages[position]);
                parent.fragment.colorPicker5.setTag(position);
                break;
            case R.id.imageColor6:
                parent.fragment.resBand6.setImageResource(parent.fragment.bands.tempCoefImages[position]);
                parent.fragment.colorPicker6.setTag(position);
                break;
        }

        // The list is removed and colorList cleared after the choice, so later touches and mode
        // changes see no open list.
        if (parent.fragment.colorList != null) {
            parent.fragment.decodeLayout.removeView(parent.fragment.colorList);
            parent.fragment.colorList = null;
        }

        parent.fragment.updateResult();
    }
}
