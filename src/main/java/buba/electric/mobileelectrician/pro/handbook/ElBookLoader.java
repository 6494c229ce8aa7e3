package buba.electric.mobileelectrician.pro.handbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.NetworkUtils;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the handbook catalogue and drives DownloadService for one book at a time.
 */
public class ElBookLoader extends MenuActivity {

  // флаги закачки и распаковки
  boolean downloading = false, extracting = false;
  // порядковый номер кнопки
  private static String currentIndex = "0";
  AlertDialog alertDialog;
  private SharedPreferences prefs9;
  private SharedPreferences.Editor prefsEditor;
  // адрес каталога с архивами на сервере
  private static String loadingUrl = "http://www.files-server.example/handbook/loading/";
  // Адрес XML-файла со списком пособий
  static String indexUrl = "http://www.files-server.example/handbook/uahand_book.xml";
  // папка для хранения временных файлов
  private static String tempDir = Environment.getExternalStorageDirectory()
    + "/MobileElectrician/HandBook/temp/";
  // папка с файлами и каталогами учебников
  static String handbookDir = Environment.getExternalStorageDirectory()
    + "/MobileElectrician/HandBook/";

  // язык и имя XML-файла с данными
  private String language, indexFileName;
  private NumberFormatter formatter = new NumberFormatter();
  // инфлейтер для создания списка пособий
  private LayoutInflater inflater;
  // список названий файлов и их адресов
  ArrayList<HandbookItem> items = new ArrayList<HandbookItem>();
  // Контейнер в котором отображается список пособий
  LinearLayout listLayout;
  private BookXmlLoadTask loadTask;
  // компонет статуса
  private TextView statusView;
  TextView percentView;
  private LinearLayout progressLayout;
  ProgressBar mainProgress, itemProgressBar;
  private Dialog stopDialog, errorDialog;
  Dialog dialog;
  // интент службы скачивания
  Intent serviceIntent;

  // Слушатели обработки нажатий на кнопки
  private View.OnClickListener infoClickListener = new BookInfoClickListener(this);
  private View.OnClickListener loadClickListener = new BookDownloadClickListener(this);

  private BroadcastReceiver downloadReceiver = new DownloadProgressReceiver(this);

  void onItemButtonClick(ImageButton button) {
    // Если данное пособие не качается, то надо выяснить,
    // хватит ли на SD места для файла
    String currentBookName = ""; // Название пособия будет показываться в диалоге
    // подсчитаем свободное место под файл
    double fileSize = 0, localFileSize = 0, diskFreeSpace = 0;

    for (int i = 0; i < items.size(); i++) {
      // Load buttons are tagged with the item's file name.
      if (items.get(i).getFileName().equals(button.getTag().toString())) {
        currentIndex = String.valueOf(i);
        currentBookName = items.get(i).getTitle();
        bindStatusViews(currentIndex);
        break;
      }
    }

    // Если закачка в данный момент не идет
    if (!downloading) {
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i).getFileName().equals(button.getTag().toString())) {
          fileSize = items.get(i).getFileSize();
          localFileSize = getDownloadedBytes(items.get(i).getFileName());
          // Space needed is the rest of the archive plus its unpacked size. For example, a 10 MB
          // archive with 4 MB present and 25 MB unpacked needs 31 MB.
          diskFreeSpace = fileSize - localFileSize + items.get(i).getUnpackedSize();
          break;
        }
      }

      // Если места на флешке не хватает, выводится сообщение и закачка обрывается
      if (notEnoughSpace(diskFreeSpace)) {
        showErrorDialog(getResources().getString(R.string.size_sd_error), false);
      } else {
        // Если закачка уже скачена (локальный размер файла = размеру файла на сервере) распаковать файл в фоновом режиме
        if (localFileSize == fileSize) {
          if (!downloading && !extracting) startDownloadService(button.getTag().toString(), 1, currentBookName);
        } else {
          if (!downloading && !extracting) startDownloadService(button.getTag().toString(), 0, currentBookName);
        }
      }
    } else {
      // Останавка загрузки файла
      stopService(serviceIntent);
    }
  }

  private void startDownloadService(String loadingFileName, int operation, String fileName) {
    serviceIntent.putExtra("operation", operation); // 0 - скачать и распаковать. 1 - только распаковать
    serviceIntent.putExtra("fname", fileName);
    serviceIntent.putExtra("fdpath", loadingUrl + loadingFileName + ".zip");
    serviceIntent.putExtra("fzipname", tempDir + loadingFileName + ".zip");
    // handbookDir ends with "/", which unzipArchive relies on when joining entry names.
    serviceIntent.putExtra("dirname", handbookDir);
    startService(serviceIntent);
  }

  void showErrorDialog(String message, boolean exitOnCancel) {
    errorDialog = new AlertDialog.Builder(this)
      .setTitle(R.string.hand_error_info)
      .setCancelable(true)
      .setMessage(message)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setPositiveButton(R.string.yes_ap, new FinishIfRequestedListener(this, exitOnCancel))
      .create();
    errorDialog.show();
  }

  // возвращает истину, если свободного места не больше требуемого
  private boolean notEnoughSpace(double size) {
    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    // The available block count times the block size gives free bytes. Double avoids int overflow
    // on large cards. Equal space counts as not enough.
    double bytesAvailable = (double) stat.getAvailableBlocks();
    double sdFreeSize = bytesAvailable * stat.getBlockSize();
    return (sdFreeSize <= size);
  }

  // Запускает FileDeleter для файла в отдельном потоке
  boolean unpackInBackground(File file) {
    FileDeleter fileDeleter = new FileDeleter(file);
    Thread deletingFiles = new Thread(fileDeleter);
    deletingFiles.start();
    // Returns true at once, whatever happens on the new thread.
    return true;
  }

  // Функция преобразует размер файла в строку с размером и единицей измения
  String formatSize(double size) {
    String hrSize;
    // The comparisons are strict, so exactly 1024 stays "1024 Bytes". 1572864 becomes 1.5 MB.
    if (size > 1073741824) {
      size /= 1073741824;
      hrSize = "GB";
    } else if (size > 1048576) {
      size /= 1048576;
      hrSize = "MB";
    } else if (size > 1024) {
      size /= 1024;
      hrSize = "KB";
    } else {
      hrSize = "Bytes";
    }

    return formatter.format(size, 3) + " " + hrSize;
  }

  // под кнопкой показывает статус закачки
  void showStatus(int who) {
    ImageButton button = findCurrentButton();

    switch (who) {
      case 0: // Загрузка пошла
        // In cases 0 and 1 the flags change only if the status view was found.
        if (statusView != null) {
          downloading = true;
          extracting = false;
          statusView.setText(getResources().getString(R.string.hand_msg_loading));
        }

        if (button != null) button.setImageResource(R.drawable.ic_block);
        if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
        break;

      case 1: // Началась распаковка
        if (statusView != null) {
          extracting = true;
          downloading = false;
          statusView.setText(getResources().getString(R.string.hand_msg_extraction));
        }

        if (button != null) button.setImageResource(R.drawable.ic_file_download);
        if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);

        // Once extraction starts, the stop dialog is dismissed.
        if (stopDialog != null) {
          stopDialog.cancel();
          stopDialog.dismiss();
        }
        break;

      case 2: // Распаковалось завершилось
        downloading = false;
        extracting = false;

        if (statusView != null){
          statusView.setText(getResources().getString(R.string.hand_msg_install));
        }

        if (progressLayout != null) progressLayout.setVisibility(View.GONE);
        if (button != null) button.setImageResource(R.drawable.ic_file_download);
        break;

      case 3: // Пришла кнопка остановки
        downloading = false;
        extracting = false;

        if (statusView != null) statusView.setText(getResources().getString(R.string.hand_msg_pause));
        if (button != null) button.setImageResource(R.drawable.ic_file_download);
        break;

      case 4: // Соединение прервано
        downloading = false;
        extracting = false;

        if (statusView != null) statusView.setText(getResources().getString(R.string.hand_err_timeout));
        if (button != null) button.setImageResource(R.drawable.ic_file_download);
        break;
    }
  }

  // находит элементы статуса для пособия с данным номером
  private void bindStatusViews(String number) {
    // These tags must match the ones set in rebuildList, including the "persent" spelling.
    statusView = (TextView) listLayout.findViewWithTag("status" + number);
    percentView = (TextView) listLayout.findViewWithTag("persent" + number);
    progressLayout = (LinearLayout) listLayout.findViewWithTag("lprogress" + number);
    itemProgressBar = (ProgressBar) listLayout.findViewWithTag("bar" + number);
  }

  // Если файл уже закачен на носитель, получаем его размер
  private double getDownloadedBytes(String itemName) {
    double localSize = 0;
    File file = new File(tempDir + itemName + ".zip");
    if (file.exists()) localSize = file.length();
    return localSize;
  }

  // Проверяет, установлено ли пособие (папка есть и нет недокачанного архива)
  final boolean isInstalled(String bookName) {
    boolean status = false;
    File mainFolder = new File(handbookDir);
    if (mainFolder.exists() && mainFolder.isDirectory()) {
      File[] installedFiles = mainFolder.listFiles();
      if (installedFiles == null) installedFiles = new File[0];
      for (int i = 0; i < installedFiles.length; i++) {
        if (installedFiles[i].isDirectory() && installedFiles[i].getName().equals(bookName)) {
          // A leftover ZIP in temp means the book is not yet fully installed, even if its folder
          // exists.
          if (getDownloadedBytes(bookName) == 0) status = true;
          break;
        }
      }
    }
    return status;
  }

  // Запускает загрузку XML, если задача еще не создана или уже завершена
  private void loadCatalogue() {
    // Prevents a second catalogue load while one is still running.
    if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED || loadTask.isCancelled()) {
      loadTask = new BookXmlLoadTask(this);
      loadTask.execute(new String[0]);
    }
  }

  // После завершения загрузки xml строит список кнопок для выбора пособий
  final void rebuildList() {
    listLayout.removeAllViews();

    for (int i = 0; i < items.size(); i++) {
      // общая вьюшка по которой потом ищем ссылки на остальные настраеваемые объекты
      View commonView = inflater.inflate(R.layout.hand_loading_data, null);

      // Названиt учебника
      TextView text_fname = (TextView) commonView.findViewById(R.id.text_fname);
      text_fname.setText(items.get(i).getTitle());

      LinearLayout llProgress = (LinearLayout) commonView.findViewById(R.id.llprogress);
      llProgress.setTag("lprogress" + String.valueOf(i));
      llProgress.setVisibility(View.GONE);

      TextView persentTextView = (TextView) commonView.findViewById(R.id.text_persent);
      persentTextView.setTag("persent" + String.valueOf(i));

      // находим элемент TextView и устанавливаем его текст
      TextView text_status = (TextView) commonView.findViewById(R.id.text_status);
      text_status.setTag("status" + String.valueOf(i));

      ProgressBar progressBar = (ProgressBar) commonView.findViewById(R.id.p_progress);
      progressBar.setTag("bar" + String.valueOf(i));
      progressBar.setMax(100);

      if (isInstalled(items.get(i).getFileName())) {
        text_status.setText(getResources().getString(R.string.hand_msg_install));
        llProgress.setVisibility(View.GONE);
        progressBar.setProgress(0);
        persentTextView.setText("0%");
      } else {
        // Замоделим процент загрузки учебника
        int percentLoading = (int) (getDownloadedBytes(items.get(i).getFileName()) * 100 / items.get(i).getFileSize());

        if (percentLoading == 0) { // Ноль процентов - файл не загружался
          text_status.setText(getResources().getString(R.string.hand_msg_noload));
          persentTextView.setText("0%");
        } else if (percentLoading == 100) { // Сейчас 100% - файл закачался, но еще не разархивировался
          text_status.setText(getResources().getString(R.string.hand_msg_noextract));
          progressBar.setProgress(0);
          persentTextView.setText("0%");
          llProgress.setVisibility(View.VISIBLE);
        } else { // Иначе - загрузка приостановлена
          text_status.setText(getResources().getString(R.string.hand_msg_pause));
          persentTextView.setText(String.valueOf(percentLoading) + "%");
          llProgress.setVisibility(View.VISIBLE);
          progressBar.setProgress(percentLoading);
        }
      }

      // кнопка инфо
      ImageButton info = (ImageButton) commonView.findViewById(R.id.bt_info);
      // The index suffix keeps this tag distinct from the load button's tag, which
      // findCurrentButton looks up.
      info.setTag(items.get(i).getFileName() + String.valueOf(i));
      info.setClickable(true);
      info.setOnClickListener(infoClickListener);

      // кнопка закачки
      ImageButton loads = (ImageButton) commonView.findViewById(R.id.bt_loads);
      loads.setTag(items.get(i).getFileName());
      loads.setClickable(true);
      loads.setOnClickListener(loadClickListener);
      listLayout.addView(commonView);
    }

    // обновляем ссылки на элементы статуса для качалки
    bindStatusViews(currentIndex);
  }

  // поиск текущей кнопки
  final ImageButton findCurrentButton() {
    ImageButton button = null;
    for (int i = 0; i < items.size(); i++) {
      // Returns null when the saved index is beyond the current list.
      if (i == Integer.parseInt(currentIndex)) {
        button = (ImageButton) listLayout.findViewWithTag(items.get(i).getFileName());
        break;
      }
    }
    return button;
  }

  // проверяет доступность хранилица
  final boolean isExternalStorageMissing() {
    boolean storageMissing = true;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      storageMissing = false;
    }
    return storageMissing;
  }

  // Диалоговое окно - если во время обновления или распаковки файл нажать кнопку "back",
  // выводится окно, в котором есть выбор - продолжить загрузку в фоновом режиме, или завершить ее.
  void showStopDialog() {
    stopDialog = new AlertDialog.Builder(this)
      .setTitle(getResources().getString(R.string.hand_title_stopload)) //заголовок
      .setMessage(getResources().getString(R.string.hand_msg_stopload)) //сообщение
      .setPositiveButton(R.string.buttons_stop, new StopServiceDialogListener(this)) // кнопка 1 (положительный ответ)
      .setNeutralButton(R.string.hand_msg_background, new FinishDialogListener(this)) // кнопка 2 (нейтральный ответ)
      .setNegativeButton(R.string.no_ap, new BookLoaderCloseListener(this)) // кнопка 3 (отрицательный ответ)
      .create();
    stopDialog.show();
  }

  // действия при создании
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hand_load_unzip);

    setTextView(R.id.title_activity, getResources().getString(R.string.hand_name_loading));

    // Настройки для сохранения состояния закачки
    prefs9 = getSharedPreferences(getString(R.string.dloadsave_name), MODE_PRIVATE);
    prefsEditor = prefs9.edit();

    // Определить язык
    language = Locale.getDefault().getLanguage();
    // Russian and Ukrainian have their own catalogues; every other language gets English.
    if (language.equals("ru")) {
      indexFileName = "ruhand_book.xml";
    } else if (language.equals("uk")) {
      indexFileName = "uahand_book.xml";
    } else {
      indexFileName = "enhand_book.xml";
    }

    // Overwrites the static default URL with the file for the current language.
    indexUrl = "http://www.files-server.example/handbook/" + indexFileName;
    inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    listLayout = (LinearLayout) findViewById(R.id.llLoad);

    // Интент для сервиса скачки файлов
    serviceIntent = new Intent(this, DownloadService.class);

    mainProgress = (ProgressBar) findViewById(R.id.prBar);

    // Without a network the catalogue is not requested at all.
    if (!NetworkUtils.isNetworkAvailable(this, false)) {
      showErrorDialog(getResources().getString(R.string.no_connect), true);
    } else {
      loadCatalogue();
    }
  }

  // Завершить диалог
  @Override
  public void onDestroy() {

    if (alertDialog != null) {
      alertDialog.cancel();
      alertDialog.dismiss();
    }
    if (stopDialog != null) {
      stopDialog.cancel();
      stopDialog.dismiss();
    }
    if (dialog != null) {
      dialog.cancel();
      dialog.dismiss();
    }
    if (errorDialog != null) {
      errorDialog.cancel();
      errorDialog.dismiss();
    }

    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back during a download offers stop, background or cancel. Otherwise the activity closes
        // and any running service keeps going.
        if (downloading) showStopDialog();
        else finish();
        break;
      default:
        result = super.onKeyDown(keyCode, event);
        break;
    }
    return result;
  }

  // выход из качалки
  @Override
  public void onPause() {
    super.onPause();
    ImageButton currentButton = findCurrentButton();
    // The current book and row are saved so onStart can restore its status.
    if (currentButton != null) prefsEditor.putString("bwork", currentButton.getTag().toString());
    prefsEditor.putString("viewid", currentIndex);
    prefsEditor.commit();
  }

  // при возврате в качалку
  @Override
  public void onResume() {
    registerReceiver(downloadReceiver, new IntentFilter(DownloadService.broadcastAction));
    super.onResume();
  }

  // при запуске качалки
  @Override
  public void onStart() {
    super.onStart();
    currentIndex = prefs9.getString("viewid", "0");
    String defaultLabel = prefs9.getString("bwork", "");
    // The list may not be built yet, so these views can be null; showStatus checks each one.
    bindStatusViews(currentIndex);

    // проверяем работу закачки, если останавилась, устанавливаем соответствующую иконку
    // с первоначальными значениями
    if (!defaultLabel.equals("")) {
      if (isInstalled(defaultLabel) && getDownloadedBytes(defaultLabel) == 0) {
        showStatus(2);
      } else {
        showStatus(3);
      }
    }
  }

  @Override
  public void onStop() {
    unregisterReceiver(downloadReceiver);
    super.onStop();
  }
}
