package clicks;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import buba.electric.mobileelectrician.pro.general.ScreenshotsPager;

/** A tap on a picture in ScreenshotsPager (kind 19) hides the toolbar, the next shows it again. */
public final class PageClickListener implements View.OnClickListener {
    public PageClickListener(int kind, ScreenshotsPager.ScreenshotPagerAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
        // The view's context must be an AppCompatActivity, or the cast throws. Without a toolbar,
        // a tap does nothing.
        ActionBar bar = ((AppCompatActivity) view.getContext()).getSupportActionBar();
        if (bar == null) return;
        if (bar.isShowing()) bar.hide();
        else bar.show();
    }
}
