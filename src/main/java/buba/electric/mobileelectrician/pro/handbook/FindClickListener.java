/*
 * Handles the three find buttons of ElBookView, told apart by view id. Next and previous pass the
 * current query to the viewer's jsBridge scrollDown or scrollUp. The panel button hides an open
 * panel, or shows it, focuses the query field and toggles the keyboard.
 */
package buba.electric.mobileelectrician.pro.handbook;

import android.view.View;

import buba.electric.mobileelectrician.pro.R;

//обработчик нажатия кнопки отображения\скрытия панели поиска
class FindClickListener implements View.OnClickListener {
	final ElBookView browser;
	
	FindClickListener(ElBookView browser) {
		this.browser = browser;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.find_next) {
			browser.jsBridge.scrollDown(browser.findText.getText().toString());
		} else if (v.getId() == R.id.find_prew) {
			browser.jsBridge.scrollUp(browser.findText.getText().toString());		
		} else if(v.getId() == R.id.button_bbfind) {
			if(browser.findLayout.getVisibility() == View.VISIBLE) {
				browser.hideFindBar();
			} else {
				browser.findLayout.setVisibility(View.VISIBLE);
			    browser.findText.requestFocus();
		        browser.toggleKeyboard();
			}
		}
	}

}
