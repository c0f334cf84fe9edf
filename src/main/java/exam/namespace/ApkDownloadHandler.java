/*
 * Reacts to two message codes from the APK download on the thread whose Looper it was built with.
 * Code 1 copies the shared updater.progress into the bar. Code 2 closes the progress dialog and
 * opens Update.apk from the app's files folder with the package installer.
 */
package exam.namespace;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

// Handler that updates the download progress and starts the installer.
final class ApkDownloadHandler extends Handler {
	final ApkUpdater updater;

	ApkDownloadHandler(ApkUpdater updatersoft) {
		updater = updatersoft;
	}

	// what 1: progress update, what 2: download finished.
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			updater.progressDialog.dismiss();
			File apkfile = new File(updater.context.getFilesDir(), "Update.apk");
			// If the file is missing, nothing is launched, but the dialog is already dismissed.
			if (apkfile.exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
				updater.context.startActivity(intent);
			}
		default:
			break;
		}
	}
}
