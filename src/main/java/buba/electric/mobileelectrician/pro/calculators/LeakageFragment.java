/*
 * Estimates leakage current in milliamps from an entered current and a line length: a capacitive
 * part of 0.01 mA per metre, a resistive part of 0.4 times the current, and their sum. The
 * fragment is itself the text watcher for both fields and gets unit changes through
 * LeakageSpinnerListener; both routes call updateResults with the inherited edited flag, while l()
 * forces a calculation with true. Empty, unparsable or zero input switches to the error state
 * through showInputError. The fields and the unit position are saved to a private preferences file
 * in n() and read back in l() only when checkbox_vsd_preference is set.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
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

public class LeakageFragment extends CalcKeypadFragment implements TextWatcher {
   /**
    * Shown in place of the results while input is invalid; updateResults hides it again after a
    * successful calculation.
    */
   private InputError errorBar;
   /**
    * Only read for checkbox_vsd_preference, which decides whether l() restores the saved inputs.
    */
   private SharedPreferences defaultPrefs;
   /**
    * File named by lossisave_name, holding the keys i, l and spl written in n().
    */
   private SharedPreferences savedPrefs;
   /**
    * Position 1 triggers the length conversion in updateResults; every other position uses the
    * length as entered, so the entries of ed_seckz_l must keep that order.
    */
   ElMySpinner unitSpinner;
   /**
    * Set to true in e() from has_three_panes and never reset; when true the back button stays
    * hidden and LeakageBackListener does nothing.
    */
   boolean threePanes;
   ElMyEdit currentInput;
   ElMyEdit lengthInput;
   /**
    * The only result view whose visibility is switched; the other two are just blanked, so this
    * one marks whether results are shown.
    */
   private TextView capacitiveLeakage;
   private TextView resistiveLeakage;
   private TextView totalLeakage;
   private NumberFormatter formatter;

   public LeakageFragment() {
      this.unitSpinner = null;
      this.threePanes = false;
      this.currentInput = null;
      this.lengthInput = null;
      this.capacitiveLeakage = null;
      this.resistiveLeakage = null;
      this.totalLeakage = null;
      this.formatter = new NumberFormatter();
   }

   /**
    * Shows the error bar and blanks all three result views, hiding only the capacitive line
    * (INVISIBLE keeps its layout space).
    */
   final void showInputError() {
      this.capacitiveLeakage.setText("");
      this.capacitiveLeakage.setVisibility(View.INVISIBLE);
      this.errorBar.setVisibility(View.VISIBLE);
      this.validateAll(this.errorBar);
      this.resistiveLeakage.setText("");
      this.totalLeakage.setText("");
   }

   /**
    * With calculate false nothing is touched, so whatever is on screen stays; with true both
    * fields must parse and be non-zero.
    */
   void updateResults(boolean calculate) {
      if (calculate) {
         double current;
         double length;
         // Fails when either field is empty or partial, which is common because onTextChanged
         // fires for one field while the other may still be blank.
         try {
            current = Double.parseDouble(this.currentInput.getText().toString());
            length = Double.parseDouble(this.lengthInput.getText().toString());
         } catch (Exception e) {
            this.showInputError();
            return;
         }

         // A zero in either field leads to the error state rather than results.
         if (current != 0.0D && length != 0.0D) {
            // Second unit is feet: convert the length to metres
            if (this.unitSpinner.getSelectedItemPosition() == 1) {
               length *= 0.3048D;
            }

            // Example: current 10 and length 100 in metres give 1 mA capacitive, 4 mA resistive
            // and 5 mA total; 100 in feet becomes 30.48 m, giving 0.3048 mA capacitive.
            this.capacitiveLeakage.setText(this.formatter.format(0.01D * length, 2) + " mA");
            this.resistiveLeakage.setText(this.formatter.format(0.4D * current, 2) + " mA");
            this.totalLeakage.setText(this.formatter.format(length * 0.01D + current * 0.4D, 2) + " mA");
            // Reverses showInputError: error bar hidden, capacitive line visible again.
            this.errorBar.setVisibility(View.GONE);
            this.capacitiveLeakage.setVisibility(View.VISIBLE);
         } else {
            this.showInputError();
         }

      }
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void d(Bundle savedInstanceState) {
      super.d(savedInstanceState);
      // Chooses this calculator's layout through the inherited layoutRes field.
      this.layoutRes = R.layout.other_leakage;
      this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
      // MODE_PRIVATE keeps the saved inputs in a file only this app can read.
      this.savedPrefs = this.getActivity().getSharedPreferences(this.getString(R.string.lossisave_name), Context.MODE_PRIVATE);
   }

   @Override
   public void e(Bundle savedInstanceState) {
      super.e(savedInstanceState);
      if (this.getResources().getBoolean(R.bool.has_three_panes)) {
         this.threePanes = true;
      }

      View root = this.getView();
      Button backButton = (Button)root.findViewById(R.id.button_back);
      // The back button is only made visible in the single-pane layout, matching the check in
      // LeakageBackListener.
      if (!this.threePanes) {
         backButton.setVisibility(View.VISIBLE);
      }

      backButton.setOnClickListener(new LeakageBackListener(this));
      root = this.getView();
      ((Button)root.findViewById(R.id.button_clear)).setOnClickListener(new LeakageClearListener(this));
      root = this.getView();
      this.capacitiveLeakage = (TextView)root.findViewById(R.id.tv_lossi_res);
      root = this.getView();
      this.resistiveLeakage = (TextView)root.findViewById(R.id.tv_lossi_res1);
      root = this.getView();
      this.totalLeakage = (TextView)root.findViewById(R.id.tv_lossi_res2);
      root = this.getView();
      this.errorBar = (InputError)root.findViewById(R.id.errBar);
      root = this.getView();
      this.currentInput = (ElMyEdit)root.findViewById(R.id.et_lossi_i);
      // TYPE_NULL keeps the system soft keyboard from opening for this field.
      this.currentInput.setInputType(InputType.TYPE_NULL);
      this.currentInput.setOnTouchListener(this.focusTouchListener);
      this.currentInput.setOnFocusChangeListener(this.focusChangeListener);
      // Registers this fragment, so every change to this field goes through onTextChanged.
      this.currentInput.addTextChangedListener(this);
      root = this.getView();
      this.lengthInput = (ElMyEdit)root.findViewById(R.id.et_lossi_l);
      this.lengthInput.setInputType(InputType.TYPE_NULL);
      this.lengthInput.setOnTouchListener(this.focusTouchListener);
      this.lengthInput.setOnFocusChangeListener(this.focusChangeListener);
      this.lengthInput.addTextChangedListener(this);
      this.currentInput.setFilters(new InputFilter[]{new NumericInputFilter()});
      this.lengthInput.setFilters(new InputFilter[]{new NumericInputFilter()});
      root = this.getView();
      this.unitSpinner = (ElMySpinner)root.findViewById(R.id.spin_ed_len);
      // Unit names come from ed_seckz_l; updateResults depends on feet being at position 1.
      ArrayAdapter adapter = new SpinnerAdapter(this.getActivity(), this.getResources().getStringArray(R.array.ed_seckz_l));
      adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
      this.unitSpinner.setOnTouchListener(this.editTouchListener);
      this.unitSpinner.setAdapter(adapter);
      this.unitSpinner.setOnItemSelectedListener(new LeakageSpinnerListener(this));
   }

   @Override
   public void l() {
      super.l();
      // Restoring only happens when the preference is on; otherwise the fields keep whatever they
      // currently hold.
      if (this.defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
         this.currentInput.setText(this.savedPrefs.getString("i", ""));
         this.lengthInput.setText(this.savedPrefs.getString("l", ""));
         this.unitSpinner.setSelection(this.savedPrefs.getInt("spl", 0));
      }

      this.currentInput.requestFocus();
      // Passes true so results are computed from the restored or current values regardless of
      // edited.
      this.updateResults(true);
   }

   @Override
   public void n() {
      super.n();
      // Reset so later text changes do not recalculate until edited is set again.
      this.edited = false;
      SharedPreferences.Editor editor = this.savedPrefs.edit();
      editor.putString("i", this.currentInput.getText().toString());
      editor.putString("l", this.lengthInput.getText().toString());
      editor.putInt("spl", this.unitSpinner.getSelectedItemPosition());
      // commit writes the preferences synchronously before n() continues.
      editor.commit();
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // An empty field or a lone decimal point cannot be parsed, so it goes straight to the error
      // state.
      if (!"".equals(text.toString()) && !".".equals(text.toString())) {
         this.updateResults(this.edited);
      } else {
         this.showInputError();
      }

   }
}
