package clicks;

import android.view.View;

import buba.electric.mobileelectrician.pro.fileexplorer.FileChooser;

/** FileChooser's back button (kind 12): one folder up, or closes the screen at the root. */
public final class BackClickListener implements View.OnClickListener {
    private final FileChooser chooser;

    /**
     * kind is not stored; only the chooser is used.
     */
    public BackClickListener(int kind, FileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View view) {
        chooser.onBackPressed();
    }
}
