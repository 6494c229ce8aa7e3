/*
 * Routes clicks by view id: hide calls hideKeys, enter calls confirmInput, and delete removes one
 * character; any other id does nothing.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

/**
 * Обработчик нажатий по служебным кнопкам цифровой клавы.
 * 
 *
 */
class KeypadClickListener implements View.OnClickListener {
	final KeypadFragment owner;
	
	KeypadClickListener(KeypadFragment owner) {
		this.owner = owner;
	}

	@Override
		public void onClick(View view) {
		Button b = (Button) view;									    
		if (b.getId() == R.id.button_hide) {
			owner.hideKeys();
		} else {    				
		    if (b.getId() == R.id.button_enter) {
				owner.confirmInput();
			} else { 
    		   if (b.getId() == R.id.button_del) {
                    int cursor_at = owner.inputEdit.getSelectionStart();  
                    // Deletes the character before the cursor and ignores any selection. With the
                    // cursor at 3 it removes index 2; at 0 it does nothing, because delete(-1, 0)
                    // has no valid start.
                    if (cursor_at != 0) {
                        owner.inputEdit.getText().delete(cursor_at -1, cursor_at);
                    }
    		   }
    		}	
    	}
    		
	}
}
