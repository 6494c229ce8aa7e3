package buba.electric.mobileelectrician.pro.puzzle;

/**
 * Plain data holder for one saved result. The fields are public and mutable.
 */
public class RecordEntry {

	public String description = "";
	public String title = "";
	/**
	 * Boxed Long, so the full constructor can set it to null.
	 */
	public Long timestamp = 0L;
	public int score = 0;

	public RecordEntry() {
	}

	public RecordEntry(Long timestamp, String title, String description,
			int score) {
		this.timestamp = timestamp;
		this.title = title;
		this.description = description;
		this.score = score;
	}
}
