package buba.electric.mobileelectrician.pro.handbook;

import android.os.AsyncTask;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Downloads the book index XML and fills the loader's list of books.
 */
class BookXmlLoadTask extends AsyncTask {
	
	ElBookLoader loader;

	/**
	 * Records the outcome as "true" or "false"; the task's own result is always null.
	 */
	private String loadResult = "false";

	
	BookXmlLoadTask(ElBookLoader loader) {
		super();
		this.loader = loader;
	}

	/**
	 * В фоновом потоке загружает данные из сети
	 */
	protected String loadBooks(String... loadParams) {
		try {
			// получаем фабрику, чтобы получить анализатор XML
			XmlPullParserFactory factory;

			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// The stream is never closed.
			parser.setInput((new URL(ElBookLoader.indexUrl)).openConnection()
					.getInputStream(), "UTF-8");

			// The list is cleared on the background thread, and a failure part way through leaves
			// it partly filled.
			loader.items.clear();

			// пробегаем по всем узлам ищем нужные пункты
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				// Attributes are read by position, so the order of attributes in each book_file
				// element must match the HandbookItem constructor.
				if ((parser.getEventType() == XmlPullParser.START_TAG) && (parser.getName().equals("book_file"))) {
					// создаём сущность
					HandbookItem item = new HandbookItem(
							parser.getAttributeValue(0),
							parser.getAttributeValue(1),
							parser.getAttributeValue(2),
							parser.getAttributeValue(3));
					
					// добавляем к списку
					loader.items.add(item);
				}
				parser.next();
			}
		} catch (Exception e) {
			loadResult = "false";
			return null;
		}

		loadResult = "true";
		return null;
	}

	/**
	 * Показывает заранее обработанную информацию на экране
	 */
	protected void showLoadResult(String result) {
		// гасим прогрессбар
		loader.mainProgress.setVisibility(View.GONE);

		// The error dialog is skipped while the activity is finishing, since showing it then would
		// fail.
		if (loadResult.equalsIgnoreCase("true")) {
			loader.rebuildList();

		} else if (!loader.isFinishing()) {
			loader.showErrorDialog(loader.getResources().getString(
					R.string.hand_err_loadxml), true);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {

		// The cast only works if execute was given String arguments.
		return loadBooks((String[]) params);
	}

	/**
	 * После загрузки данных в фоновом потоке
	 */
	@Override
	protected void onPostExecute(Object result) {
		showLoadResult((java.lang.String) result);

	}

	/**
	 * Перед загрузкой данных в фоновом потоке
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loader.mainProgress.setVisibility(View.VISIBLE);
	}
}
