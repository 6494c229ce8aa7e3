/*
 * Picks a wire cross-section for a circuit from current or power, voltage, power factor, length,
 * allowed voltage drop and an onp value, then shows it and can build an HTML report. Edits to the
 * length, loss and onp fields reach recalculate through onTextChanged. recalculate parses every
 * field and stops with showError on bad input; otherwise it calls findSection, which steps through
 * table sizes until one meets the drop limit and, when breaker selection is on, the breaker and
 * short-circuit checks. The result array stays in results and the correction factors in
 * tempCorrection and onpCorrection, so buildReport reads the last calculation. e wires the views,
 * l loads settings, restores input and recalculates, and n writes the input back.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;

/**
 * Acts as its own TextWatcher for the length, loss and onp fields; the other inputs get separate
 * watcher objects that receive this fragment.
 */
public class SectionFragment extends CalcKeypadFragment implements TextWatcher {

	/**
	 * Shown in place of the result on missing or invalid input; showSection and showError switch
	 * visibility between it and sectionResultView.
	 */
	private InputError errorBar;
	private TextView sectionResultView;
	private TextView tempLabelView;
	/**
	 * Holds the screen state that n writes and l reads back, under the keys rbi, rbp, who, mat,
	 * sort, temp and one key per text field.
	 */
	private SharedPreferences savedPrefs;
	/**
	 * App settings: breaker factor, wire temperature, parallel and breaker modes, the restore
	 * switch and the resistance values shown in the report.
	 */
	private SharedPreferences defaultPrefs;
	/**
	 * Enabled only after showSection succeeds; every showError path disables it again.
	 */
	private Button moreButton;

	/**
	 * Set in e from a boolean resource; when true the back button keeps its layout visibility.
	 */
	boolean threePanes = false;

	private NumberFormatter formulas = new NumberFormatter();
	private WireTables tables = new WireTables();

	// Связь с GUI - поля ввода
	ElMySpinner whoSpinner = null;
	ElMySpinner matSpinner = null;
	ElMySpinner tempSpinner = null;
	ElMySpinner sortSpinner = null;
	ElMyEdit currentEdit = null;
	ElMyEdit powerEdit = null;
	ElMyEdit cosEdit = null;
	ElMyEdit lengthEdit = null;
	ElMyEdit voltageEdit = null;
	ElMyEdit lossEdit = null;
	ElMyEdit onpEdit = null;
	/**
	 * The radios choose whether current or power is typed; the matching edit is enabled and the
	 * other one disabled.
	 */
	RadioButton currentRadio;
	RadioButton powerRadio;
	// состояния полей ввода
	boolean currentMode = true;
	/**
	 * Mirrors the radios; l loads both flags from rbi and rbp when restore is on.
	 */
	boolean powerMode = false;
	// пустая строка для инициализации полей ввода
	String emptyText = "";

	// рабочие переменные, читаются из настроек
	private double wireTemperature = 65;
	/**
	 * Overwritten in l from breaker_stocked_preference; findSection multiplies the load current by
	 * it before looking up a breaker rating.
	 */
	private double breakerFactor = 1.2;
	private boolean brMode = false;
	private boolean parallelMode = false;

	// результаты вычислений
	double[] results = null;
	//коэффициэнт поправки на температуру
	double tempCorrection = 1;
	//коэффициэнт поправки на ОНП
	double onpCorrection = 1;

	// мощность по введенному току
	final double powerFromCurrent() {
		// Stays 0 on every early exit: a field that fails to parse, a non-positive current or
		// voltage, or a zero power factor, which also raises showError(0).
		double power = 0;
		double i;
		double u;
		double cosf;
		try {
			i = Double.parseDouble(currentEdit.getText().toString());
			u = Double.parseDouble(voltageEdit.getText().toString());
			cosf = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			return power;
		}
		if (i <= 0 || u <= 0) {
			return power;
		}
		if (cosf == 0) {
			showError(0);
		} else {
			// Positions 0 and 1 use the single-phase formula and all others the three-phase one,
			// the same split findSection uses for its drop and length formulas.
			int sort = sortSpinner.getSelectedItemPosition();
			switch (sort) {
			case 0:
			case 1:
				power = formulas.powerSinglePhase(i, cosf, 1, u);
				break;
			default:
				power = formulas.powerThreePhase(i, cosf, 1, u);
				break;
			}
		}
		return power;
	}

	// HTML-отчет по результатам расчета
	final String buildReport() {

		// Expects results to hold the 13 values of a successful findSection, since indexes up to
		// 12 are read. With results[1] = 2 and results[0] = 95 the text is 2 x 95.00 mm².
		String sec = "";
		if (results[1] > 1)
			sec = String.format("%.0f x %.2f mm²", results[1], results[0]);
		else
			sec = String.format("%.2f mm²", results[0]);
		String dU = String.format("%.2f %s", results[2], "%");
		String dU2 = String.format(" %.1f %s", results[3], "V");
		String stokI = String.format("%.1f %s", results[4], "%");
		String stokS = String.format("%.1f %s", results[5], "%");
		String maxL = String.format("%.1f %s", results[6], "m");
		String maxI = String.format("%.1f %s", results[7], "A");
		String maxP = String.format("%.1f %s", results[8], "kW");
		String maxICables = String.format("%.1f %s", results[11], "A");
		String maxPCables = String.format("%.1f %s", results[12], "kW");
		// The breaker and short-circuit cells stay empty when findSection left them at 0, as it
		// does with breaker selection off.
		String breaker = "";
		if (results[9] != 0)
			breaker = String.format("%.1f %s", results[9], "A");
		String Kz = "";
		if (results[10] != 0) {
			String units = "A";
			double shortCircuit = results[10];
			// Values of 1000 A and above are shown in kA, e.g. 1500 becomes 1.5 kA.
			if (shortCircuit >= 1000) {
				shortCircuit = shortCircuit / 1000.0;
				units = "kA";
			}
			Kz = String.format("%.1f %s", shortCircuit, units);
		}

		// With the onp field disabled the report shows 3, the same default recalculate uses for
		// np.
		String onpstr = "3";
		if (onpEdit.isEnabled())
			onpstr = onpEdit.getText().toString();

		String lenStr = lengthEdit.getText().toString() + " m";
		String uStr = voltageEdit.getText().toString() + " V";
		String losstr = lossEdit.getText().toString() + " %";

		String istr = currentEdit.getText().toString() + " A";
		String pstr = powerEdit.getText().toString() + " kW";
		String br = "";
		String rCable = "";

		// Material position 0 reads coopr_preference with default 17.5; any other position reads
		// alumr_preference with default 27.1.
		if (matSpinner.getSelectedItemPosition() == 0)
			rCable = "" + defaultPrefs.getString("coopr_preference", "17.5")
					+ " \u03a9/\u043am";
		else
			rCable = "" + defaultPrefs.getString("alumr_preference", "27.1")
					+ " \u03a9/\u043am";

		// The breaker factor is listed only when a breaker rating was chosen.
		if (results[9] != 0)
			br = "" + breakerFactor;

		String xCable = "";

		if ("".equals(defaultPrefs.getString("cable_r_preference", "0")))
			xCable = "0 \u03a9/\u043a\u043c";
		else
			xCable = defaultPrefs.getString("cable_r_preference", "0")
					+ " \u03a9/\u043am";

		String twire = "" + wireTemperature + " °C";

		// The date and time labels come from string resources, followed by day/month/year and
		// hour:minute format codes.
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		String localTime = now.format(d().getString(
				R.string.date_output)
				+ "  %d/%m/%Y<br />"
				+ d().getString(R.string.time_output)
				+ "  %k:%M");

		// Builds two tables: calculated values in colour-coded row groups, then the input data
		// with the selected spinner texts and both correction factors.
		String str = "<!doctype html> <html class='no-js' lang='ru'><head> <meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><meta name='author' content=''><style type='text/css'>"

				+ "body {font-size:16px;}"

				+ "</style>" + "</head>"

				+ "<body><div class='content'><p align='center'><b>"
				+ d().getString(R.string.res_output_puesize)
				+ " (ПУЭ)</b></p><p>"
				+ localTime
				+ "</p><table border='1' width=100%>"
				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_calc_label)
				+ "</b></th></tr>"
				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.section_label)
				+ "</td><td align='center'>"
				+ sec
				+ "</td>"
				+ "</tr>"
				+ "<tr><td>"
				+ d().getString(R.string.drop_output)
				+ "</td><td align='center'>"
				+ dU
				+ "</td></tr>"

				+ "<tr><td>"
				+ d().getString(R.string.drop_output_volt)
				+ "</td><td align='center'>"
				+ dU2
				+ "</td>"
				+ "</tr>"

				+ "<tr style='background-color:#FFD700'>"
				+ "<td>"
				+ d().getString(R.string.res_stokI)
				+ "</td><td align='center'>"
				+ stokI
				+ "</td></tr>"

				+ "<tr style='background-color:#FFD700'>"
				+ "<td>"
				+ d().getString(R.string.res_stokS)
				+ "</td><td align='center'>"
				+ stokS
				+ "</td></tr>"

				+ "<tr style='background-color:#3BCDEF'>"
				+ "<td>"
				+ d().getString(R.string.res_maxL)
				+ "</td><td align='center'>"
				+ maxL
				+ "</td></tr>"

				+ "<tr style='background-color:#3BCDEF'>"
				+ "<td>"
				+ d().getString(R.string.res_maxI)
				+ "</td><td align='center'>"
				+ maxI
				+ "</td></tr>"

				+ "<tr style='background-color:#3BCDEF'>"
				+ "<td>"
				+ d().getString(R.string.res_maxP)
				+ "</td><td align='center'>"
				+ maxP
				+ "</td></tr>"

				+ "<tr style='background-color:#00CD66'>"
				+ "<td>"
				+ d().getString(R.string.res_maxCurrCable)
				+ "</td><td align='center'>"
				+ maxICables
				+ "</td></tr>"

				+ "<tr style='background-color:#00CD66'>"
				+ "<td>"
				+ d().getString(R.string.res_maxPCable)
				+ "</td><td align='center'>"
				+ maxPCables
				+ "</td></tr>"

				+ "<tr style='background-color:#F0FFFF'>"
				+ "<td>"
				+ d().getString(R.string.res_br)
				+ "</td><td align='center'>"
				+ breaker
				+ "</td></tr>"

				+ "<tr style='background-color:#EEDFCC'>"
				+ "<td>"
				+ d().getString(R.string.res_minKz)
				+ "</td><td align='center'>"
				+ Kz
				+ "</td>"

				+ "</table>"

				+ "<p></p>"
				+ "<table border='1' width=100%>"

				+ "<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"
				+ d().getString(R.string.res_data_label)
				+ "</b></th></tr>"
				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_mat)
				+ "</td><td align='center'>"
				+ matSpinner.getSelectedItem().toString() + "</td>" + "</tr>"
				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_sort)
				+ "</td><td align='center'>"
				+ sortSpinner.getSelectedItem().toString() + "</td>" + "</tr>"
				+ "<tr>"
				+ "<td align='center' colspan = 2 >"
				+ whoSpinner.getSelectedItem().toString()
				+ "</td>"
				+ "</tr>"
				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_onp)
				+ "</td><td align='center'>"
				+ onpstr
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.onp_correction_res)
				+ "</td>"
				+ "<td align='center'>"
				+ onpCorrection
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_t)
				+ "</td><td align='center'>"
				+ tempSpinner.getSelectedItem().toString()
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.t_correction_res)
				+ "</td>"
				+ "<td align='center'>"
				+ tempCorrection
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_cos)
				+ "</td><td align='center'>"
				+ cosEdit.getText().toString()
				+ "</td>"
				+ "</tr>"
				+

				"<tr>"
				+ "<td>"
				+ d().getString(R.string.res_l)
				+ "</td><td align='center'>"
				+ lenStr
				+ "</td>"
				+ "</tr>"
				+

				"<tr>"
				+ "<td>"
				+ d().getString(R.string.res_u)
				+ "</td><td align='center'>"
				+ uStr
				+ "</td>"
				+ "</tr>"
				+

				"<tr>"
				+ "<td>"
				+ d().getString(R.string.res_loss)
				+ "</td><td align='center'>"
				+ losstr
				+ "</td>"
				+ "</tr>"

				+

				"<tr>"
				+ "<td>"
				+ d().getString(R.string.res_I)
				+ "</td><td align='center'>"
				+ istr
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_P)
				+ "</td><td align='center'>"
				+ pstr
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_stokbrI)
				+ "</td><td align='center'>"
				+ br
				+ "</td>"
				+ "</tr>"

				+ "<tr>"
				+ "<td>"
				+ d().getString(R.string.res_xCable)
				+ "</td><td align='center'>"
				+ xCable
				+ "</td>"
				+ "</tr>"

				+ "<tr>" + "<td>" + d().getString(R.string.res_rCable)
				+ "</td><td align='center'>" + rCable + "</td>" + "</tr>"

				+ "<tr>" + "<td>" + d().getString(R.string.res_tCurr)
				+ "</td><td align='center'>" + twire + "</td>" + "</tr>"

				+ "</table></div>"
				+ "</body></html>";

		return str;
	}

	// Коэффициэнт отношения сечения к предыдущему табличному сечению
	private double sectionFactor(int aMatInt, int aSortInt, double minCurrent,
			double currentArr[]) {
		// Returns 1 unless the sort position is 1 or 3 and the value is above the small-size limit
		// for its material.
		double K = 1;
		switch (aSortInt) {
		case 1:
		case 3:
			// малые сечения (медь до 16, алюминий до 25) не корректируются
			if ((aMatInt == 0) && (minCurrent <= 16))
				break;
			if (aMatInt == 1 && (minCurrent <= 25))
				break;
			// индекс сечения в таблице
			int mI = this.tables.sectionIndex(currentArr, minCurrent);
			// Index 0 is raised to 1 before stepping back, so the lookup never goes below the
			// table start; the ratio is then taken against the entry one place lower.
			if (mI == 0)
				mI = 1;
			mI = mI - 1;
			// корректирующий коэффициэнт
			double temp = this.tables.sectionAt(currentArr, mI);
			// A zero entry gives K = 1 instead of dividing by zero. Example: a value of 35 with 25
			// at the lower index gives K = 35 / 25 = 1.4.
			if (temp == 0)
				K = 1;
			else
				K = minCurrent / temp;
			break;
		default:
			// Не для этих режимов
			return K;
		}
		return K;
	}

	// ток по заданной мощности
	double currentFromPower(String text) {
		// Mirror of powerFromCurrent: current from power, 0 on bad or non-positive input.
		double kpd = 0;
		double p;
		double u;
		double cosf;
		try {
			p = Double.parseDouble(text);
			u = Double.parseDouble(voltageEdit.getText().toString());
			cosf = Double.parseDouble(cosEdit.getText().toString());
		} catch (Exception e) {
			return kpd;
		}
		if (p <= 0 || u <= 0)
			return kpd;
		// A zero power factor raises showError(0) and still returns 0; sort positions 0 and 1 pick
		// the single-phase current formula.
		if (cosf == 0) {
			showError(0);
		} else {
			int sort = sortSpinner.getSelectedItemPosition();
			switch (sort) {
			case 0:
			case 1:
				kpd = formulas.singlePhaseCurrent(p, cosf, 1, u);
				break;
			default:
				kpd = formulas.threePhaseCurrent(p, cosf, 1, u);
				break;
			}
		}
		return kpd;
	}

	// Вывод рассчитанного сечения
	private void showSection(double result[]) {
		// result[1] - число параллельных проводников, result[0] - сечение
		if (result[1] > 1)
			sectionResultView.setText(formulas.formatNumber(result[1], 0) + " x "
					+ formulas.formatNumber(result[0], 2) + " "
					+ "mm²");
		else
			sectionResultView.setText(formulas.formatNumber(result[0], 2) + " "
					+ "mm²");
		// Hides any error banner so only the section text is visible.
		errorBar.setVisibility(View.GONE);
		sectionResultView.setVisibility(View.VISIBLE);
	}

	/**
	 * Подбор сечения по допустимому току, потере напряжения и, при
	 * необходимости, по автоматическому выключателю и току КЗ
	 */
	private double[] findSection(double current, int aMatInt, int aSortInt,
			double aOutOfNetVoltage, int aTemperatureInt, int mWhoInt,
			double length, double adP, double aCosF, double tempCableInt,
			double bNopInt, boolean isParall, double aStokI,
			boolean isStokIChecked) {

		// Ток подобранного автоматического выключателя
		double newBreakCurrent = 0;
		// Ток КЗ
		double singleKz = 0;
		// Поправка на температуру
		tempCorrection = this.tables.temperatureFactor(mWhoInt, aTemperatureInt);
		// удельное сопротивление проводника
		double resist = formulas.resistivity(tempCableInt, aMatInt);
		// таблица сечений
		double tableR[] = this.tables.sectionTable(mWhoInt, aMatInt);
		// таблица допустимых токов
		double tableS[] = this.tables.currentTable(mWhoInt, aMatInt);
		// newU keeps the line voltage unless the sort position is 1 or 3, where it is divided by
		// 1.73; it feeds only the short-circuit current.
		double newU = aOutOfNetVoltage;
		if (!(aSortInt == 1 || aSortInt == 3))
			newU = aOutOfNetVoltage;
		else {
			double tKoef = 1.73;
			newU = aOutOfNetVoltage / tKoef;
		}

		double tTableRI[];
		double[] results;
		// каждый шаг повышает минимальный ток поиска сечения
		for (int j = 0;; j++) {
			try {
				// Each pass asks selectSection for a size with the minimum current raised by j, so
				// a rejected size is followed by a larger one; the derating passed is the onp
				// factor times the temperature factor.
				tTableRI = this.tables.selectSection(tableR, tableS, current,
						(bNopInt*tempCorrection), isParall, current+j);
			} catch (Exception e) {
				// An exception or a zero section ends the search with the one-element array {-1},
				// which recalculate shows as no suitable section.
				results = new double[1];
				results[0] = -1;
				return results;
			}
			if (tTableRI[0] == 0){
				results = new double[1];
				results[0] = -1;
				return results;
			}
			// dU is the drop in percent at the load current; dU2 is the current at the allowed
			// drop. Both use section times conductor count as the total area.
			double dU = 0;
			double dU2 = 0;
			// падение напряжения и допустимый ток для сечения
			if ((aSortInt == 0) || (aSortInt == 1)) {
				dU = formulas.singlePhaseDrop(current, length, resist, aOutOfNetVoltage,
						tTableRI[0] * tTableRI[1], aCosF);
				dU2 = formulas.singlePhaseMaxCurrent(length, adP, resist, aOutOfNetVoltage,
						tTableRI[0] * tTableRI[1], aCosF);
			} else {
				dU = formulas.threePhaseDrop(current, length, resist, aOutOfNetVoltage,
						tTableRI[0] * tTableRI[1], aCosF);
				dU2 = formulas.threePhaseMaxCurrent(length, adP, resist, aOutOfNetVoltage,
						tTableRI[0] * tTableRI[1], aCosF);
			}

			// A size whose drop exceeds adP gets no further checks, and the loop moves to the next
			// pass.
			if (dU <= adP) {

				// stI is the current reserve in percent: dU2 = 30 with current = 25 gives 30 /
				// 0.25 - 100 = 20. Once dU2 reaches tTableRI[3], both values are capped with
				// tTableRI[3] and tTableRI[2].
				double stI = (dU2 / (current / 100.0)) - 100;

				if (dU2 >= tTableRI[3]) {
					dU2 = tTableRI[3];
					stI = tTableRI[2];
				}

				// допустимая длина
				double dlina;
				// допустимая мощность
				double moshnost;

				if ((aSortInt == 0) || (aSortInt == 1)) {
					dlina = formulas.singlePhaseMaxLength(current, adP, resist,
							aOutOfNetVoltage, tTableRI[0] * tTableRI[1], aCosF);
					moshnost = formulas.powerSinglePhase(dU2, aCosF, 1, aOutOfNetVoltage);
				} else {
					dlina = formulas.threePhaseMaxLength(current, adP, resist,
							aOutOfNetVoltage, tTableRI[0] * tTableRI[1], aCosF);
					moshnost = formulas.powerThreePhase(dU2, aCosF, 1,
							aOutOfNetVoltage);
				}

				// Подбор автоматического выключателя
				if (isStokIChecked) {
					// A zero breaker factor is treated as 1, so the later division by aStokI is
					// never by zero.
					if (aStokI == 0)
						aStokI = 1;
					// A rating of 0 ends the search with {-2}, shown as no breaker found; a rating
					// outside current..dU2 moves on to the next size.
					newBreakCurrent = this.tables.breakerRating(current * aStokI);
					// не нашел значения
					if (newBreakCurrent == 0) {
						results = new double[1];
						results[0] = -2;
						return results;
					}

					// автомат не попадает в диапазон - следующее сечение
					if (!(newBreakCurrent >= current && newBreakCurrent <= dU2))
						continue;

					// With a breaker chosen, reserve and length are recomputed from its rating:
					// current 20 and factor 1.2 look up 24 A, and a 25 A rating gives dU2 = 25 /
					// 1.2 = 20.83 and stI = 20.83 / 0.2 - 100 = 4.2.
					dU2 = newBreakCurrent / aStokI;

					stI = (dU2 / (current / 100.0)) - 100;

					if ((aSortInt == 0) || (aSortInt == 1)) {
						dlina = formulas.singlePhaseMaxLength(dU2 * aStokI, adP, resist,
								aOutOfNetVoltage, tTableRI[0]
										* tTableRI[1], aCosF);
						moshnost = formulas.powerSinglePhase(dU2, aCosF, 1,
								aOutOfNetVoltage);
					} else {
						dlina = formulas.threePhaseMaxLength(dU2 * aStokI, adP, resist,
								aOutOfNetVoltage, tTableRI[0]
										* tTableRI[1], aCosF);
						moshnost = formulas.powerThreePhase(dU2, aCosF, 1,
								aOutOfNetVoltage);
					}

					// Passes the section and the section table to sectionFactor; the factor it
					// returns scales the short-circuit current computed with newU.
					double coef = sectionFactor(aMatInt, aSortInt,
							tTableRI[0], tableR);

					// ток КЗ
					singleKz = formulas.shortCircuitCurrent(newU, tTableRI[0], coef,
							aMatInt, length, tempCableInt);
					// минимально допустимый ток КЗ для автомата
					double minKz = 0;
					// The short circuit must reach 1.4 times a rating below 100 A and 1.26 times
					// any other rating: 63 A needs 88.2 A and 160 A needs 201.6 A. Anything less
					// moves to the next size.
					if (newBreakCurrent < 100)
						minKz = 1.4 * newBreakCurrent;
					else
						minKz = 1.26 * newBreakCurrent;
					// КЗ недостаточен - следующее сечение
					if (!(singleKz >= minKz))
						continue;
				}

				// допустимый ток кабеля с учетом поправок
				double wireI = this.tables.currentForSection(tableR, tableS,
						tTableRI[0]) * tTableRI[1] * bNopInt;
				// out is the tabulated current for this section times conductor count, onp factor
				// and temperature factor; outP is the power at that current.
				double out = tempCorrection * wireI;
				// допустимая мощность кабеля
				double outP = 0;
				if ((aSortInt == 0) || (aSortInt == 1))
					outP = formulas.powerSinglePhase(out, aCosF, 1, aOutOfNetVoltage);
				else
					outP = formulas.powerThreePhase(out, aCosF, 1, aOutOfNetVoltage);

				// stokSec is the length reserve in percent: 150 m allowed on a 100 m line gives
				// 150 / 1 - 100 = 50.
				double stokSec = (dlina / (length / 100.0) - 100);

				// Converts the percent drop to volts: 2.5 % of 400 V is 10 V.
				double dropU = (dU / 100.0) * aOutOfNetVoltage;
				// showSection and buildReport read these 13 slots by index, so their order must
				// stay fixed.
				results = new double[13];

				results[0] = tTableRI[0];
				results[1] = tTableRI[1];
				results[2] = dU;
				results[3] = dropU;

				results[4] = stI;
				results[5] = stokSec;
				results[6] = dlina;
				results[7] = dU2;

				results[8] = moshnost;
				results[9] = newBreakCurrent;
				results[10] = singleKz;
				results[11] = out;
				results[12] = outP;
				return results;
			}
		}
	}

	// Определение требуемого сечения
	void recalculate(boolean isVisibilityEnadled) {
		// A false argument skips the work; onTextChanged passes edited, which n resets to false.
		if (!isVisibilityEnadled)
			return;

		// Replaced first so a failed run does not keep the previous result array.
		results = new double[0];

		double i = 0;
		double p = 0;
		double u = 0;
		double cosf = 0;
		double dl = 0;
		double adP = 0;
		// np stays 3 unless the onp field is enabled.
		double np = 3;
		try {
			i = Double.parseDouble(currentEdit.getText().toString());
			p = Double.parseDouble(powerEdit.getText().toString());
			u = Double.parseDouble(voltageEdit.getText().toString());
			cosf = Double.parseDouble(cosEdit.getText().toString());
			dl = Double.parseDouble(lengthEdit.getText().toString());
			adP = Double.parseDouble(lossEdit.getText().toString());

			if (onpEdit.isEnabled()) {
				np = Double.parseDouble(onpEdit.getText().toString());
			}

		} catch (Exception e) {
			showError(0);
			return;
		}
		if (cosf == 0) {
			showError(0);
		} else {
			// Если мощность не активна, не требуем ее заполнения!
			if (p == 0 && powerEdit.isEnabled()) {
				showError(0);
			} else {
				// Zero current, voltage or length is rejected; power is required only while its
				// field is enabled.
				if (i == 0 || u == 0 || dl == 0) {
					showError(0);
				} else {
					// Индекс спинера выбора материала
					int mat = matSpinner.getSelectedItemPosition();
					// Индекс спинера выбора типа тока
					int sort = sortSpinner.getSelectedItemPosition();
					// Индекс спинера выбора температуры
					int temp = tempSpinner.getSelectedItemPosition();
					// Индекс спинера выбора варианта таблицы
					int who = whoSpinner.getSelectedItemPosition();
					
					//Расчитываем коэффициэнт поправки на ОНП
					onpCorrection = tables.onpFactor(np);					

					// Passes the settings loaded in l (wire temperature, parallel mode, breaker
					// factor and breaker mode) with the spinner positions, the parsed fields and
					// the onp factor.
					try {
						results = findSection(i, mat, sort, u, temp, who, dl,
								adP, cosf, wireTemperature,onpCorrection, parallelMode, breakerFactor,
								brMode);
					} catch (Exception e) {
						// results here may still be the empty array, so a new one marks the
						// error.
						results = new double[] { -1 };
						showError(0);
						return;
					}
					
					// A first value of -1 or -2 is findSection's failure signal and maps to
					// showError 1 or 2.
					if (results[0] == -1) {
						showError(1);
					} else if (results[0] == -2) {
						showError(2);
					} else {
						showSection(results);
						moreButton.setEnabled(true);
					}
				}
			}
		}

	}

	/*
	 * Вывод состояния ошибки
	 * @param: errorType - тип ошибки:
	 * 0 - не введено значение,
	 * 1 - сечение не подобрано,
	 * иначе - не подобран автоматический выключатель
	 */
	void showError(int errorType) {		
			// Type 0 also clears the text and passes the banner to validateAll; the other types
			// keep the result view and show a message there.
			if (errorType == 0) {
				sectionResultView.setText("");
				sectionResultView.setVisibility(View.GONE);
				errorBar.setVisibility(View.VISIBLE);
				validateAll(errorBar);
			} else if (errorType == 1) {
				sectionResultView.setVisibility(View.VISIBLE);
				errorBar.setVisibility(View.GONE);
				sectionResultView.setText(d().getString(
						R.string.pye_error));
			} else {
				sectionResultView.setVisibility(View.VISIBLE);
				errorBar.setVisibility(View.GONE);
				sectionResultView.setText(d().getString(
						R.string.br_error));
			}
			// Every error type disables the details button.
			moreButton.setEnabled(false);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		layoutRes = R.layout.pye_section;

		// defaultPrefs holds the app settings; savedPrefs is a private store, named by a string
		// resource, for the screen state. l and n need both.
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		// Сохраненное состояние экрана
		savedPrefs = c()
				.getSharedPreferences(
						a(R.string.pyessave_name),
						Activity.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		
		//Определяем состояние Отображения
		if (d().getBoolean(R.bool.has_three_panes))
			threePanes = true;

		// Кнопка "Назад"
		Button back = (Button) k().findViewById(R.id.button_back);
		// The back button is made visible only on layouts without three panes.
		if (!threePanes)
			back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new ResultBackClickListener(this));

		// Кнопка очистки
		Button clear = (Button) k().findViewById(R.id.button_clear);
		clear.setOnClickListener(new ResultClearClickListener(this));

		// Детально
		moreButton = (Button) k().findViewById(R.id.button_more);
		// Starts disabled until a calculation succeeds.
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new ResultDetailClickListener(this));

		// Баннер ошибки ввода
		errorBar = (InputError) k().findViewById(R.id.errBar);

		// Вывод результата (сечение провода)
		sectionResultView = (TextView) k()
				.findViewById(R.id.tvres_sec);

		// Надпись температуры
		tempLabelView = (TextView) k().findViewById(R.id.tv_temp_pye);

		// Поле ввода Cos Phi
		cosEdit = ((ElMyEdit) k().findViewById(R.id.seditcosF));
		// Поле ввода Длины
		lengthEdit = ((ElMyEdit) k().findViewById(R.id.seditl));
		// Поле ввода тока
		currentEdit = ((ElMyEdit) k().findViewById(R.id.sediti));
		// Поле ввода мощности
		powerEdit = ((ElMyEdit) k().findViewById(R.id.seditp));
		// Поле ввода напряжения
		voltageEdit = ((ElMyEdit) k().findViewById(R.id.seditu));
		// Поле ввода падения напряжения
		lossEdit = ((ElMyEdit) k().findViewById(R.id.seditloss));
		// Поле ввода ОНП
		onpEdit = ((ElMyEdit) k().findViewById(R.id.seditonp));

		// отключение клавы, установка слушателей фокуса
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		cosEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// отключение клавы, установка слушателей фокуса
		lengthEdit.setInputType(InputType.TYPE_NULL);
		lengthEdit.setOnTouchListener(focusTouchListener);
		lengthEdit.setOnFocusChangeListener(focusChangeListener);
		// Only length, loss and onp register this fragment as their watcher, so only their edits
		// reach onTextChanged.
		lengthEdit.addTextChangedListener(this);
		lengthEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// отключение клавы, установка слушателей фокуса
		currentEdit.setInputType(InputType.TYPE_NULL);
		currentEdit.setOnTouchListener(focusTouchListener);
		currentEdit.setOnFocusChangeListener(focusChangeListener);
		currentEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// отключение клавы, установка слушателей фокуса
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);
		powerEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// отключение клавы, установка слушателей фокуса
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);
		voltageEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// отключение клавы, установка слушателей фокуса
		lossEdit.setInputType(InputType.TYPE_NULL);
		lossEdit.setOnTouchListener(focusTouchListener);
		lossEdit.setOnFocusChangeListener(focusChangeListener);
		lossEdit.addTextChangedListener(this);
		lossEdit.setFilters(new InputFilter[] { new NumericInputFilter() });

		// отключение клавы, установка слушателей фокуса
		onpEdit.setInputType(InputType.TYPE_NULL);
		onpEdit.setOnTouchListener(focusTouchListener);
		onpEdit.setOnFocusChangeListener(focusChangeListener);
		onpEdit.addTextChangedListener(this);
		onpEdit.setFilters(new InputFilter[] { new DigitsInputFilter() });

		// Режим ввода тока
		currentRadio = (RadioButton) k().findViewById(R.id.srbi);
		currentRadio.setOnTouchListener(editTouchListener);
		// Режим ввода мощности
		powerRadio = (RadioButton) k().findViewById(R.id.srbp);
		powerRadio.setOnTouchListener(editTouchListener);
		// Список вариантов таблиц
		ArrayList<String> arr_wire = new ArrayList<String>();
		// The table-variant names are copied into a list for the whoSpinner adapter.
		String[] wire_who = d().getStringArray(
				R.array.arr_wire_who);
		for (String q : wire_who)
			arr_wire.add(q);
		// Спинер выбора типа материала провода
		matSpinner = (ElMySpinner) k()
				.findViewById(R.id.spinnerMat);
		ArrayAdapter<String> adapterOpt = new SpinnerAdapter(
				c(),
				d().getStringArray(
						R.array.wire_select_mat));
		adapterOpt
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		matSpinner.setAdapter(adapterOpt);
		matSpinner.setOnTouchListener(editTouchListener);
		matSpinner.setOnItemSelectedListener(new RecalcSpinnerListener(this));
		// Спинер выбора рода тока
		sortSpinner = (ElMySpinner) k()
				.findViewById(R.id.spinnersort_of_current);
		adapterOpt = new SpinnerAdapter(c(), d()
				.getStringArray(R.array.section_sort_of_current));
		adapterOpt
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortSpinner.setAdapter(adapterOpt);
		sortSpinner.setOnTouchListener(editTouchListener);
		sortSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));
		// Спинер выбора температуры
		tempSpinner = (ElMySpinner) k()
				.findViewById(R.id.spinnertemperature);
		adapterOpt = new SpinnerAdapter(c(), d()
				.getStringArray(R.array.section_temperature));
		adapterOpt
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		tempSpinner.setAdapter(adapterOpt);
		tempSpinner.setOnTouchListener(editTouchListener);
		tempSpinner
				.setOnItemSelectedListener(new SpinnerRecalcListener(this));
		// Спинер выбора варианта таблицы
		whoSpinner = (ElMySpinner) k()
				.findViewById(R.id.spinnerWho);
		adapterOpt = new SpinnerAdapter(c(), arr_wire);
		adapterOpt
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		whoSpinner.setAdapter(adapterOpt);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner
				.setOnItemSelectedListener(new FuseSpinnerListener(this));
		// кнопка тока
		currentRadio.setOnClickListener(new KpdModeClickListener(this));
		// кнопка Мощности
		powerRadio.setOnClickListener(new CosModeClickListener(this));
		// Реакция на изменение значений
		cosEdit.addTextChangedListener(new ResultCosWatcher(this));
		powerEdit.addTextChangedListener(new ResultInputWatcher(this));
		voltageEdit.addTextChangedListener(new ResultCurrentWatcher(this));
		currentEdit.addTextChangedListener(new ResultVoltageWatcher(this));

		// Если восстановление сохраненных данных отключено - начальное состояние
		if (!defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// With restore off, the screen starts in current mode with power disabled, onp
			// disabled at 3, empty fields and every spinner at position 0.
			currentMode = true;
			powerMode = false;
			// Включаем поле ввода тока
			currentEdit.setFocusable(true);
			currentEdit.setEnabled(true);
			currentEdit.setFocusableInTouchMode(true);
			currentEdit.setText(emptyText);
			currentRadio.setChecked(true);
			// отключаем поле ввода мощности
			powerEdit.setFocusable(false);
			powerEdit.setEnabled(false);
			powerEdit.setFocusableInTouchMode(false);
			powerEdit.setText(emptyText);
			powerRadio.setChecked(false);
			
			onpEdit.setFocusable(false);
			onpEdit.setEnabled(false);
			onpEdit.setFocusableInTouchMode(false);
			onpEdit.setText("3");

			cosEdit.setText(emptyText);
			lengthEdit.setText(emptyText);
			voltageEdit.setText(emptyText);
			lossEdit.setText(emptyText);

			whoSpinner.setSelection(0);
			matSpinner.setSelection(0);
			sortSpinner.setSelection(0);
			tempSpinner.setSelection(0);
		}
	}

	@Override
	public void l() {
		// The settings are read again on every call, so a changed setting applies the next time
		// this runs.
		super.l();
		// экземпляр формул
		this.formulas = new NumberFormatter();
		// Коэффициэнт выбора автоматического выключателя
		try {
			this.breakerFactor = Double.parseDouble(this.defaultPrefs
					.getString("breaker_stocked_preference","1.2"));
		} catch (Exception e) {
			// An unparsable breaker factor falls back to 1.0, not to the 1.2 default string.
			this.breakerFactor = 1.0;
		}
		// Рабочая температура провода
		try {
			// Wire temperature defaults to 20 here, replacing the field initializer of 65.
			this.wireTemperature = Double.parseDouble(this.defaultPrefs
					.getString("twire_preference", "20"));
		} catch (Exception e) {
			this.wireTemperature = 20;
		}
		// Параллельная прокладка
		try {
			this.parallelMode = this.defaultPrefs.getBoolean(
					"checkbox_parallel_preference", false);
		} catch (Exception e) {
			this.parallelMode = false;
		}
		// Подбор автоматического выключателя
		try {
			this.brMode = this.defaultPrefs.getBoolean(
					"checkbox_br_preference", false);
		} catch (Exception e) {
			this.brMode = false;
		}

		// Если включено восстановление сохраненных данных
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
			// With restore on, the mode flags, spinners, radios and the enabled state of the
			// current and power fields come from the keys written by n.
			currentMode = savedPrefs.getBoolean("rbi", true);
			powerMode = savedPrefs.getBoolean("rbp", false);
			// в этом случае восстанавливаем состояние и данные
			whoSpinner.setSelection(savedPrefs.getInt("who", 0));
			matSpinner.setSelection(savedPrefs.getInt("mat", 0));
			sortSpinner.setSelection(savedPrefs.getInt("sort", 0));
			tempSpinner.setSelection(savedPrefs.getInt("temp", 0));

			powerRadio.setChecked(savedPrefs.getBoolean("rbp", false));
			powerEdit.setEnabled(savedPrefs.getBoolean("rbp", false));
			powerEdit.setFocusable(savedPrefs.getBoolean("rbp", false));
			powerEdit.setFocusableInTouchMode(savedPrefs.getBoolean("rbp",
					false));
			currentRadio.setChecked(savedPrefs.getBoolean("rbi", true));
			currentEdit.setEnabled(savedPrefs.getBoolean("rbi", true));
			currentEdit.setFocusable(savedPrefs.getBoolean("rbi", true));
			currentEdit.setFocusableInTouchMode(savedPrefs
					.getBoolean("rbi", true));

			cosEdit.setText(savedPrefs.getString("cos", emptyText));
			lengthEdit.setText(savedPrefs.getString("len", emptyText));
			currentEdit.setText(savedPrefs.getString("i", emptyText));
			powerEdit.setText(savedPrefs.getString("p", emptyText));
			lossEdit.setText(savedPrefs.getString("loss", emptyText));
			voltageEdit.setText(savedPrefs.getString("u", emptyText));
			// onp falls back to 3, the same value the reset path in e sets.
			onpEdit.setText(savedPrefs.getString("onp", "3"));
		}

		cosEdit.requestFocus();
		// Passes true so the restored or reset input is evaluated at once, whatever edited holds.
		recalculate(true);
	}

	@Override
	public void n() {
		super.n();
		// Resets edited so later text changes skip recalculation until edited is true again.
		edited = false;
		// Writes every input under the keys l reads back; commit stores them synchronously.
		SharedPreferences.Editor ed = savedPrefs.edit();
		ed.putBoolean("rbi", currentRadio.isChecked());
		ed.putBoolean("rbp", powerRadio.isChecked());
		ed.putInt("mat", matSpinner.getSelectedItemPosition());
		ed.putInt("sort", sortSpinner.getSelectedItemPosition());
		ed.putInt("temp", tempSpinner.getSelectedItemPosition());
		ed.putInt("who", whoSpinner.getSelectedItemPosition());
		ed.putString("i", currentEdit.getText().toString());
		ed.putString("p", powerEdit.getText().toString());
		ed.putString("u", voltageEdit.getText().toString());
		ed.putString("cos", cosEdit.getText().toString());
		ed.putString("len", lengthEdit.getText().toString());
		ed.putString("loss", lossEdit.getText().toString());
		ed.putString("onp", onpEdit.getText().toString());
		ed.putString("tv_temp", tempLabelView.getText().toString());
		ed.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Empty text or a lone dot shows the input error at once instead of calling recalculate.
		if (("".equals(s.toString())) || (".".equals(s.toString()))) {
			showError(0);
		} else
			recalculate(edited);

	}

}
