package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.Button;

class InsertKeyClickListener implements View.OnClickListener {

	private final KeypadFragment fragment;
	
	InsertKeyClickListener(KeypadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.userInteracted = true;
		Button buttonClicked = (Button) view;
		// получаем кнопку и вставляем ее значение
		// к значению, которое было до нее
		if (buttonClicked.isEnabled()) {
			if (fragment.editor != null) {
				// вставляем значение в поле, у которого
				// фокус.
				int start = fragment.editor.getSelectionStart();
				// When text is selected, the key's text replaces the selection; otherwise it is
				// inserted at the cursor.
				int end = fragment.editor.getSelectionEnd();
				// добавляем к начальному значению из
				// текущей позиции курсора
				fragment.editor.getText().replace(Math.min(start, end), Math.max(start, end),
						buttonClicked.getText(), 0, buttonClicked.length());
			}
		}
	}

}
