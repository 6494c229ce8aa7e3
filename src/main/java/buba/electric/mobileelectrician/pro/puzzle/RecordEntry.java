/*
 * Holds one record in public mutable fields: a numeric time with its text form, a date string and
 * a move count; the no-argument constructor leaves empty strings and zeros, not nulls.
 */
package buba.electric.mobileelectrician.pro.puzzle;

public class RecordEntry {

	public String timeText = "";
	public String date = "";
	public Long time = 0L;
	public int moves = 0;

	public RecordEntry() {
	}

	public RecordEntry(Long time, String date, String timeText,
			int moves) {
		this.time = time;
		this.date = date;
		this.timeText = timeText;
		this.moves = moves;
	}
}
