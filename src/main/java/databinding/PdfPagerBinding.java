package databinding;

import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;

/** The views of pdf_pager that MyPdfActivity reads; the screen inflates the layout itself. */
public final class PdfPagerBinding {
    public final ImageButton buttonMenu;
    public final ViewPager pager;
    public final MaterialToolbar toolbar;

    /**
     * The views come in already found. Nothing is looked up here, and a null is stored as given.
     */
    public PdfPagerBinding(CoordinatorLayout root, ImageButton buttonMenu, ViewPager pager, MaterialToolbar toolbar) {
        this.buttonMenu = buttonMenu;
        this.pager = pager;
        this.toolbar = toolbar;
    }
}
