/*
 * Sizes a cable section and a circuit breaker from seven numeric fields and five spinner
 * selections. calculate derives the load current, a breaker rating at 1.17 times that current and
 * a start current. It then has WireTables propose sections for a trial current that grows step by
 * step, until one passes the voltage-drop, breaker-range and short-circuit checks. The resulting
 * 13-value array in results is shown on screen by showSection and rendered as an HTML report by
 * buildReportHtml. l() reloads settings and optionally restores the inputs that n() saved, then
 * recalculates. Any failed parse, zero input or unmatched search ends in showError, which also
 * disables the details button.
 */
package buba.electric.mobileelectrician.pro.ampacity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.ElMySpinner;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;
import buba.electric.mobileelectrician.pro.general.SpinnerAdapter;
import buba.electric.mobileelectrician.pro.general.WireTables;

import java.util.ArrayList;

/**
 * Relies on inherited members it does not declare, such as layoutRes, edited, validateAll and the
 * shared touch and focus listeners.
 */
public class PueBreakerFragment extends CalcKeypadFragment {

	private TextView sectionText;
	private TextView breakerText;
	private SharedPreferences savedPrefs;
	private SharedPreferences defaultPrefs;
	private Button moreButton;
	private InputError errorBar;
	/**
	 * Power factor used only for the starting-current voltage drop in both searches; the report
	 * prints the literal 0.35 instead of reading this field.
	 */
	private double startCos = 0.35;
	/**
	 * Multiplier on the breaker rating that picks the stocked breaker rating (result index 10).
	 * l() replaces it from preferences, and both searches reset a zero value to 1 before using it.
	 */
	private double stockedRating = 1.2;
	/**
	 * Conductor temperature in degrees Celsius, fed to resistivity and shortCircuitCurrent and
	 * printed in the report; l() reloads it, falling back to 20 on a bad value.
	 */
	private double wireTemperature = 20;
	
	/**
	 * Starts with two elements, so buildReportHtml reads indices up to 12 and only works after a
	 * successful calculate has replaced this with the 13-element result array.
	 */
	double[] results={0,0};
	/**
	 * Set from a boolean resource in e(); while false, the back button is made visible.
	 */
	boolean threePanes=false;
	private NumberFormatter calculator = new NumberFormatter();
	private WireTables cableHelper=new WireTables();
	
	ElMySpinner whoSpinner = null;
	ElMySpinner matSpinner = null;
	ElMySpinner temperatureSpinner = null;
	ElMySpinner pvSpinner = null;
	ElMySpinner sortSpinner = null;
	
	ElMyEdit powerEdit = null; 
	ElMyEdit startEdit =null; 
	ElMyEdit voltageEdit =null; 
	ElMyEdit lengthEdit =null;
	ElMyEdit deltaUEdit =null;
	ElMyEdit kpdEdit = null;
	ElMyEdit cosEdit = null;
	
	/**
	 * Loaded from preferences in l() and passed to selectCable as its doParallel argument.
	 */
	private boolean parallel = false;
	String lastSectionText="";
	String lastBreakerText="";
	/**
	 * Temperature correction from WireTables for the chosen who and temperature positions.
	 * calculate writes it, the report prints it, and it reaches both searches as their currentMax
	 * argument.
	 */
	double tCorrection = 1;
	
	/**
	 * Builds a self-contained HTML page with two tables: values computed in results, then the
	 * inputs read back from the fields and spinners as they currently stand. Text fields appear
	 * exactly as typed, not as parsed.
	 */
	final String buildReportHtml(){
		String res="";
	
		String deltaRString = String.format("%.2f %s",results[8], "%");
		String deltaPString = String.format("%.2f %s",results[9], "%");
		String iRString = String.format("%.2f %s",results[5], "A");
		String iPString = String.format("%.2f %s",results[7], "A");
		String iMString = String.format("%.2f %s",results[6], "A");
		String minKzStr = "";
		String iTypeString = String.format("%.2f %s",results[10], "A");
		String ipnomString = String.format("%.2f %s",results[2], "A");
		String ivString = String.format("%.2f %s",results[3], "A");
		String voltageText = voltageEdit.getText().toString()+" V";
		String lengthText = lengthEdit.getText().toString()+" m";
		String powerText = powerEdit.getText().toString()+" kW";
		String deltaPercentText = deltaUEdit.getText().toString()+" %";
		// Trip current over breaker rating, rounded up: results[4] = 840 and results[2] = 100 give
		// 8.4, shown as 9In. The first operand is cast to double, so this is not integer division.
		double kratnost = Math.ceil((double) (int) Math.round(results[4])/((int) Math.round(results[2])));
		String imUnit="A";
		double tripCurrent = results[4];
		// Trip currents of 1000 or more are printed in kA with one decimal, e.g. 1058 becomes 1.1
		// kA.
		if (tripCurrent>=1000){
			tripCurrent=tripCurrent/1000;
			imUnit="kA";
		}
		String krStr = d().getString(R.string.breaker_label_tr);
		String iMString2 =  String.format("%.1f %s <br /> %.0fIn %s",tripCurrent, imUnit, kratnost, krStr);
		String sectionStr = "";
		
		// A cable count above one is printed as "count x section", e.g. "2 x 95.00 mm²"; otherwise
		// only the section appears.
		if (results[1]>1) {
			sectionStr = String.format("%.0f x %.2f mm\u00B2",results[1], results[0]);
		}
		else {
			sectionStr = String.format("%.2f mm\u00B2",results[0]);
		}
		// A zero short-circuit current leaves its cell empty instead of printing 0.
		if (results[11]==0)
			minKzStr = "";
		else{
			String minKzStrUnit="A";
			double minKz = results[11];
			if (minKz>=1000){
				minKz=minKz/1000;
				minKzStrUnit="kA";
			}
			minKzStr = String.format("%.1f %s",minKz, minKzStrUnit);
		}
		String ohmKmText = "";
		// Material position 0 reads coopr_preference (default 17.5); any other position reads
		// alumr_preference (default 27.1).
		if (matSpinner.getSelectedItemPosition()==0)
			ohmKmText = defaultPrefs.getString("coopr_preference", "17.5")+" "+"\u03A9/\u043Am";
		else
			ohmKmText = defaultPrefs.getString("alumr_preference", "27.1")+" "+"\u03A9/\u043Am";
		

		String iStocked = "";
		if (results[12]==0)
			iStocked = "";
		else
			iStocked = String.valueOf(stockedRating);
		String cableXKmString = "";
		String cableToWriteHere=defaultPrefs.getString("cable_r_preference", "0");
		// An empty stored reactance value is printed as 0, so that cell is never blank.
		if ("".equals(cableToWriteHere))
			cableXKmString = "0 \u03A9/\u043A\u043C";
		else
			cableXKmString = cableToWriteHere+" "+"\u03A9/\u043Am";

		
		String inWorkString =	String.valueOf(wireTemperature) + " \u00B0C";

		// Uses android.text.format.Time in the current zone; the strftime-style pattern gives
		// day/month/year and a 24-hour hour:minute.
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();									
		String timeNow = now.format(d().getString(R.string.date_output)+"  %d/%m/%Y<br />"+
				d().getString(R.string.time_output)+"  %k:%M");
		// Rows are concatenated in a fixed order. The background colours only group the computed
		// currents, the breaker values and the short-circuit row visually.
		res += "<!doctype html> "+
				"<html class='no-js' lang='ru'>"+
				"<head> "+ 
				"<meta charset='utf-8'>"+
				"<meta name='viewport' content='width=device-width, initial-scale=1.0'>"+
				"<meta name='author' content=''>"+
				"<style type='text/css'>"+
				"body {font-size:16px;}"+
				"</style>"+
				"</head>"+
				"<body>"+
				"<div class='content'>"+
				"<p align='center'><b>"+d().getString(R.string.res_output_puebr)+" (\u041F\u0423\u042D)"+
				"</b></p>"+
				"<p>"+timeNow+"</p>"+
				"<table border='1' width=100%>"+
				"<tr style='background-color:#ABCDEF'><th align='center' colspan = 2 ><b>"+d().getString(R.string.res_calc_label)+"</b></th></tr>"+
				"<tr><td>"+d().getString(R.string.section_label)+"</td><td align='center'>"+sectionStr+"</td>"+ 
				"</tr><tr><td>"+d().getString(R.string.br_deltar_label)+"</td><td align='center'>"+deltaRString+"</td></tr>"+
				"<tr><td>"+d().getString(R.string.br_deltap_label)+"</td><td align='center'>"+deltaPString+"</td>"+
				"</tr><tr style='background-color:#FFD700'><td>"+d().getString(R.string.br_ir_label)+"</td><td align='center'>"+iRString+"</td>"+
				"</tr><tr style='background-color:#FFD700'><td>"+d().getString(R.string.br_ip_label)+"</td><td align='center'>"+iPString+"</td>"+
				"</tr><tr style='background-color:#FFD700'><td>"+d().getString(R.string.br_im_label)+"</td><td align='center'>"+iMString+"</td>"+
				"</tr><tr style='background-color:#3BCDEF'><td>"+d().getString(R.string.breaker_label_itype)+"</td><td align='center'>"+iTypeString+"</td>"+
				"</tr><tr style='background-color:#3BCDEF'><td>"+d().getString(R.string.breaker_label_inom)+"</td><td align='center'>"+ipnomString+"</td>"+
				"</tr><tr style='background-color:#3BCDEF'><td>"+d().getString(R.string.breaker_label_iv)+"</td><td align='center'>"+ivString+"</td>"+
				"</tr><tr style='background-color:#3BCDEF'><td>"+d().getString(R.string.breaker_label_im)+"</td><td align='center'>"+iMString2+"</td>"+
				"</tr><tr style='background-color:#EEDFCC'><td>"+d().getString(R.string.res_minKz)+"</td><td align='center'>"+minKzStr+"</td>"+
				"</tr><tr style='color:red'><td align='center' colspan = 2 >"+d().getString(R.string.br_label_kz)+"</td></tr></table>"+
				"<p></p>"+
				"<table border='1' width=100%>"+
				"<tr><th align='center' colspan = 2 ><b>"+d().getString(R.string.res_data_label)+"</b></th></tr>"+
				"<tr><td>"+d().getString(R.string.res_mat)+"</td><td align='center'>"+matSpinner.getSelectedItem().toString()+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_sort)+"</td><td align='center'>"+sortSpinner.getSelectedItem().toString()+"</td>"+
				"</tr><tr><td align='center' colspan = 2 >"+whoSpinner.getSelectedItem().toString()+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.br_pv_label)+"</td><td align='center'>"+pvSpinner.getSelectedItem().toString()+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_t)+"</td><td align='center'>"+temperatureSpinner.getSelectedItem().toString()+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.t_correction_res)+"</td><td align='center'>"+tCorrection+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_cos)+"</td><td align='center'>"+cosEdit.getText().toString() + "</td>"+
				"</tr><tr><td>"+d().getString(R.string.br_cos_start)+"</td><td align='center'>"+ "0.35" + "</td>"+
				"</tr><tr><td>"+d().getString(R.string.br_eff_label)+"</td><td align='center'>"+kpdEdit.getText().toString() +"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_u)+"</td><td align='center'>"+voltageText+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_l)+"</td><td align='center'>"+lengthText+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_loss)+"</td><td align='center'>"+deltaPercentText+ "</td>"+
				"</tr><tr><td>"+d().getString(R.string.br_k_start)+"</td><td align='center'>"+startEdit.getText().toString() + "</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_P)+"</td><td align='center'>"+powerText+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_stokbrI)+"</td><td align='center'>"+iStocked+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_xCable)+"</td><td align='center'>"+cableXKmString + "</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_rCable)+"</td><td align='center'>"+ohmKmText+"</td>"+
				"</tr><tr><td>"+d().getString(R.string.res_tCurr)+"</td><td align='center'>"+inWorkString + "</td>"+
				"</tr></table>"+
				"</div>"+
				"</body></html>";			
		return res;
	}
	
	/**
	 * Returns a section ratio used as a correction in shortCircuitCurrent, and only for sort 1 or
	 * 3; every other sort gets 1. For who 0 up to 16 and who 1 up to 25 the factor is also 1.
	 * Above that, the section is divided by the table entry one position below the index that
	 * indexEqualOrAboveCurrent returns, e.g. 35 over a preceding 25 gives 1.4. The local
	 * tCorrection shadows the field of the same name, which stays unchanged.
	 */
	private double tempCorrection(int who, int sort, double section, double [] cablesToUse){
		double tCorrection = 1;
		switch (sort){
			case 1:
			case 3:
				if((who==0 && section <=16) || (who==1 && section<=25)){
					tCorrection = 1;
				}
				else{
					int checkIndex = cableHelper.indexEqualOrAboveCurrent(cablesToUse, section);
					// Raising index 0 to 1 keeps index-1 inside the table; the section is then
					// compared with the first entry.
					if (checkIndex ==0)
						checkIndex=1;
					double checkSection=cableHelper.cableSectionAtIndex(cablesToUse, checkIndex-1);
					// A zero table entry leaves the factor at 1 instead of dividing by zero.
					if (checkSection!=0)
						tCorrection = section / checkSection;
				}
			break;
			default :
				tCorrection = 1;
			break;
		}
		return tCorrection;
	}
	
	/**
	 * Shows the chosen section and breaker rating and hides the error bar. With nPh above 1 the
	 * count is prefixed, as in the report.
	 */
	private void showSection(double section, double nPh, double iNomBreaker){
	
		if (nPh>1){
			sectionText.setText(calculator.format(nPh, 0)+" x "+calculator.format(section, 2)+" mm\u00B2");
		}
		else{
			sectionText.setText(calculator.format(section, 2)+" mm\u00B2");
		}
		breakerText.setText(calculator.format(iNomBreaker, 1)+" A");
		errorBar.setVisibility(View.GONE);
		sectionText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Calls selectCable with a trial current that starts at currentLoad and rises by 1 on each
	 * pass, until a candidate passes every check. A candidate passes when the larger of its
	 * running and starting voltage drops is within deltaUnorm. sClause must also lie between
	 * currentLoad and the candidate's allowed current (element 3), and the short-circuit current
	 * must reach the trip threshold. It returns the 13-value result, or {-1} when selectCable
	 * throws or returns section 0.
	 */
	private double[] findSection(double[] tableR, double [] tableX,  
			double currentLoad, double currentMax,
			boolean doParallel, int sort, 
			double deltaUnorm, double voltage, double length, double cos, 
			double temperature, double sClause, 
			double iStart, int who, double voltagef, double nClause){
		double minimal = 0;
		// увеличиваем расчётный ток подбора, пока сечение не пройдёт все проверки
		while (true){
			double [] breakerAndSection;
			try{
				breakerAndSection = cableHelper.selectCable(tableR, tableX, currentLoad, currentMax, doParallel, 
						currentLoad+minimal);
			}
			catch (Exception e){
				return new double[] {-1};
			}
			if (breakerAndSection[0]==0)
				return new double[] {-1};
			double dUFase; // ухудшение напряжения при Iраб
			double dUStart; // ухудшение напряжения при пуске
			double maxDrop;
			// Sort positions 0 and 1 use the single-phase drop formula and every other sort the
			// three-phase one. The area passed is section times element 1 of the selectCable
			// result.
			if ((sort!=0)&&(sort!=1)) {
				dUFase = calculator.threePhaseDrop(currentLoad, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],cos);
				dUStart = calculator.threePhaseDrop(iStart, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],
							startCos);
				maxDrop = (dUFase>dUStart)?dUFase:dUStart;					
			}
			else {			
				dUFase = calculator.singlePhaseDrop(currentLoad, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],cos);	
				dUStart = calculator.singlePhaseDrop(iStart, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],
							startCos);
				maxDrop = (dUFase>dUStart)?dUFase:dUStart;				
			}

			if (maxDrop<=deltaUnorm){
				double allowedCurrent = breakerAndSection[3];
				if (sClause>=currentLoad && sClause<=allowedCurrent){
					double sectionCorrection = tempCorrection(who, sort, breakerAndSection[0], tableR);
					double iK = calculator.shortCircuitCurrent((voltagef), breakerAndSection[0], 
												sectionCorrection, who, length, 
												wireTemperature);
					// iTrip is nClause × currentLoad × 1.2, and iK must reach 1.26 × iTrip when
					// 1.17 × currentLoad exceeds 100, else 1.4 × iTrip. Example: load 10 with
					// nClause 7 gives iTrip 84; 11.7 is not above 100, so iK must reach 117.6.
					double iTrip = nClause*currentLoad*1.2;
					if (iK>=((1.17*currentLoad>100)?iTrip*1.26:iTrip*1.4)){
						// The zero check writes 1 to the field itself, so the change lasts until
						// l() reloads the setting.
						if (stockedRating == 0)
							stockedRating=1;
						double ipNomStoked = cableHelper.nearestBreakerRating(stockedRating*sClause);
						// Index layout: 0 section, 1 count, 2 sClause, 3 1.17 × load, 4 trip
						// current, 5 load, 6 allowed current, 7 nClause × load, 8 running drop, 9
						// starting drop, 10 stocked rating, 11 short-circuit current, 12
						// multiplier.
						return new double[] {breakerAndSection[0], breakerAndSection[1], sClause,
								1.17*currentLoad, nClause*currentLoad*1.2, currentLoad, allowedCurrent,
								nClause*currentLoad, dUFase, dUStart, ipNomStoked, iK, stockedRating};
					}
				}
			}
			// A candidate that fails any check raises the trial current by one and retries.
			minimal=minimal+1;
		}
	}
	
	
	/**
	 * Runs the same search as findSection with one extra acceptance rule: the section must exceed
	 * 6 when who is 0, or 10 when who is 1. For any other who value no candidate is accepted, and
	 * the loop returns only through the selectCable failure paths.
	 */
	private double[] findBreaker(double[] tableR, double [] tableX, 
			double currentLoad, double currentMax,
			boolean doParallel, int sort, 
			double deltaUnorm, double voltage, double length, double cos, 
			double temperature, double sClause, 
			double iStart, int who, double voltagef, double nClause){
		double minimal = 0;
		// увеличиваем расчётный ток подбора, пока сечение не пройдёт все проверки
		while (true){
			double [] breakerAndSection;
			try{
				breakerAndSection = cableHelper.selectCable(tableR, tableX, currentLoad, currentMax, doParallel, 
						currentLoad+minimal
						);
			}
			catch (Exception e){
				return new double[] {-1};
			}
			if (breakerAndSection[0]==0)
				return new double[] {-1};
			double dUFase; // ухудшение напряжения при Iраб
			double dUStart; // ухудшение напряжения при пуске
			double maxDrop;
			if ((sort!=0)&&(sort!=1)) {
				dUFase = calculator.threePhaseDrop(currentLoad, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],cos);
				dUStart = calculator.threePhaseDrop(iStart, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],
							startCos);
				maxDrop = (dUFase>dUStart)?dUFase:dUStart;					
			}
			else {			
				dUFase = calculator.singlePhaseDrop(currentLoad, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],cos);	
				dUStart = calculator.singlePhaseDrop(iStart, length, temperature, voltage, 
						breakerAndSection[0]*breakerAndSection[1],
							startCos);
				maxDrop = (dUFase>dUStart)?dUFase:dUStart;				
			}
			if (maxDrop<=deltaUnorm){
				double allowedCurrent = breakerAndSection[3];
				if (((who==0 && 
						breakerAndSection[0]>6) || 
						(who==1 && 
						breakerAndSection[0]>10))
						&& sClause>=currentLoad && sClause<=allowedCurrent)
				{
					double sectionCorrection = tempCorrection(who, sort, breakerAndSection[0], tableR);
					double iK = calculator.shortCircuitCurrent((voltagef), breakerAndSection[0], 
												sectionCorrection, who, length, 
												wireTemperature);
					double iTrip = nClause*currentLoad*1.2;
					if (iK>=((1.17*currentLoad>100)?iTrip*1.26:iTrip*1.4)){
						if (stockedRating == 0)
							stockedRating=1;
						double ipNomStoked = cableHelper.nearestBreakerRating(stockedRating*sClause);
						return new double[] {breakerAndSection[0], breakerAndSection[1], sClause,
								1.17*currentLoad, nClause*currentLoad*1.2, currentLoad, allowedCurrent,
								nClause*currentLoad, dUFase, dUStart, ipNomStoked, iK, stockedRating};
					}
				}
			}
			minimal=minimal+1;
		}
	}
	
	/**
	 * Does nothing when doIt is false. Arguments reach the searches by position, so there
	 * currentMax receives tCorrection, temperature the resistivity, sClause the breaker rating,
	 * iStart the start current nClause × load, and who the material position.
	 */
	void calculate(boolean doIt){
		
		if (doIt){
			double nClause, power, voltage, deltaUnorm, length, efficiency, cosF;
			// Any empty or non-numeric field lands in the catch and shows the input error.
			try
			{
				nClause = Double.parseDouble(startEdit.getText().toString());
				power = Double.parseDouble(powerEdit.getText().toString());
				voltage = Double.parseDouble(voltageEdit.getText().toString());
				deltaUnorm = Double.parseDouble(deltaUEdit.getText().toString());
				length = Double.parseDouble(lengthEdit.getText().toString());
				efficiency = Double.parseDouble(kpdEdit.getText().toString());
				cosF = Double.parseDouble(cosEdit.getText().toString());				
			}
			catch (Exception e){
				showError(0);
				return;
			}
			// Zero power, voltage, allowed drop, cos or efficiency are rejected. A non-positive
			// start multiple falls back to 1 instead, and negative values of the other fields pass
			// these checks.
			if (power==0)
			{
				showError(0);
				return;
			}
			if (voltage==0)
			{
				showError(0);				
				return;
			}
			if (deltaUnorm==0)
			{
				showError(0);
				return;
			}
			if (nClause <=0) {
				nClause = 1;
			}
			if (cosF == 0)
			{
				showError( 0);
				return;
			}
			if (efficiency == 0)
			{
				showError( 0);
				return;
			}

			int wire=matSpinner.getSelectedItemPosition();
			int sort=sortSpinner.getSelectedItemPosition();
			int temperature = temperatureSpinner.getSelectedItemPosition();
			int iskrosk = pvSpinner.getSelectedItemPosition();
			int who = whoSpinner.getSelectedItemPosition();
			
			double current2 = 0;

			// Same sort split as the drop checks: positions 0 and 1 use the single-phase current,
			// all others the three-phase current.
			if ((sort==0)||(sort==1)){
				current2 =  calculator.singlePhaseCurrent(power,
												cosF, efficiency, voltage);
			}
			else{
				current2 = calculator.threePhaseCurrent(power, 
												cosF, efficiency, voltage);
			}
			double krat = 1;
			// pv positions 0 to 4 map to the factors 1, 0.15, 0.25, 0.4 and 0.6; any other
			// position keeps 1.
			switch (iskrosk){
				case 0:
					krat=1;	
					break;
				case 1:
					krat=0.15;	
					break;
				case 2:
					krat=0.25;	
					break;
				case 3:
					krat=0.4;	
					break;
				case 4:
					krat=0.6;	
					break;
			}
			// The breaker rating comes from 1.17 times the load current. A zero from
			// nearestBreakerRating means no rating fitted, and the breaker error text is shown.
			double iPn = (double) 1.17*current2;			
				double ipNom=cableHelper.nearestBreakerRating(iPn);
				if (ipNom==0){
					//Предупредить, что автомат из ряда номиналов так и не подобрался
					showError(2);
					return;
				};
				double voltagef;
							
				double phaseVoltage;
				double sClause;

				double resistivity = calculator.resistivity(wireTemperature, wire);
				// Start current as a multiple of the load current, e.g. 20 with start multiple 7
				// gives 140.
				sClause = nClause*current2;
				double [] tableR = cableHelper.tableR(who, wire);
				double [] tableX = cableHelper.tableX(who, wire);
				// Kept on the field so that buildReportHtml can print the value used.
				tCorrection = cableHelper.temperatureCorrection(who, temperature);

				// For sort 1 or 3 the voltage is divided by 1.73 before the short-circuit check;
				// other sorts pass the entered voltage unchanged.
				if ((sort==1)|(sort==3))
					voltagef = voltage/1.73;
				else
					voltagef = voltage;
				
				// For pv positions above 0 the factor is 0.875 divided by the square root of krat,
				// e.g. 0.25 gives 0.875 / 0.5 = 1.75. It scales tCorrection for findBreaker only.
				if (iskrosk>0)
					phaseVoltage=0.875/Math.sqrt(krat);
				else
					phaseVoltage=1;
								
				try {
				results = findSection(tableR, tableX, current2, 
						tCorrection, parallel, 
						sort, deltaUnorm, voltage, length, cosF, 
						resistivity, ipNom, sClause, 
						wire, voltagef, nClause);
				}
				catch (Exception e) {
					// On an exception the existing array's first element is set to -1 and the
					// input error is shown; the rest of results keeps its old values.
					results[0] = -1;
					showError( 0);
					return;
				}
				// A {-1} return means no section qualified. results then holds one element, and
				// showError(1) disables the details button.
				if (results[0]==-1){
					showError(1);
					return;				
				}
				
				// The search is repeated through findBreaker only when the pv position is above 0
				// and the section exceeds 6 for material 0, or 10 for material 1. Otherwise the
				// findSection result stands.
				if (iskrosk>0){// делаем расчёт автомата для электроприёмника
					if ((wire==0 && results[0]>6) || (wire==1 && results[0]>10)) {
						try{
							results = findBreaker(tableR, tableX, current2, 
									tCorrection*phaseVoltage, parallel, 
									sort, deltaUnorm, voltage, length, cosF,
									resistivity, ipNom, sClause, 
									wire, voltagef, nClause);
						}
						catch (Exception e){
							results[0] = -1;
							showError( 0);
							return;
						}
						if (results[0]==-1){
							showError( 1);
							return;				
						}
					}
				}
				// results[2] carries the breaker rating, shown as the breaker value. The details
				// button is enabled only on this path, after a full 13-element result.
				showSection(results[0], results[1], results[2]);
				moreButton.setEnabled(true);
		}
	}
	
	/**
	 * Tag 0 hides the section text, shows the error bar and calls validateAll on it. Tag 1 shows
	 * the section-not-found text, and any other tag the breaker-not-found text. Every tag clears
	 * the breaker line and disables the details button.
	 */
	void showError(int errorTag)
	{
		if (errorTag==0){
			sectionText.setText("");
			sectionText.setVisibility(View.INVISIBLE);
			errorBar.setVisibility(View.VISIBLE);
			validateAll(errorBar);
		}
		else if (errorTag==1){
			sectionText.setVisibility(View.VISIBLE);
			errorBar.setVisibility(View.GONE);		
			sectionText.setText(d().getString(R.string.pye_error));
		}
		else
		{
			sectionText.setVisibility(View.VISIBLE);
			errorBar.setVisibility(View.GONE);
			sectionText.setText(d().getString(R.string.br_error));
		}
		breakerText.setText("");
		moreButton.setEnabled(false);

	}
		
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// layoutRes is an inherited field set here to this screen's layout. The default
		// preferences hold the settings read in l(), and the private named file holds the inputs
		// saved in n().
		layoutRes = R.layout.pue_breaker;
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
		savedPrefs = c().getSharedPreferences(a(R.string.pyebrsave_name), Activity.MODE_PRIVATE);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		
		super.e(savedInstanceState);
		if (this.d().getBoolean(R.bool.has_three_panes))
			threePanes=true;

		// The back button is shown only when threePanes is false, but its listener is attached
		// either way.
		Button backButton=(Button) k().findViewById(R.id.button_back);
		if (!threePanes)
			backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(this));

		moreButton=(Button) k().findViewById(R.id.button_more);
		// Starts disabled; only a successful calculate enables it.
		moreButton.setEnabled(false);
		moreButton.setOnClickListener(new BreakerDetailsClickListener(this));
		
		Button clearButton=(Button) k().findViewById(R.id.button_clear);
		clearButton.setOnClickListener(new ResetFormClickListener(this));

		
		errorBar=(InputError) k().findViewById(R.id.errBar);
		
		powerEdit=(ElMyEdit) k().findViewById(R.id.seditp);
		// Input type none keeps the platform input method from editing the field as text. Touches
		// and focus changes go to the inherited listeners, and a NumericInputFilter is attached;
		// the fields below follow the same setup.
		powerEdit.setInputType(InputType.TYPE_NULL);
		powerEdit.setOnTouchListener(focusTouchListener);
		powerEdit.setOnFocusChangeListener(focusChangeListener);
		powerEdit.setFilters(new InputFilter[] {new NumericInputFilter()});


		startEdit=(ElMyEdit) k().findViewById(R.id.seditk);
		startEdit.setInputType(InputType.TYPE_NULL);
		startEdit.setOnTouchListener(focusTouchListener);
		startEdit.setOnFocusChangeListener(focusChangeListener);
		startEdit.setFilters(new InputFilter[] {new NumericInputFilter()});

		
		voltageEdit=(ElMyEdit) k().findViewById(R.id.seditu);
		voltageEdit.setInputType(InputType.TYPE_NULL);
		voltageEdit.setOnTouchListener(focusTouchListener);
		voltageEdit.setOnFocusChangeListener(focusChangeListener);
		voltageEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		lengthEdit=(ElMyEdit) k().findViewById(R.id.seditl);
		lengthEdit.setInputType(InputType.TYPE_NULL);
		lengthEdit.setOnTouchListener(focusTouchListener);
		lengthEdit.setOnFocusChangeListener(focusChangeListener);
		lengthEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		deltaUEdit=(ElMyEdit) k().findViewById(R.id.br_deltau);
		deltaUEdit.setInputType(InputType.TYPE_NULL);
		deltaUEdit.setOnTouchListener(focusTouchListener);
		deltaUEdit.setOnFocusChangeListener(focusChangeListener);
		deltaUEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		cosEdit=(ElMyEdit) k().findViewById(R.id.seditcosF);
		cosEdit.setInputType(InputType.TYPE_NULL);
		cosEdit.setOnTouchListener(focusTouchListener);
		cosEdit.setOnFocusChangeListener(focusChangeListener);
		cosEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
	
		kpdEdit=(ElMyEdit) k().findViewById(R.id.seditkpd);
		kpdEdit.setInputType(InputType.TYPE_NULL);
		kpdEdit.setOnTouchListener(focusTouchListener);
		kpdEdit.setOnFocusChangeListener(focusChangeListener);
		kpdEdit.setFilters(new InputFilter[] {new NumericInputFilter()});
		
		sectionText = (TextView) k().findViewById(R.id.tv_brline_res_sec);
		breakerText = (TextView) k().findViewById(R.id.tv_brline_res_br);
		// The who entries are copied into an ArrayList for the adapter, while the other spinners
		// receive their string arrays directly.
		ArrayList<String> whoList = new ArrayList<String>();
		String[] temporaryArray;
		temporaryArray = d().getStringArray(R.array.arr_wire_who);
		for (String item : temporaryArray){
			whoList.add(item);
		}	
		
		matSpinner = (ElMySpinner) k().findViewById(R.id.spinnerMat);
		SpinnerAdapter adapter3 = new SpinnerAdapter(this.c(), 
				d().getStringArray(R.array.wire_select_mat));
		adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
		matSpinner.setAdapter(adapter3);
		matSpinner.setOnTouchListener(editTouchListener);
		matSpinner.setOnItemSelectedListener(new PhaseSpinnerListener(this));
		
		temperatureSpinner = (ElMySpinner) k().findViewById(R.id.spinnertemperature);
		SpinnerAdapter adapter = new SpinnerAdapter(this.c(), 
				d().getStringArray(R.array.section_temperature));
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		temperatureSpinner.setAdapter(adapter);
		temperatureSpinner.setOnTouchListener(editTouchListener);
		temperatureSpinner.setOnItemSelectedListener(new VoltageSpinnerListener(this));

		whoSpinner = (ElMySpinner) k().findViewById(R.id.spinnerWho);
		SpinnerAdapter adapter2 = new SpinnerAdapter(this.c(), whoList); 
		adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
		whoSpinner.setAdapter(adapter2);
		whoSpinner.setOnTouchListener(editTouchListener);
		whoSpinner.setOnItemSelectedListener(new MaterialSpinnerListener2(this));

		sortSpinner = (ElMySpinner) k().findViewById(R.id.spinnersort_of_current);
		SpinnerAdapter adapter4 = new SpinnerAdapter(this.c(),
				d().getStringArray(R.array.breaker_sort_of_current));
		adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sortSpinner.setAdapter(adapter4);
		sortSpinner.setOnTouchListener(editTouchListener);
		sortSpinner.setOnItemSelectedListener(new CableSpinnerListener(this));
		
		pvSpinner = (ElMySpinner) k().findViewById(R.id.spinner_pv);
		SpinnerAdapter adapter5 = new SpinnerAdapter(this.c(), 
				d().getStringArray(R.array.motor_pv));
		adapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
		pvSpinner.setAdapter(adapter5);
		pvSpinner.setOnTouchListener(editTouchListener);
		pvSpinner.setOnItemSelectedListener(new InsulationSpinnerListener(this));

		// Watchers are attached after every field and spinner exists. Power, start and length
		// share one watcher class, voltage and allowed drop another, and cos and efficiency each
		// have their own.
		powerEdit.addTextChangedListener(new RecalcTextWatcher(this));
		startEdit.addTextChangedListener(new RecalcTextWatcher(this));
		voltageEdit.addTextChangedListener(new RecalcTextWatcherB(this));
		deltaUEdit.addTextChangedListener(new RecalcTextWatcherB(this));
		lengthEdit.addTextChangedListener(new RecalcTextWatcher(this));
		cosEdit.addTextChangedListener(new CosInputWatcher(this));
		kpdEdit.addTextChangedListener(new KpdInputWatcher(this));
}


	/**
	 * Reads the settings before recalculating, so the next calculate uses current values. An
	 * unreadable multiplier falls back to 1 (not its 1.2 default), and an unreadable temperature
	 * to 20.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void l() {
		super.l();
		calculator=new NumberFormatter();
		try{
			stockedRating = Double.parseDouble(defaultPrefs.getString("breaker_stocked_preference", "1.2"));
		}
		catch (Exception e) {
			stockedRating = 1;
		}
		try{
			parallel = defaultPrefs.getBoolean("checkbox_parallel_preference", false);
		}
		catch (Exception e) {
			parallel = false;
		}
		try{
			wireTemperature = Double.parseDouble(defaultPrefs.getString("twire_preference", "20"));
		}
		catch (Exception e) {
			wireTemperature = 20;
		}
		// Inputs are restored only while checkbox_vsd_preference is set, using the same keys n()
		// writes. Missing keys give position 0 or empty text, which calculate rejects as an input
		// error.
		if (defaultPrefs.getBoolean("checkbox_vsd_preference", false))
		{
			whoSpinner.setSelection(savedPrefs.getInt("who", 0));
			matSpinner.setSelection(savedPrefs.getInt("mat", 0));
			sortSpinner.setSelection(savedPrefs.getInt("sort", 0));
			temperatureSpinner.setSelection(savedPrefs.getInt("temp", 0));
			pvSpinner.setSelection(savedPrefs.getInt("pv", 0));
			cosEdit.setText(savedPrefs.getString("cos", ""));
			kpdEdit.setText(savedPrefs.getString("kpd", ""));
			lengthEdit.setText(savedPrefs.getString("len", ""));
			powerEdit.setText(savedPrefs.getString("p", ""));
			deltaUEdit.setText(savedPrefs.getString("delta", ""));
			voltageEdit.setText(savedPrefs.getString("u", ""));
			startEdit.setText(savedPrefs.getString("start", ""));
		}
		// Focuses the voltage field, then calculates with the restored or current inputs.
		voltageEdit.requestFocus();
		calculate(true);
	}


	/**
	 * Clears the inherited edited flag and saves spinner positions and raw field text under the
	 * keys l() reads back. commit writes synchronously.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void n() {
		super.n();
		edited = false;
		
		SharedPreferences.Editor ed;
		ed = savedPrefs.edit();
		ed.putInt("mat", matSpinner.getSelectedItemPosition());
		ed.putInt("sort", sortSpinner.getSelectedItemPosition());
		ed.putInt("temp", temperatureSpinner.getSelectedItemPosition());
		ed.putInt("pv", pvSpinner.getSelectedItemPosition());
		ed.putInt("who", whoSpinner.getSelectedItemPosition());					
		ed.putString("p", powerEdit.getText().toString() );
		ed.putString("u", voltageEdit.getText().toString() );
		ed.putString("cos", cosEdit.getText().toString() );
		ed.putString("kpd", kpdEdit.getText().toString() );
		ed.putString("len", lengthEdit.getText().toString() );
		ed.putString("delta", deltaUEdit.getText().toString() );				
		ed.putString("start", startEdit.getText().toString() );
		ed.commit();
	}

}
