/*
 * A mutable pair of a display name and a file name, tied to the FindOnlineService instance given
 * at construction.
 */
package buba.electric.mobileelectrician.pro.search;

class FindOnlineItem {
	String name;
	String fileName;
	final FindOnlineService service;
	
	public FindOnlineItem(FindOnlineService service_){
		this.service=service_;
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
