// Stand-in under a shrunk name for small helpers the other version's screens call: t() finds a
// child view by id (as a view binding does), l() tells whether a network connection is up, y()
// whether a file is a PDF that can be read, x() and d() read and write FileChooser's links list
// (list.xml in the import folder).
package androidx.activity;

import android.content.Context;
import android.util.Xml;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import buba.electric.mobileelectrician.pro.AppStorage;
import utils.LinkItem;

public final class k_2 {
	private k_2() {
	}

	public static View t(View root, int id) {
		return root.findViewById(id);
	}

	public static boolean l(Context context) {
		return a.b.a.o.i.h(context);
	}

	/** The file can be read and starts as a PDF does ("%PDF-"). */
	public static boolean y(String path) {
		byte[] head = new byte[5];
		try (InputStream in = new FileInputStream(path)) {
			return in.read(head) == 5 && new String(head, "US-ASCII").equals("%PDF-");
		} catch (IOException e) {
			return false;
		}
	}

	private static File linksFile() {
		return new File(AppStorage.getStoragePath(), "list.xml");
	}

	/** The saved links, none when there is no list yet; null when the list can't be read. */
	public static ArrayList<LinkItem> x() {
		ArrayList<LinkItem> links = new ArrayList<>();
		if (!linksFile().exists()) return links;
		try (InputStream in = new FileInputStream(linksFile())) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("link")) {
					links.add(new LinkItem(parser.getAttributeValue(null, "url"), parser.getAttributeValue(null, "title"),
							parser.getAttributeValue(null, "section")));
				}
			}
			return links;
		} catch (Exception e) {
			return null;
		}
	}

	public static void d(ArrayList<LinkItem> links) throws IOException {
		File file = linksFile();
		if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) throw new IOException("no folder " + file.getParent());
		try (FileOutputStream out = new FileOutputStream(file)) {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, "UTF-8");
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "links");
			for (LinkItem link : links) {
				xml.startTag(null, "link");
				xml.attribute(null, "url", link.url);
				xml.attribute(null, "title", link.title);
				xml.attribute(null, "section", link.section);
				xml.endTag(null, "link");
			}
			xml.endTag(null, "links");
			xml.endDocument();
		}
	}
}
