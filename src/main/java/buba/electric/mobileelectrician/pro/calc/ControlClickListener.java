package buba.electric.mobileelectrician.pro.calc;

import android.view.View;
import android.widget.Button;

import buba.electric.mobileelectrician.pro.R;

class ControlClickListener implements View.OnClickListener {

	private final KeypadFragment fragment;
	
	ControlClickListener(KeypadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.userInteracted = true;
		Button buttonClicked = (Button) view;
		if (buttonClicked.getId() == R.id.button_hide) {
			// скрываем кнопки анимацией
			fragment.hideKeys();
		} else {
			if (buttonClicked.getId() == R.id.button_enter) {
				// переходим на следующее подходящее поле ввода
				while (true) {
					// в цикле опрашиваем поля ввода, начиная со
					// следующего за текущим; если поля нет -
					// клавиатура скрывается и цикл завершается
					int currentTag = Integer.parseInt(fragment.editor
							.getTag().toString());
					// The step is static and shared by all keypad fragments. It grows by one for
					// each disabled or invisible field skipped.
					boolean result = fragment.moveToTag(currentTag
							+ KeypadFragment.keyStep);
					if (result) {
						// если переход был удачным - выходим из
						// цикла
						break;
					} else {
						// иначе увеличиваем шаг, на который
						// ищем следующую активную строку ввода
						KeypadFragment.keyStep = KeypadFragment.keyStep + 1;
					}
				}
				// обнуляем переменную, которая сохраняет шаг к
				// следующей доступной для ввода строки
				KeypadFragment.keyStep = 1;
			} else {
				if (buttonClicked.getId() == R.id.button_del) {
					// Deletes the single character before the cursor. With nothing before the
					// cursor it does nothing. A selection is not removed.
					int start = fragment.editor.getSelectionStart();
					if (start != 0) {
						fragment.editor.getText().delete(
								start - 1, start);
					}
				}
			}
		}
	}

}
