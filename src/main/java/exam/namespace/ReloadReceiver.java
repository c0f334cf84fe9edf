/*
 * Calls reloadItems on the TreeView_cuoti_2 given at construction whenever any broadcast reaches
 * it; neither the context nor the intent is read.
 */
package exam.namespace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Broadcast receiver ("shuaxin") used for reloading the wrong-question tree.
final class ReloadReceiver extends BroadcastReceiver {
	ReloadReceiver(TreeView_cuoti_2 view) {
		super();
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.reloadItems();
	}

	final TreeView_cuoti_2 view;
}
