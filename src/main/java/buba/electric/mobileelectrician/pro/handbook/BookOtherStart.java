/*
 * Lists the subfolders of the "other" handbook folder on external storage in a ListView, and
 * attaches click and long-click listeners that receive this activity. If the folder is missing,
 * the list is left without an adapter. If the folder has no subfolders, one placeholder row is
 * shown instead. A dialog held in the dialog field is closed on destroy.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.MenuActivity;

import java.io.File;
import java.util.ArrayList;

public class BookOtherStart extends MenuActivity {
  BookListAdapter adapter;
  final ArrayList<String> folderNames = new ArrayList<String>();
  Dialog dialog = null;
  String handbookPath;

  /** Собирает имена подкаталогов; если каталога нет, возвращает false. */
  private boolean loadFolderNames(File dir) {
    if (dir.exists()) {
      // Clearing first stops repeated calls from duplicating names in the list the adapter shares.
      folderNames.clear();
      if (dir.isDirectory()) {
        File[] directories = dir.listFiles();
        // listFiles returns null on an I/O error; treating that as empty leads to the placeholder
        // row.
        if (directories == null) {
          directories = new File[0];
        }
        for (File file : directories)
          if (file.isDirectory()) {
            folderNames.add(file.getName());
          }
      }

      // Also reached when the path is a plain file rather than a directory.
      if (folderNames.size() == 0) {
        folderNames.add(getResources().getString(R.string.hand_other_nodata));
      }
    } else {
      return false;
    }

    return true;
  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hand_book_other);
    handbookPath = Environment.getExternalStorageDirectory() + "/MobileElectrician/HandBook/"
        + getResources().getString(R.string.hand_other_name) + "/";

    ListView list_other = (ListView) findViewById(R.id.listother);
    // On false the list stays blank, but the title below is still set.
    if (loadFolderNames(new File(handbookPath))) {
      adapter = new BookListAdapter(this, R.layout.handlist_row, folderNames);
      list_other.setAdapter(adapter);
      list_other.setOnItemClickListener(new BookOtherClickListener(this));
      list_other.setOnItemLongClickListener(new BookmarkLongClickListener(this));
    }

    setTextView(R.id.title_activity, getTitle() + " - " + getResources().getString(R.string.hand_other_name));
  }

  @Override
  public void onDestroy() {
    if (dialog != null) {
      dialog.cancel();
      dialog.dismiss();
    }
    super.onDestroy();
  }
}
