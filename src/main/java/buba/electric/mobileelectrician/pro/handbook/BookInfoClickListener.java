/*
 * Shows an info dialog for the book whose info button was tapped. It fills the hand_info layout
 * with the book's title, packed size, unpacked size and the status text copied from the on-screen
 * row. The matching item is found by comparing the button tag, shortened at its end, with each
 * item's file name, and the built dialog is kept in instance.alertDialog.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

class BookInfoClickListener implements View.OnClickListener {
	ElBookLoader instance;
	
	BookInfoClickListener(ElBookLoader instance) {
		this.instance = instance;
	}
	
	/**
	 * Показ диалога с информацией по книге
	 */
	@Override
	public void onClick(View v) {
		ImageButton theButton = (ImageButton) v;

		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		LayoutInflater inflater = LayoutInflater.from(instance);
		View inflated = inflater.inflate(R.layout.hand_info, null);
		TextView fName = (TextView) inflated.findViewById(R.id.text_fname);
		TextView fSize = (TextView) inflated.findViewById(R.id.text_fsize);
		TextView sdSize = (TextView) inflated.findViewById(R.id.text_sdsize);
		TextView infStatus = (TextView) inflated.findViewById(R.id.text_infstatus);

		int i = 0;
		for (i = 0; i < instance.items.size(); i++) {
			String currId;
			// One trailing character is cut from the tag for indices 0–9 and two from 10 on. For
			// example, at i = 3 a tag like name3 becomes name, and at i = 12 a tag like name12
			// becomes name, so each tag matches only at its own index.
			if (i < 10) {
				currId = theButton.getTag().toString().substring(0,
						theButton.getTag().toString().length() - 1);
			} else {
				currId = theButton.getTag().toString().substring(0,
						theButton.getTag().toString().length() - 2);
			}
			if (instance.items.get(i).getFileName().equals(currId)) {
				fName.setText(instance.items.get(i).getTitle());
				fSize.setText(instance.formatSize(instance.items.get(i).getFileSize()));
				sdSize.setText(instance.formatSize(instance.items.get(i).getUnpackedSize()));

				// Row status views are tagged "status" plus the item index. When none is found,
				// infStatus keeps its layout text.
				TextView st = (TextView) instance.listLayout.findViewWithTag("status" + i);
				if (st != null) { // иначе - не отображён на экране ещё
					infStatus.setText(st.getText());
				}
				break;
			}
		}

		builder.setView(inflated);
		builder.setTitle(instance.getResources().getString(
				R.string.hand_title_info));
		builder.setPositiveButton(android.R.string.ok,
				new InfoDialogOkListener(this)); // кнопка "Ok" - ничего не
														// делаем, закрываем окно
														// - и всё...
		instance.alertDialog = builder.create();
		instance.alertDialog.show();
	}
}
