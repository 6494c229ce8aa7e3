/*
 * Handles the main menu popup. History is started for a result with request code 1, help opens
 * with "calc1", and settings is started without a result. menuPopup is dismissed after each
 * launch.
 */
package buba.electric.mobileelectrician.pro.calculator;

import android.content.Intent;
import android.view.View;

import buba.electric.mobileelectrician.pro.R;

class MenuClickListener implements View.OnClickListener {

	final Elcalculator calculator;
	MenuClickListener(Elcalculator calculator){
		this.calculator = calculator;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.calculator_menu_history:{

			Intent intent = new Intent(calculator, CalculatorHistory.class);
			calculator. startActivityForResult(intent,1); 

			calculator. menuPopup.dismiss();
		} break;

		case R.id.calculator_menu_help:{
			calculator. openHelp("calc1");
			calculator. menuPopup.dismiss();
		}
		break;

		case R.id.calculator_menu_setting: {
			Intent intent = new Intent(calculator, CalculatorSetting.class);
			calculator. startActivity(intent);

			calculator. menuPopup.dismiss();
		}

		break;

		}
	}

}
