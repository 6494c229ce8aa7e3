/*
 * Resets the AC calculator when the clear button is clicked: it empties the three fields, blanks
 * their saved copies and shows the error bar.
 */
package buba.electric.mobileelectrician.pro.calculator2;

import android.view.View;
import android.view.View.OnClickListener;

class ClearButtonListener4 implements OnClickListener {
	
	final ResultFragment owner;

	ClearButtonListener4(ResultFragment _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		owner.edited = false;
		owner.firstInput.setText("");  owner.secondInput.setText(""); owner.cosEdit.setText("");
		owner.prefsEditor.putString("om1","");
		owner.prefsEditor.putString("om2","");
		owner.prefsEditor.putString("cos","");
		// A saved btn of -1 makes the fragment's restore step click the first mode button.
		owner.prefsEditor.putInt("btn", -1);
		owner.prefsEditor.commit();
		
		owner.showInputError(); 
		owner.firstInput.requestFocus();
	}

}
