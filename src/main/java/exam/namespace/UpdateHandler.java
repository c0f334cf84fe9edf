/*
 * Applies download events on the updater's handler thread. Code 1 copies updater.progress into the
 * progress bar. Code 2, sent at end of stream, opens the downloaded package with the system
 * package-archive viewer through a file URI. Other codes are ignored.
 */
package exam.namespace;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UpdateHandler extends Handler {
    UpdateHandler(AppUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            updater.progressBar.setProgress(updater.progress);
            break;
        case 2:
            // This name must match the file ApkDownloader writes; if the file is missing, nothing
            // is launched.
            File apkFile = new File(updater.context.getFilesDir(), "Update.apk");
            if (apkFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                        "application/vnd.android.package-archive");
                updater.context.startActivity(intent);
            }
            break;
        default:
            break;
        }
    }

    final AppUpdater updater;
}
