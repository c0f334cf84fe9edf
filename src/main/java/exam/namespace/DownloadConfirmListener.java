/*
 * Handles the prompt's download button. It replaces the prompt with a non-cancelable dialog
 * holding the progress bar from R.layout.progress and stores that bar and dialog on the shared
 * updater. Then it starts the download task on a new thread.
 */
package exam.namespace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import gkyw.kaoshi.namespace.R;

// Confirm button of the update prompt; starts the APK download.
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final ApkUpdater updater;
	DownloadConfirmListener(ApkUpdater a) {
		this.updater = a;
	}
	// Closes the prompt, shows the progress dialog and starts the download thread.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.out.println("下载1");
		dialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
		builder.setTitle("软 件 下 载");
		builder.setIcon(R.drawable.icon_6_n);
		// 给下载对话框增加进度条 R.layout.progress
		final LayoutInflater inflater = LayoutInflater.from(updater.context);
		View v = inflater.inflate(R.layout.progress, null);
		// Assigned before the thread starts, so the bar already exists when the task begins
		// posting progress.
		updater.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new CancelApkDownloadListener(updater));
		// The back key cannot close this dialog; only the 取消 button, whose listener gets the same
		// updater, ends it.
		builder.setCancelable(false);
		updater.progressDialog = builder.create();
		updater.progressDialog.show();
		System.out.println("下载2");
		System.out.println("下载3");
		// Each click creates a new Thread, and every one of them runs the same downloadRunnable
		// instance.
		updater.downloadThread = new Thread(updater.downloadRunnable);
		updater.downloadThread.start();

	}
}
