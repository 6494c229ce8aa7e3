/*
 * Inflates file_list and looks up the toolbar, file list, progress bar and back button by id once,
 * keeping them in final fields for FileChooser.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import buba.electric.mobileelectrician.pro.R;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of file_list that FileChooser reads. */
public final class FileListBinding {
    public final View root;
    public final MaterialToolbar toolbar;
    public final ListView list;
    public final ProgressBar progressBar;
    public final ImageButton backButton;

    private FileListBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        list = root.findViewById(R.id.list_file);
        progressBar = root.findViewById(R.id.progress_bar);
        backButton = root.findViewById(R.id.back_button);
    }

    public static FileListBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so the caller must show
        // getRoot() for any of these views to appear.
        return new FileListBinding(inflater.inflate(R.layout.file_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
