/*
 * Shows the entries of one calculator category and opens the chosen one. The entries come from a
 * CategoryLoader created in a(int, Bundle), and the two a(e, ...) callbacks either fill
 * CategoryAdapter with its list or empty it. A row click or selectCategory leads to openItem. In
 * three-pane layouts openItem swaps the matching calculator into R.id.calculation_fragment and
 * records a help key; otherwise it starts MainCalcActivity, RemActivity or a game activity. The
 * position, flags and game state are written to the listsave_name preferences in n() and read back
 * in l(), which may reopen the last item.
 */
package buba.electric.mobileelectrician.pro.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.a.e;
import android.support.v4.app.Fragment;
import android.support.v4.app.am;
import android.support.v4.app.aq;
import android.support.v4.app.s;
import android.view.View;
import android.widget.ListView;

import buba.electric.mobileelectrician.pro.MainCalcActivity;
import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.RemActivity;
import buba.electric.mobileelectrician.pro.calc.CapCodeFragment;
import buba.electric.mobileelectrician.pro.calc.CapacitorCode2Fragment;
import buba.electric.mobileelectrician.pro.calc.CapacitorMotorFragment;
import buba.electric.mobileelectrician.pro.calc.ChargeEnergyFragment;
import buba.electric.mobileelectrician.pro.calc.RciFragment;
import buba.electric.mobileelectrician.pro.calc.RcFragment;
import buba.electric.mobileelectrician.pro.calc.VdCapFragment;
import buba.electric.mobileelectrician.pro.calc2.CableReactanceFragment;
import buba.electric.mobileelectrician.pro.calc2.DropCalcFragment;
import buba.electric.mobileelectrician.pro.calc2.MaxRlFragment;
import buba.electric.mobileelectrician.pro.calc2.ResistivityCalcFragment;
import buba.electric.mobileelectrician.pro.calc2.WireCalcFragment;
import buba.electric.mobileelectrician.pro.calc2.WireLengthFragment;
import buba.electric.mobileelectrician.pro.calc2.WireSectionFragment;
import buba.electric.mobileelectrician.pro.calculator2.OhmFragment;
import buba.electric.mobileelectrician.pro.calculator2.DensityFragment;
import buba.electric.mobileelectrician.pro.calculator2.ResonanceFragment;
import buba.electric.mobileelectrician.pro.calculator2.ResultFragment;
import buba.electric.mobileelectrician.pro.calculator2.StarDeltaFragment;
import buba.electric.mobileelectrician.pro.calculator2.TransformerFragment;
import buba.electric.mobileelectrician.pro.calculator2.WorkFragment;
import buba.electric.mobileelectrician.pro.calculators.DrumFragment;
import buba.electric.mobileelectrician.pro.calculators.HeaterFragment;
import buba.electric.mobileelectrician.pro.calculators.IpFragment;
import buba.electric.mobileelectrician.pro.calculators.LeakageFragment;
import buba.electric.mobileelectrician.pro.calculators.OtherPipesFragment;
import buba.electric.mobileelectrician.pro.calculators.ShortCircuitFragment;
import buba.electric.mobileelectrician.pro.calculators.WireSafetyFragment;
import buba.electric.mobileelectrician.pro.calculators.CableReelFragment;
import buba.electric.mobileelectrician.pro.ampacity.AmpacityFragment;
import buba.electric.mobileelectrician.pro.ampacity.CurrentCalcFragment;
import buba.electric.mobileelectrician.pro.ampacity.MaxLengthFragment;
import buba.electric.mobileelectrician.pro.ampacity.PueBreakerFragment;
import buba.electric.mobileelectrician.pro.ampacity.SectionFragment;
import buba.electric.mobileelectrician.pro.cablesize.CableAmpFragment;
import buba.electric.mobileelectrician.pro.cablesize.CableSizeFragment;
import buba.electric.mobileelectrician.pro.cablesize.CsaCurrentFragment;
import buba.electric.mobileelectrician.pro.cablesize.CsaMaxLengthFragment;
import buba.electric.mobileelectrician.pro.generator.ConsumersFragment;
import buba.electric.mobileelectrician.pro.convert.EnergyConverter;
import buba.electric.mobileelectrician.pro.convert.FlowConverter;
import buba.electric.mobileelectrician.pro.convert.LengthFragment;
import buba.electric.mobileelectrician.pro.convert.PowerFragment;
import buba.electric.mobileelectrician.pro.convert.PressureConverter;
import buba.electric.mobileelectrician.pro.convert.RmsConverter;
import buba.electric.mobileelectrician.pro.convert.SinCosConverterFragment;
import buba.electric.mobileelectrician.pro.convert.TemperatureFragment;
import buba.electric.mobileelectrician.pro.convert.UnitFragment;
import buba.electric.mobileelectrician.pro.convert.VolumeConverterFragment;
import buba.electric.mobileelectrician.pro.convert.WireConverterFragment;
import buba.electric.mobileelectrician.pro.convert.WireSizeConverterFragment;
import buba.electric.mobileelectrician.pro.general.Domino;
import buba.electric.mobileelectrician.pro.general.HelpContainerFragment;
import buba.electric.mobileelectrician.pro.general.ReminderListFragment;
import buba.electric.mobileelectrician.pro.listeners.BaseCalcFragment;
import buba.electric.mobileelectrician.pro.listeners.IecCurrentFragment;
import buba.electric.mobileelectrician.pro.listeners.IecMaxLenFragment;
import buba.electric.mobileelectrician.pro.listeners.IecMaxPowerFragment;
import buba.electric.mobileelectrician.pro.motor.AirMotorPowerFragment;
import buba.electric.mobileelectrician.pro.motor.CoolMotorPowerFragment;
import buba.electric.mobileelectrician.pro.motor.MotorCosFragment;
import buba.electric.mobileelectrician.pro.motor.MotorCosFragment2;
import buba.electric.mobileelectrician.pro.motor.MotorEfficiencyFragment;
import buba.electric.mobileelectrician.pro.motor.MotorInputFragment;
import buba.electric.mobileelectrician.pro.motor.MotorKvaFragment;
import buba.electric.mobileelectrician.pro.motor.MotorPowerFragment;
import buba.electric.mobileelectrician.pro.motor.MotorPumpFragment;
import buba.electric.mobileelectrician.pro.motor.MotorSleepFragment;
import buba.electric.mobileelectrician.pro.motor.TorqueFragment;
import buba.electric.mobileelectrician.pro.motor.UnbalCurrentFragment;
import buba.electric.mobileelectrician.pro.motor.UnbalVoltageFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecCurrentFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecMaxAmpacityFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecMaxLengthFragment;
import buba.electric.mobileelectrician.pro.listeners2.NecSizeFragment;
import buba.electric.mobileelectrician.pro.resistor.BridgeFragment;
import buba.electric.mobileelectrician.pro.resistor.DecodeFragment;
import buba.electric.mobileelectrician.pro.resistor.LedCalcFragment;
import buba.electric.mobileelectrician.pro.resistor.ResistorFragment;
import buba.electric.mobileelectrician.pro.resistor.SmdAltFragment;
import buba.electric.mobileelectrician.pro.resistor.SmdCodeFragment;
import buba.electric.mobileelectrician.pro.resistor.VoltageDropFragment;
import buba.electric.mobileelectrician.pro.puzzle.Game15;

import java.util.List;

public class CategoryList extends am implements aq{

    /**
     * Preferences named by R.string.listsave_name, holding listPos, flagActivity, gameActivity and
     * help. Assigned in l(), so it is null until l() has run.
     */
    private SharedPreferences listPrefs;
    private SharedPreferences.Editor listEditor;
    /**
     * Default app preferences, read by openItem for checkbox_vsd_preference. Assigned in
     * d(Bundle).
     */
    private SharedPreferences  defaultPrefs;
    
    private CategoryAdapter adapter;
    /**
     * Index of the last opened row within currentCategory. n() saves it and l() restores it.
     */
    private int listPos = 0;
    /**
     * Stays -1 until selectCategory runs; openItem with -1 matches no case and only writes the
     * current helpKey.
     */
    private int currentCategory = -1;
    private boolean threePanes = false;
    /**
     * openItem sets this to false whenever it runs in three panes, and n() saves it. A single-pane
     * l() that reads false reopens listPos and sets it back to true.
     */
    private boolean flagActivity = true;
    /**
     * Set when a game is launched in three panes and saved as gameActivity by n(). A single-pane
     * openItem does not start a game while gameActivity is true.
     */
    private boolean gameStarted = false;
    /**
     * Each three-pane openItem overwrites this with the opened item's key and stores it under
     * "help". Cases that assign nothing (reminder list, help, unmatched numbers) keep the previous
     * key, starting from "omlaw1".
     */
    private String helpKey = "omlaw1";

    /**
     * The category is stored under "index", the same key l() reads from b() with a default of 0.
     */
    public static CategoryList newInstance(int category) {
        final CategoryList f = new CategoryList();
        final Bundle args = new Bundle();
        args.putInt("index", category);
        f.b(args);
        return f;
    }
    
    @Override
    public e a(final int position,
            final Bundle args) {
        // position is used as the category number; CategoryLoader maps 0 to 12 to string arrays
        // and gives an empty list for any other value.
        return new CategoryLoader(c(), position);
    }
  
  public void openItem(int category, int item){
  	
   // In three panes the calculator is shown beside the list instead of in a new activity.
   if(threePanes)	{
   		flagActivity = false;
   		s mFragmentManager = c().f();
   		for(int i = 0; i < mFragmentManager.d(); ++i) {
   			mFragmentManager.c();
    	}	

  	// item is a row position in the list CategoryLoader builds for the same category, so the case
  	// order must follow that category's string array. An item with no case opens nothing, but
  	// helpKey is still written below.
  	switch (category) {
  		case 0:
  			switch (item) {
  				case 0:
  				// When checkbox_vsd_preference is false (a missing value counts as true), btn in
  				// the preferences named by R.string.omsave_name is set to -1 before OhmFragment is
  				// shown.
  				if (!defaultPrefs.getBoolean("checkbox_vsd_preference", true)){
  	  				SharedPreferences.Editor editor = c().getSharedPreferences(a(R.string.omsave_name),Context.MODE_PRIVATE).edit();
  	  			editor.putInt("btn", - 1);
  	  			editor.commit();
  	  			}
  	  		replaceFragment(new OhmFragment());
                   helpKey = "omlaw0";
                   break;   
  			case 1:
                    // Same rule for ResultFragment, using R.string.acomsave_name: om1, om2 and cos
                    // become empty strings and btn becomes -1.
                    if (!defaultPrefs.getBoolean("checkbox_vsd_preference", true)){
                    	SharedPreferences.Editor editor = c().getSharedPreferences(a(R.string.acomsave_name),Context.MODE_PRIVATE).edit();
                    editor.putString("om1", "");
                    editor.putString("om2", "");
                    editor.putString("cos", "");
                    editor.putInt("btn", -1);
                    editor.commit();
                   }
                   replaceFragment(new ResultFragment());
                   helpKey = "omlaw1";
                   break; 			      
              case 2:
                   replaceFragment(new ResonanceFragment());  
                   helpKey = "omlaw2";
                   break;
              case 3:
            	  replaceFragment(new StarDeltaFragment());
            	  helpKey = "omlaw3";
            	  break;
              case 4:
                    replaceFragment(new WorkFragment());          
   			      helpKey = "omlaw4";
                    break;
              case 5:
            		replaceFragment(new DensityFragment()); 
            		helpKey = "omlaw5";
            	    break;
              case 6:
            		replaceFragment(new TransformerFragment());
            		helpKey = "omlaw6";
            		break;		            
  			}
  			break;

  		case 1:
              switch (item) {
                  case 0:
              	// RcFragment serves both category 1 item 0 and category 2 item 0 and is told apart
              	// only by "Number": 0 here and 1 in the resistance case.
              	Bundle bundleF00 = new Bundle();
              	bundleF00.putInt("Number", 0);
                      RcFragment nextFrag00= new RcFragment();
                        nextFrag00.b(bundleF00);
                        replaceFragment(nextFrag00); 
                   helpKey = "c0";
                   break;
                  case 1:
               	replaceFragment(new RciFragment());   
                   helpKey = "c1";
                  break;
                  case 2:
               	replaceFragment(new CapacitorMotorFragment());
                   helpKey = "c2";
                     break;
        	       case 3:
        	    	replaceFragment(new VdCapFragment());
        	 	helpKey = "c3";
                     break;
                  case 4:
               	replaceFragment(new ChargeEnergyFragment());
        	   		      helpKey = "c4";
                   break;
                  case 5:
               	replaceFragment(new CapCodeFragment());
                   helpKey = "c5";
                   break;
                  case 6:
               	replaceFragment(new CapacitorCode2Fragment());
                   helpKey = "c6";
                   break;
                        
              }
              break;
  		case 2:
              switch (item) {
              case 0:
              	// Same fragment as category 1 item 0, but with Number 1 and help key r0.
              	Bundle bundleF = new Bundle();
              	bundleF.putInt("Number", 1);
                      RcFragment nextFrag= new RcFragment();
                        nextFrag.b(bundleF);
                        replaceFragment(nextFrag); 
                   helpKey = "r0";
              	break;
              case 1:
            	  replaceFragment(new VoltageDropFragment());
            	  helpKey = "r1";
            	  break;
              case 2:
            	  replaceFragment(new LedCalcFragment());
            	  helpKey = "r2";
            	  break;
              case 3:
            	  	replaceFragment(new DecodeFragment());
            	  	helpKey = "r3";
            	  	break;
              case 4:
                   replaceFragment(new ResistorFragment());
                     helpKey = "r4";
                   break;
              case 5:
                    replaceFragment(new BridgeFragment());
                    helpKey = "r5";
                    break;
              case 6:
            	replaceFragment(new SmdCodeFragment());
                    helpKey = "r6";
                    break;
              case 7:
            	replaceFragment(new SmdAltFragment());
                     helpKey = "r7";
                     break;		           
              }
              break;
  		case 3:
              switch (item) {
                  case 0:
                   replaceFragment(new WireCalcFragment());
                   helpKey = "w0";
                   break;
                  case 1:
                   replaceFragment(new WireLengthFragment());
                   helpKey = "w1";
                   break; 			      
              case 2:
                   replaceFragment(new WireSectionFragment());
                   helpKey = "w2";
                   break;
              case 3:
                    replaceFragment(new DropCalcFragment());          
   			      helpKey = "w3";
                    break;
              case 4:
            		replaceFragment(new ResistivityCalcFragment()); 
            		helpKey = "w4";
            	    break;
              case 5:
            		replaceFragment(new CableReactanceFragment());
            		helpKey = "w5";
            		break;	         
              case 6:
            		replaceFragment(new MaxRlFragment());
            		helpKey = "w6";
            		break;	        
  			}
  			break;		
  		case 4:
              switch (item) {
                  case 0:
                   replaceFragment(new CurrentCalcFragment());
                   helpKey = "pye0";
                   break;
                  case 1:
                   replaceFragment(new SectionFragment());
                   helpKey = "pye1";
                   break; 			      
              case 2:
                    replaceFragment(new PueBreakerFragment());
                    helpKey = "pye2";
                    break;
              case 3:
                    replaceFragment(new MaxLengthFragment());          
   			 helpKey = "pye3";
                    break;
              case 4:
            		replaceFragment(new AmpacityFragment()); 
            		helpKey = "pye4";
            	    break;
          
  			}
  			break;			
  		case 5:
              switch (item) {
                  case 0:
                   replaceFragment(new NecCurrentFragment());
                   helpKey = "nec0";
                   break;
                  case 1:
                   replaceFragment(new NecSizeFragment());
                   helpKey = "nec1";
                   break; 			      
              case 2:
                    replaceFragment(new NecMaxLengthFragment());
                    helpKey = "nec2";
                    break;
              case 3:
                    replaceFragment(new NecMaxAmpacityFragment());          
   			 helpKey = "nec3";
                    break;    
  			}
  			break;	  	
  		case 6:
              switch (item) {
                  case 0:
                   replaceFragment(new CsaCurrentFragment());
                   helpKey = "csa0";
                   break;
                  case 1:
                   replaceFragment(new CableSizeFragment());
                   helpKey = "csa1";
                   break; 			      
              case 2:
                    replaceFragment(new CsaMaxLengthFragment());
                    helpKey = "csa2";
                    break;
              case 3:
                    replaceFragment(new CableAmpFragment());          
   			   helpKey = "csa3";
                   break;    
                  }
  			break;
  		case 7:
              switch (item) {
                  case 0:
                   replaceFragment(new IecCurrentFragment());
               	    helpKey = "iec0";
                   break;
                  case 1:
                   replaceFragment(new BaseCalcFragment());
               	    helpKey = "iec1";
                   break; 			      
              case 2:
                    replaceFragment(new IecMaxLenFragment());
               	    helpKey = "iec2";
                    break;
              case 3:
                    replaceFragment(new IecMaxPowerFragment());          
               	 helpKey = "iec3";
                    break;    
                  }
  			break;	  		
  		case 8:
              switch (item) {
              case 0:
               replaceFragment(new MotorInputFragment());
          	    helpKey = "m0";
               break;
              case 1:
              	replaceFragment(new MotorPowerFragment());
           	    helpKey = "m1";
                  break; 			      
              case 2:
              	replaceFragment(new MotorKvaFragment());
           	    helpKey = "m2";
           	    break;
              case 3:
              	// Item 3 opens MotorCosFragment2 and item 7 opens MotorCosFragment; the help keys
              	// follow the item number (m3, m7), not the class.
              	replaceFragment(new MotorCosFragment2());          
           	 helpKey = "m3";
           	    break; 	
              case 4:
              	replaceFragment(new MotorEfficiencyFragment()); 
           		helpKey = "m4";
           	    break;		           
              case 5:
              	replaceFragment(new MotorSleepFragment()); 
 		        helpKey = "m5";
 		       break;
              case 6:
              	replaceFragment(new TorqueFragment());
           		helpKey = "m6";
           		break;
              case 7:
              	replaceFragment(new MotorCosFragment());          
           	 helpKey = "m7";
           	  break;	
              case 8:
              	replaceFragment(new MotorPumpFragment());          
           	 helpKey = "m8";
           	  break;            	  
              case 9:
              	replaceFragment(new AirMotorPowerFragment());          
           	 helpKey = "m9";
           	  break;	
              case 10:
              	replaceFragment(new CoolMotorPowerFragment());          
           	 helpKey = "m10";
           	  break;	
              case 11:
              	replaceFragment(new UnbalVoltageFragment());          
           	 helpKey = "m11";
           	  break;	
              case 12:
              	replaceFragment(new UnbalCurrentFragment());          
           	 helpKey = "m12";
           	  break;	            	     
  			}
  			break;
        			      
  		case 9:
  			switch (item) {
              case 0:
            	replaceFragment(new ShortCircuitFragment());
           	    helpKey = "o0";
                    break;

              case 1:
            	replaceFragment(new WireSafetyFragment());
            	helpKey = "o1";
            	break;

              case 2:
                replaceFragment(new HeaterFragment());
           	    helpKey = "o2";
               break;

              case 3:
               replaceFragment(new LeakageFragment());
           	    helpKey = "o3";
                  break;

              case 4:
            	replaceFragment(new ConsumersFragment());
            	helpKey = "o4";
            	break;

              case 5:
            	replaceFragment(new OtherPipesFragment());
            	helpKey = "o5";
            	break;

              case 6:
            	replaceFragment(new IpFragment());
            	helpKey = "o6";
            	break;
                  
              case 7:
              	replaceFragment(new DrumFragment());
            	helpKey = "o7";
      	  	  break;
              case 8:
              	replaceFragment(new CableReelFragment());
            	helpKey = "o8";
      	  	break;  
  			}
  			break;
  		case 10:
  			switch (item) {
              case 0:
            	  replaceFragment(new WireSizeConverterFragment());
               helpKey = "conv0";
                  break;
              case 1:
               replaceFragment(new PowerFragment());
               helpKey = "conv1";
                  break;
              case 2:
            	replaceFragment(new SinCosConverterFragment());
             helpKey = "conv2";
            	 break;
              case 3:
              	replaceFragment(new WireConverterFragment());          
          			 helpKey = "conv3";
            	    break;
              
              case 4:
             	replaceFragment(new TemperatureFragment());          
             	 helpKey = "conv4";
           	    break;

              case 5:
             	replaceFragment(new LengthFragment());          
             	 helpKey = "conv5";
           	    break;

              case 6:
             	replaceFragment(new PressureConverter());          
             	 helpKey = "conv6";
           	    break;
           	 
              case 7:
             	replaceFragment(new FlowConverter());          
             	 helpKey = "conv7";
           	    break;
              case 8:
             	replaceFragment(new VolumeConverterFragment());          
             	 helpKey = "conv8";
           	    break;

              case 9:
             	replaceFragment(new RmsConverter());          
             	 helpKey = "conv9";
           	    break;

              case 10:
             	replaceFragment(new EnergyConverter());          
             	 helpKey = "conv10";
           	    break;

              case 11:
             	replaceFragment(new UnitFragment());          
           	    helpKey = "conv11";
         	    break;      
  			}
  			break;
  		
              case 11:
                  switch (item) {
                      case 0:
                       // No helpKey is assigned here, so "help" keeps the key of the previous
                       // calculator.
                       replaceFragment(new ReminderListFragment());      
                       break;
                  case 1:  
                      
                  // Games start their own activity even in three panes. gameStarted = true makes
                  // n() save gameActivity as true, which blocks a single-pane relaunch.
                  Intent addIntent1 = new Intent(); 
                  addIntent1.setClass(c(), Domino.class); 
                  a(addIntent1); 
                  gameStarted = true;
                  break; 
  			      
                  case 2:
                  	Intent addIntent2 = new Intent(); 
                  	addIntent2.setClass(c(), Game15.class); 
                  	a(addIntent2); 
                  	gameStarted = true;
                      break;
                  }
  			break;
  		case 12:
        	// item is ignored, so every row of category 12 opens the same HelpContainerFragment.
        	replaceFragment(new HelpContainerFragment()); 
        	break;
  		
  	}
  	// Runs after every three-pane openItem, so "help" always holds the latest helpKey; for
  	// example, category 3 item 5 stores "w5".
  	listEditor.putString("help", helpKey) ;
  	listEditor.commit();
   }else {
   	// Single-pane routing: category 11 item 0 opens RemActivity, and items 1 and 2 start games
   	// only when gameActivity is false. Every other pair, including category 12 or category 11 item
   	// 3, starts MainCalcActivity.
   	if (category == 11 && item == 0){
          Intent checkIntent = new Intent(c(), RemActivity.class); 
          a(checkIntent); 
      }else if (category == 11 && item == 1){
   		  	// gameActivity is the value n() saved from gameStarted; while it is true this call
   		  	// launches nothing.
   		  	if (!listPrefs.getBoolean("gameActivity", false)) {  
   		  		Intent addIntent1 = new Intent(); 
   		  		addIntent1.setClass(c(), Domino.class); 
   		  		a(addIntent1); 
   		  	} 
      }else if (category == 11 && item == 2){
   		  	if (!listPrefs.getBoolean("gameActivity", false)) { 
   		  		Intent addIntent2 = new Intent(); 
   		  		addIntent2.setClass(c(), Game15.class); 
   		  		a(addIntent2); 
   		  	}
   }else {
       // MainCalcActivity receives the same category and item numbering used by the three-pane
       // switch above; for example, category 12 item 0 sends catIndex 12 and calcIndex 0.
       Intent detailIntent = new Intent(c(), MainCalcActivity.class); 
       detailIntent.putExtra("catIndex", category); 
       detailIntent.putExtra("calcIndex", item); 
       a(detailIntent); 
   }
   }
  }
    
  /**
   * Records the category and hands it with this fragment to j().a. Only with changeView in three
   * panes does it highlight and open row 0 and reset listPos. For example, selectCategory(4, true)
   * opens CurrentCalcFragment and stores help key "pye0".
   */
  public void selectCategory(int category, boolean changeView) {
      currentCategory = category;
      
      j().a(category, null, this);
      
      if (changeView && threePanes) {
          adapter.setSelectedPosition(0);
          openItem(currentCategory, 0);
          listPos = 0;
      }
  }


	@Override
	public void a(e loader) {
        // Passing null empties the adapter, so the list shows no rows.
        adapter.setItems(null);
    }

	@Override
	@SuppressWarnings("unchecked")
	public void a(e loader, Object data) {
        // The cast is unchecked: data must be the List<CategoryItem> that CategoryLoader's
        // buildItems produces.
        showItems(loader, (List<CategoryItem>) data);
    }

    public void showItems(e loader, List<CategoryItem> data) {
        adapter.setItems(data);
    }

    /**
     * Only the three-pane branch of openItem calls this, so R.id.calculation_fragment has to exist
     * in the three-pane layout.
     */
    void replaceFragment(Fragment fragment){ 

        android.support.v4.app.ae fragmentTransaction = e().a();
 
        fragmentTransaction.a(R.id.calculation_fragment, fragment); 
        fragmentTransaction.a();    
    }
   
    @Override
    public void a(ListView l, View v, int position, long id){
     // The highlight is only kept in three panes; in single pane openItem starts another activity
     // instead.
     if(threePanes) {    
    	  adapter.setSelectedPosition(position);
     }
     
     openItem(currentCategory, position);

     // Recorded for n() to save, so l() can reopen the same row.
     listPos = position;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // This is the same has_three_panes flag on which CategoryActivity closes itself.
        if (d().getBoolean(R.bool.has_three_panes)) {
            threePanes = true;
        }
      
        // The adapter and defaultPrefs set here are used without null checks by the a(e, ...)
        // callbacks, selectCategory, openItem and l(), so this must run before them.
        adapter = new CategoryAdapter(c());
        a(adapter);
        
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(c());
        
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

    
        // A cache colour hint of 0 is the transparent colour.
        L().setCacheColorHint(0);
      
    }
    
    @Override
    public void l() {
        
		super.l();

        // Reopened on every l(); listEditor is then shared by openItem and n().
        listPrefs = c().getSharedPreferences(a(R.string.listsave_name), Context.MODE_PRIVATE);  // mode_private
        listEditor = listPrefs.edit();
        flagActivity = listPrefs.getBoolean("flagActivity", true);
        listPos = listPrefs.getInt("listPos", 0);
        
        // Single pane: loads the category from the "index" argument without opening anything. If
        // the last open happened in three panes (flagActivity false), it reopens listPos as an
        // activity. Otherwise it starts over at row 0.
        if (!threePanes) {
            Bundle args = b();
            int category = args.getInt("index", 0);
             selectCategory(category, false);
            if (!flagActivity) {
            	 openItem(category, listPos);
            	 flagActivity = true;
                 // openItem above read gameActivity before it is cleared here, so a saved true
                 // still blocks a game relaunch on this pass.
                 listEditor.putBoolean("gameActivity", false);
                    listEditor.commit();
            }else {
                listPos = 0;
                              
            }
        } else {
            // Three panes: currentCategory comes from an earlier selectCategory, or stays -1 if
            // there was none. For games (category 11, rows 1 and 2) row 0 is highlighted and
            // nothing is reopened, so a game is not started again.
            if ((currentCategory == 11) && (listPos == 1)) {
                adapter.setSelectedPosition(0);
            
            } else  if ((currentCategory == 11) && (listPos == 2)) {
                adapter.setSelectedPosition(0);
            
            } else {
              // Categories 11 and 12 always highlight row 0 but still reopen listPos. For example,
              // category 12 with listPos 3 highlights row 0 and opens HelpContainerFragment, while
              // category 11 with listPos 3 highlights row 0 and matches no case.
              switch (currentCategory){
            
              case 12:
            	    adapter.setSelectedPosition(0);
            	    break;
            	    
              case 11:
                      adapter.setSelectedPosition(0);
              
                      break;
           
              default:
            	   adapter.setSelectedPosition(listPos);  
            	   break;
              }
            
            openItem(currentCategory, listPos);
            }
        }
    }
    
    @Override
    public void n() {
		super.n();
		// Saves the three values that l() reads back; gameStarted is stored under the key
		// gameActivity.
		listEditor.putInt("listPos", listPos);
		listEditor.putBoolean("flagActivity", flagActivity);
		listEditor.putBoolean("gameActivity", gameStarted);
		listEditor.commit();
	}

}
