/*
 * Opens the book tapped in ElBookStart's list. An entry whose folder name equals hand_other_name
 * launches BookOtherStart. Any other entry starts a viewer with the extras index 1 and book set to
 * the folder name.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class BookListItemClickListener implements AdapterView.OnItemClickListener {
	ElBookStart start;

	BookListItemClickListener(ElBookStart start) {
		super();
		this.start = start;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		if (start.books.get(position).getFolderName()
				.equals(start.getResources().getString(R.string.hand_other_name))) {
			Intent other = new Intent(start, BookOtherStart.class);
			start.startActivity(other);
		} else {
			Intent showBook = new Intent();
			showBook.putExtra("index", 1);
			showBook.putExtra("book", start.books.get(position).getFolderName()); // запускаем
																					// одну
																					// из
																					// уже
																					// имеющихся
																					// книг
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				// ElBookView4 is used from KitKat (API 19) up, and ElBookView below it.
				showBook.setClass(start, ElBookView4.class);
				start.startActivity(showBook);
			} else {
				showBook.setClass(start, ElBookView.class);
				start.startActivity(showBook);
			}

		}
	}
}
