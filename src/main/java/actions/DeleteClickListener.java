package actions;

import android.content.DialogInterface;

import buba.electric.mobileelectrician.pro.general.ScreenshotsPager;

import java.io.File;

/**
 * Confirmed delete in ScreenshotsPager (kind 1): deletes the files, drops their pages and closes the
 * screen when no page is left.
 */
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    private final ScreenshotsPager pager;
    private final File[] files;

    public DeleteClickListener(int kind, ScreenshotsPager pager, File[] files) {
        this.pager = pager;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (File file : files) {
            if (file.delete()) pager.adapter.paths.remove(file.getAbsolutePath());
        }
        pager.adapter.notifyDataSetChanged();
        if (pager.adapter.paths.isEmpty()) pager.finish();
    }
}
