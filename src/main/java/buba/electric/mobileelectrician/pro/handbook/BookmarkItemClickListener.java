/*
 * Opens a bookmarked page when a row of the bookmark list is tapped. Internet bookmarks need a
 * network connection and are sent with index 2. Other bookmarks need mounted external storage and
 * are sent with index 3. The URL travels in the "book" extra. SDK 19 and later open ElBookView4,
 * and older versions open ElBookView.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {

    final ElBookmark bookmark;

    BookmarkItemClickListener(ElBookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // When location is not 3, row 0 runs showAddBookmarkDialog instead of opening a book.
        if (position == 0 && bookmark.location != 3) {
            bookmark.showAddBookmarkDialog();
        } else if (position == 0 && bookmark.bookmarks.size() == 0) {
            // the first row stands for an empty list and opens nothing
        }else{
            // The row is read from displayItems, while the empty test above uses bookmarks. With
            // location 3 and a non-empty list, tapping row 0 opens displayItems.get(0).
            String res= bookmark.displayItems.get(position).getUrl();
            Intent intent=new Intent();
            // The row's location label is compared with the localized internet string, so any
            // other label is treated as a file on storage.
            if (bookmark.displayItems.get(position).getLocation().equals(bookmark.getResources().getString(R.string.hand_boormark_internet))) {
                if (!NetworkUtils.isNetworkAvailable(bookmark, false)) {
                    Toast toast = Toast.makeText(bookmark.getApplicationContext(),
                            bookmark.getResources().getString(R.string.no_connect), Toast.LENGTH_LONG);
                    toast.show();
                    // Returning here starts no activity and shows only the message.
                    return;
                }
                intent.putExtra("index", 2);
            }else{
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    Toast toast = Toast.makeText(bookmark.getApplicationContext(),
                            bookmark.getResources().getString(R.string.con_sd_error), Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                intent.putExtra("index", 3);
            }
            intent.putExtra("book", res);
            if (Build.VERSION.SDK_INT >= 19) {
                intent.setClass (bookmark, ElBookView4.class);
            } else {
                intent.setClass (bookmark, ElBookView.class);
            }
            bookmark.startActivity(intent);
        }
    }

}
