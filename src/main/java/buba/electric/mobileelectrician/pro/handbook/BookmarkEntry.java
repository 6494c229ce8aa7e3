package buba.electric.mobileelectrician.pro.handbook;

/**
 * One row of bookmarkData: its id, the name shown, the page address and the location text
 * (internet or storage).
 */
class BookmarkEntry {
	private long id;
	private String name;
	private String url;
	private String location;

	/**
	 * No setters: every field stays as read from the table row.
	 */
	BookmarkEntry(long id, String name, String url, String location) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.location = location;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getLocation() {
		return location;
	}
}
