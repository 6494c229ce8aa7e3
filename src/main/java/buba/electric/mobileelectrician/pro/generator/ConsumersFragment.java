/*
 * Shows the stored generator consumers as table rows, each holding a checkbox with the consumer's
 * title and a count field, and writes the check state and counts back to GeneratorDatabase. On
 * first use, tracked by a shared-preference flag, the store is seeded from three parallel
 * string-array resources. The store is opened in e(Bundle), the table is rebuilt in l() and the
 * store is closed in q(). The package's listeners read hasThreePanes, consumerStore and
 * dialogBuilder directly. They call loadConsumers after a delete and saveConsumers before moving
 * on to the calculation.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import buba.electric.mobileelectrician.pro.R;
import buba.electric.mobileelectrician.pro.general.CalcKeypadFragment;
import buba.electric.mobileelectrician.pro.general.DigitsInputFilter;
import buba.electric.mobileelectrician.pro.general.ElMyEdit;

import java.util.ArrayList;

public class ConsumersFragment extends CalcKeypadFragment {
    /**
     * Default shared preferences, read and written only for the one-time seeding flag.
     */
    private SharedPreferences prefs5;

    /**
     * Set from R.bool.has_three_panes; the listeners use it to choose between swapping fragments
     * and starting MainCalcActivity.
     */
    boolean hasThreePanes = false;
    private TableLayout consumerTable;
    /**
     * Written by ConsumerLongClickListener each time a delete dialog is built.
     */
    AlertDialog.Builder dialogBuilder = null;
    GeneratorDatabase consumerStore = null;
    
    /**
     * Clearing all rows before adding keeps repeated calls, such as the one after a delete, from
     * stacking duplicate rows. The table then gets one row per stored consumer, in the order
     * loadAll returns them. A checkbox starts checked only when the consumer's yes value is 1.
     */
    final void loadConsumers() {
        ArrayList<Consumer> savedConsumers = consumerStore.loadAll();

        consumerTable.removeAllViews();

        for (int i = 0; i < savedConsumers.size(); i++) {
            TableRow consumerRow = new TableRow(c());
            consumerTable.addView(consumerRow);
            CheckBox consumerName = new CheckBox(c());
            consumerName.setText(savedConsumers.get(i).getTitle());
            if (savedConsumers.get(i).getYes() == 1) {
                consumerName.setChecked(true);
            }
            consumerName.setOnLongClickListener(new ConsumerLongClickListener(this));
            consumerRow.addView(consumerName);
            ElMyEdit consumerValue = (ElMyEdit) c().getLayoutInflater().inflate(R.layout.my_et_text, null);
            // Count fields get distinct ids counting down from generatoractivity_ref_amount: row 0
            // gets that id and row 2 gets it minus 2. The tag holds the 1-based row number, so row
            // 2 is tagged "3".
            consumerValue.setId(R.id.generatoractivity_ref_amount - i);
            consumerValue.setText(String.valueOf(savedConsumers.get(i).getCount()));
            consumerValue.setTag(String.valueOf(i+1));
            consumerValue.setEms(4);
            // With TYPE_NULL the soft keyboard is not used for this field; the touch and focus
            // listeners set next come from CalcKeypadFragment.
            consumerValue.setInputType(InputType.TYPE_NULL);
            consumerValue.setOnTouchListener(focusTouchListener);
            consumerValue.setOnFocusChangeListener(focusChangeListener);
            consumerValue.setFilters(new InputFilter[] {new DigitsInputFilter()});
            consumerRow.addView(consumerValue);
        }
    }

    /**
     * Matches each table row to stored consumers by comparing the checkbox text with the title, so
     * every loaded consumer with that title is updated. A checked row stores yes 1 and the typed
     * count; an unchecked row resets to yes 0 and count 1.
     */
    final void saveConsumers() {
        ArrayList<Consumer> savedConsumers = consumerStore.loadAll();
        for (int i = 0; i < consumerTable.getChildCount(); i++) {
            TableRow currentRow = (TableRow) consumerTable.getChildAt(i);
            // Rows are read by position, so child 0 must stay the CheckBox and child 1 the
            // ElMyEdit, exactly as loadConsumers builds them.
            View checkView = currentRow.getChildAt(0);
            View valueEdit = currentRow.getChildAt(1);
            CheckBox check = (CheckBox) checkView;
            ElMyEdit value = (ElMyEdit) valueEdit;

            for (Consumer consumer: savedConsumers) {
                if (consumer.getTitle().equals(check.getText().toString())) {
                    if (check.isChecked()) {
                        consumer.setYes(1);
                        int val = 1;
                        try {
                            // Empty or non-numeric text keeps the fallback of 1: "" saves count 1,
                            // while "3" saves 3.
                            val = Integer.parseInt(value.getText().toString());
                        } catch (Exception e) {
                            // just leave 1
                        }
                        consumer.setCount(val);
                    } else {
                        consumer.setYes(0);
                        consumer.setCount(1);
                    }
                    consumerStore.update(consumer); 
                }
            }
        }
    }

    /**
     * Inserts one consumer per entry of the names array, taking the power and start strings at the
     * same index and passing the index, 0 and 1 as the other arguments. The power and start arrays
     * need at least as many entries as names, or the indexing throws.
     */
    private void loadDefaultConsumers() {
        String[] names = d().getStringArray(R.array.select_consumer);
        String[] powers = d().getStringArray(R.array.select_consumer_power);
        String[] starts = d().getStringArray(R.array.select_consumer_start);

        for (int i = 0; i < names.length; i++) {
            Consumer tempConsumer = new Consumer(i, names[i], powers[i], starts[i], 0, 1);
            consumerStore.insert(tempConsumer);
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        layoutRes = R.layout.select_consumers;
        prefs5 = PreferenceManager.getDefaultSharedPreferences(c());
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        if (d().getBoolean(R.bool.has_three_panes)) {
            hasThreePanes = true;
        }
        consumerTable = (TableLayout) k().findViewById(R.id.gen_sel_layout);

        // An open store is reused; a new one is created only when none exists or the last one is
        // closed, for example after q() closed it.
        if (consumerStore == null || !consumerStore.isOpen()) {
            consumerStore = new GeneratorDatabase(c());
        }

        // Seeding runs only while the flag is false, and commit() then writes true synchronously,
        // so defaults the user deleted do not come back on later visits.
        boolean baseState = prefs5.getBoolean("BASE_STATE_GENERATOR_KEY", false);
        if (!baseState) {
            loadDefaultConsumers();
            SharedPreferences.Editor editor = prefs5.edit();
            editor.putBoolean("BASE_STATE_GENERATOR_KEY", true);
            editor.commit();
        }

        Button backButton = (Button) k().findViewById(R.id.button_back);
        // The back button is shown only in single-pane layouts; its listener is attached in both
        // cases but does nothing in three-pane mode.
        if (!hasThreePanes) {
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new BackClickListener2(this));

        Button addButton = (Button) k().findViewById(R.id.button_add);
        addButton.setOnClickListener(new AddConsumerClickListener(this));

        Button ok = (Button) k().findViewById(R.id.button_Ok);
        ok.setOnClickListener(new OkClickListener(this));
    }

    @Override
    public void l() {
        super.l();
        // Rebuilding the table here makes it match the store's current contents each time this
        // step runs.
        loadConsumers();
        c().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void q() {
        super.q();
        // Closes the store opened in e(Bundle); the isOpen check there makes a later e(Bundle)
        // create a new one.
        if (consumerStore != null) {
            consumerStore.close();
        }
    }
}
