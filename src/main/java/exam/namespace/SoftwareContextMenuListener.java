/*
 * Context-menu listener for the software activity whose onCreateContextMenu adds nothing to the
 * menu it is given; the stored activity is not read.
 */
package exam.namespace;

import android.view.ContextMenu;
import android.view.View;

final class SoftwareContextMenuListener implements View.OnCreateContextMenuListener {
    final software software;

    SoftwareContextMenuListener(final software softwareActivity) {
        this.software = softwareActivity;
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
    }
}
