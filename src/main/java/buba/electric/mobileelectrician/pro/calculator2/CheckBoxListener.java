/*
 * Keeps at least one of the resistor, inductor and capacitor checkboxes checked; any other change
 * shows or hides that component and recalculates.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CheckBoxListener
	implements CheckBox.OnCheckedChangeListener {

	final ImpedanceFragment fragment;
	
	CheckBoxListener (ImpedanceFragment fragment) {
		this.fragment = fragment;
	}
	

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		CheckBox cb = (CheckBox) button;
		
		// Rechecking the box fires this listener again with isChecked true, which then takes the
		// else branch.
		if (
			!fragment.resistorCheckBox.isChecked()
			&& !fragment.inductorCheckBox.isChecked()
			&& !fragment.capacitorCheckBox.isChecked()
		) {
			cb.setChecked(true);
		} else {
			fragment.setComponentVisible(cb, isChecked);
			fragment.recalculate(fragment.edited);
		}
	}

}
