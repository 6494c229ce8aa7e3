/*
 * Yes-button handler for the replace-book dialog. If a file named by the button tag exists under
 * handbookDir, it is passed to unpackInBackground. The button then goes to onItemButtonClick.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.content.DialogInterface;
import android.widget.ImageButton;

import java.io.File;

class ReplaceConfirmListener implements DialogInterface.OnClickListener {
	BookDownloadClickListener incomming;
	ImageButton theButton;
	
	ReplaceConfirmListener(BookDownloadClickListener incomming,  ImageButton theButton) {
		this.incomming = incomming;
		this.theButton = theButton;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		File sdDirect = new File(ElBookLoader.handbookDir
				+ theButton.getTag().toString());
		if (sdDirect.exists()) {
			incomming.loader.unpackInBackground(sdDirect);
		}
		incomming.loader.onItemButtonClick(theButton);
	}
}
