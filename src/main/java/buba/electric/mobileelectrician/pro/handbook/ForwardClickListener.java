/*
 * Forward button handler for ElBookView. When WebView history has a later page, it stops the
 * current load and moves forward one page.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

//обработчик нажатия вперед 
class ForwardClickListener implements View.OnClickListener {
	final ElBookView browser;
	
	ForwardClickListener(ElBookView browser) {
		this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
		if (browser.webView.canGoForward()) {
           browser.webView.stopLoading();
           browser.webView.goForward();
       }
    }
}
