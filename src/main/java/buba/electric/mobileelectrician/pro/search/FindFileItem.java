/*
 * Holds one searchable file entry, a display name and a file name, filled by LoadFindFilesTask and
 * read back when building the choice list.
 */
package buba.electric.mobileelectrician.pro.search;

class FindFileItem {
	String name;
	String fileName;
	final FindSetting setting;
	
	public FindFileItem(FindSetting setting_){
		this.setting=setting_;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String s){
		this.name=s;
	}
	
	public String getFileName(){
		return fileName;
	}
	
	public void setFileName(String s){
		this.fileName=s;
	}
}
