/*
 * Dispatches taps on the popup menu entries by view id: settings, report list, electrical
 * calculator, percent calculator and about dialog. Every branch dismisses the activity's current
 * popupMenu after acting. This relies on showPopupMenu having created it, since the entries only
 * appear inside that popup.
 */
package buba.electric.mobileelectrician.pro;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.calculator.Elcalculator;
import buba.electric.mobileelectrician.pro.general.SettingsClass;
import buba.electric.mobileelectrician.pro.percent.PercentCalculator;

class MenuClickListener implements View.OnClickListener {

	final MenuActivity activity;
	
	MenuClickListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.menu_setting: {
			Intent i = new Intent();
			i.setClass(activity.getApplicationContext(), SettingsClass.class);
			activity.startActivity(i);
			activity.popupMenu.dismiss();
			break;
		}
		case R.id.menu_report: {
			// showReportList may show only a toast, but the menu is closed either way.
			activity.showReportList();
			activity.popupMenu.dismiss();
			break;
		}
		case R.id.menu_calculator: {
			Intent intentCalc = new Intent(activity, Elcalculator.class);
			activity.startActivity(intentCalc);
			activity.popupMenu.dismiss();
			break;
		}
		case R.id.menu_percent_calculator: {
			Intent intentPCalc = new Intent(activity, PercentCalculator.class);
			// The percent calculator is started with "data" set to "none".
			intentPCalc.putExtra("data", "none");
			activity.startActivity(intentPCalc);
			activity.popupMenu.dismiss();
			break;
		}
		case R.id.menu_about: {
			activity.showAboutDialog();
			activity.popupMenu.dismiss();
			break;
		}

		}

	}

}
