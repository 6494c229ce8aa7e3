/*
 * Saves a handbook page in the background. onHandleIntent downloads the page into the ziploc path,
 * the other-books folder and the fname folder as index.html. It then fetches each resource URL
 * into the same folder under the matching resource name and posts one result toast. The extras it
 * reads are filled by ElBookView4.startDownload. As an IntentService, it handles one intent at a
 * time on a worker thread.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import buba.electric.mobileelectrician.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

public class SaveFileService extends IntentService {

	
	public SaveFileService() {
		super("SaveFileService");
	}

    /**
     * Returns true only when the GET completes and the body is written. Any exception, from the
     * network or from file writing, yields false. The folder is created only after a response
     * arrives.
     */
    private boolean downloadIndexPage(String fName, String fUrl, String location) {
        HttpClient httpClient = new DefaultHttpClient();
        boolean result = false;
     	 BasicHttpContext localContext = new BasicHttpContext(); 
     	 HttpGet httpGet = new HttpGet(fUrl); 
     	 HttpResponse response;
        try {
	         response = httpClient.execute(httpGet, localContext);
	         createMediaFolder(location + getResources().getString(R.string.hand_other_name) + "/" + fName);
	         FileOutputStream fos=new FileOutputStream(location + getResources().getString(R.string.hand_other_name) + "/" + fName + "/index.html");
		     response.getEntity().writeTo(fos);
		     fos.flush();
		     fos.close();
		     result = true;
		} catch (Exception e) {

		}
	    return(result);	
	}
    
    /**
     * Saves URL entry i under resource name entry i. The first exception stops the loop, so
     * success means i reached the list size. With three URLs and a failure on the second, i stays
     * 1 and the result is false; an empty list succeeds at once.
     */
    private boolean downloadResources(String fName, ArrayList urlAddresses, ArrayList resourceNames, String location) {
		int i = 0;
		HttpClient httpClient;
        BasicHttpContext localContext;
	    HttpGet httpGet; 
	         HttpResponse response;
	         boolean result = false;
	    while (i < urlAddresses.size() )
        {
        	    httpClient = new DefaultHttpClient();
        	    localContext = new BasicHttpContext();
        	    httpGet = new HttpGet((String)urlAddresses.get(i));
	        try
	        {
	             response = httpClient.execute(httpGet, localContext);
		          createMediaFolder(location + getResources().getString(R.string.hand_other_name) + "/" + fName);
             File bookFolder = new File(location + getResources().getString(R.string.hand_other_name) + "/" + fName);
             File target = new File(location + getResources().getString(R.string.hand_other_name) + "/" + fName + "/" + (String)resourceNames.get(i));
             // Names that resolve outside the book folder, such as ../x.css, are skipped but still
             // counted, so they do not fail the save.
             if (!isInsideFolder(bookFolder, target)) {
                 i++;
                 continue;
             }
             FileOutputStream fos=new FileOutputStream(target);
			 response.getEntity().writeTo(fos);
			 fos.flush();
			 fos.close();
			 i++;
	        }
	        catch (Exception e)
	        {
	       	   break;
	        }
	      }
	      if(i == urlAddresses.size()) {
	    	  result = true;
	      }
	      
	    return(result);	
		}
	   
	
	
	/**
	 * Compares canonical paths, which resolve .. and symbolic links. The trailing separator stops
	 * a sibling folder such as book10 from matching book1.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Creates the folder with its parents and an empty .nomedia file, which tells the Android
	 * media scanner to skip the folder's contents.
	 */
	private void createMediaFolder(String location) throws IOException {
		File file = new File (location);
		if (file != null) {
			if(!file.isDirectory()) {
               file.mkdirs();
	        }
		File nomedia = new File (location + "/" + ".nomedia");
		if(!nomedia.exists()) {
			nomedia.createNewFile(); 
	       }
	}
	}

	/**
	 * Posts to the main looper because this runs on the service's worker thread, where a toast
	 * cannot be shown directly.
	 */
	public void showResultToast(String message) {
    	new Handler(Looper.getMainLooper())
                .post(new SaveFileToastRunnable(this, this, message));
   }
	
	@Override
	protected void onHandleIntent(Intent intent) {
		boolean indexPage = false;
		boolean resourses = false;
		indexPage = downloadIndexPage(intent.getStringExtra("fname"), intent.getStringExtra("furl"), intent.getStringExtra("ziploc"));
		
		// Resources are fetched only after the index page has been saved. The success toast needs
		// both steps to succeed.
		if(indexPage) {
		  resourses = downloadResources(intent.getStringExtra("fname"), 
		  intent.getStringArrayListExtra("urlAdress"), intent.getStringArrayListExtra("resname"), intent.getStringExtra("ziploc"));
		}
		
		if(resourses) {
			showResultToast(getResources().getString(R.string.hand_save_ok));           		
        } else {
    		showResultToast(getResources().getString(R.string.hand_save_err));      	
        }

	}

}
