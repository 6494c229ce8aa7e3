/*
 * Receives progress broadcasts. The progress extra (default 0) is copied into ElBookLoader's
 * percent text and progress bar when those views exist, then the status is shown for the "who"
 * extra.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {
	
	ElBookLoader loader;
	
	DownloadProgressReceiver(ElBookLoader loader) {
		super();
		this.loader = loader;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
    	if (loader.percentView!=null) {
    		loader.percentView.setText(String.valueOf(intent.getIntExtra("progress", 0)) + "%");
    	}
    	if (loader.itemProgressBar!=null) {
        	loader.itemProgressBar.setProgress(intent.getIntExtra("progress", 0));
    	}
    	
    	loader.showStatus(intent.getIntExtra("who", 0));
    }
}
