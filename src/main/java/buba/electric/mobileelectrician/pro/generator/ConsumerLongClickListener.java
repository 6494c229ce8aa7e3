/*
 * Long-pressing a consumer checkbox opens a yes/no dialog whose message ends with that checkbox's
 * text. Confirming hands the text to DeleteConfirmListener, which deletes by title. The builder is
 * kept in the fragment's dialogBuilder field.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import buba.electric.mobileelectrician.pro.R;

class ConsumerLongClickListener implements View.OnLongClickListener {
    final ConsumersFragment fragment;

    ConsumerLongClickListener(ConsumersFragment f) {
        fragment = f;
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast relies on this listener being attached only to the CheckBox views that
        // ConsumersFragment.loadConsumers creates.
        final CheckBox consumerName = (CheckBox) v;
        String consName = consumerName.getText().toString();

        fragment.dialogBuilder = new AlertDialog.Builder(fragment.c());
        fragment.dialogBuilder.setTitle(fragment.d().getString(R.string.del_name));

        fragment.dialogBuilder.setMessage(fragment.d().getString(R.string.del_yes)
                + " " +consName);
        fragment.dialogBuilder.setNegativeButton(R.string.no_ap, null);
        fragment.dialogBuilder.setPositiveButton(R.string.yes_ap, new DeleteConfirmListener(this, consName));
        fragment.dialogBuilder.show();

        // Returning true marks the long press as consumed, so the checkbox is not also toggled by
        // it.
        return true;
    }
}
