/*
 * Inflates screen_grid_layout without a parent and keeps its toolbar, grid and captureNo text
 * view, found by id, for use through getRoot() and the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of screen_grid_layout that CaptureGallery reads. */
public final class ScreenGridLayoutBinding {
    private final View root;
    public final MaterialToolbar toolbar;
    public final GridView gridView;
    public final TextView captureNo;

    private ScreenGridLayoutBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        gridView = root.findViewById(R.id.grid_view);
        // findViewById returns null for an id the layout lacks, so the field would then be null.
        captureNo = root.findViewById(R.id.capture_no);
    }

    public static ScreenGridLayoutBinding inflate(LayoutInflater inflater) {
        return new ScreenGridLayoutBinding(inflater.inflate(R.layout.screen_grid_layout, null, false));
    }

    public View getRoot() {
        return root;
    }
}
