/*
 * Shows a PDF as a swipeable pager of per-page fragments, with a toolbar title tracking the
 * current and total page, and keeps per-document state on disk as small XML files holding the last
 * viewed page and a list of named bookmarks. onCreate reads the path and folder extras, counts
 * pages with PdfRenderer, installs the pager adapter and starts a background task that parses a
 * folder XML file into an expandable menu. onStart restores the saved page and bookmarks, onPause
 * writes the page back, and saveBookmarks rewrites the whole bookmark file from memory. State
 * files sit in the folder when fromFolder is set, otherwise in the PDF data directory, keyed by
 * the PDF's base name. Options-menu actions add bookmarks, jump to a page, print the visible page
 * or save it as a PNG.
 */
package buba.electric.mobileelectrician.pro.pdf;

import pdfview.BookmarkLongClickListener;
import pdfview.BookmarkNameWatcher;
import pdfview.ButtonClickListener;
import pdfview.CloseClickListener;
import pdfview.DialogCancelListener;
import pdfview.DialogOkListener;
import pdfview.MenuGroupClickListener;
import pdfview.PdfMenuAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.InputType;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.k_2;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.y_2;
import androidx.viewpager.widget.ViewPager;

import buba.electric.mobileelectrician.pro.AppStorage;
import buba.electric.mobileelectrician.pro.BaseActivity;
import buba.electric.mobileelectrician.pro.R;

import touch.PopupTouchListener;

import com.google.android.material.appbar.MaterialToolbar;

import dialog.ThemedDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import databinding.PdfPagerBinding;

import lists.ItemClickListener;

import menus.MenuTouchListener;

import navigation.ChildClickListener;

import permission.PermissionUtils;

import print.BitmapPrinter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class MyPdfActivity extends BaseActivity {

    /**
     * Opened read-only by openPdf only to count pages, and closed again there.
     */
    public ParcelFileDescriptor pdfFile;
    public PdfPagerBinding binding;
    /**
     * Shown in the title and returned by the pager adapter as its count; stays 5 if openPdf fails
     * before reading the real count.
     */
    public int pageCount = 5;
    /**
     * Page index used when no saved page exists or the saved value is not an integer.
     */
    public static final int startPage = 0;
    public final String baseDir = AppStorage.getBaseDir();
    public final String cacheDir = AppStorage.getPdfDataDir();
    public BookmarkAdapter bookmarkAdapter;
    /**
     * pdfPath comes from the "pdf_path" extra and folderName from "folder_name"; folderName is
     * appended directly to baseDir to build the folder's state and menu paths.
     */
    public String pdfPath, folderName;
    /**
     * Each popup is rebuilt on every show, and both are dismissed on configuration change and
     * destroy.
     */
    public PopupWindow menuPopup, bookmarkPopup;
    public AlertDialog goDialog;
    public PdfRenderer pdfRenderer;
    /**
     * From the "flag" extra; selects folder-stored state files over files in cacheDir named after
     * the PDF.
     */
    public boolean fromFolder;
    public View menuView, bookmarkView;
    public ExpandableListView menuList;
    public ImageButton menuButton;
    /**
     * Parallel to menuGroups: the list at index i holds the child labels of group i. MenuLoadTask
     * clears and fills both lists on a background thread.
     */
    public final ArrayList<ArrayList<String>> menuItems = new ArrayList<>();
    public final ArrayList<String> menuGroups = new ArrayList<>();
    public MenuLoadTask menuTask;

    public AlertDialog dialog = null;
    public AlertDialog bookmarkDialog = null;
    /**
     * Row views cache this as their tag so a recycled row skips findViewById.
     */
    public static final class ChildViewHolder {
        public TextView label;
    }
    /**
     * The page is held as a string because it is written and read back as an XML attribute.
     */
    public static final class Bookmark {
        public String name, page;
        public Bookmark(String bName, String bPage) {
            name = bName;
            page = bPage;
        }
    }

    /**
     * Replaced on each onStart by the list parsed from disk; BookmarkAdapter wraps this same list,
     * and saveBookmarks writes it out in full.
     */
    public ArrayList<Bookmark> bookmarks = new ArrayList<>();

    /**
     * Opens pdfPath only to read its page count, then closes the renderer and the descriptor; page
     * fragments get the path, not this renderer. A missing file finishes the activity and returns,
     * and other IOExceptions reach onCreate.
     */
    public final void openPdf() throws IOException {
        try {
            pdfFile = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
        }catch(FileNotFoundException e){
            finish();
            return;
        }

        pdfRenderer = new PdfRenderer(pdfFile);
        pageCount = pdfRenderer.getPageCount();
        if(pdfRenderer!=null)
            pdfRenderer.close();
        if(pdfRenderer!=null)
            pdfFile.close();

    }

    /**
     * Appends a bookmark unless bb is true, then rewrites the whole file from bookmarks, so
     * bb=true just persists the list as it stands and name and page are ignored. The file name is
     * expected to contain a dot, since substring(-1) would throw.
     */
    public final void saveBookmarks(String name, int page, boolean bb) throws IOException {
        if(!bb)
            bookmarks.add(new Bookmark(name, String.valueOf(page)));
        String PATH;
        if(fromFolder)
            PATH=baseDir+folderName+"/bookmark.xml";
        else{
            File file = new File(pdfPath);
            String name_=file.getName();
            // For example, pdfPath ending in "Manual.pdf" gives ext ".pdf", name_ "Manual" and the
            // path cacheDir/Manual_bookmark.xml.
            String ext = name_.substring(name_.lastIndexOf(".")).toLowerCase();
            name_=name_.replace(ext,"");
            PATH=cacheDir+"/"+name_+"_bookmark.xml";
        }
        File file = new File(PATH);
        // A missing file is created first; if creation fails or throws, the method returns without
        // saving.
        if (!file.exists())
            try{
                boolean file_ok = file.createNewFile();
                if(!file_ok)
                    return;
            }catch(IOException e){
                return;
            }
        FileOutputStream fos;
        XmlSerializer xml;
        // Opening the stream truncates the file, so the list below replaces all earlier contents.
        fos = new FileOutputStream(file);
        xml = Xml.newSerializer();
        // Serializer exceptions are ignored; the stream is still flushed and closed after the
        // block.
        try{
            xml.setOutput(fos, "UTF-8");
            xml.startDocument(null, true);
            xml.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            // Layout: a bookmark root with one book_page element per bookmark, name written before
            // page; onStart reads attributes by position, so this order must stay.
            xml.startTag(null, "bookmark");
            for(int i=0; i<bookmarks.size();i++){
                xml.startTag(null,"book_page");
                xml.attribute(null, "name", bookmarks.get(i).name);
                xml.attribute(null, "page", bookmarks.get(i).page);
                xml.endTag(null, "book_page");
            }
            xml.endTag(null, "bookmark");
            xml.endDocument();
            xml.flush();
        }catch(Exception ignored){
        }
        fos.flush();
        fos.close();
    }

    /**
     * Stores the pager's current item and pdfPath as one book_page element under hand_book, in
     * page.xml or <name>_page.xml. The path rules and failure handling match saveBookmarks, and
     * onStart reads attribute 0 as the page, so "page" must be written first.
     */
    public final void savePage() throws IOException {
        String PATH;
        if(fromFolder)
            PATH=baseDir+folderName+"/page.xml";
        else{
            File file = new File(pdfPath);
            String name_=file.getName();
            String ext = name_.substring(name_.lastIndexOf(".")).toLowerCase();
            name_=name_.replace(ext,"");
            PATH=cacheDir+"/"+name_+"_page.xml";
        }
        File file = new File(PATH);
        if (!file.exists())
            try{
                boolean file_ok = file.createNewFile();
                if(!file_ok)
                    return;
            }catch(IOException e){
                return;
            }
        FileOutputStream fos;
        XmlSerializer xml;
        fos = new FileOutputStream(file);
        xml = Xml.newSerializer();
        try{
            xml.setOutput(fos, "UTF-8");
            xml.startDocument(null, true);
            xml.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xml.startTag(null, "hand_book");
            xml.startTag(null,"book_page");
            xml.attribute(null, "page", String.valueOf(binding.pager.getCurrentItem()));
            xml.attribute(null, "path", pdfPath);
            xml.endTag(null, "book_page");
            xml.endTag(null, "hand_book");
            xml.endDocument();
            xml.flush();
        }catch(Exception ignored){
        }
        fos.flush();
        fos.close();
    }

    /**
     * Looks up the three required views and builds the binding only when all exist; otherwise
     * missingId ends up naming the first missing one. For example, a found button and pager with
     * no toolbar leave missingId at R.id.toolbar, and the method throws below.
     */
    @SuppressLint("InflateParams")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.pdf_pager, null, false);
        int missingId = R.id.button_menu;
        ImageButton buttonMenu = (ImageButton) k_2.t(root, R.id.button_menu);
        if (buttonMenu != null) {
            ViewPager pager = (ViewPager) k_2.t(root, R.id.pager);
            if (pager != null) {
                MaterialToolbar toolbar = (MaterialToolbar) k_2.t(root, R.id.toolbar);
                if (toolbar != null) {
                    CoordinatorLayout layout = (CoordinatorLayout) root;
                    binding = new PdfPagerBinding(layout, buttonMenu, pager, toolbar);
                    setContentView(layout);
                    w(binding.toolbar);
                    if(u()!=null)
                        u().p(true);
                    Window w = getWindow();
                    w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    // getExtras() is used without a null check, so the starting intent must carry
                    // these extras.
                    pdfPath = getIntent().getExtras().getString("pdf_path");
                    fromFolder = getIntent().getExtras().getBoolean("flag");
                    folderName = getIntent().getExtras().getString("folder_name");
                    try{
                        // Errors are printed and ignored, so the title and adapter go on with
                        // whatever pageCount holds.
                        openPdf();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // The title starts at page 1; onStart's setCurrentItem fires onPageSelected
                    // when it changes the page, and that rewrites the title.
                    u().u(" 1 / "+pageCount);
                    binding.pager.setPageMargin(8);
                    // Each page is a separate fragment built from pdfPath and its position.
                    PdfPagerAdapter adapter = new PdfPagerAdapter(q());
                    binding.pager.setAdapter(adapter);
                    binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // position is zero-based, so position 4 in a 12-page file shows " 5 /
                            // 12".
                            if(u()!=null)
                                u().u(" "+(position+1)+" / "+pageCount);
                        }
                        @Override
                        public void onPageScrollStateChanged(int position) {}
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                    });
                    binding.buttonMenu.setOnClickListener(new ButtonClickListener(this, 0));
                    LayoutInflater menu_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The menu and bookmark views are inflated once here and reused as content
                    // each time their popup is shown.
                    menuView = menu_inflater.inflate(R.layout.pdf_menu, null, false);
                    menuList = menuView.findViewById(R.id.elvMain);
                    menuList.setGroupIndicator(null);
                    bookmarkView = menu_inflater.inflate(R.layout.pdf_bookmark, null, false);
                    menuButton = findViewById(R.id.button_menu);
                    menuView.findViewById(R.id.button_clear).setOnClickListener(new CloseClickListener(this, 0));
                    // A new parse starts only when none exists or the last one has finished or
                    // been cancelled; a task still running is left alone.
                    if(menuTask!=null) {
                        if(menuTask.getStatus()==AsyncTask.Status.FINISHED || menuTask.isCancelled()) {
                            menuTask = new MenuLoadTask();
                            menuTask.execute();
                        }
                    } else {
                        menuTask = new MenuLoadTask();
                        menuTask.execute();
                    }
                    return;
                }
                missingId = R.id.toolbar;
            } else {
                missingId = R.id.pager;
            }
        }
        // Reached only when one of the required view lookups returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Dispatches toolbar actions and then always returns the superclass result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Bitmap bitmap = null;
        if (id == R.id.action_bookmark) {
            View view = LayoutInflater.from(this).inflate(R.layout.handdialog_add_bookmark, null);
            EditText et = view.findViewById(R.id.hand_bookmark_name);
            // The default name uses the one-based page, so item 2 gives "<page name> 3", fully
            // selected so typing replaces it.
            et.setText(getResources().getString(R.string.pdf_page_name) + " " + (binding.pager.getCurrentItem() + 1));
            et.setSelection(0, et.getText().length());
            et.addTextChangedListener(new BookmarkNameWatcher(this));
            ThemedDialogBuilder builder = new ThemedDialogBuilder(this);
            builder.setTitle(R.string.hand_menu_bookmark);
            builder.setView(view);
            builder.m(R.string.yes_ap, new DialogOkListener(this, et, 1));
            builder.j(R.string.no_ap, new DialogCancelListener(this, et, 1));
            bookmarkDialog = builder.a();
            bookmarkDialog.show();
            // Asks for the soft keyboard to show as soon as the dialog opens.
            bookmarkDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else if (id == R.id.menu_go) {
            // Reuses the bookmark dialog layout as a numeric, centred page-number field, passing
            // mode 0 where the bookmark dialog passes 1.
            View view = LayoutInflater.from(this).inflate(R.layout.handdialog_add_bookmark, null);
            EditText et = view.findViewById(R.id.hand_bookmark_name);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setGravity(Gravity.CENTER);
            et.setSelection(0, et.getText().length());
            ThemedDialogBuilder builder = new ThemedDialogBuilder(this);
            builder.setTitle(R.string.pdf_go);
            builder.setView(view);
            builder.m(R.string.yes_ap, new DialogOkListener(this, et, 0));
            builder.j(R.string.no_ap, new DialogCancelListener(this, et, 0));
            goDialog = builder.a();
            goDialog.show();
            goDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else if (id == R.id.menu_bookmark) {
            // Any open bookmark popup is dismissed and a fresh one is built each time.
            closeKeyboard();
            if (bookmarkPopup != null && bookmarkPopup.isShowing())
                bookmarkPopup.dismiss();
            bookmarkPopup = new PopupWindow(this);
            bookmarkPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bookmarkPopup.setAnimationStyle(R.style.AnimationBookmark);
            bookmarkPopup.setTouchable(true);
            bookmarkPopup.setFocusable(true);
            bookmarkPopup.setOutsideTouchable(true);
            bookmarkPopup.setTouchInterceptor(new PopupTouchListener(7, this));
            bookmarkPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // The height matches the pager, so the popup dropped from the toolbar covers the page
            // area.
            bookmarkPopup.setHeight(binding.pager.getHeight());
            // This later call leaves outside touches off, overriding the true set above.
            bookmarkPopup.setOutsideTouchable(false);
            bookmarkPopup.setContentView(bookmarkView);
            bookmarkPopup.showAsDropDown(binding.toolbar, 0, 0);
            ListView list = bookmarkView.findViewById(R.id.pdf_bookmark_list);
            // A new adapter wraps the current bookmarks list each time the popup opens.
            bookmarkAdapter = new BookmarkAdapter(this, bookmarks);
            list.setAdapter(bookmarkAdapter);
            list.setOnItemClickListener(new ItemClickListener(7, this));
            list.setOnItemLongClickListener(new BookmarkLongClickListener(this));
            ((ImageButton) bookmarkView.findViewById(R.id.pdf_bookmark_close)).setOnClickListener(new CloseClickListener(this, 1));
            ImageButton clearButton = bookmarkView.findViewById(R.id.pdf_bookmark_clear);
            // The clear button is hidden while there are no bookmarks.
            clearButton.setVisibility(bookmarkAdapter.isEmpty() ? View.GONE : View.VISIBLE);
            clearButton.setOnClickListener(new ButtonClickListener(this, 1));
        } else if (id == R.id.menu_print) {
            BitmapPrinter printer = new BitmapPrinter(activityContext);
            printer.mode = 1;
            try {
                // On the first page the page shown is the leftmost child
                int idx = getLeftmostChildIndex(binding.pager, binding.pager.getCurrentItem() == 0);
                // ViewPager keeps offscreen neighbours as children in no page order; with no left
                // neighbour on page 0 the visible page is the leftmost child, otherwise it is the
                // second leftmost.
                View child = binding.pager.getChildAt(idx);
                child.setDrawingCacheEnabled(true);
                // A zero-sized or missing child throws here; the catch leaves bitmap null, so
                // nothing is printed.
                Bitmap pageBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
                child.draw(new Canvas(pageBitmap));
                child.setDrawingCacheEnabled(false);
                bitmap = pageBitmap;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (bitmap != null)
                printer.printBitmap(bitmap);
        } else if (id == R.id.action_screenshots) {
            try {
                // Nothing happens without the permission. An existing screenshot directory is
                // passed to deleteDir before mkdirs, and the PNG is named after the one-based
                // page, so item 6 gives Page_7.png; PNG ignores the quality value. Any error is
                // ignored.
                if (PermissionUtils.hasPermission(this)) {
                    int idx = getLeftmostChildIndex(binding.pager, binding.pager.getCurrentItem() == 0);
                    View child = binding.pager.getChildAt(idx);
                    child.setDrawingCacheEnabled(true);
                    Bitmap pageBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
                    child.draw(new Canvas(pageBitmap));
                    child.setDrawingCacheEnabled(false);
                    File dir = new File(AppStorage.getScreenshotDir());
                    if (dir.exists())
                        deleteDir(dir);
                    dir.mkdirs();
                    File png = new File(dir.getAbsolutePath() + "/Page_" + (binding.pager.getCurrentItem() + 1) + ".png");
                    FileOutputStream fos = new FileOutputStream(png);
                    pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    openImage(png.getAbsolutePath(), true);
                }
            } catch (Throwable ignored) {
            }
        } else if (id == R.id.menu_start) {
            binding.pager.setCurrentItem(0);
        } else if (id == R.id.menu_end) {
            // pageCount is one past the last index; ViewPager clamps it to the last page.
            binding.pager.setCurrentItem(pageCount);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Dismisses whichever popups and dialogs are still showing, so none is left attached to a
     * destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (menuPopup != null && menuPopup.isShowing())
            menuPopup.dismiss();
        if (bookmarkPopup != null && bookmarkPopup.isShowing())
            bookmarkPopup.dismiss();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        if (bookmarkDialog != null && bookmarkDialog.isShowing()) {
            bookmarkDialog.dismiss();
            bookmarkDialog.cancel();
        }
        if (goDialog != null && goDialog.isShowing()) {
            goDialog.dismiss();
            goDialog.cancel();
        }
    }

    /**
     * Saves the current page on every pause so the next onStart can restore it; write errors are
     * only printed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            savePage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Restores state in two passes. The first takes the first book_page in the page file, with
     * attribute 0 as the page index, and any error leaves page null, giving startPage. The second
     * reads every book_page in the bookmark file as name and page. A missing file gives an empty
     * list, but a parse error leaves loaded null, so memory gets a fresh empty list while the file
     * is left as it is.
     */
    @Override
    public final void onStart() {
        super.onStart();
        String[] page = null;
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser xpp = xmlFactoryObject.newPullParser();
            String PATH;
            if (fromFolder)
                PATH = baseDir + folderName + "/page.xml";
            else {
                File file = new File(pdfPath);
                String name = file.getName();
                String ext = name.substring(name.lastIndexOf(".")).toLowerCase();
                name = name.replace(ext, "");
                PATH = cacheDir + "/" + name + "_page.xml";
            }
            File file = new File(PATH);
            if (file.exists()) {
                FileInputStream fis;
                fis = new FileInputStream(file);
                xpp.setInput(new InputStreamReader(fis));
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("book_page")) {
                            page = new String[2];
                            page[0] = xpp.getAttributeValue(0);
                            page[1] = xpp.getAttributeValue(1);
                            break;
                        }
                    }
                    xpp.next();
                }
            }
        } catch (Throwable ignored) {
        }
        int hh;
        if (page != null) {
            try {
                // For example, "12" gives 12, while a non-numeric value falls back to startPage.
                hh = Integer.parseInt(page[0]);
            } catch (NumberFormatException nfe) {
                hh=startPage;
            }
        } else {
            hh=startPage;
        }
        ArrayList<Bookmark> loaded = null;
        ArrayList<Bookmark> bb = new ArrayList<>();
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            xmlFactoryObject.setNamespaceAware(true);
            XmlPullParser xpp = xmlFactoryObject.newPullParser();
            String PATH;
            if (fromFolder)
                PATH = baseDir + folderName + "/bookmark.xml";
            else {
                File file = new File(pdfPath);
                String name = file.getName();
                String ext = name.substring(name.lastIndexOf(".")).toLowerCase();
                name = name.replace(ext, "");
                PATH = cacheDir + "/" + name + "_bookmark.xml";
            }
            File file = new File(PATH);
            if (file.exists()) {
                FileInputStream fis;
                fis = new FileInputStream(file);
                xpp.setInput(new InputStreamReader(fis));
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("book_page"))
                            bb.add(new Bookmark(xpp.getAttributeValue(0), xpp.getAttributeValue(1)));
                    }
                    xpp.next();
                }
            }
            loaded = bb;
        } catch (Throwable ignored) {
        }
        bookmarks = loaded;
        if (bookmarks == null)
            bookmarks = new ArrayList<>();
        // Applied on every start, so returning to the activity reapplies the page just saved by
        // onPause; an index past the end is clamped by ViewPager.
        binding.pager.setCurrentItem(hh);
    }

    /**
     * Trace with child lefts 1080, 0, 2160: i=0 sets the smallest to (1080, 0); i=1 shifts that to
     * second and sets the smallest to (0, 1); i=2 is larger than both. The result is 1 when first
     * is set, else 0. With no children the 99999999 sentinel comes back, and getChildAt returns
     * null for it.
     */
    public static int getLeftmostChildIndex(ViewPager vp, boolean first) {
        int n = vp.getChildCount();
        // Tracks the two smallest left sides of the child views and returns the index of the
        // smallest when first is set, else of the second one
        int secondIdx = 0;
        int secondLeft = 99999999;
        int mLeft = 99999999;
        int mIdx = 99999999;
        int left;
        for (int i=0; i<n; i++) {
            left = vp.getChildAt(i).getLeft();
            if(left < secondLeft) {
                if(left < mLeft) {
                    secondLeft = mLeft;
                    secondIdx = mIdx;
                    mLeft = left;
                    mIdx = i;
                } else {
                    secondIdx = i;
                    secondLeft = left;
                }
            }
        }
        return first ? mIdx : secondIdx;
    }

    public final void hideKeyboard(EditText et){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public void closeMenu(View v){
        if(menuPopup!=null && menuPopup.isShowing())
            menuPopup.dismiss();
    }

    /**
     * Open popups are dismissed because their height was fixed from the pager when they were
     * shown.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(bookmarkPopup != null && bookmarkPopup.isShowing())
            bookmarkPopup.dismiss();
        if(menuPopup != null && menuPopup.isShowing())
            menuPopup.dismiss();
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly; the activity then finishes and
     * the method returns true.
     */
    @Override
    public final boolean v() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
        return true;
    }

    /**
     * Shows each bookmark's name in a child_view row; items is the same list given to
     * ArrayAdapter, so rows follow changes made to it.
     */
    public final class BookmarkAdapter extends ArrayAdapter<Bookmark> {
        public final List<Bookmark> items;
        public BookmarkAdapter(Context context, ArrayList<Bookmark> list){
            super(context, R.layout.child_view, list);
            items = list;
        }

        @NonNull
        @Override
        public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A row is inflated and given its holder only when there is no recycled view to reuse.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.child_view, parent, false);
                ChildViewHolder  childViewHolder = new ChildViewHolder();
                childViewHolder.label = convertView.findViewById(R.id.textChild);
                convertView.setTag(childViewHolder);
            }
            ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
            childViewHolder.label.setText(items.get(position).name);
            return convertView;
        }
    }

    /**
     * Parses the folder's menu XML into menuGroups and menuItems off the UI thread. doInBackground
     * returns null and reports success through result, which becomes "true" only when parsing
     * completes without an exception. onPostExecute then installs the expandable menu, or hides
     * the menu button on failure.
     */
    @SuppressLint("StaticFieldLeak")
    public final class MenuLoadTask extends AsyncTask<String,String,String> {

        public MenuLoadTask() {
            super();
        }
        public String result="false";
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public final String doInBackground(String... arg) {
            try {
                // For example, folderName "cables" reads baseDir + "cables/cables.xml".
                String PATH=baseDir+folderName+"/"+folderName+".xml";
                final XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                File file = new File(PATH);
                FileInputStream fis = new FileInputStream(file);
                xpp.setInput(new InputStreamReader(fis));
                // Clearing first keeps a rerun from appending duplicate groups.
                menuGroups.clear();
                menuItems.clear();
                ArrayList<String> temp_ = null;
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if(xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("menu")) {
                            // Labels join attribute 1, "_" and attribute 0, so attributes "12" and
                            // "Intro" give "Intro_12".
                            String str=xpp.getAttributeValue(1)+"_"+xpp.getAttributeValue(0);
                            menuGroups.add(str);
                            // Each new menu tag closes the previous group; an empty group gets a
                            // single "NONE" entry (the last group is added as it stands).
                            if (temp_ != null) {
                                if (temp_.size() <= 0)
                                    temp_.add("NONE");
                                menuItems.add(temp_);
                            }
                            temp_ = new ArrayList<>();
                        } else if (xpp.getName().equals("menuitem")) {
                            String str=xpp.getAttributeValue(1)+"_"+xpp.getAttributeValue(0);
                            // Items seen before the first menu tag are dropped because no group
                            // list exists yet.
                            if (temp_ != null)
                                temp_.add(str);
                        }
                    }
                    xpp.next();
                }
                // Appends the last open group; a file with no menu tag appends null here.
                menuItems.add(temp_);
                result="true";
            } catch (Exception ignored) {
            }
            return null;
        }
        @Override
        public final void onPostExecute(String file_url) {
            // AsyncTask runs this on the UI thread after doInBackground, so the lists filled in
            // the background are complete when read here.
            if(result.equalsIgnoreCase("true")==true){
                PdfMenuAdapter adapter = new PdfMenuAdapter(MyPdfActivity.this, menuItems, menuGroups);
                menuList.setAdapter(adapter);
                menuList.setOnChildClickListener(new ChildClickListener(MyPdfActivity.this, 1));
                menuList.setOnGroupClickListener(new MenuGroupClickListener(MyPdfActivity.this));
            } else {
                menuButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Builds a fresh popup each call, the same way as the bookmark popup: content is the reused
     * menuView, the height is the pager's, and it drops down below v.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showPdfMenu(View v) {
        if(menuPopup!=null && menuPopup.isShowing())
            menuPopup.dismiss();
        menuPopup = new PopupWindow(this);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchInterceptor(new MenuTouchListener(9, this));
        menuPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        menuPopup.setHeight(binding.pager.getHeight());
        menuPopup.setOutsideTouchable(false);
        menuPopup.setContentView(menuView);
        menuPopup.showAsDropDown(v);
    }
    /**
     * Supplies one PdfPageFragment per page index, built from pdfPath, with c() reporting
     * pageCount as the count.
     */
    public final class PdfPagerAdapter extends f0_2 {
        public PdfPagerAdapter(y_2 fm) {
            super(fm);
        }
        @Override
        public final int c() {
            return pageCount;
        }
        @Override
        public final Fragment getItem(int position) {
            return PdfPageFragment.newInstance(pdfPath, position);
        }
    }
}
