/*
 * Plain holder for one book in the list. It keeps the display title and the folder name that
 * locates the book's files, with a link to the start activity.
 */
package buba.electric.mobileelectrician.pro.handbook;

class BookEntry {
	String title;
	String folderName;
	final ElBookStart activity;
	
	public BookEntry (ElBookStart activity) {
		this.activity = activity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	
}
