/*
 * Downloads an XML list of searchable files off the UI thread and then offers it as a multi-choice
 * dialog. doInBackground parses each find_file element into a FindFileItem in setting.sites and
 * records success in status. onPostExecute runs on the UI thread and turns sites into the name and
 * checked arrays on setting, then reshows dialog 0. If loading failed, it shows a toast instead.
 */
package buba.electric.mobileelectrician.pro.search;

import android.os.AsyncTask;
import android.widget.Toast;

import buba.electric.mobileelectrician.pro.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class LoadFindFilesTask extends AsyncTask {
	/**
	 * Holds "true" or "false" as text. The background step writes it and showResult reads it,
	 * because the task's result value is always null.
	 */
	private String status="false";
	final FindSetting setting;
	private String xmlUrl="http://www.handbook-data.example/handbook/data_to_find.xml";
	
	LoadFindFilesTask(FindSetting setting_){
		this.setting=setting_;
	}
	
	protected String loadFileList(String... params) {
		try {
			XmlPullParserFactory catFactory = XmlPullParserFactory.newInstance();
	        catFactory.setNamespaceAware(true);
	        XmlPullParser catParser = catFactory.newPullParser();
	        URL url1= new URL(xmlUrl);
	        URLConnection conn=url1.openConnection();
	        InputStream in=conn.getInputStream();
	        catParser.setInput(in, "UTF-8");
	        setting.sites.clear();
	        while(catParser.getEventType() != XmlPullParser.END_DOCUMENT) {
	        	if(catParser.getEventType() == XmlPullParser.START_TAG) {
	        		if(catParser.getName().equals("find_file")){
	        			FindFileItem fobj=new FindFileItem(setting);
	        			// Attributes are read by position, not by name: index 1 becomes the
	        			// display name and index 0 the file name, so the XML must keep that order.
	        			fobj.setName(catParser.getAttributeValue(1));
	        			fobj.setFileName(catParser.getAttributeValue(0));
	        			setting.sites.add(fobj);
	        		}
	        	}
	            catParser.next();
	        }
		} catch (Exception e) {
			status="false";
			return null;
		}
		status="true";
		return null;
	}

	protected void showResult(String s) {
		if(status.equalsIgnoreCase("true")){
			setting.onlineNames=new CharSequence[setting.sites.size()];
			setting.onlineChecked=new boolean[setting.onlineNames.length];
			for(int i=0; i<setting.sites.size(); i++){
        		setting.onlineNames[i]=((FindFileItem)setting.sites.get(i)).getName();
        	}
			for(int i=0; i<setting.onlineNames.length; i++){
        		setting.onlineChecked[i]=setting.searchPrefs.getBoolean("opt_online"+i, true);
        	}
			setting.removeDialog(0);
			setting.showDialog(0);
		} else {
			Toast toast = Toast.makeText(setting, setting.getResources().getString(R.string.hand_err_loadxml), Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadFileList((String[])params);
	}

	@Override
	protected void onPostExecute(Object s) {
		showResult((String)s);
	}
}
