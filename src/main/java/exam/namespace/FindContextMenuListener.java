/*
 * Context-menu listener bound to a find_2 activity. Its onCreateContextMenu adds nothing to the
 * menu it is given.
 */
package exam.namespace;

import android.view.ContextMenu;
import android.view.View;

final class FindContextMenuListener implements
		View.OnCreateContextMenuListener {

	FindContextMenuListener(find_2 activity) {
			this.activity = activity;
		}
	
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	final find_2 activity;
}
