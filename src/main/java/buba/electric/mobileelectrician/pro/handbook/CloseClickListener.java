/*
 * Close button handler for ElBookView. It stops any page still loading, hides the soft keyboard
 * and then finishes the viewer activity.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

//обработчик нажатия закрытия вебконтента
class CloseClickListener implements View.OnClickListener {
	final ElBookView browser;
	
	CloseClickListener(ElBookView browser) {
		this.browser = browser;
	}
	@Override
	public void onClick(View v) {
		browser.webView.stopLoading();	
		browser.hideKeyboard();
		browser.finish();
		}
}
