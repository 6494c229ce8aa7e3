/*
 * Yes-button handler that deletes a downloaded book folder. A FileDeleter thread is started on
 * handbookPath plus the folder name, the name is removed from folderNames, and the adapter is
 * notified.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;

import buba.electric.mobileelectrician.pro.R;

import java.io.File;

class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
	BookmarkLongClickListener listener;
	int position;

	FileDeleteConfirmListener(BookmarkLongClickListener listener, int position) {
		super();

		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
		
		// Удаляем файлы в отдельном потоке.
		FileDeleter executor = new FileDeleter(new File(
				listener.activity.handbookPath + listener.activity.folderNames.get(position)));
		new Thread(executor).start();

		// The list entry is removed at once, while the folder may still be deleting on the other
		// thread.
		listener.activity.folderNames.remove(position);

		// Если книг в списке больше нет, то добавляем заглушку
		if (listener.activity.folderNames.isEmpty()) {
			listener.activity.folderNames.add(listener.activity.getResources().getString(
					R.string.hand_other_nodata));
		}

		listener.activity.adapter.notifyDataSetChanged();

	}
}
