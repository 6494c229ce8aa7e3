/*
 * Runs an offline text search over handbook HTML files on external storage and reports through
 * broadcasts. onHandleIntent collapses whitespace in "find_text" and turns it into a regex per the
 * saved search settings. searchBooks then lists the .html and .shtml files of each enabled book
 * whose language matches the query's, strips tags from each file and sends a snippet around its
 * first match. Hits carry end_find 0, an empty file list -2, and the end of a finished or
 * cancelled scan -1; onDestroy sets the flag that searchBooks checks between files.
 */
package buba.electric.mobileelectrician.pro.search;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;

import buba.electric.mobileelectrician.pro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FindOfflineService extends IntentService {
	public static final String BROADCAST_ACTION = FindOfflineService.class.getSimpleName() + ".broadcast";
	String findText;
	String searchPattern;
	private String handBookDir = Environment.getExternalStorageDirectory() + "/MobileElectrician/HandBook/";
	/**
	 * Absolute paths of the HTML files to scan, rebuilt by each findHtmlFiles call.
	 */
	private ArrayList matchingFiles = new ArrayList();
	private boolean cancelled = false;
	private ArrayList scannedBooks = new ArrayList();

	public FindOfflineService() {
		super("FindOfflineService");
	}

	/**
	 * endOfFind carries the status: 0 for a hit, -2 when no files could be searched, -1 when the
	 * scan finished.
	 */
	private void sendResult(String foundedText, String bookPath, int endOfFind) {
		Intent intent = new Intent(BROADCAST_ACTION);
		intent.putExtra("search_text", foundedText);
		intent.putExtra("search_url", bookPath);
		intent.putExtra("end_find", endOfFind);
		sendBroadcast(intent);
	}

	private boolean findHtmlFiles(final String topDir) {
		boolean result = false;
		File topPath = new File(topDir);
		matchingFiles.clear();

		File[] books = topPath.listFiles();
		if (topPath.isDirectory() && books != null) {
			for (File file : books) {
				// A book folder qualifies unless it is named "temp" or "MIX", when the language
				// read from its list.xml equals that of the query and its setting is "true"; only
				// files directly inside the folder are taken.
				if (file.isDirectory()
						&& !file.getName().equals("temp") && !file.getName().equals("MIX")
						&& readBookLanguage(file.getName()).equals(detectLanguage(searchPattern))
						&& getBookSetting(file.getName()).equals("true")) {
					try {
						for (File fileDir : file.listFiles()) {
							String bookFileName = fileDir.getName();
							if (bookFileName.endsWith(".html") || bookFileName.endsWith(".shtml")) {
								matchingFiles.add(fileDir.getAbsolutePath());
                            }
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (matchingFiles.size() > 0)
			result = true;

		return result;
	}

	/**
	 * readLine drops line ends, so the file's lines are joined with nothing between them; a read
	 * error yields an empty string.
	 */
	private String readFileText(String path) throws FileNotFoundException {
		BufferedReader reader;
		File file = new File(path);
		FileInputStream inputStream = new FileInputStream(file);
		InputStreamReader streamReader = new InputStreamReader(inputStream);
		reader = new BufferedReader(streamReader, 8192);
		StringBuilder builder = new StringBuilder();
		String text;
		String result = "";
		try {
			while ((text = reader.readLine()) != null)
				builder.append(text);
			result = builder.toString();
		} catch (IOException ignored) {
		} finally {
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}
		return result;
	}

	private String stripTags(String text) {
		// Each tag, non-breaking space entity or newline becomes one space, then runs of two or
		// more whitespace characters other than line breaks shrink to a single space.
		Pattern REGEX = Pattern.compile("<[^>]+>|&#160;|&nbsp;|\\n");
		Matcher m = REGEX.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, " ");
		}
		m.appendTail(sb);
		text = sb.toString();
		text = text.replaceAll("[\\s&&[^\r?\n]]{2,}", " ");
		return text;
	}

	private String extractSnippet(String text) {
		Pattern patternFinding = Pattern.compile(searchPattern);
		Matcher matchFinding = patternFinding.matcher(text);
		String result;
		
		if (matchFinding.find()) {
			int length = 40;
			int startPos = 0, endPos = 0;
			try {
				// A match starting past 40 characters gets 40 characters of text before it; for a
				// match at 100 the snippet starts at 60.
				if (matchFinding.start() > length)
					startPos = matchFinding.start() - length;
				else {
					int prevPos = matchFinding.start() - 1;
					startPos = matchFinding.start() - prevPos;
					if (prevPos < 0)
						startPos = 0;
				}

				endPos = matchFinding.end();

				// The snippet reaches 80 characters past the match end when that much text
				// follows, otherwise it runs to the end; with 500 characters and a match ending at
				// 105 it ends at 185.
				if (endPos < (text.length() - length*2))
					endPos = matchFinding.end() + length*2;
				else
					endPos = endPos + (text.length() - matchFinding.end());
			} catch (Exception ignored) {
			}
			result = text.substring(startPos, endPos);
			// The first 50 characters of the page, set in bold italics, head the snippet.
			result = "<b><i>" + text.substring(0, 50) + "</i></b>...<br /><br />..." + result + "...";
		} else
			result = "";
		
		return result;
	}

	private String buildSearchPattern(String findText) {
		String result = findText;
		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.search_save_name), MODE_PRIVATE);
		final boolean isFullWord = sharedPref.getBoolean("ch_word", false);
		final boolean isWildcard = sharedPref.getBoolean("ch_reg", false);
		
		// Neither option gives a case-insensitive literal match and full word alone wraps that in
		// word boundaries; with both, the raw text becomes a case-sensitive regex between word
		// boundaries, and wildcard alone uses the raw text unchanged as a case-sensitive regex.
		if (!isFullWord && !isWildcard) {
			result = "(?i)" + Pattern.quote(findText);
		} else if (isFullWord && !isWildcard) {
			result = "(?i)\\b" + Pattern.quote(findText) + "\\b"; 
		} else if (isFullWord || isWildcard) { 
			if (isFullWord && isWildcard) { 
				result = "\\b" + findText + "\\b"; 
			} 
		}
		
		return result;
	}

	private String detectLanguage(String text) {
		String result = "en";

		// Any character outside the listed Latin and combining-mark blocks makes the result "ru";
		// otherwise it stays "en".
		for (char ch : text.toCharArray())
			if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.BASIC_LATIN &&
					Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.LATIN_1_SUPPLEMENT &&
					Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.LATIN_EXTENDED_A &&
					Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.LATIN_EXTENDED_ADDITIONAL &&
					Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.LATIN_EXTENDED_B &&
					Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS) {
				result = "ru";
				break;
			}

		return result;
	}

	/**
	 * Books missing from the settings count as enabled ("true"); otherwise the stored value is
	 * returned as a string.
	 */
	private String getBookSetting(String bookName) {
		String result = "true";

		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.search_save_name), MODE_PRIVATE);

		Map<String, ?> map = sharedPref.getAll();

		if (!map.isEmpty())
			for (Map.Entry<String, ?> entry : map.entrySet())
				if (entry.getKey().equals(bookName)) {
					result = entry.getValue().toString();
					break;
				}

		return result;
	}
	
	/**
	 * Reads the first attribute of the first book_file element in the book's list.xml and returns
	 * its detected language; a missing file or any parse error gives "", which matches no query
	 * language.
	 */
	private String readBookLanguage(String book) {
		String bookLanguage = "";

		try {
	        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
	        xmlPullParserFactory.setNamespaceAware(true);
	        XmlPullParser xpp = xmlPullParserFactory.newPullParser();

	        File listFile = new File(handBookDir + book + "/list.xml");
	        if (listFile.exists()) {
		        FileInputStream fis = new FileInputStream(listFile);
		        try {
		        xpp.setInput(new InputStreamReader(fis));

				scannedBooks.clear();

				while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (xpp.getEventType() == XmlPullParser.START_TAG) {
						if (xpp.getName().equals("book_file")) {
							bookLanguage = detectLanguage(xpp.getAttributeValue(0));
							break;
						}
					}
					xpp.next();
				}
		        } finally {
		        	fis.close();
		        }
	        }
		} catch (Exception ignored) {
		}
		return bookLanguage;
	}

	final String searchBooks(final String topDir) {
		if (findHtmlFiles(topDir)) {
			for (int i = 0; i < matchingFiles.size(); i++) {
				if (cancelled)
					break;
				try {
					String searchString = extractSnippet(stripTags(readFileText((String) matchingFiles.get(i))));
					if (!searchString.equals("")) {
						sendResult(searchString, (String) matchingFiles.get(i), 0);
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
		} else {
			sendResult("", "", -2);
			return "";
		}

		// Null tells onHandleIntent to send the final -1, including after cancellation; the ""
		// returned when no files were found skips it.
		return null;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelled = true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		findText = intent.getStringExtra("find_text");
		findText = findText.replaceAll("[\\s&&[^\r?\n]]{2,}", " ").trim();
		searchPattern = buildSearchPattern(findText.trim());

		String result = searchBooks(handBookDir);
		if (result == null)
			sendResult("", "", -1);
	}
}
