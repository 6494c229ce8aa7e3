/*
 * Handles the back button of an ElBookView screen. When its WebView has history, it stops any page
 * still loading and steps back one page.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

//обработчик нажатия кнопки назад
class BackClickListener implements View.OnClickListener {
	final ElBookView browser;
	
	BackClickListener(ElBookView browser) {
		this.browser = browser;
	}
	
	@Override
	public void onClick(View v) {
        if (browser.webView.canGoBack()) {
            browser.webView.stopLoading();
            browser.webView.goBack();
        }
    }	
	
}
