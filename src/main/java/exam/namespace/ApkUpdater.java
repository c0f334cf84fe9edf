/*
 * Holds the state shared by the update prompt, its two button listeners, the download task and the
 * handler: the target URL, progress, cancel flag, dialogs and thread. showUpdateDialog builds the
 * URL and shows the prompt, and the confirm listener then opens the progress dialog and runs
 * downloadRunnable on a new thread.
 */
package exam.namespace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import gkyw.kaoshi.namespace.R;

// APK update prompt with download progress and installer launch.
public final class ApkUpdater {
	String apkUrl = "";

	public ApkUpdater(Context c) {
		context = c;
		// Default URL only; showUpdateDialog always replaces it before any download can start.
		apkUrl = Kaoshi_zcpgActivity.info_url+ "/zwfw.apk";
	}

	// apkUrl is the remote APK, cancelled stops the download loop and
	// message is the prompt text.
	private String message = "亲，安装软件包就可以复习了哦，快下载吧~";
	private Dialog updateDialog;
	Dialog progressDialog;

	ProgressBar progressBar;

	int progress = 0;
	boolean cancelled = false;
	Thread downloadThread;
	Context context;
	Handler handler = new ApkDownloadHandler(this);
	// 下载线程
	Runnable downloadRunnable = new ApkDownloadTask(this);

	// Builds the APK URL for the given name and shows the download prompt.
	public final void showUpdateDialog(String apkName) {
		// A "/android/kaoshi/" segment in info_url collapses to "/", then "uploadFiles/ok/", the
		// name and ".apk" are appended; for apkName "x" the URL ends in "/uploadFiles/ok/x.apk".
		apkUrl = Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/")
				+ ("uploadFiles/ok/");
		apkUrl = apkUrl + apkName + ".apk";
		System.out.println("apkUrl下载地址:" + apkUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软 件 下 载");
		builder.setIcon(R.drawable.icon_6_n);
		builder.setMessage(message);
		// Both listeners receive this updater, so the download they start reads the apkUrl built
		// above.
		builder.setPositiveButton("下载", new DownloadConfirmListener(this));
		// 稍后更新
		builder.setNegativeButton("以后再说", new LaterClickListener(this));
		updateDialog = builder.create();
		updateDialog.show();
	}
}
