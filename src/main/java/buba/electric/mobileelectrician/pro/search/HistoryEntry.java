package buba.electric.mobileelectrician.pro.search;

/**
 * One row of historyData: the searched word, the page title, the page address, the date and the
 * reader mode the page was opened in (1002 online, 2002 local).
 */
public class HistoryEntry {
	private long id;
	private String word;
	private String page;
	private String url;
	private String data;
	private String idOff;

	public HistoryEntry(long id, String word, String page, String url, String data, String idOff) {
		this.id = id;
		this.word = word;
		this.page = page;
		this.url = url;
		this.data = data;
		this.idOff = idOff;
	}

	public long getId() {
		return id;
	}

	public String getWord() {
		return word;
	}

	public String getPage() {
		return page;
	}

	public String getUrl() {
		return url;
	}

	public String getData() {
		return data;
	}

	public String getIdOff() {
		return idOff;
	}
}
