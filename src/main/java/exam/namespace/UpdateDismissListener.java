/*
 * Handler for the "later" button: it only closes the offer dialog, and the stored updater is never
 * touched, so no download state changes.
 */
package exam.namespace;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener {
    UpdateDismissListener(AppUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final AppUpdater updater;
}
