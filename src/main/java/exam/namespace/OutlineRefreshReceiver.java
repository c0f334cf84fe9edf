/*
 * Passes every broadcast it receives to TreeView_sc_2.reloadTree; nothing is caught here, so an
 * exception from reloadTree leaves onReceive.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Broadcast receiver used for refreshing the outline.
final class OutlineRefreshReceiver extends BroadcastReceiver {
    OutlineRefreshReceiver(TreeView_sc_2 view) {
        super();
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.reloadTree();
    }

    final TreeView_sc_2 view;
}
