package buba.electric.mobileelectrician.pro.convert;

import android.view.MotionEvent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

/**
 * Обработчик касаний по кнопкам цифровой клавы.
 * 
 *
 */
class KeypadTouchListener implements View.OnTouchListener {
	final KeypadFragment owner;
	
	KeypadTouchListener(KeypadFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// The key is found by raw screen coordinates, so a finger sliding across keys is tracked
		// by this one listener.
		View currentView = owner.findViewAt(ev.getRawX(), ev.getRawY());
		if (ev.getAction() == MotionEvent.ACTION_UP) {  
			// убираю подсказку
			if (owner.hintView != null) owner.hintView.setVisibility(View.GONE);
			// вызываю onClick кнопки, над которой палец, потом по ней onTouchEvent(ACTION_CANCEL)
			if (owner.spacerView != null) {
				owner.spacerView.performClick();
				ev.setAction(MotionEvent.ACTION_CANCEL);  		
				owner.spacerView.onTouchEvent(ev);
			}
			// прерываю поток повт. удаления, если был запущен
			if (owner.worker != null) owner.worker.interrupt();
			// Cleared so the next down starts a fresh press.
			owner.spacerView = null;
		}
		if (currentView != null) {
			// если палец перешёл на другую кнопку
			if (owner.spacerView != null) {
				// Sliding onto another key cancels the old one and turns the event into a down, so
				// the new key is pressed as if freshly touched.
				if (owner.spacerView != currentView) {   
					ev.setAction(MotionEvent.ACTION_CANCEL);
					owner.spacerView.onTouchEvent(ev);
					owner.keyVisible = false;
					// прерываю поток повт. удаления, если был запущен
					if (owner.worker != null) owner.worker.interrupt();
					ev.setAction(MotionEvent.ACTION_DOWN);      				
				}
			}
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				View buf;
				// Enter, hide and delete get a different hint view from the character keys.
				if (currentView.equals(owner.c().findViewById(R.id.button_enter)) ||
						currentView.equals(owner.c().findViewById(R.id.button_hide)) ||
						currentView.equals(owner.c().findViewById(R.id.button_del))) {
					buf = owner.createDelKeyToast(currentView);
				} else {
					buf = owner.createKeyToast(currentView);
				}
				// убираем старую подсказку
				if (owner.hintView != null) owner.hintView.setVisibility(View.GONE);
				// новая подсказка
				buf.setVisibility(View.VISIBLE);
				owner.hintView = buf;
				// готовимся к повт. нажатиям
				if (currentView.equals(owner.c().findViewById(R.id.button_del)) &&  
						(owner.spacerView == null)) owner.keyVisible = true;
				currentView.onTouchEvent(ev);
				owner.spacerView = currentView;
			}
		}
		// Always consumes the event so the keys never get their own touch handling outside this
		// path.
		return true;
	}
}
