/*
 * Counts how many round cables fit inside a pipe by packing them in concentric rings from the wall
 * inwards. Text watchers on the three fields validate input through checkInputs and
 * updateResultVisibility, keeping Calculate disabled and the error bar shown until every value is
 * positive and the cable is not larger than the pipe. Calculate clicks go to
 * CalcTaskClickListener, and countCables polls calcTask for cancellation inside its loop; q()
 * cancels an unfinished task. The three fields are saved to a private preferences file in n() and
 * restored in l() only when checkbox_vsd_preference is set.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.InputError;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

public class OtherPipesFragment extends CalcKeypadFragment {
   /**
    * Shown by showInvalidInput; updateResultVisibility hides it once all three fields hold
    * non-zero values.
    */
   InputError errorBar;
   Button clearButton;
   Button calculateButton;
   private SharedPreferences defaultPrefs;
   private SharedPreferences savedPrefs;
   ProgressBar progressBar;
   /**
    * countCables calls isCancelled on it inside the ring loop, so it must be set before that loop
    * runs; q() cancels it when unfinished.
    */
   CalcAsyncTask calcTask;
   TextView resultView;
   NumberFormatter formatter;
   boolean threePanes;
   /**
    * Parsed from coefInput by countCables, where it must be positive for the count to go ahead.
    */
   double coefficient;
   /**
    * Reset to 0 at the start of each countCables run and built up ring by ring; set to 1 when only
    * one cable fits.
    */
   double result;
   /**
    * Set true by countCables after a failed parse or rejected values, false after a full ring
    * count.
    */
   boolean invalid;
   ElMyEdit pipeInput;
   ElMyEdit cableInput;
   ElMyEdit coefInput;
   String emptyText;

   public OtherPipesFragment() {
      this.resultView = null;
      this.formatter = new NumberFormatter();
      this.threePanes = false;
      this.coefficient = 0.0D;
      this.result = 0.0D;
      this.invalid = false;
      this.pipeInput = null;
      this.cableInput = null;
      this.coefInput = null;
      this.emptyText = "";
   }

   /**
    * Fills result, or switches to the error state when a field does not parse, any value is zero
    * or negative, or the cable is larger than the pipe.
    */
   final void countCables() {
      this.result = 0.0D;

      double pipe;
      double cable;
      try {
         pipe = Double.parseDouble(this.pipeInput.getText().toString());
         cable = Double.parseDouble(this.cableInput.getText().toString());
         this.coefficient = Double.parseDouble(this.coefInput.getText().toString());
      } catch (Exception e) {
         this.invalid = true;
         this.showInvalidInput();
         return;
      }

      if (!(pipe <= 0.0D) && !(cable <= 0.0D) && !(this.coefficient <= 0.0D) && !(cable > pipe)) {
         // A pipe value below twice the cable value leaves room for a single cable only.
         if (!(pipe < 2.0D * cable)) {
            // Count the cables ring by ring, from the outer ring inwards
            double ring;
            // ring is the distance from the centre to the cable centres of one ring; it starts at
            // pipe - cable so the outer cables touch the wall and moves 2 * cable inwards.
            // Example: pipe 10, cable 1 gives rings 9, 7, 5, 3 and 1 holding 28, 21, 15, 9 and 2
            // cables, a total of 75.
            for (ring = pipe - cable; ring >= cable; ring -= 2.0D * cable) {
               if (this.calcTask.isCancelled()) {
                  // A cancelled task stops with result holding only the rings counted so far.
                  return;
               }

               // The number of cable widths (2 * cable) that fit along the ring's circumference;
               // ring 9 with cable 1 gives floor(56.55 / 2) = 28.
               double count = Math.floor(6.283185307179586D * ring / (2.0D * cable));
               // Centres of two neighbouring cables at angles 0 and 2π / count; their distance is
               // 2 · ring · sin(π / count). Ring 1 with cable 1 gives 3 cables but a distance of
               // about 1.73, less than 2, so the count drops to 2.
               double x1 = Math.cos(0.0D / count) * ring;
               double y1 = Math.sin(0.0D / count) * ring;
               double x2 = Math.cos(6.283185307179586D / count) * ring;
               double y2 = Math.sin(6.283185307179586D / count) * ring;
               // Drop one cable when neighbours on the ring would overlap
               if (Math.pow(Math.pow(x1 - x2, 2.0D) + Math.pow(y1 - y2, 2.0D), 0.5D) < 2.0D * cable) {
                  --count;
               }

               this.result = count + this.result;
            }

            // After the loop ring lies between -cable and cable; if it is not negative, one more
            // cable fits at the centre. Ending at 0 adds one, ending at -1, as with pipe 10 and
            // cable 1, adds none.
            if (ring >= 0.0D) {
               ++this.result;
            }
            this.invalid = false;
            return;
         }
         this.result = 1.0D;
      } else {
         this.invalid = true;
         this.showInvalidInput();
      }
   }

   /**
    * Clears the cable field's own error as well, so the error bar is the only marker shown, and
    * disables Calculate until checkInputs enables it again.
    */
   final void showInvalidInput() {
      this.resultView.setText("");
      this.resultView.setVisibility(View.INVISIBLE);
      this.errorBar.setVisibility(View.VISIBLE);
      this.validateAll(this.errorBar);
      this.calculateButton.setEnabled(false);
      this.cableInput.setError(null);
   }

   /**
    * Validates the fields as they are typed. It only enables Calculate; the count itself comes
    * from countCables.
    */
   final void checkInputs() {
      double pipe;
      double cable;
      double coef;
      try {
         pipe = Double.parseDouble(this.pipeInput.getText().toString());
         cable = Double.parseDouble(this.cableInput.getText().toString());
         coef = Double.parseDouble(this.coefInput.getText().toString());
      } catch (Exception e) {
         this.showInvalidInput();
         return;
      }

      // Zero or negative values take the same path as unparsable text.
      if (!(pipe <= 0.0D) && !(cable <= 0.0D) && !(coef <= 0.0D)) {
         if (cable > pipe) {
            this.setCableError(true);
         } else {
            this.setCableError(false);
            this.calculateButton.setEnabled(true);
            // Blanks the old count so it is not shown against changed inputs before the next
            // calculation.
            this.resultView.setText("");
         }
      } else {
         this.showInvalidInput();
      }
   }

   /**
    * Counts fields that are non-empty, not a lone ".", and give a non-zero parseOrZero value; only
    * when all three count are the error bar hidden and the result view shown, otherwise visibility
    * is left as it is.
    */
   final void updateResultVisibility() {
      int filled = 0;
      if (this.pipeInput.getText().length() != 0 && !this.pipeInput.getText().toString().equals(".") && this.parseOrZero(this.pipeInput.getText().toString()) != 0.0D) {
         filled = 1;
      }

      if (this.cableInput.getText().length() != 0 && !this.cableInput.getText().toString().equals(".") && this.parseOrZero(this.cableInput.getText().toString()) != 0.0D) {
         ++filled;
      }

      if (this.coefInput.getText().length() != 0 && !this.coefInput.getText().toString().equals(".") && this.parseOrZero(this.coefInput.getText().toString()) != 0.0D) {
         ++filled;
      }

      if (filled == 3) {
         this.errorBar.setVisibility(View.GONE);
         this.resultView.setVisibility(View.VISIBLE);
      }

   }

   /**
    * true sets a field error reading the cable label, " > " and the pipe label, and disables
    * Calculate; false only removes that error, since checkInputs enables Calculate itself.
    */
   private void setCableError(boolean error) {
      if (error) {
         this.cableInput.setError(this.getResources().getString(R.string.pipe_cable_label) + " > " + this.getResources().getString(R.string.pipe_pipe_label));
         this.calculateButton.setEnabled(false);
      } else {
         this.cableInput.setError(null);
      }

   }

   @Override
   public void d(Bundle savedInstanceState) {
      super.d(savedInstanceState);
      // Chooses this calculator's layout through the inherited layoutRes field.
      this.layoutRes = R.layout.other_pipes;
      this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
      this.savedPrefs = this.getActivity().getSharedPreferences(this.getString(R.string.pipesave_name), Context.MODE_PRIVATE);
   }

   @Override
   public void e(Bundle savedInstanceState) {
      super.e(savedInstanceState);
      if (this.getResources().getBoolean(R.bool.has_three_panes)) {
         this.threePanes = true;
      }

      View root = this.getView();
      Button backButton = (Button)root.findViewById(R.id.button_back);
      if (!this.threePanes) {
         backButton.setVisibility(View.VISIBLE);
      }

      backButton.setOnClickListener(new ScreenBackClickListener(this));
      root = this.getView();
      this.clearButton = (Button)root.findViewById(R.id.button_clear);
      this.clearButton.setOnClickListener(new ClearFieldsClickListener(this));
      root = this.getView();
      this.calculateButton = (Button)root.findViewById(R.id.button_calculate);
      // Stays disabled until checkInputs finds three valid values.
      this.calculateButton.setEnabled(false);
      this.calculateButton.setOnClickListener(new CalcTaskClickListener(this));
      root = this.getView();
      this.errorBar = (InputError)root.findViewById(R.id.errBar);
      root = this.getView();
      this.resultView = (TextView)root.findViewById(R.id.tv_pipe_res);
      this.resultView.setText("");
      root = this.getView();
      this.progressBar = (ProgressBar)root.findViewById(R.id.progress);
      root = this.getView();
      this.pipeInput = (ElMyEdit)root.findViewById(R.id.et_pipe_pipe);
      this.pipeInput.setInputType(InputType.TYPE_NULL);
      this.pipeInput.setOnTouchListener(this.focusTouchListener);
      this.pipeInput.setOnFocusChangeListener(this.focusChangeListener);
      root = this.getView();
      this.cableInput = (ElMyEdit)root.findViewById(R.id.et_pipe_cable);
      this.cableInput.setInputType(InputType.TYPE_NULL);
      this.cableInput.setOnTouchListener(this.focusTouchListener);
      this.cableInput.setOnFocusChangeListener(this.focusChangeListener);
      root = this.getView();
      this.coefInput = (ElMyEdit)root.findViewById(R.id.et_pipe_coef);
      this.coefInput.setInputType(InputType.TYPE_NULL);
      this.coefInput.setOnTouchListener(this.focusTouchListener);
      this.coefInput.setOnFocusChangeListener(this.focusChangeListener);
      // Default coefficient of 100, applied before the watchers are attached.
      this.coefInput.setText("100");
      this.pipeInput.setFilters(new InputFilter[]{new NumericInputFilter()});
      this.cableInput.setFilters(new InputFilter[]{new NumericInputFilter()});
      this.coefInput.setFilters(new InputFilter[]{new NumericInputFilter()});
      if (!this.defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
         this.coefInput.setText("100");
      }

      // Watchers are attached last, so the default text set above does not trigger them; later
      // setText calls, such as those in l(), do.
      this.pipeInput.addTextChangedListener(new PipeTextWatcher(this));
      this.cableInput.addTextChangedListener(new CableTextWatcher(this));
      this.coefInput.addTextChangedListener(new InputTextWatcher(this));
   }

   @Override
   public void l() {
      super.l();
      // Restores the saved fields, with "100" as the coefficient fallback, only when the
      // preference is on.
      if (this.defaultPrefs.getBoolean("checkbox_vsd_preference", false)) {
         this.pipeInput.setText(this.savedPrefs.getString("pp", ""));
         this.cableInput.setText(this.savedPrefs.getString("cb", ""));
         this.coefInput.setText(this.savedPrefs.getString("cf", "100"));
      }

      this.pipeInput.requestFocus();
   }

   @Override
   public void n() {
      super.n();
      // Saves on every call, whether or not restoring is enabled.
      SharedPreferences.Editor editor = this.savedPrefs.edit();
      editor.putString("pp", this.pipeInput.getText().toString());
      editor.putString("cb", this.cableInput.getText().toString());
      editor.putString("cf", this.coefInput.getText().toString());
      editor.commit();
   }

   @Override
   public void q() {
      // cancel(true) may also interrupt the running task; countCables sees the cancellation on its
      // next ring and returns.
      if (this.calcTask != null && this.calcTask.getStatus() != AsyncTask.Status.FINISHED) {
         this.calcTask.cancel(true);
      }

      super.q();
   }
}
