/*
 * Runs OtherPipesFragment.countCables off the main thread, with the keys and both buttons disabled
 * while it works and enabled again afterwards. onPreExecute shows the progress bar only when
 * invalid is false. onPostExecute either shows the invalid-input state or shows result/100 times
 * coefficient with no decimals.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.os.AsyncTask;
import android.view.View;

class CalcAsyncTask extends AsyncTask<Void, Void, Void> {
    private final OtherPipesFragment owner;

    CalcAsyncTask(OtherPipesFragment owners) {
        this.owner = owners;
    }

    protected Void doInBackground(Void... params) {
        try {
            this.owner.countCables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (!this.owner.invalid) {
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
        this.owner.setKeysEnabled(false);
        this.owner.clearButton.setEnabled(false);
        this.owner.calculateButton.setEnabled(false);
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.owner.invalid) {
            this.owner.showInvalidInput();
        } else {
            // For example, result 250 and coefficient 2 give 250/100*2 = 5, formatted with 0
            // decimals.
            this.owner.resultView.setText(this.owner.formatter.formatNumber((this.owner.result / 100.0d) * this.owner.coefficient, 0));
            this.owner.errorBar.setVisibility(View.GONE);
            this.owner.resultView.setVisibility(View.VISIBLE);
        }
        this.owner.progressBar.setVisibility(View.GONE);
        this.owner.setKeysEnabled(true);
        this.owner.clearButton.setEnabled(true);
        this.owner.calculateButton.setEnabled(true);
    }
}
