/*
 * Cancel button of the progress dialog: it closes the dialog and sets cancelled, which
 * ApkDownloader checks after each written chunk, so the download stops without triggering the
 * install message.
 */
package exam.namespace;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    CancelDownloadListener(AppUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.cancelled = true;
    }

    final AppUpdater updater;
}
