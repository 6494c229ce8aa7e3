/*
 * Handles a tap on a book's download button in ElBookLoader. An error dialog is shown when
 * external storage is missing or no network is available, and the tap is ignored while extraction
 * runs. Otherwise the button goes to onItemButtonClick. When the book is already installed and
 * nothing is downloading, a replace dialog is stored in loader.dialog first, with
 * ReplaceConfirmListener and CancelOnlyListener as its buttons.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

/**
 * Обработчик нажатия кнопок загрузки книги
 *
 */
class BookDownloadClickListener implements View.OnClickListener {
	
	ElBookLoader loader;
	
	BookDownloadClickListener(ElBookLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		if (loader.isExternalStorageMissing()) {			
			loader.showErrorDialog(loader.getResources().getString(
					R.string.con_sd_error), false);
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(loader, false)) {
			loader.showErrorDialog(loader.getResources().getString(
					R.string.no_connect), false);
			return;
		}
		if (loader.extracting) {
			return;
		}

		ImageButton theButton = (ImageButton) v; // текущая нажатая кнопка

		// A tap is accepted only on the button of the current download, or when no download runs.
		// For example, while book A downloads, tapping book B does nothing.
		if (theButton.equals(loader.findCurrentButton()) || (loader.downloading == false)) { // не запускаем новую загрузку/распаковку,
																	// пока не завершена предыдущая
			if (loader.isInstalled(theButton.getTag().toString()) && (loader.downloading == false)
					&& (loader.extracting == false)) { // книга уже на карточке -
													// спрашиваем, заменить ли её
				loader.dialog = new AlertDialog.Builder(loader)
						.setTitle(loader.getResources().getString(
								R.string.dlg_book_exists))
						.setMessage(
								loader.getResources().getString(
										R.string.dlg_book_replace))
						.setPositiveButton(R.string.yes_ap,
								new ReplaceConfirmListener(this, theButton))
						.setNegativeButton(R.string.no_ap,
								new CancelOnlyListener(this))
						.create();

				loader.dialog.show();
			} else {
				loader.onItemButtonClick(theButton);
			}
		}
	}
}
