package buba.electric.mobileelectrician.pro.convert;

import android.view.View;

/**
 * <p>Событие длинного нажатия на кнопку удаления в строке ввода.</p>
 * 
 *
 */
class RepeatDeleteLongClickListener implements View.OnLongClickListener {
	final KeypadFragment owner;
	
	RepeatDeleteLongClickListener(KeypadFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		// с удержанием удалется в обратном порядке
		if (owner.keyVisible) {
			// The count is the characters before the cursor, the most that repeated deletion can
			// remove.
			owner.pendingCount = owner.inputEdit.getSelectionStart();   // начинаем с текущей позиции
			owner.worker = new Thread(new RepeatRunnable(this));
			owner.worker.start();
			owner.keyVisible = false;        								
		}
		return true;
	}    	
}
