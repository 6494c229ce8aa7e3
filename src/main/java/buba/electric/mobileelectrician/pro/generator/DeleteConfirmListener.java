/*
 * Positive-button handler of the delete dialog: it asks the fragment's store to delete by the
 * long-pressed title, rebuilds the table and then dismisses the dialog.
 */
package buba.electric.mobileelectrician.pro.generator;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ConsumerLongClickListener listener;
    final String name;

    DeleteConfirmListener(ConsumerLongClickListener l, String n) {
        listener = l;
        name = n;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.consumerStore.deleteByTitle(name);
        // The table is rebuilt from the store so the deleted row disappears at once.
        listener.fragment.loadConsumers();
        dialog.dismiss();
    }
}
