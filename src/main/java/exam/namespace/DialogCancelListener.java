/*
 * Dialog button listener tied to a superman_danxuan activity whose onClick has an empty body, so a
 * click changes nothing in the activity.
 */
package exam.namespace;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final superman_danxuan superman_danxuan;
	DialogCancelListener(final superman_danxuan activity) {
        this.superman_danxuan = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
