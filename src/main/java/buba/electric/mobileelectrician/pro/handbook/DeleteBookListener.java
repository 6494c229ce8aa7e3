package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

import java.io.File;

class DeleteBookListener implements DialogInterface.OnClickListener {
	final BookItemLongClickListener holder;
	final int position;
	DeleteBookListener(BookItemLongClickListener holder, int position) {
		this.holder = holder;
		this.position = position;
	}
   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
		//Удаление папки книги в фоновом потоке
	    FileDeleter fileWebDeleter = new FileDeleter(new File(holder.book.bookDir  
	    	+ ((BookEntry) holder.book.books.get(position)).getFolderName()));
	    // The folder is deleted on a background thread. The list entries below are removed without
	    // waiting for it.
	    new Thread(fileWebDeleter).start();			
		//удаляем запись в базе поиска если выошла удаленная книга
		holder.book.removeSearchSave(((BookEntry)holder.book.books.get(position)).getFolderName());
			//удаляем файл из списка выбора
		holder.book.items.remove(position);
		// items and books lose the same index so the two lists stay aligned. The folder name must
		// be read before this line, or position would point to another book.
		holder.book.books.remove(position);
			//если лист пуст то отображаем пустой лист
			if(holder.book.books.isEmpty()) {
				holder.book.emptyMessageView.setText(holder.book.getResources()
						.getString(R.string.hand_no_data));
				holder.book.emptyMessageView.setVisibility(View.VISIBLE);
				}
				//обновляем список
       holder.book.bookAdapter.notifyDataSetChanged();		   
       dialog.cancel();
	   dialog.dismiss();	
   }
  }
