/*
 * Dismisses the update prompt and leaves the updater untouched, so no download starts and
 * cancelled keeps its value.
 */
package exam.namespace;

import android.content.DialogInterface;

// Closes the update prompt without downloading.
final class LaterClickListener implements DialogInterface.OnClickListener {
	final ApkUpdater updater;
	LaterClickListener(ApkUpdater a) {
		this.updater = a;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
