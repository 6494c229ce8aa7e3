package buba.electric.mobileelectrician.pro.handbook;

/**
 * One book of the catalogue XML: the zip's name on the server (also the book's folder), its
 * title, the zip size and the unpacked size in bytes.
 */
class HandbookItem {
	private String fileName;
	private String title;
	private double fileSize;
	private double unpackedSize;

	HandbookItem(String fileName, String title, String fileSize, String unpackedSize) {
		this.fileName = fileName;
		this.title = title;
		// Non-numeric size text makes the constructor throw NumberFormatException, unlike
		// CardBook.getAllSize, which falls back.
		this.fileSize = Double.parseDouble(fileSize);
		this.unpackedSize = Double.parseDouble(unpackedSize);
	}

	public String getFileName() {
		return fileName;
	}

	public String getTitle() {
		return title;
	}

	public double getFileSize() {
		return fileSize;
	}

	public double getUnpackedSize() {
		return unpackedSize;
	}
}
