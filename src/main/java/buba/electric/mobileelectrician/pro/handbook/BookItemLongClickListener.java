/*
 * Long-pressing an entry in the handbook list opens a yes/no dialog that names the entry's title
 * and asks about deleting it; yes goes to DeleteBookListener with the pressed position, no to
 * DismissDialogListener.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import buba.electric.mobileelectrician.pro.R;

class BookItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ElBookStart book;

    BookItemLongClickListener(ElBookStart start) {
        this.book = start;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // position indexes book.books directly, so the list must line up with the adapter's rows.
        String name = ((BookEntry) book.books.get(position)).getTitle();
        // Kept in extraDialog on the activity, so the open dialog can be reached from outside this
        // listener.
        this.book.extraDialog = (new AlertDialog.Builder(this.book)).setTitle(this.book.getResources().getString(R.string.del_name)).setMessage(this.book.getResources().getString(R.string.del_yes) + " " + name).setPositiveButton(R.string.yes_ap, new DeleteBookListener(this, position)).setNegativeButton(R.string.no_ap, new DismissDialogListener(this)).create();
        this.book.extraDialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
