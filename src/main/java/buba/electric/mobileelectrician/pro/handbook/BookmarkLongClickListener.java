/*
 * On a long press in the BookOtherStart folder list, asks the user to confirm deleting the pressed
 * entry. The row whose text equals hand_other_nodata is the exception and gets no dialog. The
 * dialog is stored in activity.dialog. FileDeleteConfirmListener receives the position, and
 * FileDialogCloseListener handles the No button.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {

    final BookOtherStart activity;

    BookmarkLongClickListener(BookOtherStart activity) {
        this.activity=activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String name=activity.folderNames.get(position);
        if (!name.equals(activity.getResources().getString(R.string.hand_other_nodata))) {
            activity.dialog=new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.del_name)).
                    setMessage(activity.getResources().getString(R.string.del_yes)+ " " + name).setPositiveButton(R.string.yes_ap,
                    new FileDeleteConfirmListener(this,position)).setNegativeButton(R.string.no_ap, new FileDialogCloseListener(this)).create();
            activity.dialog.show();
        }
        // Returning true marks the long press as handled in every case, including the placeholder
        // row.
        return true;
    }

}
