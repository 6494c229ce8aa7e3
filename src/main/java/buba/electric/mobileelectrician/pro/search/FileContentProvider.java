/*
 * Serves a bundled script to callers that open a content URI. openFile takes the URI's last path
 * segment, and when its extension is "js" it copies the my_highlight.js asset through
 * copyToTempFile into a new file under the app cache directory and returns a read-only descriptor
 * for it. Any other extension yields null, and query, insert, update, delete and getType all throw
 * UnsupportedOperationException.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileContentProvider extends ContentProvider {
	/**
	 * Copies the stream in 1024-byte chunks into a new temp file named from the given prefix and
	 * suffix, and returns that file, or null if it could not be created; the input stream is
	 * closed in every case.
	 */
	public File copyToTempFile(InputStream stream, String codeFileName, String codeExt) {
		File tempFile = null;

		try {
			tempFile = File.createTempFile(codeFileName, codeExt, getContext().getCacheDir());
		} catch (IOException ignored) {
		}
		if (tempFile != null)
			tempFile.deleteOnExit();
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tempFile != null ? tempFile : null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = stream.read(buf)) != -1) {
				if (out != null)
					try {
						out.write(buf, 0, len);
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}

		return tempFile;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public String getType(Uri uri) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		ParcelFileDescriptor parcel = null;
		// Splits the segment at dots, so "page.js" gives name "page" and extension "js"; only the
		// first two parts are used.
		String[] pathSplit = uri.getLastPathSegment().split("\\.");
		String fileName = pathSplit[0];
		String fileExt = pathSplit[1];

		if (fileExt.equalsIgnoreCase("js")) {
			InputStream stream;
			try {
				stream = getContext().getAssets().open("my_highlight.js");
			} catch (IOException e) {
				e.printStackTrace();
				stream = null;
			}
			// Each open copies the asset into a new temp file.
			File highlightFile = copyToTempFile(stream, fileName, fileExt);

			try {
				parcel = ParcelFileDescriptor.open(highlightFile, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (FileNotFoundException ignored) {
			}
		}
		return parcel;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by this provider");
	}
}
