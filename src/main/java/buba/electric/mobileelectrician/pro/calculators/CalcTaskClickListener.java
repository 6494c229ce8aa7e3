/*
 * Each click creates a fresh CalcAsyncTask, stores it in owner.calcTask and starts it, because an
 * AsyncTask instance can run only once.
 */
package buba.electric.mobileelectrician.pro.calculators;

import android.view.View;

class CalcTaskClickListener implements View.OnClickListener {
    private final OtherPipesFragment owner;

    CalcTaskClickListener(OtherPipesFragment owners) {
        this.owner = owners;
    }

    public void onClick(View v) {
        this.owner.calcTask = new CalcAsyncTask(this.owner);
        this.owner.calcTask.execute(new Void[0]);
    }
}
