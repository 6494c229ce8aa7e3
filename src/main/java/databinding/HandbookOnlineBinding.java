/*
 * Inflates handbook_online without a parent and keeps its toolbar and progress bar, found by id;
 * getRoot() gives the tree to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import buba.electric.mobileelectrician.pro.R;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of handbook_online that HandbookOnline reads through its binding. */
public final class HandbookOnlineBinding {
    private final View root;
    public final MaterialToolbar toolbar;
    public final ProgressBar prBar;

    private HandbookOnlineBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        prBar = root.findViewById(R.id.pr_bar);
    }

    /**
     * Each call inflates a fresh view tree, and the fields of a binding refer only to that tree.
     */
    public static HandbookOnlineBinding inflate(LayoutInflater inflater) {
        return new HandbookOnlineBinding(inflater.inflate(R.layout.handbook_online, null, false));
    }

    public View getRoot() {
        return root;
    }
}
