/*
 * Holds the state of one update offer, shared by the dialog listeners, the download runnable and
 * the handler. showUpdateDialog builds apkUrl and the prompt. Confirming opens the progress dialog
 * and starts downloadTask on a new thread. From then on, ApkDownloader and UpdateHandler
 * communicate only through the progress, cancelled and progressBar fields. The handler is created
 * during construction, so the constructing thread's looper is the one that runs progress and
 * install messages.
 */
package exam.namespace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

import gkyw.kaoshi.namespace.R;

public final class AppUpdater {
    public AppUpdater(Context context) {
        this.context = context;
    }

    public final void showUpdateDialog() {
        // Every "/android/kaoshi/" segment is collapsed to "/" and the package path is appended,
        // so "base/android/kaoshi/" with lanmuId 7 becomes "base/uploadFiles/ok/7.apk".
        apkUrl = new StringBuilder(String.valueOf(
                Kaoshi_zcpgActivity.info_url.replace("/android/kaoshi/", "/")))
                .append("uploadFiles/ok/").append(Kaoshi_zcpgActivity.lanmuId).append(".apk").toString();
        System.out.println("apkUrl:" + apkUrl);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("亲，有新版本哦！");
        builder.setIcon(R.drawable.icon_6_n);

        updateMessage = "V" + Kaoshi_zcpgActivity.latestVersion;
        // The message becomes "V" plus the version, two spaces, and the notes, with each "|"
        // turned into a line break.
        updateMessage = new StringBuilder(String.valueOf(updateMessage)).append("  ")
                .append(Kaoshi_zcpgActivity.updateNotes.replace("|", "\n")).toString();

        builder.setMessage(updateMessage);
        builder.setPositiveButton("下载", new UpdateConfirmListener(this));
        builder.setNegativeButton("以后再说", new UpdateDismissListener(this));

        dialog = builder.create();
        dialog.show();
    }

    ProgressBar progressBar;
    Dialog progressDialog;
    int progress;
    Thread downloadThread;
    private Dialog dialog;
    private String updateMessage = "亲，发现新版软件包哦，快下载吧~";
    /**
     * Default address; showUpdateDialog always replaces it before the download button can be
     * pressed.
     */
    String apkUrl = new StringBuilder(String.valueOf(
            Kaoshi_zcpgActivity.info_url)).append("/zwfw.apk").toString();
    boolean cancelled = false;
    Handler handler = new UpdateHandler(this);
    Runnable downloadTask = new ApkDownloader(this);
    Context context;
}
