/*
 * Shows the generator sizing result for a total power passed in the arguments under "res", with a
 * table of consumers built from the parallel "names", "power", "start" and "who" lists. Two
 * keypad-driven fields feed updateResult: power factor, defaulting to 0.8, and stock percentage,
 * defaulting to 25. updateResult adds the stock to the power and divides by the power factor to
 * get VA, and shows W alongside. CosTextWatcher and StockTextWatcher trigger recalculation as the
 * fields change, and ResultCloseListener chooses its route by hasThreePanes.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;
import buba.electric.mobileelectrician.pro.general.NumberFormatter;
import buba.electric.mobileelectrician.pro.general.NumericInputFilter;

import java.util.ArrayList;

public class ResultGeneratorFragment extends CalcKeypadFragment {
    /**
     * Total power in W read from the "res" argument; with 0, populateTable leaves the table empty.
     */
    private double generatorPower = 0;

    private TextView resultView;
    private ElMyEdit stockInput;
    ElMyEdit cosInput;
    private TableLayout resultTable;
    private TableRow redRow;

    /**
     * Placeholders replaced by the argument lists in e(Bundle); index i of names, powers, starts
     * and statuses all describe the same consumer.
     */
    private ArrayList names = new ArrayList();
    private ArrayList powers = new ArrayList();
    private ArrayList starts  = new ArrayList();
    private ArrayList statuses = new ArrayList();
    boolean hasThreePanes = false;

    /**
     * Last accepted power-factor text, kept by CosTextWatcher so a value above 1 can be put back.
     */
    String previousCos = "";
    
    private NumberFormatter formatter = new NumberFormatter();

    /**
     * Builds one row per entry in names, showing the name, the power with " W" appended and the
     * start label plus value. A status of 1 paints the row yellow with black text; a status of 2
     * paints it red with white text and reveals redRow. Any other status keeps the default style.
     * The other three lists need at least as many entries as names.
     */
    private void populateTable() {
        resultTable.removeAllViews();

        if (generatorPower == 0) {
            return;
        }
        for (int i = 0; i < names.size(); i++) {
            TableRow currentRow = new TableRow(c());
            resultTable.addView(currentRow);
            // The row is added before its layout params are read because addView gives it
            // TableLayout.LayoutParams, a LinearLayout.LayoutParams subclass. This cast and the
            // 10-pixel top margin depend on that.
            LinearLayout.LayoutParams tableRowParams = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
            tableRowParams.setMargins(0, 10, 0, 0);
            currentRow.setLayoutParams(tableRowParams);

            TextView name = new TextView(c());
            name.setText((CharSequence)names.get(i));
            currentRow.addView(name);

            TextView power = new TextView(c());
            power.setText(powers.get(i)+" W");
            currentRow.addView(power);

            TextView start = new TextView(c());
            start.setText(d().getString(R.string.dlg_gen_start) + " "+starts.get(i));
            currentRow.addView(start);

            if ((Integer)statuses.get(i) == 1) {
                currentRow.setBackgroundColor(Color.YELLOW);
                name.setTextColor(Color.BLACK);
                power.setTextColor(Color.BLACK);
                start.setTextColor(Color.BLACK);

            } else if ((Integer)statuses.get(i) == 2) {
                currentRow.setBackgroundColor(Color.RED);
                name.setTextColor(Color.WHITE);
                power.setTextColor(Color.WHITE);
                start.setTextColor(Color.WHITE);
                redRow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Worked example: with power 4000, power factor 0.8 and stock 25, the stock is 0.25 × 4000 =
     * 1000, so W = 5000 and VA = 5000 / 0.8 = 6250. Unparsable text in either field, or a power
     * factor of 0, shows the error text instead. A stock of zero or below adds nothing.
     */
    final void updateResult() {
        double mWattCoeff = 0;
        double cos = 0;
        try {
            cos = Double.parseDouble(cosInput.getText().toString());
            mWattCoeff = Double.parseDouble(stockInput.getText().toString());
        } catch (Exception e) {
            showError();
            return;
        }

        if (cos == 0) {
            showError();
            return;
        }

        // stock is given as a percentage of the generator power
        if (mWattCoeff > 0) {
            mWattCoeff = mWattCoeff/100;
            mWattCoeff = mWattCoeff * generatorPower;
        } else {
            mWattCoeff = 0;
        }

        // Apparent power in VA is the active power including stock divided by the power factor;
        // result1 is that active power in W.
        double result = (generatorPower+mWattCoeff)/cos;
        double result1 = generatorPower+mWattCoeff;

        resultView.setText(formatter.format(result, "VA", 2) + "|" + formatter.format(result1, "W", 2));
    }

    final void showError() {
        resultView.setText(d().getString(R.string.inp_error));
    }

    /**
     * Replaces the calculation pane with a new GeneratorCalcFragment.
     */
    public void openCalculation() {
        GeneratorCalcFragment letCalc1 = new GeneratorCalcFragment();
        e()
                .a()
                .a(R.id.calculation_fragment, letCalc1)
                .a();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        layoutRes = R.layout.result_generator;
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if (d().getBoolean(R.bool.has_three_panes)) {
            hasThreePanes = true;
        }
        // getDouble with a default of 0 means a missing "res" key leaves the table empty.
        Bundle args = b();
        generatorPower = args.getDouble("res", 0);
        redRow = (TableRow) k().findViewById(R.id.tr_gen_red);
        resultView = (TextView) k().findViewById(R.id.gen_res);

        cosInput = (ElMyEdit) k().findViewById(R.id.gen_cos);
        cosInput.setInputType(InputType.TYPE_NULL);
        cosInput.setOnTouchListener(focusTouchListener);
        cosInput.setOnFocusChangeListener(focusChangeListener);
        cosInput.setFilters(new InputFilter[] {new NumericInputFilter()});
        // Defaults are set before the watchers are attached, so these setText calls do not trigger
        // them; the updateResult call at the end computes the first result.
        cosInput.setText("0.8");
        cosInput.addTextChangedListener(new CosTextWatcher(this));

        stockInput = (ElMyEdit) k().findViewById(R.id.gen_stock);
        stockInput.setInputType(InputType.TYPE_NULL);
        stockInput.setOnTouchListener(focusTouchListener);
        stockInput.setOnFocusChangeListener(focusChangeListener);
        stockInput.setFilters(new InputFilter[] {new NumericInputFilter()});
        stockInput.setText("25");
        stockInput.addTextChangedListener(new StockTextWatcher(this));

        resultTable = (TableLayout) k().findViewById(R.id.tl_gen_res);
        // These replace the empty placeholders and are read together, index by index, in
        // populateTable.
        names = args.getStringArrayList("names");
        powers = args.getStringArrayList("power");
        starts = args.getStringArrayList("start");
        statuses = args.getIntegerArrayList("who");

        Button buttonClose = (Button) k().findViewById(R.id.button_close);
        buttonClose.setOnClickListener(new ResultCloseListener(this));

        populateTable();
        updateResult();
    }

}
