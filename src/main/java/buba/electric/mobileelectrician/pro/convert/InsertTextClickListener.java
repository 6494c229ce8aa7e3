/*
 * Puts the clicked button's label into inputEdit, replacing any selected text or inserting it at
 * the cursor.
 */
package buba.electric.mobileelectrician.pro.convert;

import android.view.View;
import android.widget.Button;

/**
 * <p>Вставляет текст кнопки под курсор ввода.</p>
 * 
 *
 */
class InsertTextClickListener implements View.OnClickListener {
	final KeypadFragment owner;
	
	InsertTextClickListener(KeypadFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Button b = (Button) view;
		int cursor_at = owner.inputEdit.getSelectionStart();
		int end_at =  owner.inputEdit.getSelectionEnd();
		// Start can exceed end after a backward selection, hence min and max; start 5 and end 2
		// replace characters 2 to 5.
		owner.inputEdit.getText().replace(Math.min(cursor_at, end_at), Math.max(cursor_at, end_at),  b.getText(), 0, b.length());  // вставляю в строку
	}
}
