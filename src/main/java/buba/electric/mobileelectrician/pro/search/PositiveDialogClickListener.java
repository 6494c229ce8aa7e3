/*
 * Saves the dialog choice through setting.saveChoice only for the positive button. Negative or
 * neutral presses, and list item clicks with an index of 0 or more, do nothing.
 */
package buba.electric.mobileelectrician.pro.search;

import android.content.DialogInterface;

public class PositiveDialogClickListener implements DialogInterface.OnClickListener {
	final FindSetting setting;
		public PositiveDialogClickListener(FindSetting setting_){
			this.setting=setting_;
		}
	    @Override
	    public void onClick(DialogInterface dialog, int id) {
	        switch(id) {
	            case DialogInterface.BUTTON_POSITIVE:
	            	setting.saveChoice();
	                break;
	        }
	    }
	}
