/*
 * Shows the png and jpg files of the screenshots directory as swipeable pages, opens at the file
 * named by the intent's "path" extra, and titles the toolbar with the current page's name.
 * adapter.paths is the shared list: onCreate fills it, the pager renders it, and every menu action
 * indexes it with the pager's current item. The menu deletes the current file after a confirmation
 * dialog, shares it through a FileProvider uri, or decodes it for printing. When
 * PermissionChecker.isGranted is false, the list stays empty.
 */
package buba.electric.mobileelectrician.pro.general;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.k_2;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import actions.DeleteClickListener;

import buba.electric.mobileelectrician.pro.AppStorage;
import buba.electric.mobileelectrician.pro.BaseActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.pdf.TouchImageView;

import clicks.PageClickListener;

import com.google.android.material.appbar.MaterialToolbar;

import dialogs.DialogClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.PermissionChecker;

import views.ScreenshotsPageBinding;

public class ScreenshotsPager extends BaseActivity {
    public boolean isFirstLoad = true;
    public ScreenshotsPageBinding binding;
    public ScreenshotPagerAdapter adapter;
    public TouchImageView currentImageView;
    /**
     * Kept so that onDestroy can close a delete prompt that is still open.
     */
    public AlertDialog deleteDialog = null;
    /**
     * Index passed to addView, so each new page view is inserted at the start of the container's
     * child list.
     */
    public static final int NO_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.screenshots_page, null, false);

        // id вьюшки, которой не оказалось в разметке
        int missingId = R.id.pager;
        // missingId always names the view looked up last: with no pager the exception names
        // R.id.pager, and with a pager but no toolbar it names R.id.toolbar.
        ViewPager pager = (ViewPager) k_2.t(view, R.id.pager);
        if (pager != null) {
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) k_2.t(view, R.id.toolbar);
            if (toolbar != null) {
                // The layout's root must be a CoordinatorLayout; any other root type fails this
                // cast.
                CoordinatorLayout root = (CoordinatorLayout) view;
                binding = new ScreenshotsPageBinding(root, pager, toolbar);
                setContentView(root);
                w(binding.toolbar);

                if (u() != null)
                    u().p(true);

                // The launching intent must carry extras with a "path" string; further down, that
                // value is compared with each file's absolute path.
                String path = (getIntent()).getExtras().getString("path");

                // заголовок - имя файла без части, начинающейся со скобки
                u().u(title(path));

                adapter = new ScreenshotPagerAdapter();
                // The adapter is attached while its list is still empty; files are added
                // afterwards, and the change is announced at the end.
                binding.pager.setAdapter(adapter);

                // при смене страницы, меняем и заголовок
                binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public final void onPageSelected(int position) {
                        // Reads the title from the list entry at the new position, using the same
                        // title rule as the first title.
                        u().u(title(adapter.paths.get(position)));
                    }

                    @Override
                    public final void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public final void onPageScrolled(int position, float arg0, int arg1) {
                    }
                });

                // получаем список скриншотов
                if (PermissionChecker.isGranted(this)) {
                    String directory = AppStorage.screenshotsDir();
                    File dir = new File(directory);
                    // A directory that does not exist, or a null result from listFiles, leaves the
                    // list empty.
                    if (dir.exists()) {
                        File[] listFile = dir.listFiles();
                        if (listFile != null) {
                            for (File f : listFile) {
                                // Suffixes are compared case-sensitively, so files ending in .PNG
                                // or .jpeg are skipped; pages keep the order listFiles returns,
                                // which File does not define.
                                if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg"))
                                    adapter.paths.add(f.getAbsolutePath());
                            }
                        }
                    }

                    //получаем индекс текущей странички и переходим на нее
                    for (int i = 0; i < adapter.paths.size(); i++) {
                        // This is an exact string match against the extra; if nothing matches, the
                        // pager stays on its first page, and the loop does not stop early.
                        if (adapter.paths.get(i).equals(path)) {
                            binding.pager.setCurrentItem(i);
                        }
                    }

                    // сообщаем адаптеру, что список изменился
                    synchronized (adapter) {
                        DataSetObserver observer = adapter.b;
                        if (observer != null) {
                            observer.onChanged();
                        }
                    }
                    adapter.a.notifyChanged();
                }
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The title of a picture: its file name without everything from the last "(" on, so
     * "shot(2).png" becomes "shot" while "shot.png" stays "shot.png".
     */
    public static String title(String path) {
        String name = new File(path).getName();
        int bracket = name.lastIndexOf("(");
        return bracket != -1 ? name.substring(0, bracket) : name;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // With no pages there is nothing to delete, send or print.
        if (adapter.paths.isEmpty())
            return super.onOptionsItemSelected(item);

        if (id == R.id.menu_delete) {
            // Needs a non-empty list, which the check above ensures.
            int pos = (binding.pager).getCurrentItem();
            String path = adapter.paths.get(pos);

            // DeleteClickListener receives this activity together with an array that holds only
            // the current file.
            File[] files = new File[1];
            files[0] = new File(path);

            w2.b_2 alertDialogBuilder = new w2.b_2(this);
            // The prompt text is del_yes followed directly by the page title, so for shot(2).png
            // it ends in "shot".
            alertDialogBuilder.a.g = getResources().getString(R.string.del_yes) + title(path);
            alertDialogBuilder.m(R.string.yes_ap, new DeleteClickListener(1, this, files));
            alertDialogBuilder.j(R.string.no_ap, new DialogClickListener(9));

            deleteDialog = alertDialogBuilder.a();
            deleteDialog.show();
        } else if (id == R.id.menu_send) {
            int pos = (binding.pager).getCurrentItem();
            String path = adapter.paths.get(pos);
            File file = new File(path);
            String fileName = file.getName();

            if (PermissionChecker.isGranted(this)) {
                // The file is looked up again by name under the screenshots directory, and
                // report_send_error is shown if it is not there.
                String imageLocation = AppStorage.screenshotsDir() + fileName;
                file = new File(imageLocation);

                if (!file.exists()) {
                    showMessage(R.string.report_send_error);
                } else {
                    // The authority is the package name plus ".fileprovider"; FileProvider throws
                    // IllegalArgumentException if the file lies outside the paths configured for
                    // that authority.
                    Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    Intent chooser = Intent.createChooser(intent, null);

                    // даем разрешение на получение файла вне FileProvider для всех запущенных приложений, доступных через intent.createChooser
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList)
                        grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivity(chooser);
                }
            }

        } else if (id == R.id.menu_print) {
            u0.b_2 photoPrinter = new u0.b_2(context);
            photoPrinter.b = 1;

            // Decodes the whole file as ARGB_8888; if decoding fails the result is null, and
            // nothing is passed to photoPrinter.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            int pos = (binding.pager).getCurrentItem();

            Bitmap bitmap = BitmapFactory.decodeFile(adapter.paths.get(pos), options);
            if (bitmap != null) {
                photoPrinter.b(bitmap);
            }
        }

        // Every branch, the three handled actions included, ends by returning the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pager_menu, menu);

        return true;
    }

    @Override
    public final void onDestroy() {
        // Closes a delete prompt still on screen so that it does not outlive the activity.
        if (deleteDialog != null) {
            deleteDialog.cancel();
            deleteDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true without calling super, so the menu is shown exactly as inflated,
        // even when the list is empty.
        return true;
    }

    @Override
    public final boolean v() {
        // Finishes the activity and reports the action as handled.
        finish();
        return true;
    }

    /**
     * Holds the file paths in page order; each page gets a freshly built image view, and the
     * identity check ties each returned view to its page.
     */
    public final class ScreenshotPagerAdapter extends b1.a_2 {
        public ArrayList<String> paths;

        public ScreenshotPagerAdapter() {
            paths = new ArrayList<>();
        }

        @Override
        public final int c() {
            return paths.size();
        }

        @Override
        public final boolean f(View arg0, Object arg1) {
            // The page key is the view itself, so a view belongs to a page only when it is that
            // same object.
            return arg0 == arg1;
        }

        @Override
        public final Object e(ViewGroup container, int position) {
            // currentImageView is replaced by every newly built page, which can be a neighbour
            // built ahead of a swipe rather than the page on screen.
            currentImageView = new TouchImageView(ScreenshotsPager.this);
            currentImageView.setMinZoom(0.96f);
            currentImageView.setZoom(0.96f);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // The full-size file is decoded with no sampling; if decoding fails the result is
            // null, and the page is left blank.
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position), options);
            currentImageView.setImageBitmap(bitmap);

            currentImageView.setOnClickListener(new PageClickListener(19, this));

            container.addView(currentImageView, NO_INDEX);
            return currentImageView;
        }

        @Override
        public final void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
