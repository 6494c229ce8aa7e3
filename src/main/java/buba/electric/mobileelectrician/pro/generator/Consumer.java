package buba.electric.mobileelectrician.pro.generator;

/**
 * One row of the generatorData table: a consumer with its power (W) and start factor as typed,
 * whether it is selected (Yes = 1) and how many of it there are (count).
 */
public class Consumer {
	private long id;
	private String title;
	private String power;
	private String start;
	/**
	 * 1 marks the consumer as selected; power and start stay text as typed, so callers must parse
	 * them.
	 */
	private int yes;
	private int count;

	public Consumer(long id, String title, String power, String start, int yes, int count) {
		this.id = id;
		this.title = title;
		this.power = power;
		this.start = start;
		this.yes = yes;
		this.count = count;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPower() {
		return power;
	}

	public String getStart() {
		return start;
	}

	public int getYes() {
		return yes;
	}

	public void setYes(int yes) {
		this.yes = yes;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
