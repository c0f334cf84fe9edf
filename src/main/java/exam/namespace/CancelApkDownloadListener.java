/*
 * Button listener for the download dialog that closes the dialog and sets the cancelled flag on
 * the ApkUpdater it was built with.
 */
package exam.namespace;

import android.content.DialogInterface;

// Cancels a running APK download from the progress dialog.
final class CancelApkDownloadListener implements
		DialogInterface.OnClickListener {
	final ApkUpdater updater;

	CancelApkDownloadListener(ApkUpdater a) {
		this.updater = a;
	}

	// Closes the progress dialog and stops the download loop.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The download itself is not interrupted here; it is only flagged.
		updater.cancelled = true;
	}
}
