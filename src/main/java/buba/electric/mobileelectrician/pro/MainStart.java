/*
 * Builds the app's home screen and handles the back key on it. onCreate picks one of three layouts
 * from the "position_preference" string and adds a title bar into the form_activity container. It
 * then stores the start_fragment in a static field and passes it a panel state taken from the
 * launching intent. In three-pane mode, onBackPressed lets the fragment in calculation_fragment,
 * then the key panel, then the fragment's own back step handle the key before falling back to an
 * exit dialog or closeApp. onDestroy dismisses any open dialogs and popup.
 */
package buba.electric.mobileelectrician.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import buba.electric.mobileelectrician.pro.calculator2.ImpedanceFragment;
import buba.electric.mobileelectrician.pro.generator.AddGeneratorFragment;
import buba.electric.mobileelectrician.pro.generator.GeneratorCalcFragment;
import buba.electric.mobileelectrician.pro.generator.ResultGeneratorFragment;
import buba.electric.mobileelectrician.pro.listeners.IecCurrentFragment;
import buba.electric.mobileelectrician.pro.listeners.IecMaxPowerFragment;
import buba.electric.mobileelectrician.pro.listeners.BaseCalcFragment;
import buba.electric.mobileelectrician.pro.listeners.IecMaxLenFragment;
import buba.electric.mobileelectrician.pro.general.WhatsNewDialog;
import buba.electric.mobileelectrician.pro.resistor.DecodeFragment;

// Home activity
public class MainStart extends MenuActivity {

    /**
     * Set in onCreate and read by onBackPressed, so back handling relies on onCreate having run
     * first.
     */
    private SharedPreferences preferences;
    /**
     * Static so resetCategoryList can be called without an activity instance; it holds whatever
     * the latest onCreate found, which is null when the layout has no start_fragment.
     */
    private static StartAppScreen startScreen;

    /**
     * Does nothing when no start screen has been found yet.
     */
    public static void resetCategoryList(){
        if(startScreen != null) {
            startScreen.resetSelection();
        }
    }

    @Override
    public void onBackPressed() {

        // Without three panes the whole chain below is skipped, and back goes straight to the exit
        // handling.
        if (threePanes) {

            Fragment fr = f().a(R.id.calculation_fragment);
            // The checks form an if-else chain, so only the first matching type gets the key.
            // Impedance and generator fragments always consume it; the others consume it only when
            // their method returns true, otherwise control falls through to the key panel check.
            if (fr != null && fr instanceof ImpedanceFragment) {
                ((ImpedanceFragment) fr).openResult();
                return;

            } else if(fr != null && fr instanceof DecodeFragment){
                if(((DecodeFragment) fr).dismissColorList())
                    return;

            } else if (fr != null && fr instanceof IecCurrentFragment) {
                if(((IecCurrentFragment) fr).hideMontage())
                    return;

            } else if (fr != null && fr instanceof IecMaxLenFragment) {
                if(((IecMaxLenFragment) fr).hideMontage())
                    return;

            }else if (fr != null && fr instanceof IecMaxPowerFragment) {
                if(((IecMaxPowerFragment) fr).hideMontage())
                    return;

            }else if (fr != null && fr instanceof BaseCalcFragment) {
                if((((BaseCalcFragment) fr).hideMontage()))
                    return;

            } else if (fr != null && fr instanceof ResultGeneratorFragment) {
                ((ResultGeneratorFragment) fr).openCalculation();
                return;

            } else if(fr != null && fr instanceof GeneratorCalcFragment){
                ((GeneratorCalcFragment) fr).showConsumers();
                return;

            } else if (fr != null && fr instanceof AddGeneratorFragment){
                ((AddGeneratorFragment) fr).showConsumers();
                return;

            }

            // Reached only when the calculation fragment did not consume the key, so an open key
            // panel is closed before any fragment navigation.
            FrameLayout fp = (FrameLayout) findViewById(R.id.key_content);
            if (fp != null && fp.getVisibility() ==  FrameLayout.VISIBLE) {
                fp.setVisibility(FrameLayout.GONE);// hide key panel
                return;
            }
            // Last in-app step; only when this does not apply does back lead to leaving the app.
            if(fr != null && fr.e().d() > 0 ){
                fr.e().c();// returns to the previous fragment
                return;
            }

        }
        // Defaults to true, so a missing preference still shows the confirmation dialog.
        boolean showDialog = preferences.getBoolean("checkbox_exit_preference",  true);
        if(showDialog){
            showExitDialog();
        } else {
            closeApp();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each of these may never have been created, hence the null checks before closing them.
        if(locaDialog != null) {
            locaDialog.cancel();
            locaDialog.dismiss();
        }
        if(about != null){
            about.cancel();
            about.dismiss();
        }
        if(popupMenu != null) {
            if(popupMenu.isShowing()) popupMenu.dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Any stored value other than "pos_right" or "pos_left" falls through to main_layout2.
        if(preferences.getString("position_preference", "pos_right").equals("pos_right")){
            setContentView(R.layout.main_layout);
        } else if (preferences.getString("position_preference", "pos_right").equals("pos_left")){
            setContentView(R.layout.main_layout1);
        } else {
            setContentView(R.layout.main_layout2);
        }

        FrameLayout fp = (FrameLayout) findViewById(R.id.form_activity);
        if(fp != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v;
            // The title bar variant has to match the pane mode that onBackPressed also branches
            // on.
            if(threePanes){
                v = inflater.inflate(R.layout.main_three_bar, null);
            } else {
                v = inflater.inflate(R.layout.main_title_bar, null);
            }
            fp.addView(v);
        }

        startScreen = (StartAppScreen) f().a(R.id.start_fragment);

        // start page passed with the intent, 101 when there are no extras
        Bundle extras = getIntent().getExtras();
        // Without extras the panel state is 101; with extras but no "startPage" key it is 0.
        int statePanel = 101;
        if(extras != null){
            statePanel = extras.getInt("startPage", 0);
        }
        if(startScreen != null) {
            startScreen.setPanelState(statePanel);
        }

        new WhatsNewDialog(this).showWhatsNewDialog();

    }

}
