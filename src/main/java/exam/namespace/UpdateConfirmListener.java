/*
 * Download button handler: it closes the offer dialog, builds a progress dialog from the progress
 * layout, and stores that layout's ProgressBar in the updater so UpdateHandler can update it. It
 * then starts downloadTask on a new thread.
 */
package exam.namespace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import gkyw.kaoshi.namespace.R;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    UpdateConfirmListener(AppUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(updater.context);
        progressBuilder.setTitle("软件版本更新");
        
        progressBuilder.setIcon(R.drawable.icon_6_n);
        View progressView = LayoutInflater.from(updater.context).inflate(R.layout.progress, null);
        // Must be set before the thread starts, because the first message 1 calls setProgress on
        // this bar.
        updater.progressBar = (ProgressBar)progressView.findViewById(R.id.progress);
        
        progressBuilder.setView(progressView);
        progressBuilder.setNegativeButton("取消", new CancelDownloadListener(updater));
        // With back-key dismissal blocked, the Cancel button is the only way to close the dialog,
        // and it is also what sets the cancelled flag.
        progressBuilder.setCancelable(false);

        updater.progressDialog = progressBuilder.create();
        updater.progressDialog.show();
        updater.downloadThread = new Thread(updater.downloadTask);
        updater.downloadThread.start();
    }

    final AppUpdater updater;
}
