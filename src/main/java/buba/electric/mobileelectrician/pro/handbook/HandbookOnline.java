/*
 * Shows a catalogue of handbooks fetched as XML from a server, grouped by language, and lets the
 * user download, unpack and open them. onCreate starts DownloadTask, whose background step fills
 * one list per language code and whose post step passes each non-empty list to showBooks.
 * showBooks inflates one CardBook per item and marks it installed when a same-named folder exists
 * under downloadDir. Tapping a card's button goes through ClickListener to startDownload, which
 * hands the work to DownloadService, and ProgressReceiver, registered between onResume and onStop,
 * turns the service's broadcasts into progress and button text on currentCard. The button text
 * doubles as the card's state and is what both click handlers test.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.k_2;

import buba.electric.mobileelectrician.pro.AppStorage;
import buba.electric.mobileelectrician.pro.BaseActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.pdf.MyPdfActivity;

import databinding.HandbookOnlineBinding;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import model.BookItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import ui.AlertBuilder;

import util.PermissionChecker;

public class HandbookOnline extends BaseActivity {
    /**
     * Folder under which each installed book has its own subfolder named after the book; showBooks
     * and cardClickListener look there to decide whether a book is present.
     */
    public final String downloadDir = AppStorage.getBookDir();
    /**
     * Prefix for the local zip path that startDownload passes to the service as fzipname.
     */
    public final String zipPrefix = AppStorage.getZipDir();
    /**
     * One list per language code, read from each catalogue entry's sixth attribute; doInBackground
     * fills them and onPostExecute renders each non-empty one into its own section.
     */
    public ArrayList<BookItem> ruBooks;
    public ArrayList<BookItem> enBooks;
    public ArrayList<BookItem> ukBooks;
    public ArrayList<BookItem> deBooks;
    public ArrayList<BookItem> esBooks;
    public ArrayList<BookItem> frBooks;
    public ArrayList<BookItem> ptBooks;
    public ArrayList<BookItem> itBooks;
    public ArrayList<BookItem> plBooks;
    public ArrayList<BookItem> arBooks;
    public ArrayList<BookItem> trBooks;

    /**
     * Shared by every card's load button; the card itself travels in the button's tag.
     */
    public final ClickListener clickListener = new ClickListener();
    public DownloadTask loadTask;
    public ProgressReceiver progressReceiver = new ProgressReceiver();
    public Intent downloadIntent;
    /**
     * True while the service reports download or extraction; ClickListener ignores taps while it
     * is set, so this screen starts only one download at a time.
     */
    public boolean downloading;
    /**
     * Card whose button was tapped last; ProgressReceiver writes all progress to it without
     * checking which book a broadcast concerns.
     */
    public CardBook currentCard;
    public HandbookOnlineBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HandbookOnlineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        w(binding.toolbar);
        if (u() != null) {
            u().p(true);
            u().u(getResources().getString(R.string.hand_name_online));
        }
        // One intent reused for every download; startDownload overwrites its extras before each
        // start.
        downloadIntent = new Intent(this, DownloadService.class);
        // The lists must exist before the task starts, because doInBackground adds to them
        // directly.
        enBooks = new ArrayList<>();
        ukBooks = new ArrayList<>();
        ruBooks = new ArrayList<>();
        deBooks = new ArrayList<>();
        esBooks = new ArrayList<>();
        frBooks = new ArrayList<>();
        ptBooks = new ArrayList<>();
        itBooks = new ArrayList<>();
        plBooks = new ArrayList<>();
        arBooks = new ArrayList<>();
        trBooks = new ArrayList<>();
        updateStorageInfo();
        // When k_2.l returns false the no-connection error is shown and the catalogue is never
        // loaded, so every section stays empty and untitled.
        if (!k_2.l(this)) {
            showError(getResources().getString(R.string.no_connect));
            return;
        }
        // On a new activity loadTask is null, so the task starts here; the status checks only
        // matter if this guard is reached with an existing task.
        if (loadTask == null ||
                loadTask.getStatus() == AsyncTask.Status.FINISHED || loadTask.isCancelled()) {
            loadTask = new DownloadTask();
            loadTask.execute();
        }
    }

    /**
     * Fetches and parses the catalogue off the UI thread, then builds the sections on it; success
     * is reported through result, not through the return value, which is always null.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DownloadTask extends AsyncTask {
        /**
         * Set to "true" only after the whole document is parsed; onPostExecute compares it to
         * choose between rendering the books and showing the error.
         */
        public String result = "false";

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            binding.prBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                BookItem book;
                URL url = new URL("https://www.handbook-server.example/handbook/xml_file/handbook_android.xml");
                InputStream stream = url.openConnection().getInputStream();
                xpp.setInput(stream, "UTF-8");
                // Walks every pull event to the end of the document; only book_file start tags are
                // used, and every other event is passed over by next().
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("book_file")) {
                            // Attributes are read by position, not by name, so the server's
                            // attribute order must be the five BookItem values first, then the
                            // language code at index 5.
                            book = new BookItem(xpp.getAttributeValue(0),
                                    xpp.getAttributeValue(1),
                                    xpp.getAttributeValue(2),
                                    xpp.getAttributeValue(3),
                                    xpp.getAttributeValue(4));
                            // A language code without a case here drops the book; adding a
                            // language needs a list, a case here, a section in onPostExecute and
                            // one in showBooks.
                            switch (xpp.getAttributeValue(5)) {
                                case "uk":
                                    ukBooks.add(book);
                                    break;
                                case "en":
                                    enBooks.add(book);
                                    break;
                                case "ru":
                                    ruBooks.add(book);
                                    break;
                                case "de":
                                    deBooks.add(book);
                                    break;
                                case "es":
                                    esBooks.add(book);
                                    break;
                                case "fr":
                                    frBooks.add(book);
                                    break;
                                case "pt":
                                    ptBooks.add(book);
                                    break;
                                case "it":
                                    itBooks.add(book);
                                    break;
                                case "pl":
                                    plBooks.add(book);
                                    break;
                                case "ar":
                                    arBooks.add(book);
                                    break;
                                case "tr":
                                    trBooks.add(book);
                                    break;
                            }
                        }
                    }
                    xpp.next();
                }
                // Any exception above, from the network or the parser, skips this line and leaves
                // result "false"; books added before the failure stay in the lists but are not
                // shown.
                result = "true";
            } catch (Exception ignored) {
            }
            return null;
        }

        @SuppressLint("InflateParams")
        @Override
        public final void onPostExecute(Object ob) {
            // Runs on the UI thread, so the lists filled in the background are read only after
            // parsing has ended.
            binding.prBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                // Titles come from entries_lang by fixed index: en is 1, uk 2 and so on up to tr
                // at 11; index 0 is not used here, so the array needs at least twelve entries.
                String[] listLoc = getResources().getStringArray(R.array.entries_lang);
                // A language's heading is set only when it has books, so languages absent from the
                // catalogue show no title.
                if (!enBooks.isEmpty()) {
                    showBooks(enBooks, "en");
                    TextView tv = findViewById(R.id.title_en);
                    tv.setText(listLoc[1]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!ukBooks.isEmpty()) {
                    showBooks(ukBooks, "uk");
                    TextView tv = findViewById(R.id.title_uk);
                    tv.setText(listLoc[2]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!ruBooks.isEmpty()) {
                    showBooks(ruBooks, "ru");
                    TextView tv = findViewById(R.id.title_ru);
                    tv.setText(listLoc[3]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!deBooks.isEmpty()) {
                    showBooks(deBooks, "de");
                    TextView tv = findViewById(R.id.title_de);
                    tv.setText(listLoc[4]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!esBooks.isEmpty()) {
                    showBooks(esBooks, "es");
                    TextView tv = findViewById(R.id.title_es);
                    tv.setText(listLoc[5]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!frBooks.isEmpty()) {
                    showBooks(frBooks, "fr");
                    TextView tv = findViewById(R.id.title_fr);
                    tv.setText(listLoc[6]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!ptBooks.isEmpty()) {
                    showBooks(ptBooks, "pt");
                    TextView tv = findViewById(R.id.title_pt);
                    tv.setText(listLoc[7]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!itBooks.isEmpty()) {
                    showBooks(itBooks, "it");
                    TextView tv = findViewById(R.id.title_it);
                    tv.setText(listLoc[8]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!plBooks.isEmpty()) {
                    showBooks(plBooks, "pl");
                    TextView tv = findViewById(R.id.title_pl);
                    tv.setText(listLoc[9]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!arBooks.isEmpty()) {
                    showBooks(arBooks, "ar");
                    TextView tv = findViewById(R.id.title_ar);
                    tv.setText(listLoc[10]);
                    tv.setPadding(32, 16, 16, 16);
                }
                if (!trBooks.isEmpty()) {
                    showBooks(trBooks, "tr");
                    TextView tv = findViewById(R.id.title_tr);
                    tv.setText(listLoc[11]);
                    tv.setPadding(32, 16, 16, 16);
                }
            } else {
                // The error is skipped if the activity is already closing, since the task can
                // finish after the user has left the screen.
                if (!isFinishing()) {
                    showError(getResources().getString(R.string.hand_err_loadxml));
                }
            }
        }
    }

    /**
     * Renders one card per book into the section for lang; an unknown code falls back to the
     * English section.
     */
    public final void showBooks(ArrayList<BookItem> books, String lang) {
        LayoutInflater lInflater = getLayoutInflater();
        CardBook book;
        LinearLayout linearBook;
        LinearLayout linearLayout;
        Button view;
        int bookSize;
        switch (lang) {
            case "uk":
                linearLayout = findViewById(R.id.linear_uk);
                break;
            case "en":
                linearLayout = findViewById(R.id.linear_en);
                break;
            case "ru":
                linearLayout = findViewById(R.id.linear_ru);
                break;
            case "de":
                linearLayout = findViewById(R.id.linear_de);
                break;
            case "es":
                linearLayout = findViewById(R.id.linear_es);
                break;
            case "fr":
                linearLayout = findViewById(R.id.linear_fr);
                break;
            case "pt":
                linearLayout = findViewById(R.id.linear_pt);
                break;
            case "it":
                linearLayout = findViewById(R.id.linear_it);
                break;
            case "pl":
                linearLayout = findViewById(R.id.linear_pl);
                break;
            case "ar":
                linearLayout = findViewById(R.id.linear_ar);
                break;

            case "tr":
                linearLayout = findViewById(R.id.linear_tr);
                break;

            default:
                linearLayout = findViewById(R.id.linear_en);
                break;
        }
        for (int i = 0; i < books.size(); i++) {
            // Inflated with no parent, so the card is attached only by the addView at the end of
            // each pass.
            book = (CardBook) lInflater.inflate(R.layout.list_online_card, null);
            book.item = books.get(i);
            // The card's views sit in its first child, which is the layout queried for title,
            // icon, size, progress bar and button; any type other than "pdf" gets the html icon.
            linearBook = (LinearLayout) book.getChildAt(0);
            ((TextView) linearBook.findViewById(R.id.itemTitle)).setText(book.item.title);
            ((ImageView) linearBook.findViewById(R.id.itemImage))
                    .setImageResource(book.item.type.equals("pdf") ?
                            R.drawable.img_pdf :
                            R.drawable.img_html);
            // Size is scaled by powers of 1024 and printed with at most two decimals. For example
            // 1,572,864 bytes exceeds 1,048,576, becomes 1.5 and shows "1.5 MB"; exactly 1024
            // bytes fails the strict > test and shows "1024 Bytes". Zero or negative sizes leave
            // the label empty.
            double a = book.item.getSizeBytes();
            String size = "";
            if (a > 0) {
                String postFix;
                if (a > 1024 * 1024 * 1024) {
                    a = a / (1024.0 * 1024.0 * 1024.0);
                    postFix = "GB";
                } else if (a > 1024 * 1024) {
                    a = a / (1024.0 * 1024.0);
                    postFix = "MB";
                } else if (a > 1024) {
                    a = a / 1024.0;
                    postFix = "KB";
                } else {
                    postFix = "Bytes";
                }
                // A fixed English locale plus the comma replacement keep a dot as the decimal mark
                // whatever the device locale is.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "UK"));
                formatter.applyPattern("##.##");
                size = formatter.format(a).replace(",", ".") + " " + postFix;
            }
            ((TextView) linearBook.findViewById(R.id.itemSize)).setText(size);
            book.progressBar = linearBook.findViewById(R.id.p_progress);
            book.progressBar.setMax(100);
            book.loadButton = linearBook.findViewById(R.id.btLoad);
            // The tag lets the shared ClickListener find which card's button was tapped.
            book.loadButton.setTag(book);
            book.setOnClickListener(cardClickListener);
            // A book counts as installed when downloadDir holds a directory with exactly the
            // card's name; without storage permission the scan is skipped and every book shows as
            // not installed.
            boolean check = false;
            if (PermissionChecker.hasStorage(this)) {
                File mainDir = new File(this.downloadDir);
                if (mainDir.exists() && mainDir.isDirectory()) {
                    File[] folders = mainDir.listFiles();
                    if (folders != null)
                        for (File folder : folders) {
                            if (folder.isDirectory()) {
                                if (folder.getName().equals(book.getName())) {
                                    check = true;
                                    break;
                                }
                            }
                        }
                }
            }
            // This label is the card's state: both click handlers compare it with
            // hand_msg_install, so changing these strings changes behaviour.
            if (!check) {
                view = book.loadButton;
                bookSize = R.string.hand_btn_load;
            } else {
                view = book.loadButton;
                bookSize = R.string.hand_msg_install;
            }
            view.setText(getResources().getString(bookSize));
            book.loadButton.setOnClickListener(clickListener);
            linearLayout.addView(book);
        }
    }

    /**
     * Opens an installed book when the card body is tapped; cards not labelled installed ignore
     * the tap, and so do books whose folder path is not a directory.
     */
    public final View.OnClickListener cardClickListener = v -> {
        if (v instanceof CardBook) {
            CardBook book = (CardBook) v;
            if (!book.loadButton.getText().toString().equals(getResources().getString(R.string.hand_msg_install))) {
                return;
            }
            File catalog = new File(downloadDir + book.getName());
            if (catalog.isDirectory()) {
                Intent intent;
                // html books open in ElBookView with index 1; any other type is treated as pdf and
                // opened from folder/name.pdf, with folder_name and flag true passed along.
                if (book.item.type.equals("html")) {
                    intent = new Intent(this, ElBookView.class);
                    intent.putExtra("index", 1).putExtra("book", book.getName());
                } else {
                    intent = new Intent(this, MyPdfActivity.class);
                    intent.putExtra("pdf_path", catalog + "/" + book.getName() + ".pdf").putExtra("folder_name", book.getName()).putExtra("flag", true);
                }
                startActivity(intent);
            }

        }
    };

    /**
     * Handles load-button taps. The checks run in order: a running download, storage permission,
     * the k_2.l result, then free space, and each failure ends the tap without starting anything.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (downloading) return;
            if (!PermissionChecker.checkStorage(HandbookOnline.this)) return;
            if (!k_2.l(HandbookOnline.this)) {
                showError(getResources().getString(R.string.no_connect));
                return;
            }
            // Set before the download starts so ProgressReceiver's first broadcast already has a
            // card to update.
            currentCard = (CardBook) v.getTag();
            double bookSize = currentCard.getAllSize();
            File internalStorage = new File(getFilesDir().getAbsoluteFile().toString());
            // Compares free space on the volume holding the app's files dir with the card's
            // getAllSize; equal values are rejected too.
            if (internalStorage.getFreeSpace() <= bookSize) {
                showError(getResources().getString(R.string.size_sd_error));
                return;
            }

            // An installed book is downloaded again only after the user confirms; currentCard is
            // read again when Yes is pressed.
            if (currentCard.loadButton.getText().toString().equals(getResources().getString(R.string.hand_msg_install))) {
                new AlertBuilder(HandbookOnline.this)
                        .setTitle(getResources().getString(R.string.dlg_book_exists))
                        .setMessage(getResources().getString(R.string.dlg_book_replace))
                        .setPositiveButton(R.string.yes_ap, (dialog, which) -> startDownload(HandbookOnline.this, currentCard.getName(), currentCard.getTitle()))
                        .setNegativeButton(R.string.no_ap, (dialog, which) -> dialog.dismiss())
                        .create().show();


            } else startDownload(HandbookOnline.this, currentCard.getName(), currentCard.getTitle());
        }
    }

    /**
     * Maps the service's "who" code to the card's state: 0 and 1 mark a download or extraction in
     * progress, 2 marks the book installed and refreshes the storage bar, 4 and 5 end the download
     * with an error label; other codes only move the progress bar.
     */
    private class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast updates the card that was tapped last, if any. A missing "progress" extra
            // resets the bar to 0.
            if (currentCard == null) return;
            if (currentCard.progressBar != null) {
                currentCard.progressBar.setProgress(intent.getIntExtra("progress", 0));
            }
            switch (intent.getIntExtra("who", 0)) {
                // download started
                case 0:
                    downloading = true;
                    if (currentCard.loadButton != null) {
                        currentCard.loadButton.setText(getResources().getString(R.string.hand_msg_loading));
                    }
                    if (currentCard.progressBar != null) currentCard.progressBar.setVisibility(View.VISIBLE);
                    break;
                // extraction started
                case 1:
                    downloading = true;
                    if (currentCard.loadButton != null) {
                        currentCard.loadButton.setText(getResources().getString(R.string.hand_msg_extraction));
                    }
                    if (currentCard.progressBar != null) currentCard.progressBar.setVisibility(View.VISIBLE);
                    break;
                // book installed
                case 2:
                    // Clearing downloading here is what lets the next tap through ClickListener.
                    downloading = false;
                    if (currentCard.loadButton != null) {
                        currentCard.loadButton.setText(getResources().getString(R.string.hand_msg_install));
                    }
                    if (currentCard.progressBar != null) currentCard.progressBar.setVisibility(View.INVISIBLE);
                    // Refreshes the storage figures because the installed book now takes space.
                    updateStorageInfo();
                    showMessage(R.string.hand_msg_install);
                    break;
                // download failed
                case 5:
                    // On failure the label becomes hand_error_info, which is not the install
                    // label, so tapping the card body does nothing and a new button tap downloads
                    // again without the replace dialog.
                    downloading = false;
                    if (currentCard.loadButton != null) {
                        currentCard.loadButton.setText(getResources().getString(R.string.hand_error_info));
                    }
                    showMessage(R.string.hand_error_download);
                    break;
                // download timed out
                case 4:
                    downloading = false;
                    if (currentCard.loadButton != null) {
                        currentCard.loadButton.setText(getResources().getString(R.string.hand_error_info));
                    }
                    showMessage(R.string.hand_err_timeout);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, but needs the activity for its intent, paths and startService. The remote and the
     * local zip names are both fName plus ".zip", while fname carries the display title; operation
     * 0 and dirname, the install folder, go with them.
     */
    public static void startDownload(HandbookOnline context, String fName, String title) {
        context.downloadIntent.putExtra("operation", 0);
        context.downloadIntent.putExtra("fname", title);
        context.downloadIntent.putExtra("fdpath", "https://www.handbook-server.example/handbook/loading/" + fName + ".zip");
        context.downloadIntent.putExtra("fzipname", context.zipPrefix + fName + ".zip");
        context.downloadIntent.putExtra("dirname", context.downloadDir);
        context.startService(context.downloadIntent);
    }

    /**
     * Shows used and free space of the volume holding the app's files dir. Used is total minus
     * free and the bar shows it as a whole percent: with 64 GB total and 16 GB free, 48 GB are
     * used and p is 48*100/64 = 75.
     */
    @SuppressLint("SetTextI18n")
    public final void updateStorageInfo() {
        long freeBytesExternal = new File(getBaseContext().getFilesDir().getAbsoluteFile().toString()).getFreeSpace();
        long totalBytes = new File(getBaseContext().getFilesDir().getAbsoluteFile().toString()).getTotalSpace();
        long busyBytes = totalBytes - freeBytesExternal;
        String free = Formatter.formatShortFileSize(this, freeBytesExternal);
        String busy = Formatter.formatShortFileSize(this, busyBytes);
        TextView tvTotal = findViewById(R.id.tvTotal);
        TextView tvFree = findViewById(R.id.tvFree);
        ProgressBar pbSpace = findViewById(R.id.pb_space);
        tvTotal.setText("Used " + busy);
        tvFree.setText("Free " + free);
        // Multiplying the long before dividing keeps precision; the integer division truncates, so
        // 74.9% shows as 74.
        int p = (int) (busyBytes * 100 / totalBytes);
        pbSpace.setMax(100);
        pbSpace.setProgress(p);
    }

    /**
     * Calls finish explicitly after super, then replaces the exit animation with a fade.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered in onResume and removed in onStop, so broadcasts sent while the screen is
        // stopped are not seen and the card keeps its last label until the next broadcast arrives.
        registerReceiver(progressReceiver, new IntentFilter("DownloadService.broadcast"));
    }

    @Override
    public final void onStop() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch keeps onStop from failing in that case.
        try {
            unregisterReceiver(progressReceiver);
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    /**
     * Delegates to onBackPressed, so this path also closes with the fade animation, and returns
     * true.
     */
    @Override
    public final boolean v() {
        onBackPressed();
        return true;

    }
}
