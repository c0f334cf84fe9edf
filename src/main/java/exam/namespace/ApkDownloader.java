/*
 * Downloads the update package named by the shared AppUpdater on a worker thread and writes it to
 * the app's private files directory. It reads apkUrl and context from the updater, writes progress
 * back to it, and polls the cancelled flag that the dialog's Cancel button sets. Each read posts
 * message 1 so UpdateHandler can redraw the bar from progress. End of stream posts message 2,
 * which makes the handler start installing the written file. URL and I/O errors are only printed,
 * so the dialogs never receive a failure message.
 */
package exam.namespace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloader implements Runnable {
    ApkDownloader(AppUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(updater.apkUrl);
            HttpURLConnection conn;
            System.out.println("下载_更新 " + updater.apkUrl);

            // Network type 2 goes through the carrier WAP proxy
            if (Kaoshi_zcpgActivity.networkState == 2) {
                String host = url.getHost();
                // getPath() leaves out the query, so only the path is sent to the fixed proxy
                // host, and the X-Online-Host header names the real host.
                String proxyAddress = "http://10.0.0.172" + url.getPath();
                URL proxyUrl = new URL(proxyAddress);
                conn = (HttpURLConnection) proxyUrl.openConnection();
                conn.setRequestProperty("X-Online-Host", host);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            conn.connect();
            int length = conn.getContentLength();
            InputStream inputStream = conn.getInputStream();

            File dir = updater.context.getFilesDir();
            if (!dir.exists()) {
                dir.mkdir();
            }

            File apkFile = new File(dir, "Update.apk");
            FileOutputStream fos = new FileOutputStream(apkFile);
            // Readable by all users so an installer process outside the app can open a file kept
            // in the private files directory.
            apkFile.setReadable(true, false); // 安装程序需能读取

            byte[] buffer = new byte[1024];
            int totalRead = 0;
            try {
            do {
                int chunk = inputStream.read(buffer);
                totalRead += chunk;
                // The byte count is scaled to a percentage of the reported length; with length
                // 2048, the first 1024-byte read gives 50.
                updater.progress = (int) ((totalRead / (float) length) * 100.0F);
                updater.handler.sendEmptyMessage(1);
                // read() returns -1 at end of stream, so only that path sends message 2; leaving
                // the loop through cancelled sends nothing, so no install starts.
                if (chunk <= 0) {
                    updater.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buffer, 0, chunk);
            } while (!updater.cancelled);
            } finally {
            // Runs whether the loop ends by end of stream, by cancel, or by an I/O error, so
            // neither stream stays open.
            fos.close();
            inputStream.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final AppUpdater updater;
}
