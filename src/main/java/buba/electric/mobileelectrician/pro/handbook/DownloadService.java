package buba.electric.mobileelectrician.pro.handbook;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import buba.electric.mobileelectrician.pro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Downloads or resumes a handbook ZIP, unpacks it into the target folder and broadcasts progress
 * under broadcastAction.
 */
public class DownloadService extends IntentService {
	// Идентификатор для широковещательных сообщений
	public static final String broadcastAction = DownloadService.class.getSimpleName() + ".broadcast";
  // состояние: процесс закачки файла
	private int progress = 0;
  // состояние: закачка принудительно остановлена (служба уничтожена)
  private boolean cancelled = false;

  // Строки для имен полей в Интенте:
  // operation: 0 - закачка + распаковка, 1 - только распаковка
  // fname: название учебника, которое будет показано в диалоговых окнах
  // fdpath: путь, по которому скачивается ZIP-архив
  // fzipname: локальное имя ZIP-архива
  // dirname: целевая папка для разархивированных файлов
  private String fileName, downloadUrl, zipPath, targetDir;

  public DownloadService() {
    super("DownloadService");
  }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

  public void showToast(final String text) {
    // onHandleIntent runs on a worker thread, so toasts are posted to the main looper.
    new Handler(Looper.getMainLooper()).post(new DownloadToastRunnable(this, this, text));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // stopService ends up here while the worker thread may still be in the read loop; the loop
    // sees this flag and stops at its next chunk.
    cancelled = true;
  }

	// Обработчик событий
		@Override
  protected void onHandleIntent(Intent intent) {
    fileName = intent.getStringExtra("fname");
    downloadUrl = intent.getStringExtra("fdpath");
    zipPath = intent.getStringExtra("fzipname");
    targetDir = intent.getStringExtra("dirname");
    int operation = intent.getIntExtra("operation", 0);

    switch (operation) {
      case 0:
        // Скачать файл архива и распаковать
        if (downloadFile()) {
          // Success is broadcast only when both steps succeed; a failed unzip sends nothing.
          if (unzipArchive()) {
            sendProgress(progress, 2);
            showToast(fileName + "  " + getResources().getString(R.string.hand_msg_install));
          }
        }
        break;

      case 1:
        // Только распаковать
        if (unzipArchive()) {
          sendProgress(progress, 2);
          showToast(fileName + "  " + getResources().getString(R.string.hand_msg_install));
        }
        break;
    }
  }

	// Отсылка информации о ходе закачки
	private void sendProgress(int progress, int who) {
		Intent intentUpdate = new Intent(broadcastAction);
    // 0 - закачка, 1 - распаковка, 2 - распаковка завершена, 3 - отмена, 4 - таймаут соединения
    intentUpdate.putExtra("progress", progress);
    intentUpdate.putExtra("who", who);
		sendBroadcast(intentUpdate);
	}

  // Метод докачивает, либо скачивает файл. Если файл не скачался, или закачка отменена, эта функция возвращает false
  private boolean downloadFile() {
    // The temp folder that holds the ZIP sits under targetDir and must exist before the
    // FileOutputStream is opened.
    ensureDirectory(targetDir + "/temp");

    boolean success = true;
    File localFile = new File(zipPath);

    try {
      HttpURLConnection urlConnection = (HttpURLConnection) (new URL(downloadUrl).openConnection());
      urlConnection.setConnectTimeout(15000);
      urlConnection.setReadTimeout(15000);
      urlConnection.setUseCaches(false);
      // An empty Accept-Encoding keeps the body uncompressed, so Content-Length and the bytes read
      // match what is written to disk.
      urlConnection.setRequestProperty("Accept-Encoding", "");

      int downloadedSize, totalSize;
      OutputStream output;

      // Если файл существует, дозакачиваем его до конца
      if (localFile.exists()) {
        downloadedSize = (int) localFile.length();
        urlConnection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
        urlConnection.connect();
        // A server that ignores Range answers 200 with the whole file, so the download restarts
        // from zero.
        if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) downloadedSize = 0;
        // Append only when resuming; otherwise the old partial file is overwritten.
        output = new FileOutputStream(zipPath, downloadedSize > 0);
        // A 206 Content-Length covers only the remaining bytes. For example, 4 MB on disk plus 6
        // MB remaining gives 10 MB.
        totalSize = downloadedSize + urlConnection.getContentLength();
      } else {
        downloadedSize = 0;
        urlConnection.setRequestProperty("Range", "bytes=0-");
        output = new FileOutputStream(zipPath);
        urlConnection.connect();
        totalSize = urlConnection.getContentLength();
      }

      InputStream input = new BufferedInputStream(urlConnection.getInputStream(), 8192);
      byte data[] = new byte[1024];
      long total = downloadedSize;
      int count;

      // Prevents division by zero in the percentage below.
      if (totalSize == 0) totalSize = 1;
      while ((count = input.read(data)) != -1) {
        // The chunk just read is not written. The partial file stays on disk, so the next start
        // resumes from its length.
        if (cancelled) {
          sendProgress(progress, 3);
          return false;
        }
        total += count;
        // For example, 512000 of 1024000 bytes gives 50.
        progress = (int) (total * 100 / totalSize);
        sendProgress(progress, 0);
        output.write(data, 0, count);
      }

      output.flush();
      output.close();
      input.close();
      urlConnection.disconnect();
    } catch (SocketTimeoutException e) {
      success = false;
      // who 4 lets the activity show a timeout status instead of a pause.
      sendProgress(progress, 4);
      showToast(fileName + "  " + getResources().getString(R.string.hand_err_timeout));
    } catch (Exception e) {
      success = false;
      showToast(fileName + "  " + getResources().getString(R.string.hand_error_download));
    }

    return success;
  }

  // Если нужной папки не существует, ее требуется создать
  private void ensureDirectory(String dirname) {
    File dir = new File(dirname);
    if (!dir.isDirectory()) dir.mkdirs();
  }

  // Метод распаковывает скачанный архив и удаляет ZIP-файл
  private boolean unzipArchive() {
    boolean success = true;
    ZipFile zipFile;
    try {
      zipFile = new ZipFile(zipPath);
    } catch (Exception e) {
      // An archive that cannot be opened ends the job without a broadcast.
      return false;
    }

    // ZipFile is opened only to count entries; the data is read through ZipInputStream.
    int size = zipFile.size();
    int count = 0;

    try {
      // Directories are in size but not in count, so the bar may never reach 100. With 10 entries,
      // 2 of them folders, the last file shows 80.
      if (size == 0) size = 1;

      // Перед началом распаковки на всякий случай проверяем, действительно ли существует целевой каталог
      ensureDirectory(targetDir);

      FileInputStream fis = new FileInputStream(zipPath);
      ZipInputStream zipIs = new ZipInputStream(new BufferedInputStream(fis));
      ZipEntry ze;
      byte[] buffer = new byte[1024];

      // Извлекаем по одному объекту ZIP файла
      while ((ze = zipIs.getNextEntry()) != null) {
        // Пропускаем записи, путь которых выходит за пределы целевого каталога
        File outFile = new File(targetDir + ze.getName());
        // The canonical path must lie strictly inside targetDir. The appended separator stops a
        // sibling such as "HandBook2" from matching. targetDir is joined to entry names directly,
        // so it must end with a separator, as handbookDir does.
        if (!outFile.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) continue;

        if (ze.isDirectory()) { // если это папка
          ensureDirectory(targetDir + ze.getName());
        } else { // если это файл
          count++;
          progress = (count * 100 / size);
          sendProgress(progress, 1);
          FileOutputStream fout = new FileOutputStream(targetDir + ze.getName());

          // Пока не дошли до конца файла
          int len = 0;
          while ((len = zipIs.read(buffer)) > 0) {
            fout.write(buffer, 0, len);
          }

          zipIs.closeEntry();
          fout.close();
        }
      }

      zipIs.close();

      // The archive is deleted only after every entry is written. After an error it stays, so a
      // later unzip-only run can retry, and isInstalled still treats the book as not installed.
      new File(zipPath).delete();
    } catch (Exception e) {
      success = false;
    }

    return success;
  }
}
