/*
 * Shows Game15's five best results, one row per slot, each giving date, steps and time text. A row
 * is filled and made visible only when its slot's time is non-zero, because time 0 marks an empty
 * slot. The back button closes the screen.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.MenuActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.ActivityUtils;

public class RecordsGame extends MenuActivity{

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		ActivityUtils.applyFullscreenTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_record);
		
		TextView r1=(TextView)findViewById(R.id.textrec1);
		TextView r2=(TextView)findViewById(R.id.textrec2);
		TextView r3=(TextView)findViewById(R.id.textrec3);
		TextView r4=(TextView)findViewById(R.id.textrec4);
		TextView r5=(TextView)findViewById(R.id.textrec5);
		
		// These are the keys that Game15.saveRecord writes: timeN, dateN, moveN and stmN, for N
		// from 1 to 5.
		SharedPreferences prefs = getSharedPreferences("puzzle.Game15", MODE_PRIVATE);
		
		
		// Rows for empty slots keep the visibility given in the layout.
		if(prefs.getLong("time1", 0)!=0){
			r1.setText(prefs.getString("date1", "")+"\nSteps: "+String.valueOf(prefs.getInt("move1", 0))+" Time: "+prefs.getString("stm1", ""));
			r1.setVisibility(View.VISIBLE);
		}
		if(prefs.getLong("time2", 0)!=0){
			r2.setText(prefs.getString("date2", "")+"\nSteps: "+String.valueOf(prefs.getInt("move2", 0))+" Time: "+prefs.getString("stm2", ""));
			r2.setVisibility(View.VISIBLE);
		}
		if(prefs.getLong("time3", 0)!=0){
			r3.setText(prefs.getString("date3", "")+"\nSteps: "+String.valueOf(prefs.getInt("move3", 0))+" Time: "+prefs.getString("stm3", ""));
			r3.setVisibility(View.VISIBLE);
		}
		if(prefs.getLong("time4", 0)!=0){
			r4.setText(prefs.getString("date4", "")+"\nSteps: "+String.valueOf(prefs.getInt("move4", 0))+" Time: "+prefs.getString("stm4", ""));
			r4.setVisibility(View.VISIBLE);
		}
		if(prefs.getLong("time5", 0)!=0){
			r5.setText(prefs.getString("date5", "")+"\nSteps: "+String.valueOf(prefs.getInt("move5", 0))+" Time: "+prefs.getString("stm5", ""));
			r5.setVisibility(View.VISIBLE);
		}
		
		
		
		((Button)findViewById(R.id.button_back)).setOnClickListener(new FinishOnClickListener(RecordsGame.this));
	}
	
	
}
